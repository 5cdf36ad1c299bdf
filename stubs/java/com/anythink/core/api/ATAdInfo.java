// Stand-in for the TopOn (AnyThink) ads SDK: the information about one shown ad passed to the ad listeners.
package com.anythink.core.api;

import java.util.UUID;

public class ATAdInfo {
    private final String topOnPlacementId;
    private final String adFormat;
    private final String showId;
    // The stand-in fills every request itself, without a bid, so no price is attached.
    private final double ecpm = 0.0;

    public ATAdInfo(String topOnPlacementId, String adFormat) {
        this.topOnPlacementId = topOnPlacementId;
        this.adFormat = adFormat;
        this.showId = UUID.randomUUID().toString().replace("-", "");
    }

    public String getShowId() {
        return showId;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "placement " + topOnPlacementId + ", format " + adFormat + ", show " + showId + ", ecpm " + ecpm;
    }
}
