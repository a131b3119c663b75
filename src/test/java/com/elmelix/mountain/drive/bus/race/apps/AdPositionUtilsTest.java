package com.elmelix.mountain.drive.bus.race.apps;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

/** Drives AdPositionUtils as the Unity host does: set up on the main thread, then messages. */
@RunWith(RobolectricTestRunner.class)
public class AdPositionUtilsTest {
    private final AdPositionUtils ads = AdPositionUtils.getInstance();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads.initActivity(activity);
        ads.initOppoSdk(activity);
    }

    @After
    public void tearDown() {
        ads.stopTimer();
        System.clearProperty("mobad.rewardScene");
    }

    private void send(int what) {
        ads.handler.sendEmptyMessage(what);
        shadowOf(getMainLooper()).idle();
    }

    /** Presses a button of the latest dialog, runs the main looper and returns that dialog. */
    private static AlertDialog press(int button) {
        // Latest means most recently created, so after send(1) this is the reward prompt; idling
        // after the click runs whatever the click set off.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    private static List<String> logs(String tag) {
        // Keeps only the messages, in the order they were logged, so that tests can compare whole
        // sequences.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(toList());
    }

    private static CharSequence latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void initStartsTheSdkWithTheAppId() {
        assertEquals(List.of("init " + Constants.APP_ID), logs("MobAd"));
    }

    @Test
    public void message1PlayAddsCoinsAndShowsTheRewardText() {
        // Message 1 loads a rewarded ad and asks first: the positive press plays it, Unity's
        // MenuController gets AddJinBiLs, and a second dialog with the reward text becomes the
        // latest.
        send(1);
        assertEquals("获取奖励提示", shadowOf(press(BUTTON_POSITIVE)).getTitle());
        assertEquals(List.of("MenuController.AddJinBiLs(\"\")"), logs("Unity"));
        assertEquals(Constants.REWARD_TOAST_TEXT_WHITE, latestMessage());
    }

    @Test
    public void message1CancelGivesNothing() {
        send(1);
        // The negative press dismisses the prompt and sends nothing to Unity, and no other dialog
        // is ever shown.
        assertFalse(press(BUTTON_NEGATIVE).isShowing());
        assertEquals(List.of(), logs("Unity"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void message4RewardsWithNoPrompt() {
        // Code 4 skips the prompt: the reward reaches Unity during send, and the one dialog shown
        // is the reward text.
        send(4);
        assertEquals(List.of("MenuController.AddJinBiLs(\"\")"), logs("Unity"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(Constants.REWARD_TOAST_TEXT_WHITE, latestMessage());
    }

    @Test
    public void message3DoublesTheReward() {
        // Code 3 prompts like code 1, but once the ad has played it calls GameOver.doubleGame and
        // shows the doubled-reward text.
        send(3);
        assertEquals("观看视频获取奖励", shadowOf(press(BUTTON_POSITIVE)).getTitle());
        assertEquals(List.of("GameOver.doubleGame(\"\")"), logs("Unity"));
        assertEquals(Constants.REWARD_TWO_TEXT_WHITE, latestMessage());
    }

    @Test
    public void twoPendingLoadsEachPlayTheirOwnAd() {
        // Queued without idling, so both loads are pending before the looper runs once inside
        // send(3).
        ads.handler.sendEmptyMessage(1);
        send(3);
        // The list is copied first because each press opens a result dialog that would otherwise
        // join the list being iterated; the expected Unity order follows the shown order of the
        // prompts, code 1 then code 3.
        for (Dialog prompt : List.copyOf(ShadowDialog.getShownDialogs())) {
            ((AlertDialog) prompt).getButton(BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(List.of("MenuController.AddJinBiLs(\"\")", "GameOver.doubleGame(\"\")"), logs("Unity"));
    }

    @Test
    public void message0DestroysTheInterstitialBeforeAndShowsTheNewOne() {
        ads.handler.sendEmptyMessage(0);
        send(0);
        assertEquals(List.of("展示广告.", "展示广告.", "onAdReady", "onAdShow"), logs("log"));
    }

    @Test
    public void eachRewardSceneHasItsPromptText() {
        // Row scene-1 holds the texts for scenes 1 to 3; column 0 is message 1's prompt and column
        // 1 is message 3's, so scene 2 expects the two INSTALL texts.
        String[][] texts = {
                {Constants.REWARD_SCENE_PLAY_COMPLETE_TIPS_WHITE, Constants.REWARD_TWO_PLAY_COMPLETE_TIPS_WHITE},
                {Constants.REWARD_SCENE_INSTALL_COMPLETE_TIPS_WHITE, Constants.REWARD_TWO_INSTALL_COMPLETE_TIPS_WHITE},
                {Constants.REWARD_SCENE_LAUNCH_APP_TIPS_WHITE, Constants.REWARD_TWO_LAUNCH_APP_TIPS_WHITE}};
        for (int scene = 1; scene <= 3; scene++) {
            System.setProperty("mobad.rewardScene", String.valueOf(scene));
            send(1);
            assertEquals(texts[scene - 1][0], shadowOf(press(BUTTON_NEGATIVE)).getMessage());
            send(3);
            assertEquals(texts[scene - 1][1], shadowOf(press(BUTTON_NEGATIVE)).getMessage());
        }
    }

    @Test
    public void ignoredCodesLoadNothing() {
        // Codes 2 and 5 log nothing under the tag log and create no dialog at all.
        send(2);
        send(5);
        assertEquals(List.of(), logs("log"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startTimerShowsAnInterstitialAgainAfterStopTimer() throws InterruptedException {
        for (int shown = 1; shown <= 2; shown++) {
            // Stopping first makes each round a fresh start. The onAdShow counts add up, so round
            // 2 passes only if the restarted timer shows another interstitial.
            ads.stopTimer();
            ads.startTimer();
            // Waits in real time, sleeping and idling in turn until the count is reached or ten
            // seconds pass; the assert then reports any miss.
            long end = System.currentTimeMillis() + 10000;
            while (Collections.frequency(logs("log"), "onAdShow") < shown && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                shadowOf(getMainLooper()).idle();
            }
            assertEquals(shown, Collections.frequency(logs("log"), "onAdShow"));
        }
    }
}
