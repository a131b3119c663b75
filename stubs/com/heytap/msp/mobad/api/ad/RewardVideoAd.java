// Stand-in for the ad SDK's RewardVideoAd (the ad service is not in the project and is not rebuilt):
// no network and no video; a load after MobAdManager.init is ready at once, and showing it runs the
// play callbacks and the reward. Callbacks come on the main thread.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        main.post(() -> {
            if (!MobAdManager.getInstance().isInited()) {
                listener.onAdFailed("MobAdManager.init has not run");
            } else {
                ready = true;
                listener.onAdSuccess();
            }
        });
    }

    /** The scene the ad service would give: the system property mobad.rewardScene, 1 if unset. */
    public int getRewardScene() {
        return Integer.getInteger("mobad.rewardScene", 1);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onVideoPlayStart();
            listener.onVideoPlayComplete();
            listener.onReward();
            listener.onVideoPlayClose(0);
        });
    }

    public void destroyAd() {
        ready = false;
    }
}
