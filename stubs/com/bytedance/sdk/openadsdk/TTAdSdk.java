// Stand-in for the TT ad SDK's entry point (an ad service, not rebuilt here). Only a test sets
// fill: when off, every reward video load fails.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
  public static boolean fill = true;

  /**
   * Needs no prior init here, unlike the SDK.
   */
  public static TTAdManager getAdManager() {
    return new TTAdManager();
  }
}
