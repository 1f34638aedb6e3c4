/*
 * Base for the Robolectric tests. Before each test, resetApp restores the shared InviteLoop_Const
 * settings and the storage permissions. The helpers run the main looper, follow started intents
 * and open screens the way the system would. A test opens a screen, acts on it, takes its next
 * intent with next and opens that intent.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: the ad settings as shipped, storage granted, and moving between screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void resetApp() {
        // These fields are static, so without this reset one test's counters and settings would
        // carry into the next.
        InviteLoop_Const.isAppEnable = "YES";
        InviteLoop_Const.btn_clicked = 0;
        InviteLoop_Const.start_admob = 0;
        InviteLoop_Const.start_fb = 0;
        InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_START = "";
        InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC = "";
        InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_4Click = "";
        InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_OTHER = "";
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Points the database path at a name in this test's folder; no file is created for it
        // unless the test calls database.
        System.setProperty("firebase.database.file", new File(folder.getRoot(), "none.json").getPath());
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the database stand-in at a file holding json. */
    protected void database(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
    }

    protected static void idle() {
        // Runs every task due now on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int seconds) {
        // Moves the main looper's clock forward and runs each delayed task as it falls due, as
        // MyService_InviteLoop's ticks need.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The next screen of this app that activity started (system screens are skipped). */
    protected static Intent next(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
            // Fails once the queue runs out; intents without a component, such as home or store
            // intents, are consumed and skipped.
            assertNotNull("no screen was started", intent);
        } while (intent.getComponent() == null);
        return intent;
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        // Building with the intent itself keeps its extras, so the opened screen sees what the
        // caller put there.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }
}
