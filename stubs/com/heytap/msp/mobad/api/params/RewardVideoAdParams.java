// Stand-in for the ad SDK's RewardVideoAdParams (the ad service is not in the project and is not rebuilt).
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
    public static class Builder {
        /** The stand-in loads without a network, so no time-out applies. */
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
