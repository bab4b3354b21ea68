// Stand-in for the vivo ad SDK's interstitial ad. Not vivo code: a load answers onAdReady; showing
// opens a plain dialog (see StandInAd.showDialog).
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoInterstitialAd extends StandInAd {
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAd() {
        load(listener::onAdReady);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        showDialog("插屏广告", false, listener::onAdShow, () -> { }, listener::onAdClose);
    }

    public void showVideoAd(Activity activity) {
        showDialog("插屏广告", true, listener::onAdShow, () -> { }, listener::onAdClose);
    }
}
