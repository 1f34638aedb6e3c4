/*
 * Tests the ad timing rules: the seconds counter service, the room-tap click counter that gates
 * the interstitial dialog, and the time limit and ad switch that override it. It also covers the
 * random-call list and start screen when offline. Each test starts from the state AppTest.resetApp
 * sets.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.RandomVideoCall.RandomCall_StartActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.RandomVideoCall.RandomcallActivity_InviteLoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdRulesTest extends AppTest {

    private static final String START = RandomCall_StartActivity_InviteLoop.class.getName();

    /** Taps the first room; returns whether the ad dialog showed and then went away. */
    private static boolean tapRoom(Activity list) {
        // Counting dialogs before and after the tap tells a new dialog apart from one an earlier
        // tap left in ShadowDialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        RecyclerView rows = list.findViewById(R.id.randomcallrecyclerview);
        rows.getChildAt(0).findViewById(R.id.mainlayout).performClick();
        boolean shown = ShadowDialog.getShownDialogs().size() > dialogs;
        if (shown) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Nothing may start before the main looper runs; idle() then lets the ad step close
            // the dialog and navigate.
            assertNull("navigated before the ad finished", shadowOf(list).getNextStartedActivity());
            idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals(START, next(list).getComponent().getClassName());
        return shown;
    }

    @Test
    public void secondsCounterCountsWhileRunning() {
        ServiceController<MyService_InviteLoop> service = Robolectric.buildService(MyService_InviteLoop.class).create();
        // The first tick is posted one second after create and each tick reposts itself, so three
        // simulated seconds give exactly 3.
        idleFor(3);
        assertEquals(3, InviteLoop_Const.start_admob);
        assertEquals(3, InviteLoop_Const.start_fb);
        service.destroy();
        // Once destroy has removed the tick, more time leaves both counters unchanged.
        idleFor(3);
        assertEquals(3, InviteLoop_Const.start_admob);
        assertEquals(3, InviteLoop_Const.start_fb);
    }

    @Test
    public void roomTapsCycleClickCounterAndGateTheInterstitial() {
        // AppTest blanks every ad unit, so this test gives the 60-second unit a value before the
        // list opens.
        InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC = "unit";
        Activity list = open(RandomcallActivity_InviteLoop.class);
        // Each pair is {btn_clicked after the tap, dialog shown}. The counter runs 1, 2, 3, 4 and
        // wraps to 0 on the fifth tap, and the dialog shows only when the tap leaves it at 3 or 4.
        int[][] expected = {{1, 0}, {2, 0}, {3, 1}, {4, 1}, {0, 0}};
        for (int[] step : expected) {
            boolean shown = tapRoom(list);
            assertEquals("btn_clicked", step[0], InviteLoop_Const.btn_clicked);
            assertEquals("ad dialog at btn_clicked=" + step[0], step[1] == 1, shown);
        }

        // The counter is back at 0, so the next tap alone would show no ad; reaching Adshowsec
        // seconds makes it show one.
        InviteLoop_Const.start_admob = InviteLoop_Const.Adshowsec;
        assertTrue("time limit reached: ad tried", tapRoom(list));

        // With ads switched off, no dialog appears whatever the counters hold.
        InviteLoop_Const.isAppEnable = "NO";
        assertFalse("ads off: no ad", tapRoom(list));
    }

    @Test
    public void offlineListToastsAndStartScreenOffersToQuit() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how this test models being offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity list = open(RandomcallActivity_InviteLoop.class);
        // The list registers its network receiver when it opens, and after Back no receiver of
        // that type remains.
        assertEquals(1, receivers(RandomcallActivity_InviteLoop.NetworkChangeReceiver.class));
        list.onBackPressed();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity_InviteLoop.class.getName(), next(list).getComponent().getClassName());
        assertEquals(0, receivers(RandomcallActivity_InviteLoop.NetworkChangeReceiver.class));

        Activity start = open(RandomCall_StartActivity_InviteLoop.class);
        assertEquals(1, receivers(RandomCall_StartActivity_InviteLoop.NetworkChangeReceiver.class));
        ((EditText) start.findViewById(R.id.name)).setText("Sam");
        start.findViewById(R.id.start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());
        // Offline, tapping start shows a dialog instead of navigating, and the dialog's OK button
        // finishes the start screen.
        dialog.findViewById(R.id.buttonOk).performClick();
        assertTrue(start.isFinishing());
    }

    /**
     * Counts the application's registered receivers that are instances of type.
     */
    private static long receivers(Class<?> type) {
        return shadowOf(app()).getRegisteredReceivers().stream()
                .filter(w -> type.isInstance(w.broadcastReceiver)).count();
    }
}
