/*
 * Hosts the Unity game in an Android activity that makes startup wait on a stored privacy consent,
 * shows a two-second health-advice screen, and passes ad and native requests between the game and
 * Java code. onCreate adds two full-width containers, initializes the vivo union SDK with the
 * saved consent flag, and then shows either the consent dialog or the advice screen followed by ad
 * setup. The game calls _invokeAds and _invokeNative with numeric codes. Ad results go back to the
 * game through invokeGame as a "type,msg" string. The back key goes through the SDK's exit
 * confirmation.
 */
package ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class UnityPlayerAdsActivity extends UnityPlayerActivity {

    /**
     * Static, so static code can reach these containers without an activity instance; each
     * onCreate replaces them with new views.
     */
    static RelativeLayout mSplashContainer;
    static RelativeLayout mExpressContainer;


    /**
     * Tells the game a rewarded video failed; with VA_IG_RV = 1 the game receives "1,false".
     */
    public static void videoError(){
        invokeGame(VA_IG_RV, "false");
    }

    /**
     * Tells the game a rewarded video completed; the game receives "1,true".
     */
    public static void videoComplete(){
        invokeGame(VA_IG_RV, "true");
    }

    /**
     * Interstitial results use VA_IG_NGS = 0, so a failure sends "0,false" and a completion sends
     * "0,true".
     */
    public static void interstitialError(){
        invokeGame(VA_IG_NGS, "false");
    }

    public static void interstitialComplete(){
        invokeGame(VA_IG_NGS, "true");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The splash container is added first, so the banner frame added next comes after it among
        // the content views.
        initSplashContainer();
        initBannerContainer();

        // The consent flag lives in the private "privacy_conf" preferences and stays false until
        // the agree button in showDialog stores true, so a first launch always takes the dialog
        // branch.
        SharedPreferences sharedPreferences = getSharedPreferences("privacy_conf", Context.MODE_PRIVATE);
        boolean isPrivacy = sharedPreferences.getBoolean("isPrivacyReaded", false);
        VivoConfigInfo info = new VivoConfigInfo();
        info.setPassPrivacy(isPrivacy);
        // The SDK is initialized before the branch, with setPassPrivacy carrying the stored flag;
        // on the dialog path, consent is reported afterwards through onPrivacyAgreed.
        VivoUnionSDK.initSdk(this, "YOUR_VIVO_APP_ID", false, info);
        if(!isPrivacy){
            showDialog(this);
        }else{
            // A launch that already has consent runs the same advice-then-ad-setup steps as the
            // agree button.
            showAdvice();
            VVAdManagerHolder.initAd(getApplication(), this);
        }
    }

    public void showAdvice(){
        // The screen height in pixels is read here so the message view can be stretched to the
        // full display below.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        builder.setMessage(
                "《健康游戏忠告》" +
                        "\n抵制不良游戏，拒绝盗版游戏。" +
                        "\n注意自我保护，谨防受骗上当。" +
                        "\n适度游戏益脑，沉迷游戏伤身。" +
                        "\n合理安排时间，享受健康生活。");
        // Not cancelable, so the back key cannot close it; only the delayed dismiss below does.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        // The message view is looked up only after show() has built the dialog. Setting its height
        // to the screen height and centering its gravity puts the text in the middle of the
        // full-screen dialog.
        TextView message = dialog.findViewById(android.R.id.message);
        message.setHeight(outMetrics.heightPixels);
        message.setGravity(Gravity.CENTER);

        // The advice screen closes itself after two seconds
        Handler handler = new Handler();
        // This Handler is bound to the calling thread's looper, which is the main thread both from
        // onCreate and from a button click, so dismiss runs on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }

    /**
     * Adds a full-width frame with wrap-content height, pinned to the bottom of the content area
     * with a 10-pixel bottom margin. The inner RelativeLayout is kept in mExpressContainer.
     */
    protected void initBannerContainer() {
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.BOTTOM;
        layoutParams.bottomMargin=10;
        this.addContentView(frameLayout,layoutParams);

        RelativeLayout expressContainer = new RelativeLayout(this);
        frameLayout.addView(expressContainer,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        mExpressContainer = expressContainer;
    }

    /**
     * Adds a RelativeLayout that fills the whole content area and keeps it in mSplashContainer.
     */
    protected void initSplashContainer() {
        RelativeLayout splashContainer = new RelativeLayout(this);
        this.addContentView(splashContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mSplashContainer = splashContainer;
    }


    /**
     * Request codes for _invokeNative. 104 and 106 are also used by VA_ codes, but the overlap
     * does not matter because each dispatcher switches only on its own set.
     */
    public static final int VN_SHOW_USER_AGREEMENT=104;
    public static final int VN_SHOW_PRIVACY=106;
    public static final int VN_GETLANGUAGE=119;

    /**
     * Non-cancelable consent dialog, so the user must tap agree or refuse.
     */
    public void showDialog(final Context con) {

        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        View view = LayoutInflater.from(con).inflate(R.layout.privacy, null);
        builder.setView(view).setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The agree order is: close the dialog, persist consent, show the advice screen,
                // set up ads, then notify the SDK.
                dialogInterface.dismiss();
                SharedPreferences sharedPreferences = getSharedPreferences("privacy_conf", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isPrivacyReaded", true);
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply();
                showAdvice();
                VVAdManagerHolder.initAd(getApplication(), UnityPlayerAdsActivity.this);


                VivoUnionSDK.onPrivacyAgreed(con);
            }
        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Refusing finishes the activity without saving anything, so the dialog appears
                // again on the next launch.
                finish();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The two links in the layout exist only after show(). Each opens its full text on top of
        // the consent dialog, which stays open underneath.
        TextView tvPrivacy = dialog.findViewById(R.id.button_privacy);
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPrivacyAlert(con);
            }
        });
        TextView tvUser = dialog.findViewById(R.id.button_user);
        tvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUserAlert(con);
            }
        });
    }

    /**
     * Static so that _invokeNative can open it as well; its only button dismisses it and leaves
     * any dialog beneath in place.
     */
    public static void showPrivacyAlert(Context con) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle("隐私政策");
        builder.setMessage("欢迎您选择由《示例公司》为您提供的服务，我们特此制定本《个人信息保护政策》（以下简称“本政策”），以便您了解我们如何收集、存储、使用、共享、转让、公开披露、删除您的个人信息，以及您所享有的相关权利等事宜。\n\n我们不存储、不使用、不收集、不共享、不转让、不公开您的个人信息\n\n联系方式:\n公司：示例公司\n地址：示例市示例区示例路1号\nQQ：000000000\n更新日期：2022年9月23日");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Same pattern as showPrivacyAlert, showing the user agreement text instead.
     */
    public static void showUserAlert(Context con) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle("用户协议");
        builder.setMessage("一、服务协议的确定\n" +
                "示例公司（以下简称“示例公司”），根据相关法律、法规进行游戏注册并购买示例公司产品和各种增值服务业务。依照本协议以下条款本网登记注册的会员（以下简称“用户”），并同意以下服务条款，方有资格享受示例公司提供的相应服务，并受本协议条款的约束。\n" +
                " 二、内容所有权\n" +
                "（一）示例公司提供的网络服务内容可能包括：文字、软件、声音、图片、录象、图表等。所有这些内容受版权、商标和其它财产所有权法律的保护。\n" +
                "（二）用户只有在获得示例公司或其他相关权利人的授权之后才能使用这些内容，而不能擅自复制、再造这些内容、或创造与内容有关的派生产品。\n" +
                "三、用户信息的提供\n" +
                "为保障用户的合法权益，避免在服务时因用户注册资料与真实情况不符而发生纠纷，请用户注册时务必按照真实、全面、准确的原则填写。对因用户自身原因而造成的不能服务情况，示例公司概不负责。如果用户提供的资料包含有不正确的信息，本网保留结束该用户使用服务资格的权利。\n" +
                "四、用户资料隐私保护\n" +
                "（一）保护用户隐私是平台的一项基本政策，示例公司保证不对外公开或向第三方提供用户注册资料及用户在使用网络服务时存储在示例公司的非公开内容，但下列情况除外：\n" +
                "1、事先获得用户的明确授权；\n" +
                "2、根据有关的法律法规要求；\n" +
                "3、按照相关政府主管部门的要求；\n" +
                "4、为维护社会公众的利益；\n" +
                "5、为维护平台的合法权益。\n" +
                "（二）示例公司可能会与第三方合作向用户提供相关的网络服务，在此情况下，如该第三方同意承担与示例公司同等的保护用户隐私的责任，则示例公司可将用户的注册资料等提供给该第三方。\n" +
                "（三）在不透露单个用户隐私资料的前提下，示例公司有权对整个用户数据库进行分析并对用户数据库进行商业上的利用。\n" +
                "五、用户资料安全\n" +
                " 对用户注册信息示例公司提供最大限度的安全保障。同时，用户务必对其用户密码、个人帐号等信息保密，以免被盗用或遭窜改。用户如发现上述情况请立即与示例公司联系。\n" +
                "六、用户享有的权利和服务\n" +
                "（一）用户有权随时对自己的个人资料进行查询、修改和删除。为客户服务安全考虑，帐号不能随意更改。\n" +
                "（二）用户享有在示例公司所购买的各种服务内容。\n" +
                "（三）示例公司网络服务的具体内容由示例公司根据实际情况提供，例如电子邮件、发表评论等。示例公司保留随时变更、中断或终止部分或全部网络服务的权利。\n" +
                "（四）示例公司在提供网络服务时，可能会对部分网络服务（例如短信服务）的用户收取一定的费用。在此情况下，示例公司会在相关页面上做明确的提示。如用户拒绝支付该等费用，则不能使用相关的网络服务。\n" +
                "（五）用户理解，示例公司仅提供相关的网络服务，除此之外与相关网络服务有关的设备（如电脑、调制解调器及其他与接入互联网有关的装置）及所需的费用（如为接入互联网而支付的电话费及上网费）均应由用户自行负担。\n" +
                " 七、用户管理\n" +
                "（一）不得利用本网危害国家安全、泄露重要秘密，不得侵犯国家社会集体的和公民的合法权益，不得利用本网制作、复制和传播下列信息：\n" +
                "1、煽动抗拒、破坏宪法和法律、行政法规实施的；\n" +
                "2、煽动破坏国家政权，推翻社会主义制度的；\n" +
                "3、煽动分裂国家、破坏国家统一的；\n" +
                "4、煽动民族仇恨、民族歧视，破坏民族团结的；\n" +
                "5、捏造或者歪曲事实，散布谣言，扰乱社会秩序的；\n" +
                "6、宣扬封建迷信、淫秽、色情、赌博、暴力、凶杀、恐怖、教唆犯罪的；\n" +
                "7、公然侮辱他人或者捏造事实诽谤他人的，或者进行其他恶意攻击的；\n" +
                "8、损害国家机关信誉的；\n" +
                "9、其他违反宪法和法律行政法规的；\n" +
                "10、进行商业广告行为的。\n" +
                "二）本游戏声明用户的的系统记录有可能作为用户违反法律的证据。\n" +
                "八、免责声明\n" +
                "(一）用户明确同意其使用示例公司网络服务所存在的风险将完全由其自己承担；因其使用示例公司网络服务而产生的一切后果也由其自己承担，示例公司对用户不承担任何责任。\n" +
                "（二）示例公司不担保网络服务一定能满足用户的要求，也不担保网络服务不会中断，对网络服务的及时性、安全性、准确性也都不作担保。\n" +
                "九、服务变更、中断或终止\n" +
                "（一）如因系统维护或升级的需要而需暂停网络服务，示例公司将尽可能事先进行通告。\n" +
                "  (二）如发生下列任何一种情形，示例公司有权随时中断或终止向用户提供本协议项下的网络服务而无需通知用户：\n" +
                "1、用户提供的个人资料不真实；\n" +
                " 2、用户违反本协议中规定的使用规则。\n" +
                "（三）除前款所述情形外，示例公司同时保留在不事先通知用户的情况下随时中断或终止部分或全部网络服务的权利，对于所有服务的中断或终止而造成的任何损失，示例公司无需对用户或任何第三方承担任何责任。\n" +
                "十、违约赔偿\n" +
                "用户同意保障和维护示例公司及其他用户的利益，如因用户违反有关法律、法规或本协议项下的任何条款而给示例公司或任何其他第三人造成损失，用户同意承担由此造成的损害赔偿责任。");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Called by the game with a code; msg is only logged. Returns "zh_CN" for VN_GETLANGUAGE and
     * "" for every other code, including the two show codes.
     */
    public String _invokeNative(int type, String msg) {
        String result="";
        System.out.println("_invokeNative,type : "+type+", msg : "+msg);
        switch (type){
            case VN_SHOW_PRIVACY:
                showPrivacyAlert(this);
                break;
            case VN_SHOW_USER_AGREEMENT:
                showUserAlert(this);
                break;
            case VN_GETLANGUAGE:
                result="zh_CN";
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * The VA_IG_ codes tag results sent to the game through invokeGame; the 1xx codes are requests
     * handled by _invokeAds.
     */
    public static final int VA_IG_NGS=0;
    public static final int VA_IG_RV=1;
    public static final int VA_SHOW_BANNER =101;
    public static final int VA_HIDE_BANNER =102;
    public static final int VA_IS_NGS_CACHE =104;
    public static final int VA_SHOW_NGS =105;
    public static final int VA_IS_AV_CACHE =106;
    public static final int VA_SHOW_AV=107;

    /**
     * The two cache queries return "true" or "false". Show and hide requests, and unknown codes,
     * return "" right away.
     */
    public String _invokeAds(int type, String msg) {
        String result="";
        System.out.println("_invokeAds,type : "+type+", msg : "+msg);
        switch (type){
            case VA_SHOW_NGS:
                UnifiedInterstitialActivity.showImgAd();
                break;
            case VA_SHOW_BANNER:
                UnifiedBannerActivity.loadAd();
                break;
            case VA_IS_NGS_CACHE:
                result=UnifiedInterstitialActivity.isAdLoaded()?"true":"false";
                break;
            case VA_SHOW_AV:
                UnifiedRewardVideoActivity.showAd();
                break;
            case VA_IS_AV_CACHE:
                result=UnifiedRewardVideoActivity.isAdLoaded()?"true":"false";
                break;
            case VA_HIDE_BANNER:
                UnifiedBannerActivity.hideAd();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The message is the decimal type, a comma, then msg; for example, interstitialComplete sends
     * "0,true" to the method invokeAdsCallback on the Unity object named VectorAds.
     */
    public static void invokeGame(int type, String msg) {

        UnityPlayer.UnitySendMessage("VectorAds", "invokeAdsCallback", String.format("%d,%s", type, msg));
    }

    /**
     * These lifecycle overrides only forward to the superclass and add no behavior.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onPause() { super.onPause(); }
    @Override
    protected void onResume() { super.onResume(); }
    @Override
    protected void onStart() { super.onStart(); }
    @Override
    protected void onStop() { super.onStop(); }
    @Override
    public void onWindowFocusChanged(boolean b) { super.onWindowFocusChanged(b); }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data); }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is intercepted and consumed, so one press starts the exit
        // flow once; every other key event goes to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Confirming in the SDK's exit prompt finishes the activity; cancelling leaves the
            // game running unchanged.
            VivoUnionSDK.exit(this, new VivoExitCallback(){
                @Override
                public void onExitConfirm() {
                    finish();
                }

                @Override
                public void onExitCancel() {

                }
            });
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
