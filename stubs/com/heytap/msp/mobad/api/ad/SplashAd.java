// Stand-in for the ad SDK's SplashAd (the ad service is not rebuilt); only a field's type uses it.
package com.heytap.msp.mobad.api.ad;

public class SplashAd {
}
