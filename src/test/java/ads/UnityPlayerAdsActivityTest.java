/*
 * Tests the game's ads activity under Robolectric, with the vivo SDK classes on the test classpath
 * logging what they get and answering on the main looper. Each test builds a fresh activity with
 * launch, or with launchWithConsent when the privacy dialog is not under test, and then drives it
 * through the game's _invokeAds and _invokeNative codes, dialog buttons and looper time. Posted
 * SDK answers run only when a test calls idle, wait or press, so assertions must come after one of
 * these. Results are read from views, dialogs, the privacy_conf preferences and ShadowLog tags,
 * where the game's messages appear under "Unity".
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.player.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerAdsActivityTest {

    /** The holders keep static state, which outlives one test's activity: start each test without it. */
    @Before
    public void unsetHolders() throws IllegalAccessException {
        // These four classes keep ad state in static fields, and that state would otherwise carry
        // into the next test.
        for (Class<?> holder : new Class<?>[]{UnifiedBannerActivity.class, UnifiedRewardVideoActivity.class,
                UnifiedInterstitialActivity.class, UnifiedSplashActivity.class}) {
            for (Field field : holder.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only static fields that are neither final, interface-typed nor String are reset;
                // listeners and String constants keep their values.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                        && !field.getType().isInterface() && field.getType() != String.class) {
                    field.setAccessible(true);
                    // A boolean gets false, a long gets 0 and any other type gets null, so a
                    // static field of another primitive type would make set throw.
                    field.set(null, field.getType() == boolean.class ? false : field.getType() == long.class ? 0L : null);
                }
            }
        }
    }

    /**
     * setup() takes the activity through creation and resume to a visible state, so the consent or
     * advice dialog is already open when this returns.
     */
    private static UnityPlayerAdsActivity launch() {
        return Robolectric.buildActivity(UnityPlayerAdsActivity.class).setup().get();
    }

    private static UnityPlayerAdsActivity launchWithConsent() {
        // commit writes synchronously, so the stored consent is in place before the activity reads
        // it; the consent dialog is skipped and the advice shows instead.
        consent().edit().putBoolean("isPrivacyReaded", true).commit();
        UnityPlayerAdsActivity activity = launch();
        // Runs the posted ad SDK init answer, so the holders have loaded and report ready before
        // the test starts.
        idle();
        return activity;
    }

    private static SharedPreferences consent() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy_conf", Context.MODE_PRIVATE);
    }

    /**
     * Runs only tasks that are already due and leaves the clock where it is.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock forward, which runs delayed reports such as the 3 s video completion
     * and the 5 s splash time-out.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static AlertDialog dialog() {
        // Gives the dialog shown last, so after press it can still be one that has just closed.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        // Acts on the latest dialog, then idles so work posted by the click, such as an ad reload,
        // has run before the caller asserts.
        dialog().getButton(button).performClick();
        idle();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Messages come in the order they were logged, across every activity the test has
        // launched.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void firstLaunchAddsContainersAndAsksConsentThatCannotBeCancelled() {
        UnityPlayerAdsActivity activity = launch();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(UnityPlayerAdsActivity.mSplashContainer, content.getChildAt(0));
        FrameLayout bannerFrame = (FrameLayout) content.getChildAt(1);
        assertSame(UnityPlayerAdsActivity.mExpressContainer, bannerFrame.getChildAt(0));
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bannerFrame.getLayoutParams()).gravity);
        // With no consent stored yet, the game SDK is started with passPrivacy=false.
        assertTrue(logs("VivoUnionSDK").contains("initSdk YOUR_VIVO_APP_ID passPrivacy=false"));

        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.button_privacy).isShown());
        assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("拒绝", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The consent dialog ignores back and stays open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Idling first means that an ad SDK init, had one been posted, would have logged by now;
        // an empty log shows the ads wait for consent.
        idle();
        assertTrue(logs("VVAdManagerHolder").isEmpty());
    }

    @Test
    public void agreeingStoresConsentShowsAdviceStartsAdsAndNextLaunchAsksNoMore() {
        UnityPlayerAdsActivity activity = launch();
        press(DialogInterface.BUTTON_POSITIVE);

        assertTrue(consent().getBoolean("isPrivacyReaded", false));
        // Once consent is given, the latest dialog is the health advice.
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("《健康游戏忠告》"));
        assertEquals(List.of("init suceess"), logs("VVAdManagerHolder"));
        assertTrue(logs("VivoUnionSDK").contains("onPrivacyAgreed YOUR_VIVO_APP_ID"));
        // press idled, so the reward video loaded after the init succeeded and is ready at once.
        assertEquals("true", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_AV_CACHE, ""));

        // The same test launches again, this time with consent stored, which gives
        // passPrivacy=true and goes straight to the advice.
        UnityPlayerAdsActivity next = launch();
        assertTrue(logs("VivoUnionSDK").contains("initSdk YOUR_VIVO_APP_ID passPrivacy=true"));
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("《健康游戏忠告》"));
        idle();
        // The log keeps both launches, so two init successes mean that the second launch started
        // the ads without asking.
        assertEquals(List.of("init suceess", "init suceess"), logs("VVAdManagerHolder"));
        assertEquals(1, UnityPlayerAdsActivity.mSplashContainer.getChildCount());
        assertFalse(next.isFinishing());
    }

    @Test
    public void refusingFinishesAndStoresNothing() {
        UnityPlayerAdsActivity activity = launch();
        press(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(activity.isFinishing());
        assertFalse(consent().contains("isPrivacyReaded"));
    }

    @Test
    public void consentLinksOpenPolicyAndAgreementClosedOnlyByContinue() {
        launch();
        AlertDialog consentDialog = dialog();
        String[] titles = {"隐私政策", "用户协议"};
        int[] links = {R.id.button_privacy, R.id.button_user};
        // links[i] is paired with titles[i]: the privacy button opens 隐私政策 and the user button
        // opens 用户协议.
        for (int i = 0; i < links.length; i++) {
            consentDialog.findViewById(links[i]).performClick();
            AlertDialog alert = dialog();
            assertEquals(titles[i], shadowOf(alert).getTitle().toString());
            // Back leaves the text open; only 继续 closes it, and the consent dialog stays open
            // beneath it.
            alert.onBackPressed();
            assertTrue(alert.isShowing());
            assertEquals("继续", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            press(DialogInterface.BUTTON_POSITIVE);
            assertFalse(alert.isShowing());
        }
        assertTrue(consentDialog.isShowing());
    }

    @Test
    public void adviceIsFullScreenCentredAndClosesAfterTwoSeconds() {
        UnityPlayerAdsActivity activity = launch();
        activity.showAdvice();
        AlertDialog advice = dialog();

        TextView message = advice.findViewById(android.R.id.message);
        assertTrue((advice.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, message.getMinHeight());
        assertEquals(Gravity.CENTER, message.getGravity());
        // At 1900 ms the advice is still showing, and 100 ms later, at 2000 ms, it has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(advice.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(advice.isShowing());
    }

    @Test
    public void adSdkSuccessStartsHoldersInOrderAndFailureOnlyLogs() {
        UnityPlayerAdsActivity activity = launch();
        // With no application the SDK's init answers failed, so no ads load and the reward query
        // answers "false".
        VVAdManagerHolder.initAd(null, activity);
        idle();
        assertEquals(List.of("init failed"), logs("VVAdManagerHolder"));
        assertEquals("false", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_AV_CACHE, ""));
        assertEquals(0, UnityPlayerAdsActivity.mSplashContainer.getChildCount());

        VVAdManagerHolder.initAd(activity.getApplication(), activity);
        idle();
        List<String> ready = new ArrayList<>();
        // Only onAdReady lines are gathered, across all tags, to check the order in which the
        // holders start: reward video, then interstitial, then splash.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals("onAdReady")) {
                ready.add(item.tag);
            }
        }
        assertEquals(List.of("UnifiedRewardVideoActivity", "UnifiedInterstitialActivity", "UnifiedSplashActivity"), ready);
        // The banner loads only when it is asked for, so its child appears only after this call
        // and an idle.
        activity._invokeAds(UnityPlayerAdsActivity.VA_SHOW_BANNER, "");
        idle();
        assertEquals(1, UnityPlayerAdsActivity.mExpressContainer.getChildCount());
    }

    @Test
    public void splashShowsUntilTimeOver() {
        launchWithConsent();
        RelativeLayout splash = UnityPlayerAdsActivity.mSplashContainer;
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertTrue(splash.getChildAt(0).isShown());

        // The time-out comes 5000 ms after ready, so wait(5) reaches it; the splash view is
        // removed and its container is hidden.
        wait(5);
        assertEquals(0, splash.getChildCount());
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void splashSkipRemovesItOnceAndLaterTimeOverDoesNothing() {
        launchWithConsent();
        RelativeLayout splash = UnityPlayerAdsActivity.mSplashContainer;
        // Clicking the splash view skips it: it is removed right away, without any looper time
        // passing.
        splash.getChildAt(0).performClick();
        assertEquals(0, splash.getChildCount());
        assertEquals(View.GONE, splash.getVisibility());

        wait(5);
        // The time-out is still reported after the skip, yet the container stays hidden and
        // nothing is removed a second time.
        assertEquals(List.of("onAdReady", "onAdSkip", "onAdTimeOver"), logs("UnifiedSplashActivity"));
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void bannerShowsCentredReplacesTheOldOneAndHides() {
        UnityPlayerAdsActivity activity = launchWithConsent();
        RelativeLayout frame = UnityPlayerAdsActivity.mExpressContainer;
        activity._invokeAds(UnityPlayerAdsActivity.VA_SHOW_BANNER, "");
        idle();
        View first = frame.getChildAt(0);
        // The banner view is centred in its container by a CENTER_IN_PARENT rule.
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) first.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);

        // Two requests before an idle give two loads, and both answer ready, yet the container
        // keeps only the newest banner.
        activity._invokeAds(UnityPlayerAdsActivity.VA_SHOW_BANNER, "");
        activity._invokeAds(UnityPlayerAdsActivity.VA_SHOW_BANNER, "");
        idle();
        assertEquals(1, frame.getChildCount());
        assertNotSame(first, frame.getChildAt(0));
        assertEquals(2, logs("UnifiedBannerActivity").stream().filter("onAdReady"::equals).count());

        // Hiding answers "" and empties the container at once, without idling.
        assertEquals("", activity._invokeAds(UnityPlayerAdsActivity.VA_HIDE_BANNER, ""));
        assertEquals(0, frame.getChildCount());
        activity._invokeAds(UnityPlayerAdsActivity.VA_SHOW_BANNER, "");
        // A load requested just before a hide answers only after it, and it still adds nothing.
        activity._invokeAds(UnityPlayerAdsActivity.VA_HIDE_BANNER, "");
        idle();
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void interstitialWaitsOutTheGapShowsAndItsCloseReportsAndReloads() {
        UnityPlayerAdsActivity activity = launchWithConsent();
        assertEquals("true", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_NGS_CACHE, ""));

        activity._invokeAds(UnityPlayerAdsActivity.VA_SHOW_NGS, "");
        assertEquals("插屏广告", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Closing the interstitial sends the game callback 0 with true.
        assertEquals(List.of("VectorAds.invokeAdsCallback(0,true)"), logs("Unity"));
        assertEquals("false", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_NGS_CACHE, ""));
        // Moving startTime back by 181000 ms makes at least 181 s appear to have passed, which is
        // enough for the gap and the query answers "true" again.
        UnifiedInterstitialActivity.startTime -= 181000; // the gap runs on the wall clock: 181 s pass
        assertEquals("true", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_NGS_CACHE, ""));
    }

    @Test
    public void interstitialQueryStartsOneLoadWhenNoneIsReadyAndThatAdShows() {
        UnityPlayerAdsActivity activity = launchWithConsent();
        activity._invokeAds(UnityPlayerAdsActivity.VA_SHOW_NGS, "");
        AlertDialog shown = dialog();
        // The shown interstitial is never closed here, so the query below answers "false" only
        // because no ad is ready.
        idle();
        assertEquals("false", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_NGS_CACHE, ""));
        assertEquals("false", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_NGS_CACHE, ""));
        shadowOf(Looper.getMainLooper()).runOneTask(); // the first query's load answers ready
        // After that single load has run, the query answers "true", and the next show opens a new
        // dialog.
        assertEquals("true", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_NGS_CACHE, ""));
        activity._invokeAds(UnityPlayerAdsActivity.VA_SHOW_NGS, "");
        assertNotSame(shown, dialog());
    }

    @Test
    public void rewardVideoCompletesThenItsCloseReportsRestartsTheGapAndReloads() {
        UnityPlayerAdsActivity activity = launchWithConsent();
        assertEquals("true", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_AV_CACHE, ""));

        activity._invokeAds(UnityPlayerAdsActivity.VA_SHOW_AV, "");
        // Showing uses up the loaded video, so the query answers "false" until the next load.
        assertEquals("false", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_AV_CACHE, ""));
        // The video completes after 3000 ms, and the game gets callback 1 with true while the
        // dialog is still open.
        wait(3);
        assertEquals(List.of("VectorAds.invokeAdsCallback(1,true)"), logs("Unity"));
        press(DialogInterface.BUTTON_POSITIVE);
        // Closing the reward video sends callback 1 with false after the completion.
        assertEquals(List.of("VectorAds.invokeAdsCallback(1,true)", "VectorAds.invokeAdsCallback(1,false)"),
                logs("Unity"));
        // After the reward video closes, the interstitial query answers "false" and a new reward
        // video is ready.
        assertEquals("false", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_NGS_CACHE, ""));
        assertEquals("true", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_AV_CACHE, ""));
    }

    @Test
    public void gameQueriesOpenTextsAnswerLanguageAndUnknownCodesAnswerEmpty() {
        UnityPlayerAdsActivity activity = launch();
        // Both text codes open their dialog and answer "".
        assertEquals("", activity._invokeNative(UnityPlayerAdsActivity.VN_SHOW_USER_AGREEMENT, ""));
        assertEquals("用户协议", shadowOf(dialog()).getTitle().toString());
        assertEquals("", activity._invokeNative(UnityPlayerAdsActivity.VN_SHOW_PRIVACY, ""));
        assertEquals("隐私政策", shadowOf(dialog()).getTitle().toString());
        assertEquals("zh_CN", activity._invokeNative(UnityPlayerAdsActivity.VN_GETLANGUAGE, ""));
        // Code 0 matches no case, so either entry point answers "".
        assertEquals("", activity._invokeNative(0, ""));
        assertEquals("", activity._invokeAds(0, ""));
    }

    @Test
    public void backKeyAsksToExitConfirmFinishesCancelStays() {
        UnityPlayerAdsActivity activity = launchWithConsent();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The back key is consumed and opens the game SDK's exit prompt instead of leaving.
        assertTrue(activity.dispatchKeyEvent(back));
        // 取消 keeps the activity running, and a second back followed by 退出 finishes it.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(back);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
