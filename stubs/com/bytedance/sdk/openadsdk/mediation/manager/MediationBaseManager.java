// Stand-in for the TT ad SDK's mediation manager (an ad service, not rebuilt here): it reports no
// show eCPM unless a test sets showEcpm.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
  public static String showEcpm;

  public MediationAdEcpmInfo getShowEcpm() {
    return showEcpm == null ? null : new MediationAdEcpmInfo(showEcpm);
  }
}
