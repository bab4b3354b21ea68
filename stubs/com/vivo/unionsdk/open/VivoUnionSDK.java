// Stand-in for the vivo game SDK. Not vivo code: it logs (tag "VivoUnionSDK") what it is
// given, and its exit prompt is a plain dialog with confirm and cancel buttons.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static String appId;

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo info) {
        VivoUnionSDK.appId = appId;
        Log.i(TAG, "initSdk " + appId + " passPrivacy=" + info.passPrivacy);
    }

    public static void onPrivacyAgreed(Context context) {
        Log.i(TAG, "onPrivacyAgreed " + appId);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .setCancelable(false)
                .show();
    }
}
