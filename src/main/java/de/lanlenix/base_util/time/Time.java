/*
 * Supplies the current wall-clock time in milliseconds since the epoch.
 */
package de.lanlenix.base_util.time;

public class Time {

  private static Time time = new Time();

  public long getCurrentTime() {
    return System.currentTimeMillis();
  }
}
