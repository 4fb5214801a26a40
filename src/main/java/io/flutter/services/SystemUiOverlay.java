/*
 * System UI overlay areas, each carrying the string label that identifies it.
 */
package io.flutter.services;

public enum SystemUiOverlay {
  TOP_OVERLAYS("SystemUiOverlay.top"),
  BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

  public final String label;

  private SystemUiOverlay(String label) {
    this.label = label;
  }
}
