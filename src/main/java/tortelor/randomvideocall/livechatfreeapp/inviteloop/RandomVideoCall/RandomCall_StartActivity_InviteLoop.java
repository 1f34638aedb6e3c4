/*
 * Collects a username and a gender choice, then sends both the start button and the back button
 * through a shared interstitial ad gate before moving on. The start button leads to
 * ConnectingRandomcall_InviteLoop. A back press runs the same gate with onBack set to 1, so
 * CallIntent ends in the base back handling instead. The gate reads two shared counters in
 * InviteLoop_Const: btn_clicked, which both buttons advance, and start_admob, which a dismissed ad
 * resets to 0. A network receiver is registered when the device is offline at creation, and an
 * offline gate shows a dialog whose only button calls finishAffinity.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.RandomVideoCall;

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

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class RandomCall_StartActivity_InviteLoop extends AppCompatActivity  {

    private RelativeLayout male1,female1,nativelay;
    private ImageView femalecheck,malecheck;
    /**
     * The network receiver sets this to true on its first broadcast and to false when a broadcast
     * finds a network available and online.
     */
    private boolean check = false;
    private InterstitialAd mInterstitialAd;
    private Button start;
    /**
     * A back press sets this to 1 and the start button resets it to 0. CallIntent uses it to
     * choose between the base back handling and starting navactivity.
     */
    int onBack=0;
    private Dialog dialog;
    private Button buttonOk;
    private EditText name;
    private String sUsername;
    /**
     * This is non-null only while the receiver is registered, and both unregister paths set it to
     * null so unregisterReceiver is not called a second time.
     */
    private NetworkChangeReceiver brd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_call__start);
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
                // matches("") is true only for an empty field, so a name made only of spaces
                // passes this check.
                if (sUsername.matches("")) {
                    Toast.makeText(RandomCall_StartActivity_InviteLoop.this, "You did not enter a username", Toast.LENGTH_SHORT).show();
                }
                else{
                    // The counter goes 0, 1, 2, 3, 4 and then back to 0, because at 4 the test is
                    // true and the counter resets. loadadmobads skips the ad while the counter is
                    // below 3, unless start_admob has reached Adshowsec.
                    if (InviteLoop_Const.btn_clicked>3){
                        InviteLoop_Const.btn_clicked=0;
                    }
                    else{
                        InviteLoop_Const.btn_clicked++;
                    }
                    // Clears a back press whose flow never ended, e.g. offline.
                    onBack=0;
                    loadadmobads(ConnectingRandomcall_InviteLoop.class);
                }
            }
        });

        male1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two rows work as a pair: each click sets its own mark to checked and the
                // other row's mark to unchecked.
                femalecheck.setImageDrawable(getResources().getDrawable(R.drawable.uncheck));
                malecheck.setImageDrawable(getResources().getDrawable(R.drawable.check));
            }
        });

        female1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                malecheck.setImageDrawable(getResources().getDrawable(R.drawable.uncheck));
                femalecheck.setImageDrawable(getResources().getDrawable(R.drawable.check));
            }
        });
        // The receiver is registered only when offline at creation; onBackPressed or onDestroy
        // unregisters it.
        if (!Constant.isOnline(this)) {
            registerNetworkReceiver(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The native ad is requested on every resume, but only when the app is enabled and the
        // device is online.
        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(this)) {
                Constant.loadNativeAds(RandomCall_StartActivity_InviteLoop.this,nativelay);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The receiver is removed before leaving, and brd is set to null so onDestroy does not
        // unregister it again.
        if (brd!=null) {
            unregisterReceiver(brd);
            brd = null;
        }

        onBack=1;
        // A back press advances the same shared counter as the start button, so back presses also
        // bring the next click-based ad closer.
        if (InviteLoop_Const.btn_clicked>3){
            InviteLoop_Const.btn_clicked=0;
        }
        else{
            InviteLoop_Const.btn_clicked++;
        }
        // The target class has no effect here, because onBack is 1 and CallIntent takes the back
        // branch.
        loadadmobads(RandomCall_StartActivity_InviteLoop.class);
    }

    @Override
    protected void onDestroy() {
        if (brd!=null) {
            unregisterReceiver(brd);
            brd = null;
        }
        super.onDestroy();
    }

    /**
     * Registers the receiver for Wi-Fi state changes and general connectivity changes. Any
     * exception during registration is caught and ignored.
     */
    public  void registerNetworkReceiver(Context context){
        try {
            brd = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(brd, filter);

        } catch (Exception e) {
        }
    }
    public class NetworkChangeReceiver extends BroadcastReceiver {

        boolean firstReceive = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // firstReceive belongs to this receiver instance, so only the first broadcast it
            // receives sets check to true.
            if (firstReceive) {
                firstReceive = false;
                check = true;
            }


            final ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            final NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // A network counts as reachable only when Wi-Fi or mobile reports itself available and
            // Constant.isOnline agrees. In every other case check keeps its current value.
            if ((wifiNetworkInfo != null && wifiNetworkInfo.isAvailable())
                    || (mobileNetworkInfo != null && mobileNetworkInfo.isAvailable())) {

                if (Constant.isOnline(context)) {
                    check = false;

                }
            }


        }

    }

    public void loadadmobads(Class<?> navactivity){
        if (Constant.isOnline(this)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC.equals("")) {
                    // The ad is skipped when btn_clicked is 0, 1 or 2 and start_admob is below
                    // Adshowsec. Starting from 0, the first two presses skip the ad, the third and
                    // fourth (counter 3 and 4) load one, and the fifth resets the counter to 0 and
                    // skips again.
                    if (InviteLoop_Const.start_admob < InviteLoop_Const.Adshowsec && InviteLoop_Const.btn_clicked<3){
                        CallIntent(this, navactivity);
                    }
                    else{
                        Dialog dialog = new Dialog(this);
                        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        String adUnitId=null;
                        // The time-based ad unit is chosen whenever start_admob has reached
                        // Adshowsec, even if the click counter also qualifies. The click-based
                        // unit is used only when the counter alone triggered the ad.
                        if (InviteLoop_Const.start_admob>=InviteLoop_Const.Adshowsec){
                            adUnitId =InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;
                        }
                        else{
                            adUnitId =InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_4Click;
                        }
                        InterstitialAd.load(this, adUnitId, adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        mInterstitialAd = interstitialAd;
                                        dialog.dismiss();
                                        InviteLoop_Const.isintertial_loaded=true;
                                        // Shown only while at least STARTED; otherwise the ad
                                        // stays loaded and this callback navigates at once.
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            mInterstitialAd.show(RandomCall_StartActivity_InviteLoop.this);
                                        } else {
                                            CallIntent(RandomCall_StartActivity_InviteLoop.this, navactivity);
                                        }
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                Log.d("TAG", "The ad was dismissed.");
                                                // Only a dismissal resets start_admob, so after a
                                                // failed load or a failed show the time condition is
                                                // still met at the next gate.
                                                InviteLoop_Const.start_admob=0;
                                                InviteLoop_Const.isintertial_loaded=false;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Code to be executed on the main thread.
                                                        CallIntent(RandomCall_StartActivity_InviteLoop.this, navactivity);
                                                    }
                                                });



                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                Log.d("TAG", "The ad failed to show.");
                                                // A show failure navigates on without touching the
                                                // shared counter or flag.
                                                CallIntent(RandomCall_StartActivity_InviteLoop.this, navactivity);

                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Called when fullscreen content is shown.
                                                mInterstitialAd = null;
                                                Log.d("TAG", "The ad was shown.");
                                            }
                                        });




                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        // Handle the error
                                        mInterstitialAd = null;
                                        dialog.dismiss();
                                        // A failed load removes the dialog and navigates on, so
                                        // the user still reaches the target.
                                        CallIntent(RandomCall_StartActivity_InviteLoop.this, navactivity);
                                    }
                                });
                    }
                }
                else {
                    CallIntent(this, navactivity);
                }
            }
            else {
                CallIntent(this, navactivity);
            }
        }
        else {
            // When offline, no navigation happens. The dialog offers only a button that calls
            // finishAffinity, and touching outside it does not close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(RandomCall_StartActivity_InviteLoop.this);

            ViewGroup viewGroup = findViewById(android.R.id.content);

            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.customview, viewGroup, false);

            builder.setView(dialogView);



            buttonOk = dialogView.findViewById(R.id.buttonOk);

            buttonOk.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    // finishAffinity finishes this activity and the activities below it in the
                    // task that share its affinity.
                    finishAffinity();

                }

            });



            AlertDialog alertDialog = builder.create();

            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();
        }
    }




    /**
     * Loads an interstitial from the Facebook ad SDK using FB_INTRESTITIAL_AD_PUB_ID2. Once
     * loaded, the ad is shown only while this activity is at least STARTED. When the ad is
     * dismissed, the shared start_fb counter is reset and the user is sent to navactivity, and a
     * load error also leads to navactivity.
     */
    public void fbinterestial(Class<?> navactivity){
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, InviteLoop_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                InviteLoop_Const.start_fb=0;
                CallIntent(RandomCall_StartActivity_InviteLoop.this, navactivity);
                // Interstitial dismissed callback

            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // No loading dialog is made for this flow, so the field can be null.
                if (dialog!=null){
                    dialog.dismiss();
                }
                // Ad error callback
                CallIntent(RandomCall_StartActivity_InviteLoop.this, navactivity);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (dialog!=null){
                    dialog.dismiss();
                }
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        }).build());
    }


    /**
     * When onBack is 1, the base back handling runs, which skips this class's override so the ad
     * gate is not entered again. Otherwise navactivity is started.
     */
    public void CallIntent(Context mContext, Class<?> navactivity) {
        if (onBack==1){
            super.onBackPressed();
        }
        else{
            Intent in = new Intent(mContext, navactivity);
            // FLAG_ACTIVITY_CLEAR_TOP means that if navactivity is already in the task, the
            // activities above it are cleared instead of a new copy being stacked on top.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
        }
    }


}
