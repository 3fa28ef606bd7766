/*
 * Empty interface with no members, so implementers take on no methods from it.
 */
package de.lanlenix.motec_store.android.synchronizationinterval;

public interface SynchronizerHolder {
}
