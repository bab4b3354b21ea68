/*
 * Keeps a single banner ad as static state and shows it in the express container of
 * UnityPlayerAdsActivity. init stores the activity and builds request params with a 30-second
 * auto-refresh, and loadAd later sends a request with them. The listener puts the returned view,
 * centered, into the container. hideAd releases the banner and empties the container. showAd is
 * empty, so a banner appears only through onAdReady.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedBannerActivity {
    private static final String TAG = "UnifiedBannerActivity";
    /**
     * Set by init and used as the context for each banner request, so init must run before loadAd.
     */
    private static Activity _activity;

    private static AdParams adParams;
    private static UnifiedVivoBannerAd vivoBannerAd;//banner广告对象

    /**
     * Only prepares params and requests nothing, unlike the other ad classes' init.
     */
    public static void init(Activity activity){
        _activity = activity;
        AdParams.Builder builder = new AdParams.Builder("YOUR_BANNER_POSITION_ID");
        builder.setWxAppid("开发者自己的微信appid");//微信开放平台注册的应用id
        builder.setRefreshIntervalSeconds(30);//设置自动轮播间隔（秒）
        adParams = builder.build();//获取广告请求参数AdParams
    }

    protected static void showAd(){
    }

    protected static void loadAd(){
        // The one field holds at most one banner, so the old one is released before it is
        // replaced.
        if (vivoBannerAd != null) {//如果已经请求过广告，再次请求前销毁之前的广告
            vivoBannerAd.destroy();
        }
        vivoBannerAd = new UnifiedVivoBannerAd(_activity, adParams,bannerAdListener);//创建banner对象，传入ad参数以及广告监听
        vivoBannerAd.loadAd();//请求广告
        Log.d(TAG, "loadAd");
    }

    /**
     * Destroys the banner, so a load still under way reports nothing, and empties the frame.
     */
    protected static void hideAd(){
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
            vivoBannerAd = null;
        }
        // Runs even when no banner exists, so a second call just leaves the container empty.
        UnityPlayerAdsActivity.mExpressContainer.removeAllViews();
    }

    //Banner监听
    private static UnifiedVivoBannerAdListener bannerAdListener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdShow() {//广告曝光回调
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {//广告请求失败回调
            // Failure is only logged; no retry starts here, so a new banner needs another loadAd
            // call.
            Log.d(TAG, "onAdFailed"+ vivoAdError);
        }

        @Override
        public void onAdReady(View adView) {//广告请求成功回调，adView即表示广告
            Log.d(TAG, "onAdReady");
            UnityPlayerAdsActivity.mExpressContainer.removeAllViews();//移除所有子view
            // WRAP_CONTENT with CENTER_IN_PARENT keeps the banner at its own size in the middle of
            // the container.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);//居中
            UnityPlayerAdsActivity.mExpressContainer.addView(adView,layoutParams);//将广告根视图adView添加到父容器
        }

        @Override
        public void onAdClick() {//广告点击回调
            Log.d(TAG, "onAdClick");
        }

        @Override
        public void onAdClose() {//广告关闭回调
            Log.d(TAG, "onAdClose");
        }
    };

}
