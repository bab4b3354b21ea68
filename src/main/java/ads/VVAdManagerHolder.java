/*
 * Starts the ad SDK with a media ID and a custom controller, then sets up the four ad classes with
 * the given activity. They are set up only in the success callback, in the order banner, reward
 * video, interstitial, splash. On failure the outcome is only logged, so none of the ad classes
 * gets an activity or params.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VVAdManagerHolder {

    public static void initAd(Application application, final Activity activity) {

        // Debug is off, and the controller lets the SDK use Wi-Fi state, external storage writes,
        // phone state, location and personal recommendation. getImei and getLocation return null,
        // so the app itself hands over no IMEI or location.
        VAdConfig vadConfig = new VAdConfig.Builder()
                .setMediaId("YOUR_MEDIA_ID") //媒体ID
                .setDebug(false)
                .setCustomController(new VCustomController() { //开发者自定义控制
                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    } //是否允许sdk主动使用ACCESS_WIFI_STATE权限

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    } //是否允许sdk主动使用WRITE_EXTERNAL_STORAGE权限

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    } //是否允许sdk主动使用READ_PHONE_STATE权限

                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    } //是否允许sdk主动使用地理位置信息

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        return true;
                    }
                })
                .build();
        VivoAdManager.getInstance().init(application, vadConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Log.e("VVAdManagerHolder", "init suceess");
                // Reward video, interstitial and splash init each start a load at once, while
                // banner init only builds its params.
                UnifiedBannerActivity.init(activity);
                UnifiedRewardVideoActivity.init(activity);
                UnifiedInterstitialActivity.init(activity);
                UnifiedSplashActivity.init(activity);
            }

            @Override
            public void failed(VivoAdError adError) {

                // No retry is made here, so the ad classes stay without an activity for the rest
                // of the run.
                Log.e("VVAdManagerHolder", "init failed");
            }
        });
    }
}
