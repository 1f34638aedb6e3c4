/*
 * Tests the home screen Loc_MainActivity and the screens one step from it: privacy policy,
 * settings, the exit screen and the hub. It also tests the start interstitial gate and the native
 * ad binding. Each test opens a screen and clicks a control. It then checks the started intent
 * with next, or opens that intent to go one step further.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.ActivityPrivacyPolicy_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Ads_Activityclose_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Loc_MainActivity;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.MoreAppActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.SettingActivity;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.GroupChannel.OnetoOneActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveVideoCall.LivecallActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.RandomVideoCall.RandomcallActivity_InviteLoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Compares by class name, since the intent names its component as a string.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void privacyLoadsPolicyAndBackGoesHome() throws Exception {
        // Only the URL the WebView was asked to load is compared, so nothing has to answer at it.
        InviteLoop_Const.PRIVACY_POLICY = "http://127.0.0.1:9/privacy-policy.html";
        Loc_MainActivity home = open(Loc_MainActivity.class);
        home.findViewById(R.id.privacy).performClick();
        Activity privacy = open(next(home));
        assertTrue(privacy instanceof ActivityPrivacyPolicy_InviteLoop);
        WebView web = privacy.findViewById(R.id.webview);
        assertEquals(InviteLoop_Const.PRIVACY_POLICY, shadowOf(web).getLastLoadedUrl());
        // Back from the policy starts the home screen explicitly rather than only finishing.
        privacy.onBackPressed();
        assertOpens(Loc_MainActivity.class, next(privacy));
    }

    @Test
    public void settingsOpensPrivacyAndMoreApps() throws Exception {
        Loc_MainActivity home = open(Loc_MainActivity.class);
        home.findViewById(R.id.setting).performClick();
        Activity settings = open(next(home));
        assertTrue(settings instanceof SettingActivity);
        settings.findViewById(R.id.privacy).performClick();
        assertOpens(ActivityPrivacyPolicy_InviteLoop.class, next(settings));
        // Both rows are clicked on the same settings screen; next consumes intents in order, so
        // each check sees its own click.
        settings.findViewById(R.id.moreapps).performClick();
        assertOpens(MoreAppActivity_InviteLoop.class, next(settings));
    }

    @Test
    public void exitYesStopsCounterAndLeavesApp() throws Exception {
        Loc_MainActivity home = open(Loc_MainActivity.class);
        // Back on home does not leave; it opens the exit confirmation screen.
        home.onBackPressed();
        Activity close = open(next(home));
        assertTrue(close instanceof Ads_Activityclose_InviteLoop);
        // Yes on the exit screen should stop the counter service and hand over to the launcher.
        close.findViewById(R.id.exit_yes).performClick();
        assertLeftApp(close);
    }

    @Test
    public void exitNoReturnsHomeAndBackLeavesApp() throws Exception {
        Activity close = open(Ads_Activityclose_InviteLoop.class);
        close.findViewById(R.id.exit_no).performClick();
        assertOpens(Loc_MainActivity.class, next(close));
        // After No has started home, Back on the same exit screen also leaves the app.
        close.onBackPressed();
        assertLeftApp(close);
    }

    private static void assertLeftApp(Activity close) {
        // getNextStoppedService consumes the stop request, so each call checks one stop of
        // MyService_InviteLoop.
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertOpens(MyService_InviteLoop.class, stopped);
        // Leaving means a home-category main intent goes to the launcher and the exit screen
        // finishes.
        Intent launcher = shadowOf(close).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(close.isFinishing());
    }

    @Test
    public void hubOpensCallListsAndChat() throws Exception {
        Loc_MainActivity home = open(Loc_MainActivity.class);
        // vchat is the home button that leads to the hub.
        home.findViewById(R.id.vchat).performClick();
        Activity hub = open(next(home));
        assertTrue(hub instanceof MainActivity_InviteLoop);
        hub.findViewById(R.id.randomcall).performClick();
        assertOpens(RandomcallActivity_InviteLoop.class, next(hub));
        hub.findViewById(R.id.livecall).performClick();
        assertOpens(LivecallActivity_InviteLoop.class, next(hub));
        hub.findViewById(R.id.livechat).performClick();
        assertOpens(OnetoOneActivity_InviteLoop.class, next(hub));
    }

    @Test
    public void homeGateWaitsForAdThenStillNavigates() {
        // With a start unit set, the vchat tap is expected to pass through the ad dialog; AppTest
        // leaves this unit blank.
        InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_START = "start-unit";
        Loc_MainActivity home = open(Loc_MainActivity.class);
        home.findViewById(R.id.vchat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The hub may not start until the main looper runs and the dialog has closed.
        assertNull(shadowOf(home).getNextStartedActivity());
        idle();
        assertFalse(dialog.isShowing());
        assertOpens(MainActivity_InviteLoop.class, next(home));

        // Ads switched off: no dialog, straight on.
        InviteLoop_Const.isAppEnable = "NO";
        home.findViewById(R.id.setting).performClick();
        assertOpens(SettingActivity.class, next(home));
        // The latest dialog is still the one from the first tap, which shows the settings click
        // opened no new dialog.
        assertTrue(dialog == ShadowDialog.getLatestDialog());
    }

    @Test
    public void startNativeAdRegistersItsButtonAsCallToAction() {
        Loc_MainActivity home = open(Loc_MainActivity.class);
        NativeAdView adView = home.getLayoutInflater().inflate(R.layout.google_native_start, null).findViewById(R.id.ad_view);
        // A minimal NativeAd with a headline, body and call-to-action text; media, icon, price and
        // store are null, so the binding must work without them.
        Constant.populateUnifiedNativeAdView(new NativeAd() {
            public MediaContent getMediaContent() { return null; }
            public String getHeadline() { return "Headline"; }
            public String getBody() { return "Body"; }
            public String getCallToAction() { return "Install"; }
            public Image getIcon() { return null; }
            public String getPrice() { return null; }
            public String getStore() { return null; }
        }, adView);
        Button button = adView.findViewById(R.id.ad_call_to_action);
        assertEquals("Install", button.getText().toString());
        // The button must both carry the call-to-action text and be registered as the view's
        // call-to-action view.
        assertSame(button, adView.getCallToActionView());
    }
}
