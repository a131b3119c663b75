/*
 * Holds fixed values read by AdPositionUtils: the app ID for SDK init, the interstitial and reward
 * video position IDs, and the texts shown in reward dialogs.
 */
package com.elmelix.mountain.drive.bus.race.apps;

public final class Constants{
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String SPLASH_POSITION_ID = "422039";
    public static final String BANNER_POS_ID = "259888";
    public static final String INTERSTITIAL_POSITION_ID = "422030";
    public static final String REWARD_VIDEO_POSITION_ID = "176784";
    /**
     * Unlike most fields here, this one and youmeng are not final, so they can be reassigned at
     * run time.
     */
    public static String NATIVE_POSITION_ID = "422033";
    /**
     * The REWARD_TWO texts are used by shuangbei; the REWARD_SCENE and REWARD_TOAST texts are used
     * by the two coin loaders.
     */
    public static final String REWARD_TWO_TEXT_WHITE ="完成任务、恭喜成功获得双倍金币";
    public static final String REWARD_TWO_PLAY_COMPLETE_TIPS_WHITE = "视频播放完成,可以获得双倍金币";
    public static final String REWARD_TWO_INSTALL_COMPLETE_TIPS_WHITE = "应用安装完成,可以获得双倍金币";
    public static final String REWARD_TWO_LAUNCH_APP_TIPS_WHITE = "应用安装完成,点击打开可以获得双倍金币";
    public static final String REWARD_TOAST_TEXT_WHITE = "完成任务、恭喜成功获取5000金币";
    public static final String REWARD_SCENE_PLAY_COMPLETE_TIPS_WHITE = "视频播放完成,可以获取5000金币";
    public static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS_WHITE = "应用安装完成,可以获取5000金币";
    public static final String REWARD_SCENE_LAUNCH_APP_TIPS_WHITE = "应用安装完成,点击打开可以获取5000金币";
    public static String youmeng = "YOUR_UMENG_APP_KEY";
}
