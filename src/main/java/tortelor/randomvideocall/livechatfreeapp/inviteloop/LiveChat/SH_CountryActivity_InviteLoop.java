/*
 * Shows a list of countries, read live from the Firebase "Country" node, and may show an
 * interstitial ad before the back button closes the screen. onCreate attaches a value listener
 * whose onDataChange rebuilds the list and its adapter on every update, and onDestroy detaches it.
 * onResume fills the small native-ad container. onBackPressed advances the static click counter in
 * InviteLoop_Const and hands off to loadadmobads. Each branch there ends in CallIntent, either
 * directly or from an ad callback, and CallIntent performs the default back action.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.Adapter.CountryAdapter_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class SH_CountryActivity_InviteLoop extends AppCompatActivity {

    ArrayList<Object> countries;
    private CountryAdapter_InviteLoop mCountryAdapter;
    private RecyclerView recycler_view;
    /**
     * Kept as fields so onDestroy can detach the exact listener from the exact query it was added
     * to.
     */
    private DatabaseReference mFirebaseDatabase;
    private Query mQuery;
    private ValueEventListener mListener;
    /**
     * Stays visible until the first database reply, then is hidden on success and on error alike.
     */
    private RelativeLayout trans;
    /**
     * Container that Constant.loadNativeAds_small fills each time the activity resumes.
     */
    private RelativeLayout nativelay;

    public static final int NUMBER_OF_ADS = 4;
    /**
     * Holds the interstitial from onAdLoaded until it is shown. It is set back to null once the ad
     * shows or when loading fails.
     */
    private InterstitialAd mInterstitialAd;

    // The AdLoader used to load ads.
    private AdLoader adLoader;

    // Native ads loaded for insertion into the list.
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);

        nativelay = findViewById(R.id.nativelay);
        recycler_view = findViewById(R.id.recycler_view);
        trans = findViewById(R.id.trans);


        countries = new ArrayList<>();
        mFirebaseDatabase = FirebaseDatabase.getInstance().getReference("Country");
        // A value listener fires once with the current data and again on every change, so the
        // list is rebuilt from scratch each time. Children arrive sorted by their "country"
        // value. The listener is removed in onDestroy.
        mQuery = mFirebaseDatabase.orderByChild("country");
        mListener = mQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                trans.setVisibility(View.GONE);
                // Each callback delivers the whole node, not just the change, so the old entries
                // are dropped first. Without this, every update would append duplicates.
                countries.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // getValue returns null for a child with no "country" field, and that null is
                    // added to the list unchanged.
                    String country = snapshot.child("country").getValue(String.class);

                    countries.add(country);

                }
                // A one-column grid lays the rows out as a plain vertical list. A new manager and
                // adapter are set on every update.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(SH_CountryActivity_InviteLoop.this, 1);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);

                recycler_view.setLayoutManager(gridLayoutManager);
                // The adapter is given the same countries object that the next update clears and
                // refills.
                CountryAdapter_InviteLoop adapter = new CountryAdapter_InviteLoop(SH_CountryActivity_InviteLoop.this, countries);
                recycler_view.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                trans.setVisibility(View.GONE);
                // The list is left as it was. Firebase sends no more events to a listener once it
                // has been cancelled.
                Toast.makeText(SH_CountryActivity_InviteLoop.this, "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so that later database changes do not reach views of a
        // destroyed activity.
        mQuery.removeEventListener(mListener);
        super.onDestroy();
    }

    private void insertAdsInMenuItems() {

        Log.d("DATASET--", "insert");

        Log.d("DATASET--", " " + countries.size());
        Log.d("DATASET--", " " + mNativeAds.size());

        if (mNativeAds.size() <= 0) {
            return;
        }
        // Place a native ad at every 5th position in the RecyclerView.
        int insertedAds = 0;
        for (int i = 0; i < countries.size(); i++) {
            int adIndex = i % 4;
            Log.d("KKK", " " + adIndex);
            if (i % 5 == 0) {
                Log.d("KKK-III", " " + i);
                UnifiedNativeAd nativeAd = mNativeAds.get(adIndex);
                countries.add(i, nativeAd);
                insertedAds++;

            }
        }

        Log.d("DATASET", " " + countries.size() + "--" + insertedAds);
        if (countries.size() > 0) {
            if (countries.size() > 5) {
                countries.remove(0);
            }
        }
        mCountryAdapter = new CountryAdapter_InviteLoop(getApplicationContext(), countries);
        recycler_view.setAdapter(mCountryAdapter);

    }

    @Override
    public void onBackPressed() {

        // The counter runs 0,1,2,3,4 and then wraps to 0, and it is bumped before loadadmobads
        // reads it. Starting from 0, presses three and four leave it at 3 and 4, which meet the
        // btn_clicked >= 3 test. The fifth press wraps it to 0, so in each cycle of five presses
        // two qualify on clicks.
        if (InviteLoop_Const.btn_clicked > 3) {
            InviteLoop_Const.btn_clicked = 0;
        } else {
            InviteLoop_Const.btn_clicked = InviteLoop_Const.btn_clicked + 1;
        }


        loadadmobads();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both the app switch and the connection are needed, and the check runs on every resume,
        // so coming back to the screen loads the native ad again.
        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(this)) {
                Constant.loadNativeAds_small(this, nativelay);
            }
        }
    }

    public void loadadmobads() {
        if (Constant.isOnline(this)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                Log.d("ORANGE BACK", "YES");
                // An empty 60-second ad unit id skips ads entirely, even when the click count
                // alone would qualify.
                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC.equals("")) {
                    // An ad is tried when the shared timer has reached Adshowsec or the click
                    // counter is at least 3. Otherwise the screen closes at once.
                    if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec || InviteLoop_Const.btn_clicked >= 3) {

                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                        // A non-cancellable dialog keeps the user from pressing back again while
                        // the load is in flight. Both load callbacks dismiss it.
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        AdRequest adRequest = new AdRequest.Builder().build();

                        String adUnitId = "";
                        // When both conditions hold, the time condition is tested first, so the
                        // 60-second unit wins. For example, start_admob >= Adshowsec with
                        // btn_clicked 4 still picks the 60-second unit.
                        if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;
                        } else {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_4Click;
                        }

                        InterstitialAd.load(SH_CountryActivity_InviteLoop.this, adUnitId, adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        mInterstitialAd = interstitialAd;
                                        dialog.dismiss();
                                        InviteLoop_Const.isintertial_loaded = true;
                                        // The ad is shown only while the activity is at least
                                        // started. Otherwise the screen closes without it.
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            mInterstitialAd.show(SH_CountryActivity_InviteLoop.this);
                                        } else {
                                            CallIntent();
                                        }
                                        // Attached right after show. Each outcome of the ad either
                                        // closes the screen or, once shown, waits for the dismiss
                                        // event.
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                Log.d("TAG", "The ad was dismissed.");
                                                // Only the timer and the loaded flag are reset.
                                                // btn_clicked keeps its value and wraps only in
                                                // onBackPressed.
                                                InviteLoop_Const.start_admob = 0;
                                                InviteLoop_Const.isintertial_loaded = false;

                                                // The default back action runs on the UI thread
                                                // after the user closes the ad.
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
                                                // If the ad cannot be displayed, the screen still
                                                // closes, so a back press is never lost.
                                                CallIntent();
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // A shown interstitial cannot be shown again, so the
                                                // reference is dropped.
                                                mInterstitialAd = null;
                                                Log.d("TAG", "The ad was shown.");
                                            }
                                        });

                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        mInterstitialAd = null;
                                        // The dialog is dismissed before closing, so it never
                                        // outlives the attempt.
                                        dialog.dismiss();
                                        CallIntent();

                                    }
                                });


                    } else {
                        // Neither the time nor the click threshold has been reached, so the screen
                        // closes without an ad.
                        CallIntent();
                    }
                } else {
                    // No 60-second unit id is configured, so the screen closes without an ad.
                    CallIntent();
                }

            } else {
                // Ads are switched off in InviteLoop_Const, so the screen closes without an ad.
                CallIntent();
            }
        } else {
            // With no connection, back shows this message and still closes the screen.
            Toast.makeText(SH_CountryActivity_InviteLoop.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            CallIntent();
        }
    }

    /**
     * The default back action. Calling super.onBackPressed skips this class's override, so the
     * click counter is not bumped again and no new ad load starts.
     */
    public void CallIntent() {


        Log.d("ORANGE BACK", "CALL INTENT");
        super.onBackPressed();
    }


}
