// Stand-in for the ad SDK's InitParams (the ad service is not in the project and is not rebuilt).
package com.heytap.msp.mobad.api;

public class InitParams {
    public static class Builder {
        public InitParams build() {
            return new InitParams();
        }
    }
}
