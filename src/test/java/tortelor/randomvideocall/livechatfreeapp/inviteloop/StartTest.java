/*
 * Checks app launch: the splash screen starts MyService_InviteLoop, then opens Loc_MainActivity
 * and finishes itself, so it does not stay beneath home.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Ads_SplashActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Loc_MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void launcherStartsCounterAndOpensHome() throws Exception {
        Activity launcher = open(Ads_SplashActivity_InviteLoop.class);
        // The service start is read from the application's started services, separately from the
        // activity intent read through next below.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(MyService_InviteLoop.class.getName(), service.getComponent().getClassName());
        Activity home = open(next(launcher));
        assertTrue(home instanceof Loc_MainActivity);
        assertTrue(launcher.isFinishing());
    }
}
