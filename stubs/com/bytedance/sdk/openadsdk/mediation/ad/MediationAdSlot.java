// Stand-in for the TT ad SDK's mediation request options (outside code that can't be had here).
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

  public static class Builder {
    /**
     * Ignored; the built slot keeps no mute setting.
     */
    public Builder setMuted(boolean muted) {
      return this;
    }

    public MediationAdSlot build() {
      return new MediationAdSlot();
    }
  }
}
