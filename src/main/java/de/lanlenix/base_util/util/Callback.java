/*
 * Single-method interface that receives a value of type T and can be a lambda target.
 */
package de.lanlenix.base_util.util;

public interface Callback<T> {
    void callback(T value);
}
