/*
 * Empty interface with no methods, so implementing it requires no extra code.
 */
package de.lanlenix.android_util.business.persistence;

public interface LoadableInstance {
}
