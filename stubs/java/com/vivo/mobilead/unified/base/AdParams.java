// Stand-in for the vivo ads SDK: unified ad request parameters and their builder.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private final int videoPolicy;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.videoPolicy = builder.videoPolicy;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;
        private int videoPolicy;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
