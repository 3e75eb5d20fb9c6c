/*
 * Checks the app's launch path: the launcher opens SplashActivity, which reports the network type,
 * and a tap leads to MainActivity. Without a network, a failure dialog offers retry or exit.
 * Network state is set through Waits.activeNetwork before and during the splash's lifecycle, so
 * each test controls what the splash sees at create time and afterwards.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app's start: the launcher's splash, then the main screen's sketch grid. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {


    @Before
    public void setUp() {
        Waits.emptyStores();
    }

    @Test
    public void launcherSplashLeadsThroughTheAdToTheSketchScreen() {
        // A connected Wi-Fi network makes the splash toast its Wi-Fi message when it starts.
        Waits.activeNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry must be SplashActivity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Splash shows the toast: " + ShadowToast.getTextOfLatestToast());
        assertEquals("WIFI 사용", ShadowToast.getTextOfLatestToast());

        splash.findViewById(R.id.slashLayout).performClick();
        // Advances the main looper by one second so delayed work after the tap runs and
        // MainActivity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println("The interstitial closed; the splash opens " + next.getComponent().getShortClassName());

        // Built with the intent the splash sent, as a real launch would be.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Waits.until(() -> true);
        System.out.println("Main screen: title " + main.getSupportActionBar().getTitle() + ", "
                + ((TextView) main.findViewById(R.id.brandDescriptionTextView)).getText());
        // The main screen opens titled with the sketch model string.
        assertEquals(main.getString(R.string.model_sketch), main.getSupportActionBar().getTitle());
    }

    @Test
    public void whenTheAdFailsToLoadATapOpensTheMainScreen() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Waits.activeNetwork(wifi);
        // Only created here, with Wi-Fi up; start and resume then run with no network.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        Waits.activeNetwork(null); // the connection drops while the ad loads
        SplashActivity splash = controller.start().resume().visible().get();
        // Restored so that only the ad loading sees the drop, not the tap.
        Waits.activeNetwork(wifi);

        splash.findViewById(R.id.slashLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tap still reaches MainActivity even though the ad never loaded.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkTheFailureDialogOffersRetryAndExit() {
        Waits.activeNetwork(null);
        // With no active network, setup alone shows the failure dialog.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("네트워크 접속 실패!!!", ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString());

        // Retry starts a new SplashActivity and finishes this one.
        dialog.findViewById(R.id.retryButton).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second splash, still offline, shows the dialog again, and its exit finishes that
        // splash.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitTextView).performClick();
        assertTrue(second.isFinishing());
    }
}
