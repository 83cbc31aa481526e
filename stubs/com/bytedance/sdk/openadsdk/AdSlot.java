// Stand-in for the TT ad SDK's ad request (outside code that can't be had here): only the slot id
// matters to the stand-in loader.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
  private String codeId;

  public String getCodeId() {
    return codeId;
  }

  public static class Builder {
    private final AdSlot slot = new AdSlot();

    public Builder setCodeId(String codeId) {
      slot.codeId = codeId;
      return this;
    }

    public Builder setAdLoadType(TTAdLoadType type) {
      return this;
    }

    /**
     * Ignored here, unlike the SDK's AdSlot, which keeps the orientation.
     */
    public Builder setOrientation(int orientation) {
      return this;
    }

    public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
      return this;
    }

    public AdSlot build() {
      return slot;
    }
  }
}
