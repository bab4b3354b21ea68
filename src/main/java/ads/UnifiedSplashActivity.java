/*
 * Shows one splash ad in the splash container of UnityPlayerAdsActivity. init builds params with a
 * fetch timeout of 3000 and orientation 1, then loads at once. onAdReady makes the container
 * visible, puts the ad view in it and keeps that view in _adView. onAdSkip and onAdTimeOver take
 * the view out and hide the container again. loadAd releases any earlier splash object before
 * making a new one.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class UnifiedSplashActivity  {

    private static final String TAG = "UnifiedSplashActivity";
    private static Activity _activity;
    private static AdParams adParams;
    private static UnifiedVivoSplashAd splashAd;
    /**
     * Holds the view shown by onAdReady until skip or time-over removes it; null while nothing is
     * on screen.
     */
    private static View _adView;

    public static void init(Activity activity){
        _activity = activity;
        AdParams.Builder adParamsBuilder = new AdParams.Builder("YOUR_SPLASH_POSITION_ID");
        adParamsBuilder.setFetchTimeout(3000);//设置广告请求超时时间
        adParamsBuilder.setWxAppid("开发者自己的微信appid");//微信开放平台注册的应用id
        adParamsBuilder.setSplashOrientation(1);//设置开屏的方向

        adParams = adParamsBuilder.build();

        // Requests straight away, so the splash is fetched as soon as the SDK init succeeds.
        loadAd();
    }


    protected static void loadAd(){
        // Only one splash object is kept, so the earlier one is destroyed before the field is
        // overwritten.
        if (splashAd!=null){
            splashAd.destroy();
        }
        //请求广告
        splashAd = new UnifiedVivoSplashAd(_activity, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }

    private static UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // The container is left untouched on failure, so it is not made visible.
            Log.d(TAG, "onAdFailed: "+vivoAdError.getMsg());
        }

        @Override
        public void onAdReady(View adView) {
            Log.d(TAG, "onAdReady");
            _adView = adView;
            UnityPlayerAdsActivity.mSplashContainer.setVisibility(View.VISIBLE);//显示布局
            UnityPlayerAdsActivity.mSplashContainer.removeAllViews();//移除之前的子view
            UnityPlayerAdsActivity.mSplashContainer.addView(adView);//添加广告的view添加到布局
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            //移除跳过广告
            if (_adView!=null){
                _adView.setVisibility(View.GONE);
                UnityPlayerAdsActivity.mSplashContainer.removeView(_adView);
                UnityPlayerAdsActivity.mSplashContainer.setVisibility(View.GONE);
                _adView = null;
            }
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            //移除广告
            if (_adView!=null){
                _adView.setVisibility(View.GONE);
                UnityPlayerAdsActivity.mSplashContainer.removeView(_adView);
                UnityPlayerAdsActivity.mSplashContainer.setVisibility(View.GONE);
                _adView = null;
            }
        }
    };

}
