// Stand-in for the Unity engine's player activity, which the game's own activity extends. Not Unity
// code: it is a plain Activity, so the project's code runs without the engine.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
