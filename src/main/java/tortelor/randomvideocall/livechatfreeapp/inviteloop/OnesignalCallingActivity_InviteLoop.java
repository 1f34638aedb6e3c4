/*
 * Runs a full-screen call screen: a clip loaded from a URL plays in the full video view while a
 * draggable inset shows the device camera preview. Once the clip reports its size, a handler
 * repeats a 3-second runnable that blinks a banner with a random name from a fixed list. Hanging
 * up, tapping the banner or reaching the end of the clip all go through loadadmobads. When online
 * and the InviteLoop_Const flags allow, it shows a loading dialog and an interstitial before
 * onBackPressed; otherwise it goes straight to onBackPressed, and offline it only shows a toast.
 * onBackPressed returns to ConnectingRandomcall_InviteLoop, and onDestroy releases the runnable,
 * receiver, camera and audio mode.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.RandomVideoCall.ConnectingRandomcall_InviteLoop;

public class OnesignalCallingActivity_InviteLoop extends AppCompatActivity {


    private DatabaseReference mFirebaseDatabase;
    /**
     * NetworkChangeReceiver sets this to true on its first broadcast and back to false once a
     * broadcast finds the device online.
     */
    private boolean check = false;
    Drawable img;
    private Dialog dialog;
    ArrayList<Video> videos;
    ArrayList<Video> allvideos;
    /**
     * Tracks which camera the switch button last opened; it starts on the front camera to match
     * the one opened in onCreate.
     */
    int currentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private AVLoadingIndicatorView mProgressBar;

    /**
     * Static, so the value is shared by every instance of this activity; the mute button sets it
     * to 1.
     */
    static int muteState;

    // to find camera of device and open it on runtime
    private Camera mCamera;
    /**
     * Scratch slot that getCameraInstance writes before returning; the live camera is kept in
     * mCamera.
     */
    Camera camera;
    private CameraPreview_InviteLoop mPreview;

    private ImageView cameraback, mute, hangup;
    private TextView name;


    private FrameLayout preview;
    FullVideoScreen_InviteLoop videoview;
    private RelativeLayout mainlayout;


    /**
     * Holds the current name-banner runnable so that removeCallbacks can cancel the chain it
     * reposts.
     */
    Runnable runnable;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * posted runnables run on the UI thread.
     */
    private final Handler handler = new Handler();
    private RelativeLayout online;
    private LinearLayout bannerad;


    /**
     * The banner runnable picks from this list by index, so it must not be empty, because
     * Random.nextInt(0) throws.
     */
    ArrayList girlname = new ArrayList(Arrays.asList("Isla", "Dhara", "Maya", "Adriana", "Emma",
            "Anamika", "Sophia", "Olivia", "Emily", "Anna",
            "Eliana", "Alice", "Sekhia", "Chiara", "Elixa",
            "Kiara", "Alia", "Zuber", "Zuveria"));
    String url;

    /**
     * Non-null only while the receiver is registered; onBackPressed and onDestroy null it after
     * unregistering so it is never unregistered twice.
     */
    private NetworkChangeReceiver brd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onesignal_calling);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mFirebaseDatabase = FirebaseDatabase.getInstance().getReference("Fakevideo");

        videos = new ArrayList<>();
        allvideos = new ArrayList<>();
        // to check id device has camera hardware in it
        checkCameraHardware(OnesignalCallingActivity_InviteLoop.this);

        name = findViewById(R.id.name);
        bannerad = findViewById(R.id.bannerad);
        mainlayout = findViewById(R.id.mainlayout);
        cameraback = findViewById(R.id.cameraback);
        mute = findViewById(R.id.mute);
        hangup = findViewById(R.id.hangup);
        preview = findViewById(R.id.camera_preview);
        videoview = findViewById(R.id.videoview);
        online = findViewById(R.id.online);
        mProgressBar = findViewById(R.id.Progressbar1);


        // The clip address comes from the launching intent on a fresh start and from the saved
        // state after recreation.
        if (savedInstanceState == null) {
            // The launching intent must carry extras with a "url" string, because getExtras()
            // returns null when the intent has none.
            url = getIntent().getExtras().getString("url");
        } else {
            url = savedInstanceState.getString("url");
        }
        videoview.setVideoURI(Uri.parse(url));
        // The spinner stays up until the first video-size report hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                        // A size report means frames are being decoded, so the spinner can go and
                        // playback is started again.
                        mProgressBar.setVisibility(View.GONE);
                        mediaPlayer.start();
                        Random rand = new Random();
                        // every 3 seconds show a random name as online; a later size report
                        // replaces the running chain instead of starting another
                        handler.removeCallbacks(runnable);
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                online.setVisibility(View.VISIBLE);
                                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                                online.startAnimation(anim);
                                // rn falls in 0 to size-1; with the 19 names listed, rn is 0 to
                                // 18, and 0 shows "Isla is Online".
                                int rn = rand.nextInt(girlname.size());
                                name.setText(girlname.get(rn) + " is Online");
                                // Reposting itself keeps the chain going every 3 seconds, first at
                                // 3 s, then at 6 s and 9 s, until onDestroy removes it.
                                handler.postDelayed(runnable, 3000);
                            }
                        };
                        handler.postDelayed(runnable, 3000);
                    }
                });
            }
        });
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Ending the clip ends the call through the same ad-then-leave path as hang-up.
                mediaPlayer.stop();
                loadadmobads();
            }
        });
        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadadmobads();
            }
        });


        // Create an instance of Camera
        mCamera = getCameraInstance(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Rotates the preview 90 degrees to match the portrait screen; with no camera the inset
        // stays empty.
        if (mCamera != null) {
            mCamera.setDisplayOrientation(90);
        }


        // Create our Preview view and add it to the preview frame.
        mPreview = new CameraPreview_InviteLoop(this, mCamera);

        preview.addView(mPreview);
        preview.setOnTouchListener(onTouchListener());

        // mute and unmute the microphone
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                muteState = 1;
                AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

                // Switches the audio mode to in-call before toggling the mute; onDestroy undoes
                // both when it still finds this mode.
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                // Toggles the mute: when muting, the icon changes to the unmute image, so the
                // button always shows the action it would take next.
                if (!mAudioManager.isMicrophoneMute()) {
                    mAudioManager.setMicrophoneMute(true);
                    mute.setImageResource(R.drawable.unmute);
                } else {
                    mute.setImageResource(R.drawable.mute);
                    mAudioManager.setMicrophoneMute(false);
                }
            }
        });


        // code for the camera change.
        cameraback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old camera is stopped and released before another is opened, because
                // Camera.open fails while this app still holds a camera.
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.release();
                }

                //swap the id of the camera to be used
                if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                    cameraback.setImageResource(R.drawable.camerafront);
                } else {
                    currentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    cameraback.setImageResource(R.drawable.cameraback);
                }
                // Opening can fail and return null, for example on a device without a back camera;
                // the new preview is then built with null.
                mCamera = getCameraInstance(currentCameraId);
                if (mCamera != null) {
                    mCamera.setDisplayOrientation(90);
                }


                // The old preview is taken out of the frame first, because addView throws
                // IllegalStateException for a view that still has a parent.
                if (mPreview.getParent() != null) {
                    ((ViewGroup) mPreview.getParent()).removeView(mPreview);
                }
                if (mPreview != null) {
                    // A fresh preview is needed, because each preview is built around the camera
                    // it was given.
                    mPreview = new CameraPreview_InviteLoop(OnesignalCallingActivity_InviteLoop.this, mCamera);

                }

                preview.addView(mPreview);

            }
        });


        // call end
        hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads();

            }
        });

        // The receiver is only registered when the screen starts offline.
        if (!Constant.isOnline(OnesignalCallingActivity_InviteLoop.this)) {
            registerNetworkReceiver(OnesignalCallingActivity_InviteLoop.this);

        }


    }


    // check camera hardware support method
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    // check camera ready or not method
    public Camera getCameraInstance(int id) {

        // Resetting the field first makes a failed open return null instead of a camera from an
        // earlier call.
        camera = null;
        try {
            // Camera.open throws a RuntimeException when the camera is in use or does not exist;
            // the catch below turns that into a null result.
            camera = Camera.open(id);
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return camera; // returns null if camera is unavailable
    }

    // this is for moving the camera view on touch drag

    private int xDelta;
    private int yDelta;

    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Raw coordinates are screen-based, so they stay steady while the view under the
                // finger moves.
                final int x = (int) event.getRawX();
                final int y = (int) event.getRawY();
                // Masking with ACTION_MASK removes the pointer index, so multi-touch events still
                // match the cases below.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // The cast requires the preview frame to sit in a RelativeLayout; any
                        // other parent layout throws a ClassCastException.
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // Stores where the finger is inside the view; for example, a left margin
                        // of 40 touched at x 100 gives xDelta 60.
                        xDelta = x - lParams.leftMargin;
                        yDelta = y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // Continuing that example, moving the finger to x 150 gives a left margin
                        // of 150 - 60 = 90, so the grab point stays under the finger.
                        layoutParams.leftMargin = x - xDelta;
                        layoutParams.topMargin = y - yDelta;
                        // Right and bottom margins are cleared so that only left and top set the
                        // position.
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        view.setLayoutParams(layoutParams);
                        break;
                }
                mainlayout.invalidate();
                // Returning true consumes ACTION_DOWN, which is what makes the later ACTION_MOVE
                // events arrive here.
                return true;
            }
        };
    }


    // registers the internet connectivity change receiver
    public void registerNetworkReceiver(Context context) {
        try {
            brd = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // Listens for both Wi-Fi state changes and general connectivity changes.
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Any failure is swallowed by the catch, and brd then still holds the unregistered
            // receiver.
            context.registerReceiver(brd, intentFilter);
        } catch (Exception e) {
            // receiver could not be registered
        }

    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Marks the first broadcast this receiver gets.
         */
        boolean first = true;

        @Override
        public void onReceive(Context context, Intent intent) {

            if (first) {
                first = false;
                check = true;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // When neither Wi-Fi nor mobile is available, the method returns early and check keeps
            // its value.
            if ((wifiNetInfo == null || !wifiNetInfo.isAvailable()) && (mobNetInfo == null || !mobNetInfo.isAvailable()))
                return;


            if (!Constant.isOnline(context))
                return;

            // Reached only once a network is available and Constant.isOnline agrees.
            check = false;

        }
    }


    @Override
    public void onBackPressed() {
        // Unregisters before leaving, because a receiver left registered on a finished activity
        // leaks.
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        Intent intent = new Intent(OnesignalCallingActivity_InviteLoop.this, ConnectingRandomcall_InviteLoop.class);
        // The connecting screen receives the room name "Europian".
        intent.putExtra("callroom", "Europian");
        // CLEAR_TOP finishes every activity above an existing ConnectingRandomcall_InviteLoop
        // instead of stacking a new copy; this screen finishes either way.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the clip URL so that onCreate can restore it after the activity is recreated.
        outState.putString("url", url);
    }

    /**
     * Releases what the call still holds: the online-name runnable, the receiver, the camera, and
     * the microphone mute with the in-call mode that the mute button set.
     */
    @Override
    protected void onDestroy() {
        // Stops the name banner so that the self-posting runnable cannot run after the views are
        // gone.
        handler.removeCallbacks(runnable);
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        // Releases the camera so that other apps can open it after this screen closes.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Only restores the audio when the mode is still MODE_IN_CALL, which the mute button sets;
        // the microphone is unmuted and the mode reset to normal.
        if (mAudioManager.getMode() == AudioManager.MODE_IN_CALL) {
            mAudioManager.setMicrophoneMute(false);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
        super.onDestroy();
    }

    // method for loading admob intresitiial ads
    public void loadadmobads() {

        // When offline, the method only shows a toast and the call screen stays open.
        if (Constant.isOnline(this)) {
            // Ads are shown only when isAppEnable is exactly "YES"; any other value leaves at
            // once.
            if (InviteLoop_Const.isAppEnable.equals("YES")) {

                // The interstitial is only tried when the shared start_admob counter has reached
                // Adshowsec; a lower count leaves without an ad.
                if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {

                    dialog = new Dialog(this);
                    View views = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(views);
                    // The dialog cannot be cancelled, so the user waits on it until the ad loads
                    // or fails.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    InterstitialAd mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // The ad is shown only while the screen is at least STARTED; otherwise
                            // the dialog closes and the screen stays put.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            // A load failure still ends the call, just without an ad.
                            dialog.dismiss();
                            OnesignalCallingActivity_InviteLoop.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onBackPressed();
                                }
                            });
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClosed() {

                            OnesignalCallingActivity_InviteLoop.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Resets the counter, so the next interstitial has to wait for
                                    // start_admob to climb back to Adshowsec.
                                    InviteLoop_Const.start_admob = 0;
                                    onBackPressed();
                                }
                            });

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClicked() {

                        }
                    });

                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
        } else {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }


    }

    // method for fb intresittial ads
    public void fbinterestial() {

        // Loads an interstitial through the Facebook Audience Network SDK; both exit callbacks
        // dismiss the dialog field, which loadadmobads creates, before leaving through
        // onBackPressed.
        com.facebook.ads.InterstitialAd interstitialAd =
                new com.facebook.ads.InterstitialAd(this, InviteLoop_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                dialog.dismiss();
                // Resets the Facebook counter once the ad is dismissed, in the same way onAdClosed
                // resets start_admob.
                InviteLoop_Const.start_fb = 0;
                onBackPressed();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                dialog.dismiss();
                onBackPressed();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // As with the other network, the ad is shown only while the screen is at least
                // STARTED.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {


            }
        }).build());

    }
}
