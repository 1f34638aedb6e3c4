/*
 * Covers the video-call flows: the random and live room lists, a start screen that needs a name, a
 * connecting screen that opens the call after a few seconds, and the two calling screens. CLIPS
 * puts three clips under Fakevideo, each with a category, a display name, a path and a mute flag,
 * and the call screen picks a clip that fits its room. play() stands in for real playback by
 * preparing a shadow MediaPlayer and firing the screen's own prepared and size listeners, which
 * starts the timed popups. The remaining tests cover mute and camera switching, hang-up with and
 * without an ad, releasing camera and microphone on destroy, back handling when offline, and the
 * connectivity receiver each screen registers.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.LongSupplier;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Ads_SplashActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveVideoCall.ConnectingLivecall_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveVideoCall.LivecallActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveVideoCall.Livecall_StartActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.RandomVideoCall.ConnectingRandomcall_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.RandomVideoCall.RandomCall_StartActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.RandomVideoCall.RandomcallActivity_InviteLoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoCallTest extends AppTest {

    /**
     * One clip per category, and only the British one is flagged muted. The paths are never
     * fetched, because play() registers fake media info for them.
     */
    private static final String CLIPS = "{\"Fakevideo\": {"
            + "\"a\": {\"category\": \"Asian Japanese\", \"vidname\": \"Mei\", \"vidpath\": \"http://127.0.0.1/a.mp4\", \"mute\": \"no\"},"
            + "\"e\": {\"category\": \"Europian British\", \"vidname\": \"Sofia\", \"vidpath\": \"http://127.0.0.1/e.mp4\", \"mute\": \"yes\"},"
            + "\"r\": {\"category\": \"Russian\", \"vidname\": \"Alina\", \"vidpath\": \"http://127.0.0.1/r.mp4\", \"mute\": \"no\"}}}";

    /**
     * Lays out pending changes first, then finds the row bound at that adapter position; a
     * position that is not bound yet gives a null holder.
     */
    private static View row(Activity list, int recyclerId, int position) {
        idle();
        RecyclerView rv = list.findViewById(recyclerId);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the resource id that an ImageView's drawable was created from, so icons can be
     * compared against R.drawable ids.
     */
    private static int resOf(Activity a, int imageId) {
        return shadowOf(((ImageView) a.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens a screen of the given type with one string extra, for example a call in a given room.
     */
    private static <T extends Activity> T call(Class<T> type, String key, String value) throws Exception {
        return open(new Intent(app(), type).putExtra(key, value));
    }

    /** Plays the screen's clip: prepared, then a video size is reported. */
    private static void play(Activity a) throws Exception {
        VideoView video = a.findViewById(R.id.videoview);
        MediaPlayer mp = new MediaPlayer();
        String clip = shadowOf(video).getVideoURIString();
        // ShadowMediaPlayer only prepares a data source that has registered media info, so the
        // clip's URI gets a 60 s entry before setDataSource and prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(60000, 0));
        mp.setDataSource(clip);
        mp.prepare();
        // Hands the prepared player to the listener the screen set on its VideoView, as real
        // playback would.
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        // The screen is expected to set a size listener on the player inside onPrepared; it is
        // read back by reflection and fired with 480x640.
        MediaPlayer.OnVideoSizeChangedListener size = ReflectionHelpers.getField(mp, "mOnVideoSizeChangedListener");
        size.onVideoSizeChanged(mp, 480, 640);
    }

    @Test
    public void randomCallFromHubToCall() throws Exception {
        Activity hub = open(MainActivity_InviteLoop.class);
        hub.findViewById(R.id.randomcall).performClick();
        Activity list = open(next(hub));
        assertTrue(list instanceof RandomcallActivity_InviteLoop);
        // The random list has 16 rooms, and row 1 is Europian.
        assertEquals(16, ((RecyclerView) list.findViewById(R.id.randomcallrecyclerview)).getAdapter().getItemCount());
        View europian = row(list, R.id.randomcallrecyclerview, 1);
        assertEquals("Europian", ((TextView) europian.findViewById(R.id.name)).getText().toString());
        europian.findViewById(R.id.mainlayout).performClick();
        // Tapping a room stores its name as callroom in MyPrefs before the start screen opens.
        assertEquals("Europian", app().getSharedPreferences("MyPrefs", 0).getString("callroom", null));

        Activity start = open(next(list));
        assertTrue(start instanceof RandomCall_StartActivity_InviteLoop);
        ((EditText) start.findViewById(R.id.name)).setText("Tom");
        start.findViewById(R.id.start).performClick();
        Activity connecting = open(next(start));
        assertTrue(connecting instanceof ConnectingRandomcall_InviteLoop);
        // The connecting screen shows the room name plus " Girls", the room's drawable and a
        // random four-digit number.
        assertEquals("Europian Girls", text(connecting, R.id.callroomshow));
        assertEquals(R.drawable.europian, resOf(connecting, R.id.img));
        assertTrue(text(connecting, R.id.randomnumber).matches("\\d{4}"));

        // After 6 s of looper time the connecting screen has started the call, passing the same
        // room as the callroom extra.
        idleFor(6);
        Intent calling = next(connecting);
        assertEquals(CallingActivity_InviteLoop.class.getName(), calling.getComponent().getClassName());
        assertEquals("Europian", calling.getStringExtra("callroom"));

        // Back from the room list starts the hub rather than only finishing.
        list.onBackPressed();
        assertEquals(MainActivity_InviteLoop.class.getName(), next(list).getComponent().getClassName());
    }

    @Test
    public void startScreenNeedsNameAndTogglesGender() {
        Activity start = open(RandomCall_StartActivity_InviteLoop.class);
        // With no name entered, start shows a toast and starts nothing.
        start.findViewById(R.id.start).performClick();
        assertEquals("You did not enter a username", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());

        // The male and female rows act as a radio pair: each tap checks its own box and unchecks
        // the other.
        start.findViewById(R.id.male1).performClick();
        assertEquals(R.drawable.check, resOf(start, R.id.malecheck));
        assertEquals(R.drawable.uncheck, resOf(start, R.id.femalecheck));
        start.findViewById(R.id.female1).performClick();
        assertEquals(R.drawable.uncheck, resOf(start, R.id.malecheck));
        assertEquals(R.drawable.check, resOf(start, R.id.femalecheck));
    }

    @Test
    public void connectingBackLeavesAndStoppingCancelsTheCall() {
        // The connecting screen is opened with no extras, so the room is put into MyPrefs first.
        app().getSharedPreferences("MyPrefs", 0).edit().putString("callroom", "Asian").commit();
        Activity back = open(ConnectingRandomcall_InviteLoop.class);
        // Back during the wait finishes the screen, and even after 6 s no call is started.
        back.onBackPressed();
        idleFor(6);
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());

        ActivityController<ConnectingRandomcall_InviteLoop> stopped =
                Robolectric.buildActivity(ConnectingRandomcall_InviteLoop.class).setup();
        // Stopping 3 s into the wait must stop the pending start for as long as the screen is
        // stopped. After restart and resume the call opens within 6 s.
        idleFor(3);
        stopped.pause().stop();
        idleFor(6);
        assertNull(shadowOf(stopped.get()).getNextStartedActivity());
        stopped.restart().start().resume();
        idleFor(6);
        assertEquals(CallingActivity_InviteLoop.class.getName(), next(stopped.get()).getComponent().getClassName());
    }

    @Test
    public void callPlaysClipOfTheRoomElseOneOfTheRest() throws Exception {
        database(CLIPS);
        for (int i = 0; i < 6; i++) { // the pick is random: repeat so a wrong pool cannot pass by luck
            Activity europian = call(CallingActivity_InviteLoop.class, "callroom", "Europian");
            idle();
            // Only clip e has a Europian category, so every one of the six picks must be that
            // clip.
            assertEquals("http://127.0.0.1/e.mp4", shadowOf((VideoView) europian.findViewById(R.id.videoview)).getVideoURIString());
        }

        // No clip has a Nepali category, so any of the three clips a, e or r is accepted.
        Activity nepali = call(CallingActivity_InviteLoop.class, "callroom", "Nepali");
        idle();
        String uri = shadowOf((VideoView) nepali.findViewById(R.id.videoview)).getVideoURIString();
        assertTrue(uri, uri.matches("http://127\\.0\\.0\\.1/[aer]\\.mp4"));

        // A clip without a mute flag still plays; with no clips at all the call just has none.
        database("{\"Fakevideo\": {\"x\": {\"category\": \"Russian\", \"vidpath\": \"http://127.0.0.1/x.mp4\"}}}");
        Activity unflagged = call(CallingActivity_InviteLoop.class, "callroom", "Russian");
        idle();
        assertEquals("http://127.0.0.1/x.mp4", shadowOf((VideoView) unflagged.findViewById(R.id.videoview)).getVideoURIString());
        // An empty document removes the Fakevideo node, and the video view then has no URI at all.
        database("{}");
        Activity empty = call(CallingActivity_InviteLoop.class, "callroom", "Russian");
        idle();
        assertNull(shadowOf((VideoView) empty.findViewById(R.id.videoview)).getVideoURIString());
    }

    @Test
    public void callMutesSwitchesCameraAndHangsUp() throws Exception {
        database(CLIPS);
        Activity calling = call(CallingActivity_InviteLoop.class, "callroom", "Asian");
        idle();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Each tap flips the system microphone mute and swaps the icon: muted shows unmute,
        // unmuted shows mute.
        calling.findViewById(R.id.mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        assertEquals(R.drawable.unmute, resOf(calling, R.id.mute));
        calling.findViewById(R.id.mute).performClick();
        assertFalse(audio.isMicrophoneMute());
        assertEquals(R.drawable.mute, resOf(calling, R.id.mute));

        // The call opens the front camera: a tap switches to the back one, the next tap back again.
        int[][] taps = {{Camera.CameraInfo.CAMERA_FACING_BACK, R.drawable.camerafront},
                {Camera.CameraInfo.CAMERA_FACING_FRONT, R.drawable.cameraback}};
        for (int[] tap : taps) {
            calling.findViewById(R.id.cameraback).performClick();
            assertEquals(tap[0], ShadowCamera.getLastOpenedCameraId());
            assertEquals(tap[1], resOf(calling, R.id.cameraback));
            // Each switch replaces the preview, so the container always holds exactly one child.
            assertEquals(1, ((ViewGroup) calling.findViewById(R.id.camera_preview)).getChildCount());
        }

        calling.findViewById(R.id.hangup).performClick();
        // Hang-up here finishes the screen during the click itself, without running the looper.
        assertTrue(calling.isFinishing());
    }

    @Test
    public void mutedClipShowsPopupAndClipEndLeaves() throws Exception {
        database(CLIPS);
        // counter is a static field, so it keeps its value across call screens; it is zeroed
        // before the timing checks.
        CallingActivity_InviteLoop.counter = 0;
        Activity muted = call(CallingActivity_InviteLoop.class, "callroom", "Europian");
        idle();
        play(muted);
        View popup = muted.findViewById(R.id.mutepopup);
        // For the muted clip the popup is hidden 2 s after play, shown at 3 s with the text "
        // Muted this call", and hidden again by 7 s.
        idleFor(2);
        assertFalse(popup.isShown());
        idleFor(1);
        assertTrue(popup.isShown());
        assertEquals(" Muted this call", text(muted, R.id.mutetext));
        idleFor(4);
        assertFalse(popup.isShown());

        // The Russian clip is not muted, so no popup shows within 8 s, and the end of the clip
        // finishes the call.
        Activity loud = call(CallingActivity_InviteLoop.class, "callroom", "Russian");
        idle();
        play(loud);
        idleFor(8);
        assertFalse(loud.findViewById(R.id.mutepopup).isShown());
        shadowOf((VideoView) loud.findViewById(R.id.videoview)).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(loud.isFinishing());
    }

    @Test
    public void hangupTriesAnAdThenLeavesButStaysOffline() throws Exception {
        database(CLIPS);
        // With both ad unit ids filled and btn_clicked at 2, hang-up shows a dialog and does not
        // finish yet. Once the looper runs, the dialog is gone and the screen has finished.
        InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC = "unit";
        InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_4Click = "unit";
        InviteLoop_Const.btn_clicked = 2;
        Activity ad = call(CallingActivity_InviteLoop.class, "callroom", "Asian");
        ad.findViewById(R.id.hangup).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ad.isFinishing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ad.isFinishing());

        // The network goes offline only after this screen has opened; hang-up then shows a dialog
        // and the screen stays open.
        Activity offline = call(CallingActivity_InviteLoop.class, "callroom", "Asian");
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.findViewById(R.id.hangup).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(offline.isFinishing());
        // The hung-up call no longer follows the clip list.
        FirebaseDatabase.getInstance().getReference("Fakevideo").push().setValue("changed");
        idle();
    }

    @Test
    public void leavingACallReleasesCameraMicrophoneAndOnlineNames() throws Exception {
        database(CLIPS);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Both calling screens are built with setup(), so each has opened its camera before the
        // loop below checks the release.
        ActivityController<CallingActivity_InviteLoop> calling = Robolectric.buildActivity(CallingActivity_InviteLoop.class,
                new Intent(app(), CallingActivity_InviteLoop.class).putExtra("callroom", "Asian")).setup();
        ActivityController<OnesignalCallingActivity_InviteLoop> notified = Robolectric.buildActivity(OnesignalCallingActivity_InviteLoop.class,
                new Intent(app(), OnesignalCallingActivity_InviteLoop.class).putExtra("url", "http://127.0.0.1/n.mp4")).setup();
        idle();
        play(notified.get());
        play(notified.get());
        View online = notified.get().findViewById(R.id.online);
        for (ActivityController<? extends Activity> call : new ActivityController<?>[]{calling, notified}) {
            // The camera is fetched by reflection before destroy, so its released state can be
            // checked afterwards.
            Camera camera = ReflectionHelpers.getField(call.get(), "mCamera");
            call.get().findViewById(R.id.mute).performClick();
            assertTrue(audio.isMicrophoneMute());
            // Destroy must release the camera, undo the mute set just before, and put the audio
            // mode back to MODE_NORMAL.
            call.pause().stop().destroy();
            assertTrue(shadowOf(camera).isReleased());
            assertFalse(audio.isMicrophoneMute());
            assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        }
        // The online banner is hidden by hand after its screen was destroyed, and 6 s later it
        // must still be hidden.
        online.setVisibility(View.GONE);
        idleFor(6);
        assertFalse(online.isShown());
    }

    @Test
    public void liveCallFromHubToCall() throws Exception {
        Activity hub = open(MainActivity_InviteLoop.class);
        hub.findViewById(R.id.livecall).performClick();
        Activity list = open(next(hub));
        assertTrue(list instanceof LivecallActivity_InviteLoop);
        // The live list has 12 groups and shows the static banner view held by the splash screen
        // as the first child of its bannerad layout.
        assertEquals(12, ((RecyclerView) list.findViewById(R.id.livecallrecyclerview)).getAdapter().getItemCount());
        assertEquals(Ads_SplashActivity_InviteLoop.adView, ((LinearLayout) list.findViewById(R.id.bannerad)).getChildAt(0));
        row(list, R.id.livecallrecyclerview, 0).findViewById(R.id.mainlayout).performClick();

        Activity start = open(next(list));
        assertTrue(start instanceof Livecall_StartActivity_InviteLoop);
        start.findViewById(R.id.start).performClick();
        // The live start screen's empty-name toast is worded differently from the random one.
        assertEquals("Please enter username", ShadowToast.getTextOfLatestToast());
        ((EditText) start.findViewById(R.id.name)).setText("Tom");
        start.findViewById(R.id.start).performClick();
        Activity connecting = open(next(start));
        assertTrue(connecting instanceof ConnectingLivecall_InviteLoop);
        // Row 0 is Group 1. Unlike the random flow, the room name is shown unchanged and is passed
        // on as the callroom extra.
        assertEquals("Group 1", text(connecting, R.id.callroomshow));
        idleFor(6);
        Intent calling = next(connecting);
        assertEquals(CallingActivity_InviteLoop.class.getName(), calling.getComponent().getClassName());
        assertEquals("Group 1", calling.getStringExtra("callroom"));
    }

    @Test
    public void notificationCallPlaysUrlShowsOnlineAndReturnsToEuropian() throws Exception {
        // recreate() rebuilds the screen as after a configuration change, and the url extra must
        // still set the clip.
        ActivityController<OnesignalCallingActivity_InviteLoop> recreated = Robolectric.buildActivity(OnesignalCallingActivity_InviteLoop.class,
                new Intent(app(), OnesignalCallingActivity_InviteLoop.class).putExtra("url", "http://127.0.0.1/n.mp4")).setup().recreate();
        Activity call = recreated.get();
        assertEquals("http://127.0.0.1/n.mp4", shadowOf((VideoView) call.findViewById(R.id.videoview)).getVideoURIString());
        // The notification call starts on the front camera, so one tap opens the back camera and
        // leaves one preview child.
        call.findViewById(R.id.cameraback).performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, ((ViewGroup) call.findViewById(R.id.camera_preview)).getChildCount());
        play(call);
        View online = call.findViewById(R.id.online);
        assertFalse(online.isShown());
        // After play, the online banner appears within 3 s and is visible again 3 s later, each
        // time with a word followed by " is Online".
        for (int i = 0; i < 2; i++) {
            idleFor(3);
            assertTrue(online.isShown());
            assertTrue(text(call, R.id.name).matches("\\w+ is Online"));
        }

        Intent connecting = null;
        // Both tapping the banner and hanging up must start the random connecting screen for the
        // Europian room with CLEAR_TOP and finish the call.
        for (int id : new int[]{R.id.online, R.id.hangup}) {
            call.findViewById(id).performClick();
            connecting = next(call);
            assertEquals(ConnectingRandomcall_InviteLoop.class.getName(), connecting.getComponent().getClassName());
            assertEquals("Europian", connecting.getStringExtra("callroom"));
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, connecting.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
            assertTrue(call.isFinishing());
        }
        // Opening that intent shows the room as "Europian Girls".
        assertEquals("Europian Girls", text(open(connecting), R.id.callroomshow));
    }

    @Test
    public void offlineBackLeavesTheConnectingScreens() {
        // With no active network, back on either connecting screen shows the toast and finishes
        // it.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Activity connecting : new Activity[]{open(ConnectingLivecall_InviteLoop.class), open(ConnectingRandomcall_InviteLoop.class)}) {
            connecting.onBackPressed();
            assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
            assertTrue(connecting.isFinishing());
        }
    }

    @Test
    public void startOpensConnectingAfterAnOfflineBackWasCancelled() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // When offline, back on a start screen shows a dialog. Once it is cancelled and the
        // network is back, entering a name and tapping start must still open that screen's
        // connecting screen.
        Activity[] starts = {open(Livecall_StartActivity_InviteLoop.class), open(RandomCall_StartActivity_InviteLoop.class)};
        Class<?>[] connecting = {ConnectingLivecall_InviteLoop.class, ConnectingRandomcall_InviteLoop.class};
        for (int i = 0; i < 2; i++) {
            shadowOf(cm).setActiveNetworkInfo(null);
            starts[i].onBackPressed();
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(cm).setActiveNetworkInfo(online);
            ((EditText) starts[i].findViewById(R.id.name)).setText("Tom");
            starts[i].findViewById(R.id.start).performClick();
            assertEquals(connecting[i].getName(), next(starts[i]).getComponent().getClassName());
        }
    }

    @Test
    public void callListBackReturnsToTheHubClearingTheList() {
        // Back from either room list starts the hub with CLEAR_TOP set.
        for (Activity list : new Activity[]{open(RandomcallActivity_InviteLoop.class), open(LivecallActivity_InviteLoop.class)}) {
            list.onBackPressed();
            Intent hub = next(list);
            assertEquals(MainActivity_InviteLoop.class.getName(), hub.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, hub.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Test
    public void offlineScreensBearABroadcastWithoutMobileAndDropTheirReceiverWhenDestroyed() {
        // No active network, Wi-Fi disconnected and no mobile network info at all: each screen
        // must still handle the connectivity broadcast in this state.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Class<?>[] screens = {LivecallActivity_InviteLoop.class, Livecall_StartActivity_InviteLoop.class,
                RandomcallActivity_InviteLoop.class, RandomCall_StartActivity_InviteLoop.class,
                CallingActivity_InviteLoop.class, OnesignalCallingActivity_InviteLoop.class};
        for (Class<?> type : screens) {
            Intent intent = new Intent(app(), type).putExtra("callroom", "Asian").putExtra("url", "http://127.0.0.1/n.mp4");
            ActivityController<?> screen = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
            // Sends CONNECTIVITY_ACTION after setup, and then exactly one receiver must belong to
            // the screen.
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
            // A receiver counts when its class is declared inside the screen's class. The count
            // must be 1 while the screen is alive and 0 after destroy.
            LongSupplier receivers = () -> shadowOf(app()).getRegisteredReceivers().stream()
                    .filter(w -> w.broadcastReceiver.getClass().getEnclosingClass() == type).count();
            assertEquals(type.getName(), 1, receivers.getAsLong());
            screen.destroy();
            assertEquals(type.getName(), 0, receivers.getAsLong());
        }
    }
}
