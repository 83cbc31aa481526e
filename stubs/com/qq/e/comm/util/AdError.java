// Stand-in for the GDT ad SDK's error (outside code that can't be had here): its message.
package com.qq.e.comm.util;

public class AdError {
  private final String errorMsg;

  /**
   * No error code here, unlike the SDK's AdError with getErrorCode.
   */
  public AdError(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public String getErrorMsg() {
    return errorMsg;
  }
}
