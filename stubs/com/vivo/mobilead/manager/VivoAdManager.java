// Stand-in for the vivo ad SDK's entry point. Not vivo code: init answers on the main looper,
// failed when there is no application or the media id is empty, else success.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(final Application application, final VAdConfig config, final VInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (application == null || TextUtils.isEmpty(config.getMediaId())) {
                callback.failed(new VivoAdError(402, "no application or media id"));
            } else {
                callback.suceess();
            }
        });
    }
}
