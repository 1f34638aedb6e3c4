/*
 * Shows a connecting screen with a room name and image name read from the "MyPrefs" preferences
 * and a random four-digit number. Six seconds after each resume, or at once on back press, it
 * tries to load an AdMob interstitial behind a loading dialog. Load failure, show failure, ad
 * dismissal, a disabled app flag and an empty ad unit each end in CallIntent. The onBack flag
 * decides whether CallIntent closes this screen or opens CallingActivity_InviteLoop with the room
 * name. The handler and runnable are rebuilt in every onResume, and the pending load is removed in
 * onStop or on back press.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveVideoCall;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Random;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.CallingActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class ConnectingLivecall_InviteLoop extends AppCompatActivity {


    public static final String MyPREFERENCES = "MyPrefs";
    private AVLoadingIndicatorView avi;
    private LottieAnimationView mProgressAnimation;
    Handler handler;
    Runnable myRunnable;
    private Thread thread;
    private TextView callroomshow;
    private Dialog dialog;
    private InterstitialAd mInterstitialAd;
    private ImageView img;
    String callroom,callroomimg;
    private TextView randomnumber;
    SharedPreferences sharedpreferences;
    RelativeLayout nativelay;
    /**
     * Stays 0 until onBackPressed sets it to 1; loadadmobads and CallIntent both branch on it.
     */
    int onBack = 0;
    NativeAdLayout nativeAdLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connecting_livecall);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Missing keys fall back to the empty default rather than null, so the later setText and
        // getIdentifier calls get a non-null string.
        callroom = sharedpreferences.getString("callroom","");
         callroomimg = sharedpreferences.getString("callroomimg","");
        // Lottie Animation
        mProgressAnimation = findViewById(R.id.progressBar);
        // Call Shwo
        callroomshow = findViewById(R.id.callroomshow);
        img = findViewById(R.id.img);
        randomnumber = findViewById(R.id.randomnumber);

        nativelay = findViewById(R.id.nativelay);

        // Facebook
        nativeAdLayout = findViewById(R.id.native_ad_container);

        // Generate Random No.
        String number = String.format("%04d", new Random().nextInt(4000));
        // nextInt(4000) gives 0 to 3999 and %04d pads to four digits, so 42 shows as "0042" and no
        // value reaches 4000.
        randomnumber.setText(number);
        callroomshow.setText(callroom);
        // Img initilize
        int imgid = getResources().getIdentifier(callroomimg, "drawable", getPackageName());
        // getIdentifier returns 0 when no drawable has the stored name.
        img.setImageResource(imgid);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // NativeAds
        if (InviteLoop_Const.isAppEnable.equals("YES")){
            // Native ads are requested on every resume, but only when the app flag is "YES" and
            // the device is online.
            if (Constant.isOnline(this)){
                Constant.loadNativeAds(this,nativelay);
            }
        }
        // A fresh handler and runnable replace the ones from any earlier resume, so the delayed ad
        // flow starts 6000 ms after each return to this screen unless it is removed first.
        handler = new Handler(Looper.getMainLooper());
        myRunnable = new Runnable() {
            @Override
            public void run() {
                loadadmobads();
            }
        };
        // calling handler
        handler.postDelayed(myRunnable, 6000);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // The delayed load is removed before the immediate one, so a back press within the six
        // seconds runs the ad flow once instead of twice.
        handler.removeCallbacks(myRunnable);
        onBack=1;
        loadadmobads();
    }

        @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(myRunnable);
        // Clearing with a null token drops every pending message on this handler, so no ad load
        // starts while the screen is stopped.
        handler.removeCallbacksAndMessages(null);


    }

    @Override
    protected void onDestroy() {
        // A loading dialog still up would leak its window; a later dismiss is then a no-op.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /// Admob Ads ///
    public void loadadmobads() {
        // When offline a toast appears; only a back press then leaves, as it does online.
        if (Constant.isOnline(this)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {

                // An empty ad unit id skips the dialog and the load and goes straight to
                // CallIntent.
                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_OTHER.equals("")) {
                    dialog = new Dialog(this);
                    View view = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(view);
                    // The loading dialog cannot be cancelled; it closes on a load result or at onDestroy.
                    dialog.setCancelable(false);
                    dialog.show();
                    // The transparent background is applied after show(), once the dialog window
                    // exists.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this, InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_OTHER, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            InviteLoop_Const.isintertial_loaded = true;
                            dialog.dismiss();
                            // A load result that arrives after onStop leaves the ad unshown, with
                            // the dialog already dismissed.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show(ConnectingLivecall_InviteLoop.this);
                            }

                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    // Clears the shared loaded flag and resets start_admob to 0
                                    // before leaving.
                                    InviteLoop_Const.isintertial_loaded = false;
                                    InviteLoop_Const.start_admob = 0;
                                    // CallIntent is posted to the main thread because it starts an
                                    // activity or finishes this one.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CallIntent();
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    // A failed show leads to the same CallIntent as a dismissal,
                                    // so the call screen still opens or the back press still
                                    // completes.
                                    CallIntent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The reference is dropped once the ad is on screen, so this
                                    // field never points at an ad that has already been shown.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // On a failed load the dialog is closed and the flow continues through
                            // CallIntent.
                            mInterstitialAd = null;
                            dialog.dismiss();
                            CallIntent();

                        }
                    });
                }else {
                    CallIntent();
                }
            } else {
                CallIntent();
            }
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            if (onBack == 1) {
                CallIntent();
            }
        }
    }

    private void CallIntent() {
        // On the back path this screen closes through finish and the default back handling, and
        // the call screen is not opened.
        if (onBack == 1){
            finish();
            super.onBackPressed();
        }else {
            // Otherwise the call screen opens with the room name as the "callroom" extra, and this
            // activity is not finished, so it stays in the back stack below it.
            Intent intent = new Intent(ConnectingLivecall_InviteLoop.this, CallingActivity_InviteLoop.class);
            intent.putExtra("callroom", callroom);
            startActivity(intent);
        }
    }
}
