// Stand-in for the vivo ad SDK's reward video ad. Not vivo code: a load answers onAdReady; showing
// opens a plain dialog whose video completes, with onRewardVerify, after a moment.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoRewardVideoAd extends StandInAd {
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAd() {
        load(listener::onAdReady);
    }

    public void showAd(Activity activity) {
        showDialog("激励视频", true, listener::onAdShow, listener::onRewardVerify, listener::onAdClose);
    }
}
