/*
 * Home screen with four entries. The video chat and settings entries pass through an interstitial
 * gate before opening their screens, while privacy and more-apps open directly. Every onResume
 * reloads a native ad into nativelay with the start layout. If the device is offline when the
 * screen is created, a broadcast receiver waits for connectivity and then loads a native ad with
 * the plain big layout; the receiver is unregistered in onDestroy. Back does not close this screen
 * but opens the close-ad screen.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.MainActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class Loc_MainActivity extends AppCompatActivity {
    RelativeLayout vchat,trendingapp, privacy;
    ImageView setting;

    /**
     * Non-null only after registerNetworkReceiver ran; onDestroy uses this to unregister once.
     */
    private NetworkChangeReceiver brd = null;
    private boolean check = false;
    private RelativeLayout nativelay;
    private InterstitialAd mInterstitialAd;
    /**
     * Loading dialog shown while an interstitial loads; a new one is created on each loadadmobads
     * call.
     */
    private Dialog dialog;
    RelativeLayout ivStart;
    private static final int REQUEST_CHECK_SETTINGS = 214;
    private static final int REQUEST_ENABLE_GPS = 516;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loc_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // On API 23 and up, asks for both storage permissions together if either is missing.
            // The request is asynchronous, and onCreate continues without waiting for the answer.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                    .PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 10);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        vchat=findViewById(R.id.vchat);
        privacy=findViewById(R.id.privacy);
        trendingapp=findViewById(R.id.trendingapp);
        setting=findViewById(R.id.setting);

        // Opens the chat screen through loadadmobads, which may show an interstitial first.
        vchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads(MainActivity_InviteLoop.class);
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallIntent(Loc_MainActivity.this, ActivityPrivacyPolicy_InviteLoop.class);
            }
        });

        trendingapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallIntent(Loc_MainActivity.this, MoreAppActivity_InviteLoop.class);

            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads(SettingActivity.class);
            }
        });
        nativelay = findViewById(R.id.nativelay);

        // The receiver is only set up when starting offline; an online start relies on onResume's
        // load alone.
        if (!Constant.isOnline(this)) {
            registerNetworkReceiver(Loc_MainActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (InviteLoop_Const.is_Ads_Active){
            // Cleared on each return to this screen, before a fresh start-layout native ad
            // replaces the previous one.
            InviteLoop_Const.isintertial_loaded = false;
            Constant.loadNativeAds_Start(this, nativelay);
        }
    }

    class EmptyClickListener implements View.OnClickListener {
        @Override

        public void onClick(View v) {}
    }
    /**
     * Listens for Wi-Fi state and connectivity broadcasts. Any failure while registering is
     * dropped silently, leaving no listener.
     */
    public void registerNetworkReceiver(Context context) {
        try {
            brd = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(brd, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Inner class, so it can reach nativelay and this activity. It loads an ad only once a radio
     * is available and isOnline agrees.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        boolean isFirstCall = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (isFirstCall) {
                isFirstCall = false;
                check = true;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Devices without a radio of a given type report null for it
            if ((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())) {

                // Radio availability alone is not enough; the active network must also be
                // connected or connecting.
                if (Constant.isOnline(Loc_MainActivity.this)) {
                    check = false;

                    // Uses the plain big layout, not the start layout used in onResume. The
                    // receiver stays registered until onDestroy, so each later broadcast that
                    // passes these checks while GoogleNativeBig is null starts another load.
                    if (Constant.GoogleNativeBig == null) {
                        Constant.loadNativeAds(Loc_MainActivity.this, nativelay);
                    }
                }
            }
        }

    }
    /**
     * Opens navactivity, first showing the start interstitial when the device is online,
     * isAppEnable is "YES" and the unit id is non-empty; every other case navigates at once. For
     * example, when offline the outer else runs and the screen opens with no dialog.
     */
    public void loadadmobads(Class<?> navactivity) {

        if (Constant.isOnline(this)) {

            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_START.equals("")) {
                    dialog = new Dialog(this);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View dialogView = inflater.inflate(R.layout.ad_load_dialog, null);

                    dialog.setContentView(dialogView);
                    // Not cancelable, so the user waits until a load callback dismisses it.
                    dialog.setCancelable(false);
                    dialog.show();
                    // Set after show(), once the dialog window exists, so only the layout's own
                    // content is visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AdRequest adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(this, InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_START, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            InviteLoop_Const.isintertial_loaded = true;
                            dialog.dismiss();

                            // The ad is shown only when the activity is at least STARTED.
                            // Otherwise the user moves on without it.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show(Loc_MainActivity.this);
                            } else {
                                CallIntent(Loc_MainActivity.this, navactivity);
                            }

                            // After a shown ad, navigation happens here: on dismissal or on
                            // failure to show.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                    // Both globals are reset, so later screens see no pending
                                    // interstitial.
                                    InviteLoop_Const.isintertial_loaded = false;

                                    InviteLoop_Const.start_admob = 0;
                                    // runOnUiThread runs the launch at once when already on the
                                    // main thread, and posts it otherwise.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            CallIntent(Loc_MainActivity.this, navactivity);

                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                    CallIntent(Loc_MainActivity.this, navactivity);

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
                            // Handle the error

                            super.onAdFailedToLoad(loadAdError);
                            // A failed load still dismisses the dialog and navigates, so the user
                            // is not left on the blocking dialog.
                            mInterstitialAd = null;
                            dialog.dismiss();
                            CallIntent(Loc_MainActivity.this, navactivity);
                        }
                    });
                } else {
                    CallIntent(Loc_MainActivity.this, navactivity);
                }
            } else {
                CallIntent(Loc_MainActivity.this, navactivity);
            }
        } else {
            CallIntent(Loc_MainActivity.this, navactivity);
        }
    }

    @Override
    protected void onDestroy() {
        // Only unregisters when a receiver was created; unregistering one that was never
        // registered throws IllegalArgumentException.
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back never finishes this activity directly. The close screen
        // opens instead, with CLEAR_TOP.
        CallIntent(Loc_MainActivity.this, Ads_Activityclose_InviteLoop.class);


    }


    /**
     * Shadows Constant.CallIntent. The context argument only builds the Intent; the launch always
     * goes through this activity.
     */
    public void CallIntent(Context context, Class<?> classname) {
        Intent i = new Intent(context, classname);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }
    
}
