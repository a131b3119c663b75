/*
 * Loads and shows ads from the HeyTap ad SDK inside a Unity game and reports rewards back to
 * Unity. A single lazily built instance holds the host Activity, and its handler turns message
 * codes into ad requests: 0 an interstitial, 1 and 4 a coin reward video, 3 a double reward video.
 * Each reward loader builds a RewardVideoAd with its own listener. On load success the listener
 * either asks the user in a dialog or plays at once. On reward it destroys the ad, calls a Unity
 * object through UnitySendMessage and shows a confirmation dialog, while startTimer drives message
 * 0 on a repeating schedule.
 */
package com.elmelix.mountain.drive.bus.race.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdPositionUtils {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AdPositionUtils adPositionUtils;
    /**
     * Host for every ad and dialog built here; set by initActivity, which should run before any ad
     * request.
     */
    private Activity activity;
    private SplashAd mSplashAd;
    private LandSplashAd mLandSplashAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Static and shared by all three rewarded-video loaders; each load replaces it. The listeners
     * and playVideo act on the ad that their own load made (rewardVideoAd[0]), not on this field.
     */
    private static RewardVideoAd mRewardVideoAd;
    private TextView mStatusTv;
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private boolean mCanJump = false;
    private static final int FETCH_TIME_OUT = 3000;
    private static final int TIMER_DELAY = 1000;
    private static final int TIMER_PERIOD = 60000;
    /**
     * Static and shared by all three loaders; an onAdSuccess overwrites it only for scenes 1, 2
     * and 3.
     */
    private static String mRewardTips = null;
    /**
     * Both stay null while no timer runs; startTimer fills them, and stopTimer cancels and clears
     * both so a later startTimer can schedule again.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    private boolean isShow = true;
    /**
     * Built with the no-argument Handler constructor while the instance is being created, so
     * messages run on the Looper thread that first called getInstance, not on the Timer thread
     * that sends message 0. Any other what value, including 2, is ignored.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    interstitalPosAd();
                    ShowLog("展示广告.");
                    break;
                case 1:
                    rewardVideoPosAd();
                    break;
                case 3:
                    shuangbei();
                    break;
                case 4:
                    rewardVideoPosAdHei();
                    break;
            }
        }
    };

    /**
     * Check-then-create with no lock; later calls return the same object.
     */
    public static AdPositionUtils getInstance() {
        if (adPositionUtils == null) {
            adPositionUtils = new AdPositionUtils();
        }
        return adPositionUtils;
    }

    public void initActivity(Activity activity){
        this.activity = activity;
    }

    /**
     * Passes default InitParams and Constants.APP_ID to the SDK init; it only needs a Context and
     * is separate from initActivity, which stores the Activity.
     */
    public void initOppoSdk(Context context){
        InitParams initParams = new InitParams.Builder().build();
        MobAdManager.getInstance().init(context, Constants.APP_ID, initParams);
    }

    /**
     * Loads a coin reward video; on success a dialog asks the user to play it, and on reward
     * MenuController.AddJinBiLs is called in Unity.
     */
    public void rewardVideoPosAd() {
        ShowLog("reward video pos ad ");
        // The one-element array lets the anonymous listener reach the ad it is passed to, which a
        // plain local could not do inside its own initializer. It also keeps each listener tied to
        // its own ad after a later load replaces mRewardVideoAd.
        final RewardVideoAd[] rewardVideoAd = new RewardVideoAd[1];
        mRewardVideoAd = rewardVideoAd[0] = new RewardVideoAd(activity,Constants.REWARD_VIDEO_POSITION_ID, new IRewardVideoAdListener() {

            @Override
            public void onVideoPlayStart() {
                ShowLog("视频开始播放.");
            }

            @Override
            public void onVideoPlayError(String msg) {
                ShowLog("视频播放错误，错误信息=" + msg);
            }

            @Override
            public void onVideoPlayComplete() {
                ShowLog("视频广告播放完成.");
            }

            @Override
            public void onVideoPlayClose(long playedTime) {
                ShowLog("视频广告被关闭，当前播放进度 = " + playedTime + " 秒");
            }

            @Override
            public void onLandingPageOpen() {
                ShowLog("视频广告落地页打开.");
            }

            @Override
            public void onLandingPageClose() {
                ShowLog("视频广告落地页关闭.");
            }

            @Override
            public void onAdSuccess() {
                // Scene 1 picks the play-complete text, 2 the install-complete text and 3 the
                // launch-app text; any other scene leaves mRewardTips at the text an earlier load
                // set, or null if none has.
                int scene=rewardVideoAd[0].getRewardScene();
                switch (scene) {
                    case 1:
                        mRewardTips =Constants.REWARD_SCENE_PLAY_COMPLETE_TIPS_WHITE;
                        break;

                    case 2:
                        mRewardTips = Constants.REWARD_SCENE_INSTALL_COMPLETE_TIPS_WHITE;
                        break;
                    case 3:
                        mRewardTips = Constants.REWARD_SCENE_LAUNCH_APP_TIPS_WHITE;
                        break;
                    default:
                        break;
                }
                // Not cancelable, so the user must tap a button; only the positive one plays, and
                // playVideo skips the call if the ad is not ready.
                AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false).setTitle("获取奖励提示")
                        .setMessage(mRewardTips).setPositiveButton("播放", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                playVideo(rewardVideoAd[0]);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }

            @Override
            public void onAdFailed(String msg) {
                ShowLog("请求视频广告失败. msg="+msg);
            }

            @Override
            public void onAdClick(long playedTime) {
                ShowLog("视频广告被点击，当前播放进度 = " + playedTime + " 秒");
            }

            @Override
            public void onReward(Object... rewardArgs) {
                // Destroyed before the reward is passed on, so this ad cannot be shown again and
                // the next reward needs a fresh load.
                rewardVideoAd[0].destroyAd();
                // UnitySendMessage takes the object name, method name and argument; here it calls
                // AddJinBiLs on MenuController with an empty string.
                UnityPlayer.UnitySendMessage("MenuController", "AddJinBiLs", "");
                ShowLog("给用户发放奖励.");
                AlertDialog dialog1 = new AlertDialog.Builder(activity).setCancelable(false).setTitle("获取奖励提示")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog1.setMessage(Constants.REWARD_TOAST_TEXT_WHITE);
                dialog1.show();
            }

            // This code-and-message failure overload does nothing, so failures reported through it
            // are not logged.
            @Override
            public void onAdFailed(int code, String msg) {
            }
        });
        // The fetch timeout is FETCH_TIME_OUT, 3000 ms; the listener is already attached, so
        // success or failure comes back through it.
        RewardVideoAdParams params=new RewardVideoAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).build();
        mRewardVideoAd.loadAd(params);
    }


    /**
     * Same load and reward as rewardVideoPosAd, but onAdSuccess plays the video at once; the scene
     * text it stores in mRewardTips is not shown by this loader.
     */
    public void rewardVideoPosAdHei() {
        ShowLog("reward video pos ad ");
        final RewardVideoAd[] rewardVideoAd = new RewardVideoAd[1];
        mRewardVideoAd = rewardVideoAd[0] = new RewardVideoAd(activity,Constants.REWARD_VIDEO_POSITION_ID, new IRewardVideoAdListener() {

            @Override
            public void onVideoPlayStart() {
                ShowLog("视频开始播放.");
            }

            @Override
            public void onVideoPlayError(String msg) {
                ShowLog("视频播放错误，错误信息=" + msg);
            }

            @Override
            public void onVideoPlayComplete() {
                ShowLog("视频广告播放完成.");
            }

            @Override
            public void onVideoPlayClose(long playedTime) {
                ShowLog("视频广告被关闭，当前播放进度 = " + playedTime + " 秒");
            }

            @Override
            public void onLandingPageOpen() {
                ShowLog("视频广告落地页打开.");
            }

            @Override
            public void onLandingPageClose() {
                ShowLog("视频广告落地页关闭.");
            }

            @Override
            public void onAdSuccess() {
                int scene=rewardVideoAd[0].getRewardScene();
                switch (scene) {
                    case 1:
                        mRewardTips =Constants.REWARD_SCENE_PLAY_COMPLETE_TIPS_WHITE;
                        break;

                    case 2:
                        mRewardTips = Constants.REWARD_SCENE_INSTALL_COMPLETE_TIPS_WHITE;
                        break;
                    case 3:
                        mRewardTips = Constants.REWARD_SCENE_LAUNCH_APP_TIPS_WHITE;
                        break;
                    default:
                        break;
                }
                // Plays immediately without asking the user first
                playVideo(rewardVideoAd[0]);
            }

            @Override
            public void onAdFailed(String msg) {
                ShowLog("请求视频广告失败. msg="+msg);
            }

            @Override
            public void onAdClick(long playedTime) {
                ShowLog("视频广告被点击，当前播放进度 = " + playedTime + " 秒");
            }

            @Override
            public void onReward(Object... rewardArgs) {
                rewardVideoAd[0].destroyAd();
                UnityPlayer.UnitySendMessage("MenuController", "AddJinBiLs", "");
                ShowLog("给用户发放奖励.");
                AlertDialog dialog1 = new AlertDialog.Builder(activity).setCancelable(false).setTitle("获取奖励提示")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog1.setMessage(Constants.REWARD_TOAST_TEXT_WHITE);
                dialog1.show();
            }

            @Override
            public void onAdFailed(int code, String msg) {
            }
        });
        RewardVideoAdParams params=new RewardVideoAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).build();
        mRewardVideoAd.loadAd(params);
    }

    // 播放视频
    private void playVideo(RewardVideoAd rewardVideoAd) {
        // showAd runs only when isReady reports a loaded video; otherwise nothing is shown and
        // nothing is logged.
        if (rewardVideoAd.isReady()) {
            rewardVideoAd.showAd();
            ShowLog("播放视频广告.");
        }
    }

    /**
     * Every message from this class goes to logcat at error level with the tag log.
     */
    protected static void ShowLog(String msg) {
        Log.e("log",msg);
    }


    /**
     * Destroys the previous interstitial before building a new one, so one is held at a time.
     * Because onAdReady shows the ad, each call both loads and displays, and the timer repeats
     * this every minute.
     */
    public void interstitalPosAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
        }

        mInterstitialAd = new InterstitialAd(activity, Constants.INTERSTITIAL_POSITION_ID);

        mInterstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdClick() {
                Log.e("log", "onAdClick");
                isShow = true;
            }

            @Override
            public void onAdClose() {
                Log.e("log", "onAdClose");
            }

            @Override
            public void onAdFailed(String msg) {
                Log.e("log", "onAdFailed" + msg);
            }

            @Override
            public void onAdFailed(int code, String msg) {
            }

            @Override
            public void onAdReady() {
                Log.e("log", "onAdReady");
                // Reads the field, which holds this listener's ad unless another interstitalPosAd
                // call has replaced it since.
                mInterstitialAd.showAd();
            }

            @Override
            public void onAdShow() {
                Log.e("log", "onAdShow");
            }
        });
        mInterstitialAd.loadAd();
    }

    /**
     * Creates the timer and task only if they are null, and schedules a new task to send message 0
     * after TIMER_DELAY and then every TIMER_PERIOD milliseconds.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // A non-null task means a schedule is already running, so repeated calls add no second
        // one. With TIMER_DELAY 1000 and TIMER_PERIOD 60000, message 0 is sent at 1 s, 61 s, 121 s
        // and so on.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
            timer.schedule(timerTask, TIMER_DELAY, TIMER_PERIOD);
        }
    }

    /**
     * Timer.cancel ends the timer thread and drops its pending tasks, and a cancelled Timer cannot
     * schedule again; nulling both fields makes startTimer build fresh ones.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * Double-reward loader: same load and dialog flow as rewardVideoPosAd, but with the REWARD_TWO
     * texts and a different Unity call on reward.
     */
    public void shuangbei() {
        ShowLog("reward video pos ad ");
        final RewardVideoAd[] rewardVideoAd = new RewardVideoAd[1];
        mRewardVideoAd = rewardVideoAd[0] = new RewardVideoAd(activity,Constants.REWARD_VIDEO_POSITION_ID, new IRewardVideoAdListener() {

            @Override
            public void onVideoPlayStart() {
                ShowLog("视频开始播放.");
            }

            @Override
            public void onVideoPlayError(String msg) {
                ShowLog("视频播放错误，错误信息=" + msg);
            }

            @Override
            public void onVideoPlayComplete() {
                ShowLog("视频广告播放完成.");
            }

            @Override
            public void onVideoPlayClose(long playedTime) {
                ShowLog("视频广告被关闭，当前播放进度 = " + playedTime + " 秒");
            }

            @Override
            public void onLandingPageOpen() {
                ShowLog("视频广告落地页打开.");
            }

            @Override
            public void onLandingPageClose() {
                ShowLog("视频广告落地页关闭.");
            }

            @Override
            public void onAdSuccess() {
                // Same scene-to-text mapping as the coin loaders, using the REWARD_TWO texts.
                int scene=rewardVideoAd[0].getRewardScene();
                switch (scene) {
                    case 1:
                        mRewardTips =Constants.REWARD_TWO_PLAY_COMPLETE_TIPS_WHITE;
                        break;

                    case 2:
                        mRewardTips = Constants.REWARD_TWO_INSTALL_COMPLETE_TIPS_WHITE;
                        break;
                    case 3:
                        mRewardTips = Constants.REWARD_TWO_LAUNCH_APP_TIPS_WHITE;
                        break;
                    default:
                        break;
                }
                AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false).setTitle("观看视频获取奖励")
                        .setMessage(mRewardTips).setPositiveButton("播放", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                playVideo(rewardVideoAd[0]);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }

            @Override
            public void onAdFailed(String msg) {
                ShowLog("请求视频广告失败. msg="+msg);
            }

            @Override
            public void onAdClick(long playedTime) {
                ShowLog("视频广告被点击，当前播放进度 = " + playedTime + " 秒");
            }

            @Override
            public void onReward(Object... rewardArgs) {
                rewardVideoAd[0].destroyAd();
                // Calls doubleGame on the GameOver object; this call and the REWARD_TWO dialog
                // text are the only differences from the coin loaders' reward handling.
                UnityPlayer.UnitySendMessage("GameOver", "doubleGame", "");
                ShowLog("给用户发放奖励.");
                AlertDialog dialog1 = new AlertDialog.Builder(activity).setCancelable(false).setTitle("获取奖励提示")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog1.setMessage(Constants.REWARD_TWO_TEXT_WHITE);
                dialog1.show();
            }

            @Override
            public void onAdFailed(int code, String msg) {
            }
        });
        RewardVideoAdParams params=new RewardVideoAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).build();
        mRewardVideoAd.loadAd(params);
    }

}
