// Stand-in for the vivo ad SDK's banner ad. Not vivo code: a load answers onAdReady with a blue box.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoBannerAd extends StandInAd {
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAd() {
        report(0, () -> listener.onAdReady(placeholder(Color.rgb(21, 101, 192))));
    }
}
