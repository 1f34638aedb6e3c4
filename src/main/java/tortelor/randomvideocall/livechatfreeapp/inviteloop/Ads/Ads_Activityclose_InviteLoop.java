/*
 * Exit-confirmation screen: the yes button stops MyService_InviteLoop, opens the home screen and
 * finishes this activity and those beneath it. The no button returns to Loc_MainActivity through
 * loadadmobads, which may show an interstitial first. Each time the screen resumes while the app
 * is enabled and online, an exit native ad is loaded into nativelay. Back works like yes but
 * finishes only this activity. The ad path writes the static InviteLoop_Const fields
 * isintertial_loaded and start_admob, which the list adapter also reads.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.MyService_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class Ads_Activityclose_InviteLoop extends AppCompatActivity {

    private Button exit_yes,exit_no;
    /**
     * Container the exit native ad is loaded into on each resume.
     */
    private RelativeLayout nativelay;
    /**
     * Holds the interstitial between onAdLoaded and show; it is cleared when shown or when loading
     * fails.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads__activityclose);
        exit_yes = findViewById(R.id.exit_yes);
        exit_no = findViewById(R.id.exit_no);
        nativelay = findViewById(R.id.nativelay);
        exit_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent serviceIntent = new Intent(Ads_Activityclose_InviteLoop.this, MyService_InviteLoop.class);
                // Stops the service first, so leaving the app also ends it.
                stopService(serviceIntent);
                // ACTION_MAIN with CATEGORY_HOME opens the device launcher.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                // finishAffinity finishes this activity and every activity beneath it in the task
                // with the same affinity.
                finishAffinity();
            }
        });
        exit_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No sends the user back to the main screen, possibly after an interstitial.
                loadadmobads(Loc_MainActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen loads the exit native ad again; it is
        // skipped when the app is disabled or offline.
        if (InviteLoop_Const.isAppEnable.equals("YES") && Constant.isOnline(this)) {
            Constant.loadNativeAds_Exit(Ads_Activityclose_InviteLoop.this, nativelay);

        }
    }
    /**
     * Unlike the list adapter's version, there is no click or start_admob gate. Every call that
     * passes the online, enabled and non-empty START id checks loads an interstitial, and every
     * failed check still opens navactivity, even when offline.
     */
    public void loadadmobads(Class<?> navactivity) {

        if (Constant.isOnline(Ads_Activityclose_InviteLoop.this)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_START.equals("")) {

                    // Non-cancelable loading dialog; both load callbacks dismiss it.
                    final Dialog dialog = new Dialog(Ads_Activityclose_InviteLoop.this);
                    dialog.setContentView(LayoutInflater.from(Ads_Activityclose_InviteLoop.this).inflate(R.layout.ad_load_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(Ads_Activityclose_InviteLoop.this, InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_START, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                    // Marks the interstitial as loaded in the shared flag;
                                    // dismissal clears it.
                                    InviteLoop_Const.isintertial_loaded = true;
                                    dialog.dismiss();
                                    // The ad is shown only while this activity is at least
                                    // STARTED. Otherwise the user moves on without it.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show(Ads_Activityclose_InviteLoop.this);
                                    } else {
                                        Constant.CallIntent(Ads_Activityclose_InviteLoop.this, navactivity);
                                    }
                                    // Once the ad is up, these callbacks decide navigation: a
                                    // dismissal or a failure to show opens navactivity.
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d("TAG", "The ad was dismissed.");
                                            InviteLoop_Const.isintertial_loaded = false;
                                            // Resetting start_admob also affects the list adapter,
                                            // which compares it with Adshowsec to decide when an
                                            // ad is due.
                                            InviteLoop_Const.start_admob = 0;
                                            // Navigation is posted to the UI thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Constant.CallIntent(Ads_Activityclose_InviteLoop.this, navactivity);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d("TAG", "The ad failed to show.");
                                            // Opening the screen even when the ad cannot be shown
                                            // keeps the user from being stuck here.
                                            Constant.CallIntent(Ads_Activityclose_InviteLoop.this, navactivity);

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
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // On a failed load the dialog closes and navactivity opens
                                    // without an ad.
                                    mInterstitialAd = null;
                                    dialog.dismiss();

                                    Constant.CallIntent(Ads_Activityclose_InviteLoop.this, navactivity);


                                }
                            });


                } else {
                    // With an empty START id, the screen opens without an ad.
                    Constant.CallIntent(Ads_Activityclose_InviteLoop.this, navactivity);
                }
            } else {
                // With the app disabled, the screen opens without an ad.
                Constant.CallIntent(Ads_Activityclose_InviteLoop.this, navactivity);
            }
        } else {
            // Offline still navigates here, unlike the adapter, which only shows a toast.
            Constant.CallIntent(Ads_Activityclose_InviteLoop.this, navactivity);
        }

    }

    /**
     * Same steps as the yes button, except that finish() ends only this activity and leaves the
     * rest of the task.
     */
    @Override
    public void onBackPressed() {
        Intent service = new Intent(Ads_Activityclose_InviteLoop.this, MyService_InviteLoop.class);
        stopService(service);
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
        finish();


    }
}
