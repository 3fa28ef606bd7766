/*
 * Listener notified that a map has changed, with no details passed.
 */
package de.lanlenix.base_util.util;

public interface SimpleMapActions {
  void mapChanged();
}
