/*
 * Shows a one-column list of twelve chat rooms built from three parallel lists, with a banner ad
 * at the bottom and a small native ad reloaded on each resume. Both the back arrow and the system
 * back key update a shared tap counter and then go through loadadmobads, which may show an
 * interstitial before CallIntent returns to MainActivity_InviteLoop. The ad decisions rest on
 * static state in InviteLoop_Const: the tap counter btn_clicked, the time counter start_admob
 * compared with Adshowsec, and the isintertial_loaded flag. If the screen opens offline, a
 * connectivity receiver is registered, and it is unregistered again on back or on destroy.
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
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Adapters.LivecallAdapter_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Ads_SplashActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.MainActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class LivecallActivity_InviteLoop extends AppCompatActivity {

    /**
     * Loading overlay; onCreate hides it as soon as the adapter is set, because the list data is
     * local and needs no fetch.
     */
    private RelativeLayout loadada;
    private RecyclerView livecallrecyclerview;
    LivecallAdapter_InviteLoop livecallAdapter;
    /**
     * names, personNames and personImages are parallel lists. The adapter receives all three, and
     * index i in each describes the same row, so any insert must touch all three at the same
     * index, as insertAdsInMenuItems does. The raw ArrayList type is what lets personNames hold ad
     * objects next to strings.
     */
    ArrayList names = new ArrayList<String>(Arrays.asList("USA - Desi chat", "UK - Desi Chat",
            "India - Desi Chat", "Balgeriya - Desi Chat", "Spain - Sexy Chat",
            "Columbia - romatic Chat", "China - Hot Girls", "Rasia - Stranger",
            "Mexico - Dating Chat", "France - Adult", "Indian - Love Chat", "Rasia - Dating"));

    ArrayList personNames = new ArrayList<String>(Arrays.asList("Group 1", "Group 2", "Group 3",
            "Group 4", "Group 5", "Group 6", "Group 7", "Group 8", "Group 9", "Group 10", "Group 11", "Group 12"));
    ArrayList personImages = new ArrayList<Integer>(Arrays.asList(R.drawable.room1, R.drawable.room2,
            R.drawable.room3, R.drawable.room4, R.drawable.room5,
            R.drawable.room6, R.drawable.room7, R.drawable.room8, R.drawable.room9, R.drawable.room10, R.drawable.room11, R.drawable.room12));

    private ImageView back;
    private LinearLayout bannerad;

    private RelativeLayout nativelay;
    //native
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    public static final int NUMBER_OF_ADS = 5;
    private AdLoader adLoader;
    /**
     * Holds a loaded interstitial from onAdLoaded until onAdShowedFullScreenContent, and is
     * cleared when that runs or when loading fails.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Non-null only after registerNetworkReceiver has run. Both onBackPressed and onDestroy null
     * it after unregistering, so the second of them does not unregister the same receiver again,
     * which Android rejects with an IllegalArgumentException.
     */
    private NetworkChangeReceiver brd;
    
    /**
     * Set to true by the receiver's first broadcast and back to false once a network is available
     * and Constant.isOnline agrees.
     */
    private boolean check = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livecall);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadada = findViewById(R.id.loadada);
        livecallrecyclerview = findViewById(R.id.livecallrecyclerview);

        back = findViewById(R.id.back);

        bannerad = findViewById(R.id.bannerad);

        nativelay = findViewById(R.id.nativelay);

        // The back arrow applies the same counter step as onBackPressed, but it leaves any network
        // receiver registered until onDestroy.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter runs 0, 1, 2, 3, 4 and then wraps to 0. From 2, a tap makes it 3,
                // and loadadmobads then takes the ad path because 3 is not below 3.
                if (InviteLoop_Const.btn_clicked > 3) {
                    InviteLoop_Const.btn_clicked = 0;
                } else {
                    InviteLoop_Const.btn_clicked++;
                }
                loadadmobads();
            }
        });
        // From Android M onward, if the app may not write system settings, the settings screen for
        // this package opens in a new task. onCreate does not wait for a result and goes on
        // building the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        // The banner is built only when the remote switch is "YES" and the device is online. The
        // new AdView replaces whatever is held in the static field of
        // Ads_SplashActivity_InviteLoop.
        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(this)) {
                Ads_SplashActivity_InviteLoop.adView = new AdView(this);
                Ads_SplashActivity_InviteLoop.adView.setAdSize(AdSize.BANNER);
                Ads_SplashActivity_InviteLoop.adView.setAdUnitId(InviteLoop_Const.ADMOB_BANNER_PUB_ID);
                AdRequest adRequest = new AdRequest.Builder().build();
                Ads_SplashActivity_InviteLoop.adView.loadAd(adRequest);
                bannerad.addView(Ads_SplashActivity_InviteLoop.adView);
                Ads_SplashActivity_InviteLoop.adView.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }

                    @Override
                    public void onAdOpened() {

                    }


                    // A banner click marks the interstitial flag as loaded; onResume sets it back
                    // to false when the user returns.
                    @Override
                    public void onAdClicked() {
                        InviteLoop_Const.isintertial_loaded = true;
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
            }

        }

        // A span count of 1 makes the grid a plain single-column vertical list.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        livecallrecyclerview.setLayoutManager(manager);
        livecallAdapter = new LivecallAdapter_InviteLoop(this, names, personNames, personImages);
        livecallrecyclerview.setAdapter(livecallAdapter);


        loadada.setVisibility(View.GONE);
        livecallrecyclerview.setVisibility(View.VISIBLE);
        // The receiver is registered only when the activity starts offline, so brd stays null when
        // it starts online.
        if (!Constant.isOnline(this)) {
            registerNetworkReceiver(LivecallActivity_InviteLoop.this);
        }

    }

    /**
     * An inner, non-static class, so that it can write the activity's check field.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        boolean firstEvent = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Only the first broadcast sets check to true; the same call can clear it again right
            // away if a network turns out to be usable.
            if (firstEvent) {
                firstEvent = false;
                check = true;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Either Wi-Fi or mobile data counts, but only when Constant.isOnline also confirms
            // the connection.
            if ((wifiNetwork != null && wifiNetwork.isAvailable()) || (mobileNetwork != null && mobileNetwork.isAvailable())) {
                if (Constant.isOnline(context)) {
                    check = false;
                }


            }

        }
    }

    /**
     * Listens for Wi-Fi state changes and general connectivity changes. Any exception during
     * registration is caught silently, with no log or message.
     */
    public void registerNetworkReceiver(Context ctx) {
        try {

            brd = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            ctx.registerReceiver(brd, intentFilter);

        } catch (Exception e) {

        }
    }

    /**
     * Places the first ad at row 2 and each later one offset rows after the previous one, where
     * offset is the original row count divided by the number of ads, plus 1. With 12 rows and 5
     * ads, offset = 12/5 + 1 = 3, so the ads go to indices 2, 5, 8, 11 and 14, each within the
     * list's size at that moment. The early return on an empty list also keeps the division from
     * running with zero ads.
     */
    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }

        int offset = (personNames.size() / mNativeAds.size()) + 1;
        int index = 2;
        Log.d("DNoffset", offset + "");
        for (UnifiedNativeAd ad : mNativeAds) {
            personNames.add(index, ad);
            personImages.add(index, getResources().getDrawable(R.drawable.asian));
            names.add(index, "");
            index = index + offset;
        }
        // A fresh adapter is built over the grown lists and set on the view, which rebinds the
        // whole list.
        livecallAdapter = new LivecallAdapter_InviteLoop(this, names, personNames, personImages);
        livecallrecyclerview.setAdapter(livecallAdapter);
    }

    @Override
    public void onBackPressed() {
        // The receiver is unregistered first, because leaving through CallIntent may finish this
        // activity.
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        if (InviteLoop_Const.btn_clicked > 3) {
            InviteLoop_Const.btn_clicked = 0;
        } else {
            InviteLoop_Const.btn_clicked++;
        }
        // super is not called. Back moves on to MainActivity_InviteLoop through loadadmobads,
        // which clears this activity, with a toast first when offline.
        loadadmobads();


    }

    /**
     * Offline, it shows a toast and navigates. When the app switch is off or the 60-second unit id
     * is empty, it navigates at once. When both counters are below their limits, it navigates
     * without an ad. Otherwise it shows a blocking dialog and loads an interstitial, and the load
     * and show callbacks lead to CallIntent.
     */
    public void loadadmobads() {
        if (Constant.isOnline(LivecallActivity_InviteLoop.this)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC.equals("")) {
                    // The ad is skipped only when both limits are unmet. With start_admob below
                    // Adshowsec and btn_clicked at 2, the user goes straight to the hub; with
                    // btn_clicked at 3 or 4, or start_admob at the limit, an ad is loaded.
                    if (InviteLoop_Const.start_admob < InviteLoop_Const.Adshowsec && InviteLoop_Const.btn_clicked < 3) {
                        CallIntent();
                        return;
                    } else {
                        // Not cancelable, so the user cannot dismiss it; only the load callbacks
                        // close it, on success or failure.
                        final Dialog dialog = new Dialog(LivecallActivity_InviteLoop.this);
                        dialog.setContentView(LayoutInflater.from(LivecallActivity_InviteLoop.this).inflate(R.layout.ad_load_dialog, null));
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                        AdRequest adRequest = new AdRequest.Builder().build();
                        String adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;
                        // The first value of adUnitId is always replaced here. It becomes the
                        // time-based unit when start_admob has reached Adshowsec, and otherwise
                        // the tap-count unit, since only the tap condition can have led here.
                        if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;

                        } else {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_4Click;
                        }
                        // The load runs asynchronously, and its callbacks return on the main
                        // thread while the dialog stays on screen.
                        InterstitialAd.load(LivecallActivity_InviteLoop.this, adUnitId, adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        // The mInterstitialAd reference will be null until
                                        // an ad is loaded.
                                        mInterstitialAd = interstitialAd;
                                        dialog.dismiss();
                                        InviteLoop_Const.isintertial_loaded = true;
                                        // When the activity is no longer started, the ad is kept
                                        // but not shown, and CallIntent is called at once.
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            // The activity is visible, hence show the interstitialAd.
                                            mInterstitialAd.show(LivecallActivity_InviteLoop.this);
                                        } else {
                                            CallIntent();
                                        }


                                        mInterstitialAd.setFullScreenContentCallback(
                                                new FullScreenContentCallback() {

                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        // Called when fullscreen content is dismissed.
                                                        Log.d("TAG", "The ad was dismissed.");
                                                        // After an ad is dismissed, only the time counter
                                                        // resets to 0, so the next time-based ad waits a
                                                        // full Adshowsec again; btn_clicked keeps its value.
                                                        InviteLoop_Const.start_admob = 0;
                                                        InviteLoop_Const.isintertial_loaded = false;
                                                        // Navigation is posted to the UI thread before the
                                                        // activity is started.
                                                        LivecallActivity_InviteLoop.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                CallIntent();
                                                            }
                                                        });

                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                        // Called when fullscreen content failed to show.
                                                        Log.d("TAG", "The ad failed to show.");
                                                        // The user still reaches the hub when the ad cannot
                                                        // be shown.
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
                                        // Handle the error
                                        super.onAdFailedToLoad(loadAdError);
                                        // On a failed load, the reference is cleared, the blocking
                                        // dialog closes and the user navigates, so the screen is
                                        // not left stuck behind the dialog.
                                        mInterstitialAd = null;
                                        dialog.dismiss();
                                        CallIntent();

                                    }
                                });
                    }
                } else {
                    CallIntent();
                }
            } else {
                CallIntent();
            }
        } else {
            // Offline, a toast shows and the user goes back to the hub without an ad.
            Toast.makeText(LivecallActivity_InviteLoop.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            CallIntent();
        }
    }


    /**
     * MainActivity_InviteLoop is started with FLAG_ACTIVITY_CLEAR_TOP, so when it is already in the
     * task, this activity is finished rather than left on the back stack.
     */
    public void CallIntent() {
        startActivity(new Intent(LivecallActivity_InviteLoop.this, MainActivity_InviteLoop.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered here as well, for when the activity is destroyed without
        // going through onBackPressed.
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        // The banner is kept in a static field; this screen's own one goes with it.
        if (Ads_SplashActivity_InviteLoop.adView != null && Ads_SplashActivity_InviteLoop.adView.getContext() == this) {
            Ads_SplashActivity_InviteLoop.adView.destroy();
            Ads_SplashActivity_InviteLoop.adView = null;
        }
        // The superclass call comes last, after the receiver and the banner have been released.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared on every return to this screen. The small native ad in nativelay is
        // then reloaded, but only when the app switch is "YES" and the device is online.
        InviteLoop_Const.isintertial_loaded = false;
        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(LivecallActivity_InviteLoop.this)) {
                Constant.loadNativeAds_small(LivecallActivity_InviteLoop.this, nativelay);
            }
        }
    }
}
