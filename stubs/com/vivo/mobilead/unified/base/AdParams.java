// Stand-in for the vivo ad SDK's request parameters. Not vivo code.
package com.vivo.mobilead.unified.base;

/**
 * Builder takes the position id and fills one AdParams, which build returns; no field has a
 * getter.
 */
public class AdParams {
    private String positionId;
    private String wxAppid;
    private int refreshIntervalSeconds;
    private int fetchTimeout;
    private int splashOrientation;

    public static class Builder {
        private final AdParams params = new AdParams();

        public Builder(String positionId) {
            params.positionId = positionId;
        }

        public Builder setWxAppid(String wxAppid) {
            params.wxAppid = wxAppid;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            params.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeout(int millis) {
            params.fetchTimeout = millis;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            params.splashOrientation = orientation;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
