/*
 * Shows a "connecting" screen for a call room, then runs an interstitial ad step after a delay or
 * a back press, and finally either opens the call screen or goes back. onCreate reads the room
 * name and image name from the "MyPrefs" preferences, lets an intent extra replace the room, and
 * fills in the views, including a random four-digit number. onResume schedules loadadmobads six
 * seconds later on the main looper, and onStop and onBackPressed cancel that pending post. Every
 * ad outcome except the offline toast without a back press ends in CallIntent. CallIntent goes
 * back when the onBack flag is 1 and otherwise starts the call activity with the room name.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.RandomVideoCall;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.CallingActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class ConnectingRandomcall_InviteLoop extends AppCompatActivity {

    /**
     * Name of the preferences file that onCreate reads for the keys "callroom" and "callroomimg".
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    NativeAdLayout nativeAdLayout;

    private LinearLayout adChoicesContainer;
    private NativeAd nativeAd;
    String callroom,callroomimg;
    private ImageView img;
    private TextView callroomshow,randomnumber;
    private RelativeLayout nativelay;
    private InterstitialAd mInterstitialAd;

    Handler handler;
    Runnable myRunnable;
    /**
     * Only onBackPressed sets this to 1. CallIntent reads it to choose between leaving this screen
     * and opening the call screen, and the offline branch of loadadmobads reads it to decide
     * whether to continue at all.
     */
    int onBack=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connecting_randomcall);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);

        // The image value is a drawable resource name, which is turned into a resource id further
        // down.
        callroomimg = sharedpreferences.getString("callroomimg", "");
        callroom = sharedpreferences.getString("callroom", "");
        // A call from a notification names its room in the intent.
        if (getIntent().hasExtra("callroom")) {
            callroom = getIntent().getStringExtra("callroom");
        }

        nativelay = findViewById(R.id.nativelay);
        img = findViewById(R.id.img);
        callroomshow = findViewById(R.id.callroomshow);
        randomnumber = findViewById(R.id.randomnumber);

        Random rand = new Random();
        // nextInt(4000) gives 0 to 3999 and %04d pads the result to four digits, so 7 shows as
        // "0007" and 3999 as "3999".
        String number = String.format("%04d", rand.nextInt(4000));
        randomnumber.setText(number);

        callroomshow.setText(callroom+" Girls");

        adChoicesContainer =  findViewById(R.id.ad_choices_container);
        nativeAdLayout = findViewById(R.id.native_ad_container);

        // getIdentifier looks up the drawable by name in this package and returns 0 when nothing
        // matches, so the stored image name must equal a drawable's resource name.
        int idimg = getResources().getIdentifier(callroomimg, "drawable", getPackageName());
        img.setImageResource(idimg);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The native ad is requested on every resume, but only when the app-enable flag is exactly
        // "YES" and the device is online.
        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(this)) {
                Constant.loadNativeAds(ConnectingRandomcall_InviteLoop.this,nativelay);
            }
        }

        // Show the interstitial after a short "connecting" delay
        handler = new Handler(Looper.getMainLooper());
        myRunnable = new Runnable() {
            @Override
            public void run() {
                loadadmobads();

            }
        };
        // A new Handler and Runnable are made on each resume, so coming back to this screen
        // restarts the full 6000 ms wait before loadadmobads runs.
        handler.postDelayed(myRunnable, 6000);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // Clearing the pending post keeps the timed ad step from running in addition to the one
        // started below. removeCallbacksAndMessages(null) also drops anything else queued on this
        // handler.
        handler.removeCallbacks(myRunnable);
        handler.removeCallbacksAndMessages(null);

        // The back press is marked before loadadmobads, so the ad step ends in going back instead
        // of opening the call screen.
        onBack=1;
        loadadmobads();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops the timer from starting the ad step while the screen is not
        // visible, and onResume schedules it again.
        handler.removeCallbacks(myRunnable);
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Gates in order: online, app enabled, ad unit non-empty. Failing the second or third goes
     * straight to CallIntent; when offline a toast appears and only a back press goes on to it.
     */
    public void loadadmobads(){
        if (Constant.isOnline(this)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_OTHER.equals("")) {

                    // The dialog cannot be cancelled, so it stays up until one of the load
                    // callbacks below dismisses it.
                    Dialog dialog = new Dialog(ConnectingRandomcall_InviteLoop.this);
                    dialog.setContentView(LayoutInflater.from(ConnectingRandomcall_InviteLoop.this).inflate(R.layout.ad_load_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(ConnectingRandomcall_InviteLoop.this, InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_OTHER, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    // The mInterstitialAd reference will be null until
                                    // an ad is loaded.

                                    mInterstitialAd = interstitialAd;
                                    // This shared flag marks an interstitial as loaded, and the
                                    // dismissal callback sets it back to false.
                                    InviteLoop_Const.isintertial_loaded=true;
                                    dialog.dismiss();
                                    // The ad is shown only while this activity is at least
                                    // STARTED, so a load that finishes after the screen has gone
                                    // to the background does not put the ad on screen.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show(ConnectingRandomcall_InviteLoop.this);
                                    }

                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d("TAG", "The ad was dismissed.");
                                            InviteLoop_Const.isintertial_loaded=false;
                                            // Resetting the shared start_admob counter here also
                                            // affects the ad gate in
                                            // RandomCall_StartActivity_InviteLoop, which compares
                                            // that counter with Adshowsec.
                                            InviteLoop_Const.start_admob=0;

                                            // runOnUiThread makes sure that CallIntent, which
                                            // starts or finishes an activity, runs on the main
                                            // thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Code to be executed on the main thread.
                                                    CallIntent();

                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d("TAG", "The ad failed to show.");
                                            // A show failure moves on the same way as a dismissal,
                                            // but it leaves the shared flags unchanged.
                                            CallIntent();


                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            mInterstitialAd = null;
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });


                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // A failed load removes the dialog and goes straight to
                                    // CallIntent, so the user is not left waiting on the loading
                                    // dialog.
                                    mInterstitialAd = null;
                                    dialog.dismiss();
                                    CallIntent();
                                }
                            });
                }
                else {
                    CallIntent();
                }
            }
            else {
                CallIntent();
            }
        }
        else {
            Toast.makeText(ConnectingRandomcall_InviteLoop.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            if (onBack==1){
                CallIntent();
            }
        }


    }

    private void CallIntent() {
        if (onBack==1){
            // Calling super skips this class's onBackPressed override, which would otherwise start
            // the ad step again.
            super.onBackPressed();
            finish();
        }
        else {
            // The room name is passed on under the same "callroom" key that onCreate reads from
            // its own intent.
            Intent in = new Intent(ConnectingRandomcall_InviteLoop.this, CallingActivity_InviteLoop.class);
            in.putExtra("callroom", callroom);
            startActivity(in);
        }
    }
}
