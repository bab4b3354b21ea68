// Stand-in for the vivo ad SDK: what its ad classes share here. Not vivo code. Every report is
// posted to the main looper and dropped once the ad is destroyed; a full-screen ad is a plain
// dialog, and an ad's creative is a solid box with the word 广告.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public abstract class StandInAd {
    protected static final long VIDEO_MILLIS = 3000;
    protected final Activity activity;
    protected MediaListener mediaListener;
    protected boolean ready;
    private boolean destroyed;

    protected StandInAd(Activity activity) {
        this.activity = activity;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void destroy() {
        destroyed = true;
    }

    protected void report(long delayMillis, final Runnable report) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!destroyed) {
                report.run();
            }
        }, delayMillis);
    }

    protected void load(final Runnable onAdReady) {
        report(0, () -> {
            ready = true;
            onAdReady.run();
        });
    }

    protected View placeholder(int color) {
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(96, 32, 96, 32);
        return view;
    }

    /**
     * Shows a loaded ad once: onShow now; for a video, onVideoStart now and onComplete after
     * VIDEO_MILLIS while still shown; onClose when the dialog's close button is pressed.
     */
    protected void showDialog(String title, boolean video, Runnable onShow, final Runnable onComplete,
                              final Runnable onClose) {
        if (!ready || destroyed) {
            return;
        }
        ready = false;
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(placeholder(Color.rgb(46, 125, 50)))
                .setPositiveButton("关闭", (d, which) -> onClose.run())
                .setCancelable(false)
                .show();
        onShow.run();
        if (video && mediaListener != null) {
            mediaListener.onVideoStart();
            report(VIDEO_MILLIS, () -> {
                if (dialog.isShowing()) {
                    mediaListener.onVideoCompletion();
                    onComplete.run();
                }
            });
        }
    }
}
