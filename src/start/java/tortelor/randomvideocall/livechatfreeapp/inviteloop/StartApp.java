package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Ads_SplashActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher would, under Robolectric as the Android host, and saves the
 * screen it opens to target/start-screen.png. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host's settings: the sample database and services on this machine.
        System.setProperty("firebase.database.file", System.getProperty("firebase.database.file", "stubs/sample-database.json"));
        InviteLoop_Const.HOST_URL = System.getProperty("host.url", "http://127.0.0.1:8000/");
        InviteLoop_Const.PRIVACY_POLICY = System.getProperty("privacy.policy", "http://127.0.0.1:8000/privacy-policy.html");

        Activity launcher = Robolectric.buildActivity(Ads_SplashActivity_InviteLoop.class).setup().get();
        // The host starts the screen that the launcher asked for.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + home.getClass().getSimpleName() + "; its screen is in target/start-screen.png");
    }
}
