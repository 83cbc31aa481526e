/*
 * Holds the sound switch as one static flag that is never stored, so it is back to true on every
 * process start.
 */
package ui;

/**
 * The settings dialog's sound switch.
 */
public class ToggleState {
  public static boolean enabled = true;
}
