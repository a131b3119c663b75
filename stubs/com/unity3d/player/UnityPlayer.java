// Stand-in for Unity's UnityPlayer (Unity hosts this code and is not rebuilt): a message for a game
// object is logged under the tag "Unity", so a run shows which object got which call.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Only logs here; Unity calls methodName on gameObject's scripts.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(\"" + message + "\")");
    }
}
