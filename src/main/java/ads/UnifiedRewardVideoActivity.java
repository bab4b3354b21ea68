/*
 * Keeps one reward video ad as static state and requests a new one after each close. init stores
 * the activity and keeps an AdParams builder, then starts the first load. isAdLoad turns true in
 * onAdReady and false once showAd runs, and isAdLoaded reports that flag. Closing a video tells
 * UnityPlayerAdsActivity through videoError, resets the interstitial's shared startTime and loads
 * the next ad. Finished playback reports videoComplete through the media listener.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class UnifiedRewardVideoActivity {

    private static String TAG = UnifiedRewardVideoActivity.class.getSimpleName();

    private static Activity _activity;
    /**
     * The builder itself is kept, not built params, so each loadAd calls build() again.
     */
    private static AdParams.Builder builder;
    private static boolean isAdLoad;
    private static EditText etFloorPrice;
    private static UnifiedVivoRewardVideoAd vivoRewardVideoAd;//激励视频广告对象

    public static void init(Activity activity){
        _activity = activity;

        builder = new AdParams.Builder("YOUR_REWARD_VIDEO_POSITION_ID");
        builder.setWxAppid("开发者自己的微信appid"); //开发者自己的微信appid

        loadAd();
    }

    /**
     * Returns -1 when the text is empty or not an integer, for example " 12 " gives 12 after trim
     * and "1.5" or "abc" gives -1.
     */
    private static int getInputFloorPrice(){
        int fp = -1;
        try{
            String fpStr = etFloorPrice.getText().toString().trim();
            if (!TextUtils.isEmpty(fpStr)){
                fp = Integer.parseInt(fpStr);
            }
        }catch (NumberFormatException e){

        }
        return fp;
    }

    //请求激励视频广告
    protected static void loadAd(){
        // Each call makes a new ad object, so showAd acts on the most recently requested one.
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(_activity,builder.build(),rewardVideoAdListener);//Activity上下文，请求参数，广告监听器
        vivoRewardVideoAd.setMediaListener(mediaListener);
        vivoRewardVideoAd.loadAd();//请求广告
    }

    //展示激励视频广告
    protected static void showAd(){
        // Clearing isAdLoad after showing keeps isAdLoaded false until the reload started in
        // onAdClose reports ready.
        if (vivoRewardVideoAd !=null){
            vivoRewardVideoAd.showAd(_activity);
            isAdLoad = false;
        }
    }

    //激励视频广告监听事件
    private static UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {//广告物料加载完成
            Log.d(TAG,"onAdReady");
            isAdLoad = true;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {//广告请求失败，VivoAdError对象为失败原因
            // Leaves isAdLoad unchanged and starts no new load, so after a failure nothing is
            // retried until loadAd runs again.
            Log.d(TAG,"onAdFailed: "+vivoAdError.toString());
        }

        @Override
        public void onAdShow() {//广告展示
            Log.d(TAG,"onAdShow");
        }

        @Override
        public void onAdClick() {//广告被点击
            Log.d(TAG,"onAdClick");
        }

        @Override
        public void onAdClose() {//广告关闭
            Log.d(TAG,"onAdClose");
            // Called on every close, whether or not playback finished.
            UnityPlayerAdsActivity.videoError();
            // Writes the interstitial class's startTime, so an interstitial is also held back for
            // 180000 ms after a reward video closes.
            UnifiedInterstitialActivity.startTime = System.currentTimeMillis();//记录关闭时间，用于控制插屏广告间隔
            loadAd();//重新请求下一条广告
        }

        @Override
        public void onRewardVerify() {//广告激励通知
            Log.d(TAG,"onRewardVerify");
        }
    };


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
            // Playback completion, not onRewardVerify, is what reports the finished video to the
            // Unity side.
            UnityPlayerAdsActivity.videoComplete();
        }

        @Override
        public void onVideoCached() {//视频缓存成功回调
            Log.d(TAG, "onVideoCached");
        }
    };

    /**
     * Only returns the flag; unlike the interstitial check it adds no time gap and starts no load.
     */
    public static boolean isAdLoaded(){
        return isAdLoad;
    }
}
