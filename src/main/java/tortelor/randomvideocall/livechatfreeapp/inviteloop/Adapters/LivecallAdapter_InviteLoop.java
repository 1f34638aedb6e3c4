/*
 * Binds a RecyclerView list from three parallel lists: an entry of personNames that is a
 * UnifiedNativeAd becomes a native ad row, and every other entry becomes a person row showing a
 * name, a second name, an image resource and a random four-digit number. Tapping a person row
 * saves that row's name and image into the "MyPrefs" preferences, steps the shared click counter
 * InviteLoop_Const.btn_clicked and calls loadadmobads. That method either opens the target screen
 * at once or shows a blocking dialog and loads an interstitial. In the second case the screen
 * opens after the ad is dismissed, fails to load or cannot be shown. The choice depends on static
 * state in InviteLoop_Const: btn_clicked, start_admob, Adshowsec and the isintertial_loaded flag.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Random;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveVideoCall.Livecall_StartActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

@SuppressWarnings("ALL")

public class LivecallAdapter_InviteLoop extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate the loading dialog, reach preferences and start activities, and cast to
     * AppCompatActivity in the ad callbacks, so it must be an AppCompatActivity whenever the ad
     * path runs.
     */
    Context context;
    /**
     * Second line of text for each row, read by adapter position; it must be at least as long as
     * personNames.
     */
    ArrayList names;
    /**
     * Drives the row count and the view type; entries are either UnifiedNativeAd objects or values
     * whose toString is the shown name and the saved "callroom" value.
     */
    ArrayList personNames;
    /**
     * Drawable resource ids stored as Integer and read at the same position as personNames, so
     * every person-row index must have an entry here even when ad rows sit before it.
     */
    ArrayList personImages;
    /**
     * Set in onCreateViewHolder, which runs before any row exists to be tapped, and read by the
     * row click listener.
     */
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    private Dialog dialog;
    /**
     * Holds the interstitial between onAdLoaded and show; it is cleared once the ad is shown or
     * when loading fails.
     */
    private InterstitialAd mInterstitialAd;
    /** The screen a row tap opens; RandomcallAdapter_InviteLoop opens its own. */
    Class<?> startScreen = Livecall_StartActivity_InviteLoop.class;

    /**
     * Returned by getItemViewType for UnifiedNativeAd entries; the other constant marks person
     * rows.
     */
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    /**
     * Keeps the three lists by reference; they are indexed in parallel by adapter position.
     */
    public LivecallAdapter_InviteLoop( Context context, ArrayList names, ArrayList personNames,  ArrayList personImages) {
        this.context = context;
        this.names= names;
        this.personNames= personNames;
        this.personImages= personImages;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Looked up on every holder creation; the same private "MyPrefs" file is returned each
        // time.
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        View view;
        // Any view type other than the ad type, including unknown ones, gets the person row
        // layout.
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_ad_native, parent, false);
                return new UnifiedNativeAdViewHolder(view);
            case MENU_ITEM_VIEW_TYPE:
            default:


                view= LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rowlayout, parent, false);


                return new MyViewHolder(view);
        }    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // The ad object is the list entry itself, so no separate ad list is needed.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) personNames.get(position);
                populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
                break;

            case MENU_ITEM_VIEW_TYPE:
            default:
                final MyViewHolder myViewHolder = (MyViewHolder) holder;
                // nextInt(4000) gives 0 to 3999 and %04d pads it to four digits, so 7 shows as
                // "0007"; a fresh value is drawn on every bind, so the number changes whenever a
                // row is rebound.
                String randomnum = String.format("%04d", new Random().nextInt(4000));
                myViewHolder.randomnum.setText(randomnum);
                myViewHolder.name.setText(personNames.get(position).toString());
                myViewHolder.name2.setText(names.get(position).toString());
                // The cast needs an Integer resource id; any other type throws ClassCastException.
                myViewHolder.image.setImageResource((Integer) personImages.get(position));
                myViewHolder.mainlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // commit writes synchronously, so both values are stored before the next
                        // screen can read them; the image is saved as the decimal text of its
                        // resource id.
                        sharedpreferences.edit().putString("callroom", personNames.get(position).toString()).commit();
                        sharedpreferences.edit().putString("callroomimg", personImages.get(position).toString()).commit();
                        // Cycles the counter: a tap at 3 makes it 4, and the tap after that resets
                        // it to 0. Because loadadmobads treats 3 or more as ad-due, the taps that
                        // leave it at 3 and at 4 take the ad path.
                        if (InviteLoop_Const.btn_clicked > 3) {
                            InviteLoop_Const.btn_clicked = 0;
                        } else {
                            InviteLoop_Const.btn_clicked++;
                        }
                        // Every tap goes through the ad gate, which decides whether an
                        // interstitial comes before the screen opens.
                        loadadmobads(startScreen);                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from personNames alone, so names and personImages must hold at least
        // this many entries.
        return personNames.size();

    }

    /**
     * Copies the ad's headline, body and call-to-action text into the asset views the holder
     * registered, then attaches the ad to the view.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    /**
     * Looks up the person row's views once per inflated rowlayout, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView name2;
        TextView randomnum;
        ImageView image;
        RelativeLayout mainlayout;

        public MyViewHolder(View view) {
            super(view);
            randomnum = view.findViewById(R.id.randomnum);
            name = view.findViewById(R.id.name);
            name2 = view.findViewById(R.id.name2);
            image = view.findViewById(R.id.image);
            mainlayout = view.findViewById(R.id.mainlayout);

        }
    }





    /**
     * Registers the native ad's asset views when the holder is created, so binding only has to
     * copy text and attach the ad.
     */
    public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {


        public UnifiedNativeAdView getAdView() {
            return adView;
        }

        private UnifiedNativeAdView adView;

        UnifiedNativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);

            // The media view is only registered with the ad view; populateNativeAdView sets no
            // content on it.
            adView.setMediaView(adView.findViewById(R.id.ad_media));
            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        }

    }

    @Override
    public int getItemViewType(int index) {
         // The type depends only on the runtime class of the personNames entry, so ad rows can sit
         // at any position.
         if (personNames.get(index) instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        } else {
            return MENU_ITEM_VIEW_TYPE;
        }
    }



    /**
     * With no connection, only a toast is shown and nothing opens. If isAppEnable is not "YES" or
     * the 60SEC id is empty, navactivity opens at once. Otherwise it also opens at once while
     * start_admob is below Adshowsec and btn_clicked is below 3, and in every other case an
     * interstitial is loaded first.
     */
    public void loadadmobads(Class<?> navactivity) {
        if (Constant.isOnline(this.context)) {
            if (InviteLoop_Const.isAppEnable.equals("YES")) {
                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC.equals("")) {
                    if (InviteLoop_Const.start_admob < InviteLoop_Const.Adshowsec && InviteLoop_Const.btn_clicked < 3) {

                        navigateScreenextra(context, navactivity);

                    } else {



                        // Non-cancelable, so the user waits on it until the load succeeds or
                        // fails; both load callbacks dismiss it.
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(LayoutInflater.from(this.context).inflate(R.layout.ad_load_dialog, null));
                        dialog.setCancelable(false);
                        dialog.show();
                        // A transparent window background leaves only the dialog layout visible.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        AdRequest adRequest = new AdRequest.Builder().build();

                        // Reaching this branch means start_admob >= Adshowsec or btn_clicked >= 3.
                        // The first case loads ADMOB_INTRESTITIAL_AD_PUB_60SEC and the second
                        // loads ADMOB_INTRESTITIAL_AD_PUB_4Click. For example, start_admob 10,
                        // Adshowsec 60 and btn_clicked 3 load the 4Click unit.
                        String adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;
                        if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec) {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;
                        } else {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_4Click;

                        }
                        InterstitialAd.load(context, adUnitId, adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        mInterstitialAd = interstitialAd;
                                        dialog.dismiss();
                                        // Shared flag in InviteLoop_Const; it is cleared again
                                        // when the ad is dismissed.
                                        InviteLoop_Const.isintertial_loaded = true;


                                        // The ad is shown only while the activity is at least
                                        // STARTED; otherwise the screen opens without it. The
                                        // context must be an AppCompatActivity or this cast
                                        // throws.
                                        if (((AppCompatActivity) LivecallAdapter_InviteLoop.this.context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            //  Show your interstitial here
                                            mInterstitialAd.show((AppCompatActivity) LivecallAdapter_InviteLoop.this.context);
                                        } else {
                                            navigateScreenextra(context, navactivity);
                                        }

                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                Log.d("TAG", "The ad was dismissed.");

                                                // Setting start_admob to 0 keeps the 60SEC unit from
                                                // being chosen again until start_admob is once more
                                                // at least Adshowsec.
                                                InviteLoop_Const.start_admob = 0;
                                                InviteLoop_Const.isintertial_loaded = false;
                                                ((AppCompatActivity) context).runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        // Opens the screen on the UI thread once the ad has
                                                        // closed.
                                                        navigateScreenextra(context, navactivity);

                                                    }
                                                });

                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                Log.d("TAG", "The ad failed to show.");
                                                // The screen still opens when the ad cannot be
                                                // shown, so the tap is not lost.
                                                navigateScreenextra(context, navactivity);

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
                                        // A failed load clears the ad, closes the dialog and opens
                                        // the screen without an ad.
                                        mInterstitialAd = null;
                                        dialog.dismiss();
                                        navigateScreenextra(context, navactivity);

                                    }
                                });
                    }
                } else {
                    navigateScreenextra(context, navactivity);
                }
            } else {
                navigateScreenextra(context, navactivity);
            }
        } else {
            // Offline taps only show a toast; the row does not navigate.
            Toast.makeText(context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens c from the given context; FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
     * existing instance of c in the task.
     */
    public static void navigateScreenextra(Context context, Class<?> c) {
        Intent intent = new Intent(context,c);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


}
