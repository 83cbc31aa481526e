// Stand-in for the TT ad SDK's eCPM record of a shown mediation ad (outside code).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
  private final String ecpm;

  public MediationAdEcpmInfo(String ecpm) {
    this.ecpm = ecpm;
  }

  public String getEcpm() {
    return ecpm;
  }
}
