/*
 * Lists live entries for one country, read from the Firebase node "LiveGirl/<country>", where the
 * country comes from the "COUNTRYNAME" intent extra. The back button may show an interstitial ad
 * first. onCreate attaches a value listener that rebuilds the list of Girl entries on every
 * update, and onDestroy detaches it. onResume fills the small native-ad container. onBackPressed
 * advances the static click counter in InviteLoop_Const, then loadadmobads either tries an
 * interstitial, closes through CallIntent, or, with no connection, shows a dialog whose button
 * ends the whole task.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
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
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.Adapter.LiveGirlAdapter_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class SH_LIveGirlActivity_InviteLoop extends AppCompatActivity {

    ArrayList<Object> girls;
    private LiveGirlAdapter_InviteLoop mGirlAdapter;
    int i = 1;
    private RecyclerView recycler_view;
    private DatabaseReference mFirebaseDatabase;
    private Query mQuery;
    private ValueEventListener mListener;
    private RelativeLayout trans;
    /**
     * Set once in onCreate. It is both the toolbar title and the child key under "LiveGirl", so
     * the same string picks what is shown and what is read.
     */
    private String country;
    private TextView tooltext;
    /**
     * Container that Constant.loadNativeAds_small fills on each resume.
     */
    private RelativeLayout nativelay;

    public static final int NUMBER_OF_ADS = 4;
    Dialog dialog;


    // The AdLoader used to load ads.
    private AdLoader adLoader;

    // Native ads loaded for insertion into the list.
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Holds the interstitial between onAdLoaded and its display, and is set back to null when it
     * shows or when loading fails.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ive_girl);

        country = getIntent().getExtras().getString("COUNTRYNAME");
        tooltext = findViewById(R.id.tooltext);

        tooltext.setText(country);

        recycler_view = findViewById(R.id.recycler_view);
        trans = findViewById(R.id.trans);

        nativelay = findViewById(R.id.nativelay);


        girls = new ArrayList<>();
        // The database path is built from the intent extra, so each country has its own subtree
        // and its own listener.
        mFirebaseDatabase = FirebaseDatabase.getInstance().getReference("LiveGirl").child(country);
        // A value listener fires once with the current data and again on every change. Children
        // arrive sorted by their "girl" value, and the list is rebuilt from scratch each time. The
        // listener is removed in onDestroy.
        mQuery = mFirebaseDatabase.orderByChild("girl");
        mListener = mQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                trans.setVisibility(View.GONE);
                // Every callback delivers the full subtree, so the list is emptied first. Without
                // this, each update would append duplicates.
                girls.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    String girl = snapshot.child("girl").getValue(String.class);
                    // Either field reads as null when that child is missing. The pair is wrapped
                    // into one Girl object per database child.
                    String prefix = snapshot.child("prefix").getValue(String.class);
                    Girl entry = new Girl(girl, prefix);
                    girls.add(entry);

                }
                // A one-column grid lays the rows out vertically. A new manager and adapter are
                // set on every update.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(SH_LIveGirlActivity_InviteLoop.this, 1);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);

                recycler_view.setLayoutManager(gridLayoutManager);
                LiveGirlAdapter_InviteLoop adapter = new LiveGirlAdapter_InviteLoop(SH_LIveGirlActivity_InviteLoop.this, girls);
                recycler_view.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                trans.setVisibility(View.GONE);
                // The list is left as it was. A cancelled listener receives no further events.
                Toast.makeText(SH_LIveGirlActivity_InviteLoop.this, "Could not load the list", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so that later changes under this country's node do not
        // reach a destroyed activity's views.
        mQuery.removeEventListener(mListener);
        super.onDestroy();
    }

    private void loadNativeAds() {
        Log.d("DATASET - Ads", "loadNativeAds");
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), InviteLoop_Const.ADMOB_NATIVE_PUB_ID2);
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        Log.d("DATASET", " onUnifiedNativeAdLoaded");
                        // A native ad loaded successfully, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        mNativeAds.add(unifiedNativeAd);
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A native ad failed to load, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.

                        Log.d("DATASET", " onAdFailedToLoad" + loadAdError);
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    private void insertAdsInMenuItems() {

        Log.d("DATASET--", "insert");

        Log.d("DATASET--", " " + girls.size());
        Log.d("DATASET--", " " + mNativeAds.size());

        if (mNativeAds.size() <= 0) {
            return;
        }
        // Place a native ad at every 3rd position in the RecyclerView.
        int insertedAds = 0;
        for (int i = 0; i < girls.size(); i++) {
            int adIndex = i % 4;
            Log.d("KKK", " " + adIndex);
            if (i % 3 == 0) {
                Log.d("KKK-III", " " + i);
                UnifiedNativeAd nativeAd = mNativeAds.get(adIndex);
                girls.add(i, nativeAd);
                insertedAds++;

            }
        }

        Log.d("DATASET", " " + girls.size() + "--" + insertedAds);
        if (girls.size() > 0) {
            if (girls.size() > 3) {
                girls.remove(0);
            }
        }
        mGirlAdapter = new LiveGirlAdapter_InviteLoop(getApplicationContext(), girls);
        recycler_view.setAdapter(mGirlAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume when ads are enabled and the device is online, so returning to the
        // screen reloads the native ad.
        if (InviteLoop_Const.isAppEnable.equals("YES")) {
            if (Constant.isOnline(this)) {
                Constant.loadNativeAds_small(this, nativelay);
            }
        }
    }

    @Override
    public void onBackPressed() {


        // The counter goes 0,1,2,3,4 and then wraps to 0, and it is bumped before loadadmobads
        // reads it. From 0, the third and fourth presses leave 3 and 4, which pass the btn_clicked
        // >= 3 check, and the fifth press wraps back to 0.
        if (InviteLoop_Const.btn_clicked > 3) {
            InviteLoop_Const.btn_clicked = 0;
        } else {
            InviteLoop_Const.btn_clicked = InviteLoop_Const.btn_clicked + 1;
        }


        loadadmobads();
    }


    public void loadadmobads() {

        Log.d("NORA", "loadadmobads");

        // With no connection, back does not close the screen here. The dialog in the else branch
        // takes over instead.
        if (Constant.isOnline(this))
        {
            if (InviteLoop_Const.isAppEnable.equals("YES"))
            {

                Log.d("NORA", "YeS");
                // An empty 60-second unit id disables the interstitial on this screen, whatever
                // the click count.
                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC.equals(""))
                {
                    // Either the shared timer has reached Adshowsec or the click counter is at
                    // least 3. Otherwise the screen closes without an ad.
                    if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec || InviteLoop_Const.btn_clicked >= 3) {

                        final Dialog dialog = new Dialog(SH_LIveGirlActivity_InviteLoop.this);
                        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                        // The dialog cannot be cancelled, which blocks repeated back presses while
                        // the load runs. Both load callbacks dismiss it.
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        AdRequest adRequest = new AdRequest.Builder().build();

                        String adUnitId = "";
                        // When both conditions hold, the time condition is tested first, so the
                        // 60-second unit is used rather than the click unit.
                        if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;
                        } else {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_4Click;
                        }

                        InterstitialAd.load(this, adUnitId, adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        mInterstitialAd = interstitialAd;
                                        dialog.dismiss();
                                        InviteLoop_Const.isintertial_loaded = true;
                                        // The ad is shown only while the activity is at least
                                        // started. Otherwise the screen closes without it.
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            mInterstitialAd.show(SH_LIveGirlActivity_InviteLoop.this);
                                        } else {
                                            CallIntent();
                                        }
                                        // The callback decides what happens after display.
                                        // Dismissal and a display failure both end in CallIntent.
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                Log.d("TAG", "The ad was dismissed.");
                                                // Only the timer and the loaded flag are reset. The
                                                // click counter keeps its value.
                                                InviteLoop_Const.start_admob = 0;
                                                InviteLoop_Const.isintertial_loaded = false;

                                                // Closes the screen on the UI thread once the user
                                                // dismisses the ad.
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
                                                CallIntent();
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // A shown interstitial cannot be reused, so the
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
                                        // The loading dialog is dismissed before falling back to a
                                        // normal back action.
                                        dialog.dismiss();
                                        CallIntent();

                                    }
                                });


                    } else {
                        // Neither threshold has been met, so the screen closes at once.
                        CallIntent();
                    }
                } else {
                    // No 60-second unit id is set, so the screen closes at once.
                    CallIntent();
                }

            } else {
                // Ads are turned off, so the screen closes at once.
                CallIntent();
            }
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(SH_LIveGirlActivity_InviteLoop.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            // The dialog's view is inflated against the activity's content root for layout
            // parameters but is not attached to it, because the builder attaches it.
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.customview, viewGroup, false);
            builder.setView(dialogView);
            Button buttonOk = dialogView.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finishAffinity finishes this activity and those below it in the same task
                    // that share its affinity, rather than going back a single screen.
                    finishAffinity();
                }
            });
            AlertDialog alertDialog = builder.create();
            // Touches outside the dialog do not close it, so its OK button is the way out of the
            // offline dialog.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();

        }
    }

    /**
     * Runs the framework's default back action. Calling super.onBackPressed bypasses this class's
     * override, so the counter is not bumped twice and no second ad load starts.
     */
    private void CallIntent() {
        super.onBackPressed();
    }
}
