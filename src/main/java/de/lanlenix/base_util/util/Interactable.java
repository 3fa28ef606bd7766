/*
 * Contract for objects that accept observers of any type through subscribe.
 */
package de.lanlenix.base_util.util;

public interface Interactable {
    void subscribe(Object observer);
}
