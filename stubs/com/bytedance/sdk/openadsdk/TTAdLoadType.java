// Stand-in for the TT ad SDK's load type (outside code that can't be had here).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
  LOAD
}
