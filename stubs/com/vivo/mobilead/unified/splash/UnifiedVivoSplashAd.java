// Stand-in for the vivo ad SDK's splash ad. Not vivo code: a load answers onAdReady with an orange
// box; tapping it reports onAdSkip, and onAdTimeOver follows SHOW_MILLIS after the ready.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoSplashAd extends StandInAd {
    private static final long SHOW_MILLIS = 5000;
    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity);
        this.listener = listener;
    }

    public void loadAd() {
        report(0, () -> {
            View adView = placeholder(Color.rgb(230, 81, 0));
            adView.setOnClickListener(view -> listener.onAdSkip());
            listener.onAdReady(adView);
            report(SHOW_MILLIS, listener::onAdTimeOver);
        });
    }
}
