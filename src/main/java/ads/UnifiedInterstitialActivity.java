package ads;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * Holds one interstitial at a time. Image and video loads both overwrite vivoInterstitialAd and
 * report to the same interstitialAdListener.
 */
public class UnifiedInterstitialActivity {

    private static String TAG = UnifiedInterstitialActivity.class.getSimpleName();
    private static Activity _activity;


    private static AdParams imageAdParams;
    private static AdParams videoAdParams;
    /**
     * Set only by onAdReady and cleared on every show request, so it means a loaded ad that has
     * not been shown yet.
     */
    private static boolean isAdLoad;
    /** Set while an image load waits for onAdReady or onAdFailed, so that queries start no second load. */
    private static boolean isAdLoading;
    private static UnifiedVivoInterstitialAd vivoInterstitialAd;

    public static void init(Activity activity) {
        _activity = activity;
        loadImgAd();//请求图片插屏广告
    }


    //-----------------------插屏图片广告-----------------------------//


    private static void initImageAdParams() {//图片插屏广告请求参数
        AdParams.Builder builder = new AdParams.Builder("YOUR_INTERSTITIAL_IMAGE_POSITION_ID");
        builder.setWxAppid("开发者自己的微信appid");//微信开放平台注册的应用id
        imageAdParams = builder.build();//创建AdParams
    }

    /**
     * Builds fresh params and a new ad object on every call; isAdLoading stays set until it answers.
     */
    private static void loadImgAd() {//请求图片插屏广告
        isAdLoading = true;
        initImageAdParams();//配置图片插屏参数
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(_activity, imageAdParams, interstitialAdListener);//创建插屏对象
        vivoInterstitialAd.loadAd();//请求广告
        vivoInterstitialAd.setMediaListener(mediaListener);
    }

    static  void showImgAd(){//显示图片插屏广告
        if (vivoInterstitialAd!=null){
            vivoInterstitialAd.showAd();
            // Cleared when the show is requested, not when the ad appears, so isAdLoaded turns
            // false even if nothing is displayed.
            isAdLoad = false;
        }
    }

    /**
     * Also written when a reward video closes. It is 0 until the first close, so the interval
     * check passes as soon as an ad is ready.
     */
    static long startTime;//关闭广告的时间，用于控制广告展示间隔
    //插屏广告监听
    private static UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {//广告请求成功
            Log.d(TAG, "onAdReady");
            isAdLoading = false;
            isAdLoad = true;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {//广告请求失败回调
            Log.d(TAG, "onAdFailed: "+vivoAdError.toString());
            isAdLoading = false;
        }

        @Override
        public void onAdClick() {//广告被点击回调
            Log.d(TAG, "onAdClick");
        }

        @Override
        public void onAdShow() {//广告被曝光
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdClose() {//广告关闭回调
            Log.d(TAG, "onAdClose");
            // Order is timestamp, new request, then notify the game, so the next ad is already
            // loading when the game resumes.
            startTime = System.currentTimeMillis();//记录关闭广告时间
            loadImgAd();//请求新的广告
            UnityPlayerAdsActivity.interstitialComplete();
        }
    };

    //-----------------------插屏视频广告-----------------------------//

    private static MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {//视频开始播放回调
            Log.d(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {//视频暂停时回调
            Log.d(TAG, "onVideoPause");
        }

        @Override
        public void onVideoPlay() {//视频播放回调
            Log.d(TAG, "onVideoPlay");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {//视频播放错误回调
            Log.d(TAG, "onVideoError: "+vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {//视频播放完成回调
            Log.d(TAG, "onVideoCompletion");
        }

        @Override
        public void onVideoCached() {//视频缓存成功回调
            Log.d(TAG, "onVideoCached");
        }
    };

    private static void initVideoAdParams() {//视频插屏广告请求参数
        AdParams.Builder builder = new AdParams.Builder("YOUR_INTERSTITIAL_VIDEO_POSITION_ID");
        videoAdParams = builder.build();//获取广告请求参数AdParams
    }

    private static void loadVideoAd() {//请求视频插屏广告
        initVideoAdParams();//配置视频参数
        vivoInterstitialAd=new UnifiedVivoInterstitialAd(_activity,videoAdParams,interstitialAdListener);//创建插屏对象
        vivoInterstitialAd.setMediaListener(mediaListener);
        vivoInterstitialAd.loadVideoAd();//开始请求视频插屏广告
    }

    static void showVideoAd(){//显示视频插屏广告
        if (vivoInterstitialAd!=null){
            vivoInterstitialAd.showVideoAd(_activity);//传入所在Activity作为参数
            isAdLoad = false;
        }
    }


    /**
     * Querying while nothing is ready or loading starts a new image load. The result is true
     * only if an ad is ready and more than 180000 ms (3 minutes) have passed since the last close.
     * For example, a close at t gives false at t+120000 ms.
     */
    public static boolean isAdLoaded(){
        if (!isAdLoad&&!isAdLoading){
            loadImgAd();//请求图片插屏广告
        }
        return isAdLoad&&(System.currentTimeMillis()-startTime)>180000L;
    }
}
