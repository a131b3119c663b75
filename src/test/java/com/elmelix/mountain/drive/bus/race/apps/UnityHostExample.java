package com.elmelix.mountain.drive.bus.race.apps;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part and no more. It makes the activity, sets AdPositionUtils up on the
 * main thread, then takes the calls in -Dcalls (a number goes to the handler, a name calls that
 * public method, as Unity's AndroidJavaObject.Call does), keeps the main looper running for
 * -Dseconds after the last one and presses the positive button of each dialog that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPositionUtils ads = AdPositionUtils.getInstance();
        ads.initActivity(activity);
        ads.initOppoSdk(activity);
        for (String call : System.getProperty("calls", "1,4,3,0").split(",")) {
            // Only digits count as a number, so a signed value is treated as a method name.
            // getMethod with no parameter types reaches public no-argument methods only; any other
            // name throws and ends the run.
            if (call.matches("\\d+")) {
                ads.handler.sendEmptyMessage(Integer.parseInt(call));
            } else {
                AdPositionUtils.class.getMethod(call).invoke(ads);
            }
            // A zero-length run still idles once and goes on while dialogs keep being pressed, so
            // each call's prompts and follow-ups settle before the next call.
            runMainLooper(0);
        }
        // With no -Dseconds this is 3 seconds, so 3000 ms.
        runMainLooper(Long.getLong("seconds", 3) * 1000);
    }

    /** Runs the main looper for at least millis, and on while a dialog was just pressed. */
    private static void runMainLooper(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        boolean pressed;
        // The do-while gives at least one pass. A pressed dialog forces another pass, since a
        // press can open a further dialog, such as the reward text after a prompt. The 50 ms sleep
        // lets other threads post work between passes.
        do {
            shadowOf(getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            pressed = dialog != null && dialog.isShowing();
            if (pressed) {
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            Thread.sleep(50);
        } while (pressed || System.currentTimeMillis() < end);
    }
}
