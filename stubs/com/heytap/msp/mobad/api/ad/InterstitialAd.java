// Stand-in for the ad SDK's InterstitialAd (the ad service is not in the project and is not rebuilt):
// no network; a load after MobAdManager.init is ready at once, and a destroyed ad neither calls back
// nor shows. Callbacks come on the main thread.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private IInterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public InterstitialAd(Activity activity, String posId) {
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (destroyed) {
                return;
            }
            if (!MobAdManager.getInstance().isInited()) {
                listener.onAdFailed("MobAdManager.init has not run");
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        if (ready) {
            ready = false;
            main.post(listener::onAdShow);
        }
    }

    public void destroyAd() {
        destroyed = true;
        ready = false;
    }
}
