// Stand-in for the Unity engine's player. Not Unity code: UnitySendMessage logs, under the tag
// "Unity", the object, method and message that the game would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
