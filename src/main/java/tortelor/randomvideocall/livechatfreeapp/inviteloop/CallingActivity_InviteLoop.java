/*
 * Plays a prerecorded video as if it were a live call, with the device's own camera shown in a
 * draggable inset. On creation it reads the room name from the intent and listens to the database
 * node "Fakevideo". Each snapshot picks a random video whose category contains that room, or any
 * video if none match, and hands it to the full-screen player. Once playback reports its size, a
 * short "muted" popup may appear. Hang-up and playback completion both advance the shared click
 * counter in InviteLoop_Const and call loadadmobads, which either shows an AdMob interstitial
 * first or leaves at once. onBackPressed and onDestroy release the camera, receiver and listener
 * they find still held.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Random;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;

@SuppressLint("ClickableViewAccessibility")
public class CallingActivity_InviteLoop extends AppCompatActivity {
    /**
     * Set by every getCameraInstance call to the camera it just opened, or null; the preview and
     * cleanup code use mCamera instead.
     */
    Camera camera;
    private Camera mCamera;
    private CameraPreview_InviteLoop mPreview;
    private ImageView cameraback, mute, hangup;
    private FrameLayout preview;
   /**
    * Static, so its value is shared by every instance of this screen; the popup runnable moves it
    * between 0 and 1.
    */
   public static int counter=0;
    /**
     * Offset between the finger and the inset's left margin, captured on ACTION_DOWN so the inset
     * keeps the same grip point while dragged; yDelta is the vertical counterpart.
     */
    private int xDelta;
    private int yDelta;
    Runnable runnable;
    /**
     * MUTE becomes "yes" when a picked video is flagged mute and is never set back to null in this
     * class. namepopup holds the vidpath of the last pick and is only logged.
     */
    String MUTE, callroom, namepopup;
    private LinearLayout mutepopup, bannerad;
    private TextView mutetext;
    /**
     * videos collects entries whose category contains callroom; allvideos collects every other
     * entry, including those with no category.
     */
    ArrayList<Video> videos, allvideos;
    private DatabaseReference mFirebaseDatabase;
    private RelativeLayout mainlayout;
    private AVLoadingIndicatorView mProgressBar;
    FullVideoScreen_InviteLoop videoview;
    private Dialog dialog;
    private InterstitialAd mInterstitialAd;
    private NetworkChangeReceiver brd;
    private ValueEventListener videosListener;
    /**
     * Tracks which camera is open, so cameraback knows which one to switch to.
     */
    int currentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean check = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling);
        mFirebaseDatabase = FirebaseDatabase.getInstance().getReference("Fakevideo");
        videos = new ArrayList<>();
        allvideos = new ArrayList<>();
        //check if the device has camera or not
        checkCameraHardware(this);
        mutetext = findViewById(R.id.mutetext);
        bannerad = findViewById(R.id.bannerad);
        mutepopup = findViewById(R.id.mutepopup);
        mainlayout = findViewById(R.id.mainlayout);
        cameraback = findViewById(R.id.cameraback);
        mute = findViewById(R.id.mute);
        hangup = findViewById(R.id.hangup);
        preview = findViewById(R.id.camera_preview);
        videoview = findViewById(R.id.videoview);
        mProgressBar = findViewById(R.id.Progressbar1);
        // The room comes from the launching intent on first creation and from the saved state
        // after recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // The launching intent must carry a "callroom" extra, because getExtras() returns null
            // when there are no extras and the value is later passed to contains().
            callroom = extras.getString("callroom");
        } else {
            callroom = savedInstanceState.getString("callroom");
        }
        Log.d("Alex", "onDataChange: " + callroom);

        // The listener runs once with the current data and again on every change under the node,
        // each time re-picking a video and resetting the player's URI, until hang-up or destroy.
        videosListener = mFirebaseDatabase.orderByChild("vidname").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Both lists are rebuilt from scratch on each snapshot; without clearing them,
                // every database change would add the same entries again.
                videos.clear();
                allvideos.clear();

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Log.d("Alex", "onDataChange: " + postSnapshot.child("category").getValue(String.class));

                    String category = postSnapshot.child("category").getValue(String.class);
                    Log.d("Alex", "onDataChange: " + category);

                    // This is a substring test: with callroom "india", both "india" and
                    // "girls,india" match. A null category skips the test and goes to allvideos.
                    if (category!=null && category.contains(callroom)) {
                        Log.d("DATA", "MAtch");

                        String vpath = postSnapshot.child("vidpath").getValue(String.class);
                        String vname = postSnapshot.child("vidname").getValue(String.class);
                        String mute = postSnapshot.child("mute").getValue(String.class);
                        videos.add(new Video(category, vname, vpath, mute));
                    } else {
                        Log.d("Alex", "onDataChange: else");

                        String vpath = postSnapshot.child("vidpath").getValue(String.class);
                        String vname = postSnapshot.child("vidname").getValue(String.class);
                        namepopup = vname;
                        String mute = postSnapshot.child("mute").getValue(String.class);
                        Log.d("DATA", "No MAtch");

                        allvideos.add(new Video(category, vname, vpath, mute));
                    }
                }
                Log.d("alex", "onDataChange: " + videos.size());

                // Videos from the matching room take precedence; allvideos is used only when no
                // entry matched the room.
                if (videos.size() > 0) {
                    Random rand = new Random();
                    // nextInt(size + 1) gives 0..size, and size is then clamped to size - 1. With
                    // 3 videos the draw is 0..3, and 3 becomes 2, so index 2 comes up twice as
                    // often as 0 or 1.
                    int randomIndex = rand.nextInt(videos.size() + 1);
                    if (randomIndex == videos.size()) {
                        randomIndex = randomIndex - 1;
                    }
                    // setVideoURI starts loading the new source, so every later database change
                    // switches the call to a freshly picked video.
                    Uri videoPath = getMedia(videos.get(randomIndex).getVpath());
                    videoview.setVideoURI(videoPath);
                    namepopup = videos.get(randomIndex).getVpath();
                    // Comparing from the literal side also handles a null mute field, which counts
                    // as not muted.
                    if ("yes".equals(videos.get(randomIndex).getMute())) {
                        Log.d("MUTE", "YES");
                        MUTE = "yes";
                    } else {
                        Log.d("MUTE", "NO");
                    }
                } else if (allvideos.size() > 0) {
                    Random rand = new Random();
                    int randomIndex = rand.nextInt(allvideos.size() + 1);
                    if (randomIndex == allvideos.size()) {
                        randomIndex = randomIndex - 1;
                    }
                    Uri videoPathall = getMedia(allvideos.get(randomIndex).getVpath());
                    videoview.setVideoURI(videoPathall);
                    namepopup = allvideos.get(randomIndex).getVpath();
                    if ("yes".equals(allvideos.get(randomIndex).getMute())) {
                        Log.d("MUTE", "YES");
                        MUTE = "yes";
                    } else {
                        Log.d("MUTE", "NO");
                    }
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        Log.d("DATA", "" + videos.size());
        // The spinner stays up until the player reports a video size, which happens only after a
        // source has been prepared.
        mProgressBar.setVisibility(View.VISIBLE);
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // The size callback, not onPrepared, hides the spinner and starts the popup timer,
                // so both wait until the video's dimensions are known.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        mProgressBar.setVisibility(View.GONE);
                        mp.start();
                        // A new Handler and runnable are created on every size change, and the
                        // runnable field is overwritten, so removeCallbacks only targets the most
                        // recent one.
                        final Handler handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Popup cycle, traced: 3 s after the size change, counter 0
                                // becomes 1, the popup shows and the runnable is rescheduled; 4 s
                                // later counter is 1, so it hides and resets to 0. When MUTE is
                                // null, nothing shows.
                                if (MUTE != null) {
                                    if(counter==1)
                                    {
                                        // Drops any pending copy of the runnable so the cycle ends
                                        // after the popup is hidden.
                                        handler.removeCallbacks(runnable);
                                        mutepopup.setVisibility(View.GONE);
                                        counter=0;
                                    }else {
                                        counter++;
                                        handler.postDelayed(runnable, 4000);
                                        mutepopup.setVisibility(View.VISIBLE);
                                        Log.d("ORANGE NAME", namepopup);
                                        mutetext.setText(" Muted this call");
                                    }
                                }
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
                mediaPlayer.stop();
                // btn_clicked steps 0, 1, 2, 3, 4 and then wraps to 0. loadadmobads treats values
                // of 3 and 4 as enough clicks for an ad.
                if (InviteLoop_Const.btn_clicked > 3) {
                    InviteLoop_Const.btn_clicked = 0;
                } else {
                    InviteLoop_Const.btn_clicked++;
                }
                loadadmobads();
            }
        });

        // Opens the front camera (id 1) and rotates its preview 90° for the portrait layout;
        // getCameraInstance returns null if the open fails, and the inset then stays empty.
        mCamera = getCameraInstance(Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (mCamera != null) {
            mCamera.setDisplayOrientation(90);
        }

        // The preview view is built even when no camera could be opened.
        mPreview = new CameraPreview_InviteLoop(this, mCamera);
        preview.addView(mPreview);
        // The touch listener moves the inset by changing its layout margins; see onTouchListener.
        preview.setOnTouchListener(onTouchListener());
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mute();
            }
        });
        cameraback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open camera has to be released before cameraback opens the other one,
                // because Camera.open fails on a camera that is still held.
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.release();
                }

                cameraback();
            }
        });
        hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("ROBIN", "onClick");

                // Nulling videoview makes a second hang-up tap skip this block. Detaching the
                // listener keeps later database updates from calling setVideoURI on the null view.
                if (videoview != null) {
                    videoview.stopPlayback();
                    videoview = null;
                    mFirebaseDatabase.orderByChild("vidname").removeEventListener(videosListener);
                }
                if (InviteLoop_Const.btn_clicked > 3) {
                    InviteLoop_Const.btn_clicked = 0;
                } else {
                    InviteLoop_Const.btn_clicked++;
                }

                loadadmobads();
            }
        });

        // The receiver is registered only when the device is offline at creation; when online, brd
        // stays null and cleanup skips it.
        if (!Constant.isOnline(CallingActivity_InviteLoop.this)) {
            registerNetworkReceiver(CallingActivity_InviteLoop.this);
        }


    }

    /**
     * Registered only when offline at creation; onBackPressed or onDestroy unregisters it while
     * brd is non-null.
     */
    public void registerNetworkReceiver(final Context context) {
        try {
            // Listens for both Wi-Fi state changes and general connectivity changes. If
            // registration throws, the exception is swallowed and brd still holds the receiver.
            brd = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter
                    .addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(brd, intentFilter);
        } catch (Exception e) {
        }
    }

    public void mute() {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Setting MODE_IN_CALL on every toggle is what lets onDestroy recognise that this screen
        // changed the audio mode and restore it.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        boolean isMicrophoneMute = audioManager.isMicrophoneMute();

        // The icon shows the action the next tap will take: after muting, the "unmute" image is
        // displayed, and the reverse after unmuting.
        if (!isMicrophoneMute) {
            audioManager.setMicrophoneMute(true);
            mute.setImageResource(R.drawable.unmute);
        } else {
            mute.setImageResource(R.drawable.mute);
            audioManager.setMicrophoneMute(false);
        }
    }

    public void cameraback() {
        // Switches the id and the icon first, then opens the camera for the new id; a failed open
        // leaves mCamera null and the new preview empty.
        if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            cameraback.setImageResource(R.drawable.camerafront);
        } else {
            currentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            cameraback.setImageResource(R.drawable.cameraback);
        }
        mCamera = getCameraInstance(currentCameraId);
        if (mCamera != null) {
            mCamera.setDisplayOrientation(90);
        }
        // The old preview must leave its parent before the new one is added, and addView would
        // throw if the child being added already had a parent.
        if (mPreview.getParent() != null) {
            ((ViewGroup) mPreview.getParent()).removeView(mPreview);
        }
        if (mPreview != null) {
            mPreview = new CameraPreview_InviteLoop(this, mCamera);
        }
        preview.addView(mPreview);
    }

    /**
     * Decision order: offline shows a blocking dialog; app not enabled, or an empty 60-second ad
     * id, leaves immediately; too soon and too few clicks also leaves; otherwise an interstitial
     * is loaded behind a loading dialog.
     */
    public void loadadmobads() {
        Log.d("ROBIN", "loadadmobads");
        if (Constant.isOnline(CallingActivity_InviteLoop.this)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                Log.d("ROBIN", "YeS");
                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC.equals("")) {
                    // An ad is skipped only when both thresholds are unmet. For example,
                    // btn_clicked 2 with start_admob below Adshowsec leaves at once, while
                    // btn_clicked 3, or start_admob at or above Adshowsec, loads an ad.
                    if (InviteLoop_Const.start_admob < InviteLoop_Const.Adshowsec
                            && InviteLoop_Const.btn_clicked < 3) {
                        onBackPressed();
                    } else {

                        // This local dialog shadows the dialog field, so fbinterestial's dialog
                        // and this one never interfere.
                        final Dialog dialog = new Dialog(CallingActivity_InviteLoop.this);
                        View view = LayoutInflater.from(CallingActivity_InviteLoop.this).inflate(R.layout.ad_load_dialog, null);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // The ad unit follows which threshold triggered the ad: the 60-second id
                        // once start_admob has reached Adshowsec, otherwise the click-count id.
                        InterstitialAd.load(CallingActivity_InviteLoop.this, InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec ? InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC : InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_4Click, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                                dialog.dismiss();
                                InviteLoop_Const.isintertial_loaded = true;
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    mInterstitialAd.show(CallingActivity_InviteLoop.this);
                                }
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d("TAG", "The ad was dismissed.");
                                        // Resetting start_admob restarts the time-based threshold,
                                        // so the next call needs Adshowsec to be reached again or
                                        // three clicks.
                                        InviteLoop_Const.start_admob = 0;
                                        InviteLoop_Const.isintertial_loaded = false;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onBackPressed();
                                            }

                                        });
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        Log.d("TAG", "The ad failed to show.");
                                        onBackPressed();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Dropping the reference after showing means the same
                                        // interstitial object is never shown twice.
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // On a failed load the user still leaves the screen, just without
                                // an ad.
                                super.onAdFailedToLoad(loadAdError);
                                mInterstitialAd = null;
                                dialog.dismiss();
                                onBackPressed();
                            }
                        });
                    }
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }


        } else {
            // Offline branch: a dialog that outside touches cannot dismiss, whose OK button closes
            // this activity and every activity below it in the task through finishAffinity.
            final AlertDialog.Builder builder = new AlertDialog.Builder(CallingActivity_InviteLoop.this);
            //viewGroup is parent layout id of CustomDialog
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.customview, viewGroup, false);
            builder.setView(dialogView);
            Button buttonOk = dialogView.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishAffinity();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    private Uri getMedia(String mediaName) {
        if (URLUtil.isValidUrl(mediaName)) {
            return Uri.parse(mediaName);
        } else {
            return Uri.parse("android.resource://" + getPackageName() +
                    "/raw/" + mediaName);
        }
    }

    private boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Returns null when Camera.open throws, for example when the camera is held elsewhere or the
     * id does not exist. Callers check for null before using the result.
     */
    public Camera getCameraInstance(int id) {
        camera = null;
        try {
            camera = Camera.open(id);
        } catch (Exception e) {
        }
        return camera;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // Example: a touch at raw X 500 on an inset with leftMargin 300 gives
                        // xDelta 200. A move to X 650 then sets leftMargin to 650 - 200 = 450, so
                        // the inset follows the finger.
                        xDelta = X - lParams.leftMargin;
                        yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                                .getLayoutParams();
                        layoutParams.leftMargin = X - xDelta;
                        layoutParams.topMargin = Y - yDelta;
                        // Right and bottom margins are zeroed so they cannot counteract the new
                        // left and top margins and pin the inset.
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        view.setLayoutParams(layoutParams);
                        break;
                }
                mainlayout.invalidate();
                // Returning true consumes the down event, which is what makes the view receive the
                // following MOVE events.
                return true;
            }
        };
    }

    /**
     * Audience Network version of the interstitial flow: it shows a non-cancellable loading dialog
     * and loads the ad. The ad is shown on load if the activity is at least STARTED. Dismissal
     * resets start_fb and leaves the screen, and a load error leaves without an ad.
     */
    public void fbinterestial() {
        dialog = new Dialog(CallingActivity_InviteLoop.this);
        View view = LayoutInflater.from(CallingActivity_InviteLoop.this).inflate(R.layout.ad_load_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(CallingActivity_InviteLoop.this, InviteLoop_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The dialog is dismissed only on dismissal or error; on a successful load it
                // stays behind the ad until the ad is closed.
                dialog.dismiss();
                InviteLoop_Const.start_fb = 0;
                onBackPressed();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                dialog.dismiss();
                onBackPressed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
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

    /**
     * Every ad and hang-up path ends here. It releases the receiver and the camera before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        // Setting brd and mCamera to null after releasing them stops onDestroy from unregistering
        // or releasing them a second time.
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity reads the same room in onCreate instead of the
        // intent.
        outState.putString("callroom", callroom);
    }

    /**
     * Whatever onBackPressed has not released yet: the receiver, the camera, the listener, and
     * the microphone mute with the in-call mode that mute() set.
     */
    @Override
    protected void onDestroy() {
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Detaches the listener again in case hang-up never ran, so no snapshot reaches a
        // destroyed activity.
        mFirebaseDatabase.orderByChild("vidname").removeEventListener(videosListener);
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The microphone is unmuted and the mode reset only when the mode is still MODE_IN_CALL,
        // which in this class only mute() sets.
        if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {
            audioManager.setMicrophoneMute(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        super.onDestroy();
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {//NetworkChangeReceiver will start the function of check if the connection is available.
        boolean firstCheck = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The first broadcast received sets check to true. Any broadcast that finds Wi-Fi or
            // mobile available and Constant.isOnline true sets it back to false.
            if (firstCheck) {
                firstCheck = false;
                check = true;
            }
            final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            final NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                if (Constant.isOnline(context)) {
                    check = false;
                }
            }

        }
    }
}
