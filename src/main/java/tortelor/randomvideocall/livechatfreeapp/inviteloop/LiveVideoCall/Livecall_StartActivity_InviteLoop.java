/*
 * Runs the start screen where the user types a username and taps a gender option, then sends both
 * the start button and the back key through an interstitial-ad gate before navigating. Each tap or
 * back press advances the shared InviteLoop_Const.btn_clicked counter, and loadadmobads reads it
 * with start_admob and Adshowsec to choose between navigating at once and loading a Google Mobile
 * Ads interstitial behind a loading dialog. Every ad outcome ends in CallIntent, which opens the
 * target activity or, when onBack is 1, performs the default back navigation. Offline navigation
 * instead shows a dialog whose button finishes the activity together with the ones below it in the
 * task.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveVideoCall;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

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

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class Livecall_StartActivity_InviteLoop extends AppCompatActivity {
    private String sUsername;
    private EditText name;
    private RelativeLayout male1, female1;
    private Button start;
    private ImageView femalecheck, malecheck;
    /**
     * Set true by the first connectivity broadcast and set false again by any broadcast that finds
     * wifi or mobile available while Constant.isOnline agrees.
     */
    private boolean check = false;
    /**
     * Non-null only between registerNetworkReceiver and the first unregister, so the null checks
     * keep the receiver from being unregistered twice.
     */
    private NetworkChangeReceiver brd;
    private Button buttonOk;
    private Dialog dialog;
    private RelativeLayout nativelay;

    private InterstitialAd mInterstitialAd;
    /**
     * 0 means a finished ad flow starts the requested activity; 1 means it goes back instead.
     */
    int onBack = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        name = findViewById(R.id.name);

        male1 = findViewById(R.id.male1);
        female1 = findViewById(R.id.female1);
        start = findViewById(R.id.start);
        malecheck = findViewById(R.id.malecheck);
        femalecheck = findViewById(R.id.femalecheck);

        nativelay = findViewById(R.id.nativelay);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sUsername = name.getText().toString();

                // matches("") is true only for empty text, so a name made only of spaces passes
                // this check.
                if (sUsername.matches("")) {
                    Toast.makeText(Livecall_StartActivity_InviteLoop.this, "Please enter username", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The counter runs 0, 1, 2, 3, 4, then back to 0; loadadmobads treats values of 3
                // and up as due for an ad, so taps that land on 3 or 4 show one.
                if (InviteLoop_Const.btn_clicked > 3) {
                    InviteLoop_Const.btn_clicked = 0;
                } else {
                    InviteLoop_Const.btn_clicked++;
                }

                // Clears a back press whose flow never ended, e.g. offline.
                onBack = 0;
                loadadmobads(ConnectingLivecall_InviteLoop.class);

            }
        });

        male1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two check icons are swapped; no gender value is stored here.
                femalecheck.setImageDrawable(getResources().getDrawable(R.drawable.uncheck));
                malecheck.setImageDrawable(getResources().getDrawable(R.drawable.check));
            }
        });

        female1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ANJLI", "Click");
                malecheck.setImageDrawable(getResources().getDrawable(R.drawable.uncheck));
                femalecheck.setImageDrawable(getResources().getDrawable(R.drawable.check));
            }
        });

        // The receiver is registered only when the screen opens offline.
        if (!Constant.isOnline(this)) {
            registerNetworkReceiver(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(this)) {
                // Runs on every resume, so the native ad in nativelay is requested again each time
                // the screen returns.
                Constant.loadNativeAds(this, nativelay);
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Unregistered before the ad flow because the back navigation that follows may leave this
        // activity.
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        // Makes CallIntent perform the real back navigation once the ad flow ends
        onBack = 1;
        if (InviteLoop_Const.btn_clicked > 3) {
            InviteLoop_Const.btn_clicked = 0;
        } else {
            InviteLoop_Const.btn_clicked++;
        }
        // The target class has no effect here, because onBack is 1 and CallIntent goes back
        // instead of starting it.
        loadadmobads(Livecall_StartActivity_InviteLoop.class);
    }

    @Override
    protected void onDestroy() {
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        super.onDestroy();
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        boolean first = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Only the first broadcast raises check; the availability test below can then lower
            // it.
            if (first) {
                first = false;
                check = true;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Both the typed wifi or mobile info and Constant.isOnline must report a connection
            // before check is cleared.
            if (((netInfo != null && netInfo.isAvailable()) || (mobNetInfo != null && mobNetInfo.isAvailable()))
                    && Constant.isOnline(context)) {
                check = false;
            }
        }
    }

    public void registerNetworkReceiver(Context context) {
        try {
            brd = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Any failure while registering is swallowed, and the screen continues without
            // connectivity updates.
            context.registerReceiver(brd, filter);
        } catch (Exception e) {
        }

    }

    /**
     * Navigates to navactivity, showing an interstitial first when the counters call for one;
     * offline it shows the exit dialog instead and does not navigate.
     */
    public void loadadmobads(Class<?> navactivity) {
        if (Constant.isOnline(Livecall_StartActivity_InviteLoop.this)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                // An empty 60-second unit id turns the ad gate off and navigates straight away.
                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC.equals("")) {
                    // Example: start_admob below Adshowsec and btn_clicked at 2 skips the ad;
                    // btn_clicked at 3 loads one.
                    if (InviteLoop_Const.start_admob < InviteLoop_Const.Adshowsec && InviteLoop_Const.btn_clicked < 3) {

                        CallIntent(Livecall_StartActivity_InviteLoop.this, navactivity);
                    } else {

                        // Not cancelable, so only the load callbacks below remove it.
                        final Dialog dialog = new Dialog(Livecall_StartActivity_InviteLoop.this);
                        View view = LayoutInflater.from(Livecall_StartActivity_InviteLoop.this).inflate(R.layout.ad_load_dialog, null);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // The 60-second unit wins when the time counter has reached Adshowsec;
                        // otherwise a btn_clicked of 3 or more selects the 4Click unit.
                        String adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;
                        if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;
                        } else if (InviteLoop_Const.btn_clicked >= 3) {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_4Click;
                        }
                        InterstitialAd.load(Livecall_StartActivity_InviteLoop.this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // Kept in the field so the show call and callback below can reach
                                // the loaded ad.
                                mInterstitialAd = interstitialAd;
                                dialog.dismiss();
                                InviteLoop_Const.isintertial_loaded = true;
                                // The ad is shown only while the activity is at least STARTED, so
                                // it never opens over a backgrounded screen; then it navigates at once.
                                if (Livecall_StartActivity_InviteLoop.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    mInterstitialAd.show(Livecall_StartActivity_InviteLoop.this);
                                } else {
                                    CallIntent(Livecall_StartActivity_InviteLoop.this, navactivity);
                                }
                                // Every branch of this callback ends in CallIntent, so the user
                                // always moves on after the ad closes or fails to show.
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d("TAG", "The ad was dismissed.");

                                        // Restarts the time counter so the 60-second condition is
                                        // not met again right away.
                                        InviteLoop_Const.start_admob = 0;
                                        InviteLoop_Const.isintertial_loaded = false;
                                        // Navigation is posted to the UI thread because
                                        // startActivity and onBackPressed must run there.
                                        Livecall_StartActivity_InviteLoop.this.runOnUiThread(new Runnable() {
                                            public void run() {
                                                CallIntent(Livecall_StartActivity_InviteLoop.this, navactivity);
                                            }
                                        });


                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Log.d("TAG", "The ad failed to show.");
                                        CallIntent(Livecall_StartActivity_InviteLoop.this, navactivity);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // The shown ad is released here; the dismissal callback
                                        // does not use the field.
                                        mInterstitialAd = null;

                                        Log.d("TAG", "The ad was shown.");

                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // A failed load dismisses the dialog and navigates, so the user is
                                // not left waiting on it.
                                mInterstitialAd = null;
                                dialog.dismiss();
                                CallIntent(Livecall_StartActivity_InviteLoop.this, navactivity);
                            }
                        });

                    }
                } else {
                    CallIntent(Livecall_StartActivity_InviteLoop.this, navactivity);
                }
            } else {
                CallIntent(Livecall_StartActivity_InviteLoop.this, navactivity);
            }
        } else {
            // This branch does not navigate; the dialog stays until its button is pressed or the
            // back key cancels it.
            AlertDialog.Builder builder = new AlertDialog.Builder(Livecall_StartActivity_InviteLoop.this);

            ViewGroup viewGroup = findViewById(android.R.id.content);

            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.customview, viewGroup, false);

            builder.setView(dialogView);

            buttonOk = dialogView.findViewById(R.id.buttonOk);

            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Finishes this activity and the ones below it in the same task.
                    finishAffinity();
                }
            });
            AlertDialog alertDialog = builder.create();

            // Blocks dismissal by outside touches only; the back key can still cancel the dialog.
            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();
        }


    }

    /**
     * Loads a Facebook Audience Network interstitial behind the same loading dialog, stored in the
     * dialog field, and navigates through CallIntent when the ad is dismissed or fails.
     */
    public void fbinterestial(Class<?> navactivity) {
        dialog = new Dialog(Livecall_StartActivity_InviteLoop.this);
        View view = LayoutInflater.from(Livecall_StartActivity_InviteLoop.this).inflate(R.layout.ad_load_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(Livecall_StartActivity_InviteLoop.this, InviteLoop_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Restarts the counter that tracks time since the last Facebook interstitial.
                InviteLoop_Const.start_fb = 0;
                CallIntent(Livecall_StartActivity_InviteLoop.this, navactivity);
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // The dialog is dismissed on error as well as on load, so it never outlives the
                // request.
                dialog.dismiss();
                CallIntent(Livecall_StartActivity_InviteLoop.this, navactivity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                dialog.dismiss();
                // Shown only while the activity is at least STARTED; navigation then waits for
                // onInterstitialDismissed.
                if (Livecall_StartActivity_InviteLoop.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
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
     * The context argument is not used; the intent is built from this activity.
     */
    public void CallIntent(Context context, Class<?> activity) {
        // Once a back press has set onBack, every later ad outcome ends in back navigation instead
        // of starting the given activity, until the start button clears it.
        if (onBack == 1) {
            // Calls the inherited back handling, not this class's override, which would start the
            // ad flow again.
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, activity);
            // If the target is already in the back stack, the activities above it are removed and
            // the target is brought forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }


    }

}
