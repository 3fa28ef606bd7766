/*
 * Listener notified with the new value of a changed property.
 */
package de.lanlenix.base_util.util;

public interface PropertyChangeListener {

  void propertyChanged(Object value);
}
