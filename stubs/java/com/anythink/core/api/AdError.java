// Stand-in for the TopOn (AnyThink) ads SDK: the error handed to load/play failure callbacks.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return code + " " + desc;
    }

    /** Returns the error text; the project's callers log it. */
    public String printStackTrace() {
        return getFullErrorInfo();
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
