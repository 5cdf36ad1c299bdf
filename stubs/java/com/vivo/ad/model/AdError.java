// Stand-in for the vivo ads SDK: the error a splash load reports (code and message).
package com.vivo.ad.model;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", msg='" + errorMsg + "'}";
    }
}
