/*
 * Shows a single-column list of sixteen labelled picture items and surrounds it with AdMob
 * advertising: a banner added in onCreate, a small native ad loaded on each resume, and an
 * interstitial that may be shown when the user leaves. The back image and the back key both go
 * through loadadmobads, which uses shared counters in InviteLoop_Const to decide whether to load
 * an interstitial, covers the screen with a loading dialog while it loads, and ends each load,
 * show or skip outcome in CallIntent, which returns to MainActivity_InviteLoop. A
 * NetworkChangeReceiver is registered only when the screen opens offline, and it is unregistered
 * on back or destroy. loadNativeAds and insertAdsInMenuItems fetch a batch of native ads and
 * splice them into the two parallel item lists.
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

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Adapters.RandomcallAdapter_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Ads_SplashActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.MainActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class RandomcallActivity_InviteLoop extends AppCompatActivity {

    /**
     * Passed to loadAds as the number of native ads to request in one batch; insertAdsInMenuItems
     * spaces whatever subset actually arrives.
     */
    public static final int NUMBER_OF_ADS = 5;
    public static final int ITEMS_PER_AD = 4;
    private InterstitialAd mInterstitialAd;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;
    RandomcallAdapter_InviteLoop randomcallAdapter;
    private RecyclerView randomcallrecyclerview;
    private RelativeLayout nativelay;
    private LinearLayout bannerad;
    private RelativeLayout loadada;
    private NetworkChangeReceiver brd;
    private ImageView back;

    /**
     * Parallel to personImages: the name at position i is shown with the image at position i, so
     * both lists must keep the same order and length. The list is raw so that native ad objects
     * can be inserted among the strings.
     */
    ArrayList personNames = new ArrayList<>(Arrays.asList("Asian", "Europian", "American", "Indian",
            "Spanish", "Nepali", "Pakistani",
            "Canadian", "Japanese", "Chinese",
            "Russian", "Turkish", "British",
            "Italian", "African", "Shrilankan"));
    /**
     * Holds drawable resource ids in the same order as personNames; insertAdsInMenuItems inserts
     * an entry here at every position where it inserts an ad into personNames, which keeps the two
     * lists aligned.
     */
    ArrayList personImages = new ArrayList<>(Arrays.asList(R.drawable.asian,
            R.drawable.europian,
            R.drawable.american,
            R.drawable.indian,
            R.drawable.spanish,
            R.drawable.nepali,
            R.drawable.pakistani,
            R.drawable.canadian,
            R.drawable.japanese,
            R.drawable.chinese,
            R.drawable.russian,
            R.drawable.turkish,
            R.drawable.british,
            R.drawable.italian,
            R.drawable.african,
            R.drawable.shrilankan));
    /**
     * Set to true by the receiver on its first broadcast and back to false once a network is
     * available and Constant.isOnline agrees.
     */
    private boolean check = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_randomcall);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        back = findViewById(R.id.back);
        randomcallrecyclerview = findViewById(R.id.randomcallrecyclerview);
        bannerad = findViewById(R.id.bannerad);
        loadada = findViewById(R.id.loadada);
        nativelay = findViewById(R.id.nativelay);
        // The back image does not finish the screen itself; it follows the same ad-then-navigate
        // path as the back key, minus the receiver cleanup.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads();
            }
        });

        // Only the value YES lets the banner load, and only when Constant.isOnline reports a
        // connection.
        if (!InviteLoop_Const.isAppEnable.equals("") && InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(RandomcallActivity_InviteLoop.this)) {

                // The banner is kept in a static field on the splash class, which is why onDestroy
                // checks that its context is this activity before destroying it.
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
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Code to be executed when an ad request fails.
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                        InviteLoop_Const.isintertial_loaded = true;
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                    }
                });
            }
        }
        // A span count of 1 with vertical orientation makes the grid behave as a plain one-column
        // list.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        randomcallrecyclerview.setLayoutManager(manager);
        randomcallAdapter = new RandomcallAdapter_InviteLoop(RandomcallActivity_InviteLoop.this, personNames, personImages);
        randomcallrecyclerview.setAdapter(randomcallAdapter);

        // The loading view is hidden and the list shown right away, so the list does not wait on
        // any ad.
        loadada.setVisibility(View.GONE);
        randomcallrecyclerview.setVisibility(View.VISIBLE);

        // The receiver is only needed when the screen starts without a connection; if it never
        // registers, brd stays null and both cleanup paths skip unregistering.
        if (!Constant.isOnline(RandomcallActivity_InviteLoop.this)) {
            registerNetworkReceiver(RandomcallActivity_InviteLoop.this);
        }
    }

    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(this, InviteLoop_Const.ADMOB_NATIVE_PUB_ID2);
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Every ad that loads is collected first; the list is only changed once
                        // the loader reports that the whole batch has finished.
                        mNativeAds.add(ad);
                        // isLoading turns false after the last request in the batch ends, whether
                        // it succeeded or failed, so both callbacks make the same check.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                        loadada.setVisibility(View.GONE);
                        randomcallrecyclerview.setVisibility(View.VISIBLE);
                    }
                }).withAdListener(
                new AdListener() {
                    // A failure can be the last result of the batch, so the ads that did load are
                    // inserted here as well.
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // A native ad failed to load, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                        loadada.setVisibility(View.GONE);
                        randomcallrecyclerview.setVisibility(View.VISIBLE);
                    }
                }).build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    private void insertAdsInMenuItems() {
        // With no ads, nothing is inserted, and the early return also prevents the division by
        // zero below.
        if (mNativeAds.size() <= 0) {
            return;
        }
        Log.d("DNATIVEAD", mNativeAds.size() + "");
        // Spreads the ads evenly. With 16 names and 5 ads the offset is 16/5+1 = 4, so the ads go
        // to indices 2, 6, 10, 14 and 18 of the growing list. Each index counts the ads already
        // inserted, and the last one is still within bounds because four inserts have taken the
        // list to 20.
        int offset = (personNames.size() / mNativeAds.size()) + 1;
        int index = 2;
        for (UnifiedNativeAd ad : mNativeAds) {
            personNames.add(index, ad);
            // A placeholder entry keeps personImages the same length as personNames, so the items
            // after each ad stay paired with their own images.
            personImages.add(index, getResources().getDrawable(R.drawable.asian));
            index = index + offset;
        }

        // A new adapter is built over the grown lists instead of updating the existing one.
        randomcallAdapter = new RandomcallAdapter_InviteLoop(this, personNames, personImages);
        randomcallrecyclerview.setAdapter(randomcallAdapter);
    }

    public void registerNetworkReceiver(Context context) {
        try {
            // register receiver that watches for connectivity changes
            brd = new NetworkChangeReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            // Registered on the given context, which onCreate passes as this activity, so
            // unregistering through this in onBackPressed and onDestroy refers to the same
            // registration.
            context.registerReceiver(brd, intentFilter);


        } catch (Exception e) {
        }
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {


            // The first broadcast this receiver gets only sets check to true; the availability
            // test below can then clear it in the same call.
            if (firstReceive) {
                firstReceive = false;
                check = true;

            }

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


            // Either Wi-Fi or mobile must report available, and Constant.isOnline must also agree,
            // before check is cleared.
            if ((wifiNetwork != null && wifiNetwork.isAvailable()) || (mobile != null && mobile.isAvailable())) {

                if (Constant.isOnline(context)) {
                    check = false;
                }
            }
        }

        boolean firstReceive = true;
    }

    @Override
    public void onBackPressed() {
        // The receiver is released and brd nulled so that onDestroy does not unregister it a
        // second time.
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        // super.onBackPressed is not called; leaving happens only through loadadmobads, which ends
        // in CallIntent.
        loadadmobads();
    }

    public void loadadmobads() {
        if (Constant.isOnline(RandomcallActivity_InviteLoop.this)) {
            if (!InviteLoop_Const.isAppEnable.equals("") && InviteLoop_Const.isAppEnable.equals("YES")) {

                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC.equals("")) {

                    // The interstitial is tried only once start_admob has reached Adshowsec or
                    // btn_clicked has reached 3; otherwise navigation happens at once without an
                    // ad.
                    if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec || InviteLoop_Const.btn_clicked >= 3) {

                        // The non-cancelable dialog blocks the screen while the interstitial
                        // loads, and it is dismissed in both the loaded and the failed callbacks.
                        final Dialog dialog = new Dialog(RandomcallActivity_InviteLoop.this);
                        View dialog_view = LayoutInflater.from(RandomcallActivity_InviteLoop.this).inflate(R.layout.ad_load_dialog, null);
                        dialog.setContentView(dialog_view);
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        AdRequest adRequest = new AdRequest.Builder().build();
                        String adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;
                        // The unit id depends on which condition fired. For example, with
                        // start_admob below Adshowsec and btn_clicked at 3, the 4Click unit is
                        // used; when both conditions hold, the 60SEC unit wins.
                        if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;
                        } else {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_4Click;
                        }
                        InterstitialAd.load(RandomcallActivity_InviteLoop.this, adUnitId, adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        // The mInterstitialAd reference will be null until.
                                        // an ad is loaded.
                                        mInterstitialAd = interstitialAd;
                                        dialog.dismiss();
                                        InviteLoop_Const.isintertial_loaded = true;

                                        // The ad is shown only while this screen is at least
                                        // STARTED. If the load finishes after the user has left,
                                        // the ad stays in mInterstitialAd and this callback
                                        // navigates at once.
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            mInterstitialAd.show(RandomcallActivity_InviteLoop.this);
                                        } else {
                                            CallIntent();
                                        }
                                        // The callbacks below decide when to navigate after the ad
                                        // has been shown, and each of them ends in CallIntent.
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                Log.d("TAG", "The ad was dismissed.");
                                                // Resetting start_admob means the time-based
                                                // condition in loadadmobads has to be met again
                                                // before the 60SEC unit is used.
                                                InviteLoop_Const.start_admob = 0;

                                                InviteLoop_Const.isintertial_loaded = false;

                                                // Navigation is posted to the UI thread because
                                                // startActivity is called from an ad callback.
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        CallIntent();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                Log.d("TAG", "The ad failed to show.");
                                                // If the ad cannot be shown, the user still leaves
                                                // the screen instead of being left behind the
                                                // dismissed dialog.
                                                CallIntent();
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
                                        // Handle the error
                                        super.onAdFailedToLoad(loadAdError);
                                        // On a failed load the dialog is closed before navigating,
                                        // so the user is not left on a blocking dialog.
                                        mInterstitialAd = null;
                                        dialog.dismiss();
                                        CallIntent();
                                    }


                                });
                    } else {
                        // Each branch that skips the interstitial navigates at once, so pressing
                        // back always leads to the hub.
                        CallIntent();
                    }
                } else {
                    CallIntent();
                }
            } else {
                CallIntent();
            }
        } else {
            // When offline a toast shows and the user goes back to the hub without an ad.
            Toast.makeText(RandomcallActivity_InviteLoop.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            CallIntent();
        }
    }

    public void CallIntent() {
        Log.d("ORANGE BACK", "CALL INTENT");
        // Both the back image and the back key end here through loadadmobads.
        Intent mIntent = new Intent(RandomcallActivity_InviteLoop.this, MainActivity_InviteLoop.class);
        // The hub is below this screen, so this screen is cleared rather than stacked under a new hub.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        // The banner is kept in a static field; this screen's own one goes with it.
        if (Ads_SplashActivity_InviteLoop.adView != null && Ads_SplashActivity_InviteLoop.adView.getContext() == this) {
            Ads_SplashActivity_InviteLoop.adView.destroy();
            Ads_SplashActivity_InviteLoop.adView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the flag set by a banner click or a loaded interstitial each time the screen
        // becomes active again.
        InviteLoop_Const.isintertial_loaded = false;
        if (!InviteLoop_Const.isAppEnable.equals("") && InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(RandomcallActivity_InviteLoop.this)) {

                // The small native ad is reloaded into nativelay on every resume, under the same
                // YES and online checks as the banner.
                Constant.loadNativeAds_small(RandomcallActivity_InviteLoop.this, nativelay);

            }
        }
    }
}
