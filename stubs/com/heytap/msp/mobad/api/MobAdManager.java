// Stand-in for the ad SDK's MobAdManager (the ad service is not in the project and is not rebuilt):
// it records the app id that init is given, and ads loaded before init fail.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams) {
        this.appId = appId;
        Log.i("MobAd", "init " + appId);
    }

    /** Read by the stand-in ads: whether init has run. */
    public boolean isInited() {
        return appId != null;
    }
}
