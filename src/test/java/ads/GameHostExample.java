package ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.unity3d.player.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: plays Android's and the game's part. It launches the activity,
 * agrees to the consent dialog, lets the advice and the splash time out, then makes the game's
 * calls and prints each answer and each message that reaches the game. Its name keeps it out of
 * the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
    private int messagesSeen;

    @Test
    public void play() {
        UnityPlayerAdsActivity activity = Robolectric.buildActivity(UnityPlayerAdsActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        if (consent != null && consent.findViewById(R.id.button_privacy) != null) {
            close(consent);
        }
        pass(5);

        print("_invokeNative(119)", activity._invokeNative(UnityPlayerAdsActivity.VN_GETLANGUAGE, ""));
        print("_invokeAds(101)", activity._invokeAds(UnityPlayerAdsActivity.VA_SHOW_BANNER, ""));
        print("_invokeAds(104)", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_NGS_CACHE, ""));
        print("_invokeAds(105)", activity._invokeAds(UnityPlayerAdsActivity.VA_SHOW_NGS, ""));
        close((AlertDialog) ShadowDialog.getLatestDialog());
        print("_invokeAds(106)", activity._invokeAds(UnityPlayerAdsActivity.VA_IS_AV_CACHE, ""));
        print("_invokeAds(107)", activity._invokeAds(UnityPlayerAdsActivity.VA_SHOW_AV, ""));
        pass(3);
        close((AlertDialog) ShadowDialog.getLatestDialog());
    }

    private void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        flush();
    }

    private void close(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        System.out.println("pressed " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        flush();
    }

    private void print(String call, String answer) {
        System.out.println(call + " answers \"" + answer + "\"");
        flush();
    }

    /** Runs what is due on the main looper and prints the game messages sent since the last flush. */
    private void flush() {
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        for (; messagesSeen < messages.size(); messagesSeen++) {
            System.out.println("  game receives " + messages.get(messagesSeen).msg);
        }
    }
}
