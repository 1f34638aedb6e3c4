/*
 * Feeds a RecyclerView from a mixed list in which UnifiedNativeAd objects become native ad rows
 * and every other entry is cast to Girl and shown as a chat row with a random picture.
 * getItemViewType picks the row kind per position, onCreateViewHolder inflates the matching layout
 * and onBindViewHolder fills it. Tapping a chat row goes through loadadmobads, which uses
 * connectivity and the shared counters and flags in InviteLoop_Const to decide between opening
 * OpenChannelActivity_InviteLoop at once through callIntent or first loading an AdMob
 * interstitial. In that second case the chat opens after the ad is dismissed, fails to load or
 * fails to show. fbinterestial offers the same gate with a Facebook Audience Network interstitial.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.Girl;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.OpenChannel.OpenChannelActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class LiveGirlAdapter_InviteLoop extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Used both to inflate dialogs and to start the chat activity; the ad callbacks also cast it
     * to AppCompatActivity, so it must be one when an interstitial loads.
     */
    private final Context mcontext;
    /**
     * Holds Girl entries and UnifiedNativeAd entries side by side; the adapter keeps this
     * reference rather than a copy, so changes to the caller's list show up on the next bind.
     */
    private final List<Object> listdata;
    /**
     * Set when an AdMob interstitial loads and cleared to null once it has shown or failed to
     * load.
     */
    private InterstitialAd mInterstitialAd;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    /**
     * Loading dialog used only by fbinterestial; loadadmobads makes its own local dialog instead.
     */
    private Dialog dialog;


    public LiveGirlAdapter_InviteLoop(Context activity,List<Object> listgd)
    {
        this.mcontext = activity;
        this.listdata = listgd;
        Log.d("SNEHa", "No MAtch" + listdata.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The view type comes from getItemViewType, so ad rows get the native ad layout and all
        // other types get the chat row layout.
        if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE)
        {
            View unifiedNativeLayoutView = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.google_native,
                    parent, false);
            return new UnifiedNativeAdViewHolder(unifiedNativeLayoutView);

        } else
        {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item2, parent, false);
            return new ViewHolder(layoutView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // The type is recomputed from the list item at this position, so the holder cast below
        // matches the holder created for the same type.
        int viewType = getItemViewType(position);

        switch (viewType)
        {
            // Chat rows and any unknown type share one branch, which casts both the holder and the
            // list item, so a non-Girl item here would throw ClassCastException.
            case MENU_ITEM_VIEW_TYPE:
                // fall through
            default:

                ViewHolder viewHolder = (ViewHolder) holder;

                viewHolder.countryname.setText(((Girl) listdata.get(position)).getCatname());
                // With eleven drawables, nextInt returns an index from 0 to 10; a fresh pick
                // happens on every bind, so a row may change picture when it is recycled and bound
                // again.
                Random r = new Random();
                int imageIndex = r.nextInt(personImages.size());
                viewHolder.image.setImageResource((Integer) personImages.get(imageIndex));

                // The listener keeps the position from this bind and reads the Girl from listdata
                // only when tapped; the row body and the chat button start the same flow.
                viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("FINAL", "callIntent: '" + ((Girl) listdata.get(position)).getCatname());
                        Log.d("FINAL", "callIntent: '" + ((Girl) listdata.get(position)).getPrefixname());
                        loadadmobads(((Girl) listdata.get(position)).getCatname(), ((Girl) listdata.get(position)).getPrefixname());
                    }
                });
                viewHolder.chatbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("FINAL", "callIntent: '" + ((Girl) listdata.get(position)).getCatname());
                        Log.d("FINAL", "callIntent: '" + ((Girl) listdata.get(position)).getPrefixname());
                        loadadmobads(((Girl) listdata.get(position)).getCatname(), ((Girl) listdata.get(position)).getPrefixname());
                    }
                });
                break;

            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // getItemViewType already confirmed this item is a UnifiedNativeAd, so the cast
                // holds.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) listdata.get(position);
                populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
                break;
        }
    }

    /**
     * Headline, body and call-to-action are always set; icon, price and store are optional assets
     * that are hidden when the ad leaves them null.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            // A missing icon uses GONE so it frees its space, while missing price and store below
            // use INVISIBLE and keep theirs.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Registers the ad with its view after the asset views are filled, so the SDK can track
        // the views that were assigned in the holder.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemViewType(int position) {

        Object recyclerViewItem = listdata.get(position);

        Log.d("DNP",""+recyclerViewItem);
        // Only UnifiedNativeAd objects count as ads; anything else in the list is treated as a
        // chat row.
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }

        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }


    /**
     * Holds the views of one chat row, looked up once when the row is created so binding does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView countryname;
        public RelativeLayout relativeLayout;
        public LinearLayout linearLayout;
        public ImageView image;
        public Button chatbtn;

        public ViewHolder(View itemView) {
            super(itemView);
            this.countryname = itemView.findViewById(R.id.countryname);
            this.relativeLayout = itemView.findViewById(R.id.relativeLayout);
            this.linearLayout = itemView.findViewById(R.id.linearLayout);
            this.image = itemView.findViewById(R.id.image);
            this.chatbtn = itemView.findViewById(R.id.chatbtn);

        }
    }

    /**
     * Wires the native ad layout's child views into the UnifiedNativeAdView once, so
     * populateNativeAdView can reach them through the ad view's getters.
     */
    public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

        private UnifiedNativeAdView adView;

        UnifiedNativeAdViewHolder(View view) {
            super(view);
            // The ad view is found by id inside the inflated layout, and its asset views are then
            // looked up inside the ad view itself.
            adView = view.findViewById(R.id.ad_view);

            adView.setMediaView(adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStoreView(adView.findViewById(R.id.ad_store));

        }
    }

    /**
     * Resource ids of the pictures that onBindViewHolder draws from at random; the list is
     * raw-typed, hence the Integer cast when an entry is read.
     */
    ArrayList personImages = new ArrayList<Integer>(Arrays.asList(
            R.drawable.asian,
            R.drawable.europian,
            R.drawable.american,
            R.drawable.indian,
            R.drawable.spanish,
            R.drawable.nepali,
            R.drawable.pakistani,
            R.drawable.canadian,
            R.drawable.japanese,
            R.drawable.chinese,
            R.drawable.russian
    ));
    /**
     * Sends the user to the chat for catname and prefixname, showing an AdMob interstitial first
     * only when online, when isAppEnable is "YES", when the 60-second unit id is set and when a
     * counter has reached its limit; offline it only shows a toast and opens nothing.
     */
    public void loadadmobads(final String catname, final String prefixname)
    {
        if (Constant.isOnline(mcontext))
        {

            if (InviteLoop_Const.isAppEnable.equals("YES"))
            {


                if (!InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC.equals(""))
                {
                    // Skips the ad while start_admob is below Adshowsec and fewer than three
                    // clicks are counted; for example, with btn_clicked at 3 the ad path runs even
                    // if the timer has not reached Adshowsec.
                    if (InviteLoop_Const.start_admob < InviteLoop_Const.Adshowsec && InviteLoop_Const.btn_clicked < 3)
                    {
                        callIntent(catname,prefixname);
                    } else
                    {
                        // A non-cancelable loading dialog stays up until the load callback
                        // dismisses it, so the user cannot tap again while the ad loads.
                        final Dialog dialog = new Dialog(mcontext);
                        View view = LayoutInflater.from(mcontext).inflate(R.layout.ad_load_dialog, null);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // The timer limit takes priority: if start_admob reached Adshowsec the
                        // 60-second unit is used, otherwise the ad path was reached through the
                        // click limit and the click unit is used.
                        String adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;
                        if (InviteLoop_Const.start_admob >= InviteLoop_Const.Adshowsec)
                        {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_60SEC;
                        } else
                        {
                            adUnitId = InviteLoop_Const.ADMOB_INTRESTITIAL_AD_PUB_4Click;
                        }

                        InterstitialAd.load(mcontext, adUnitId, adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        // Keeps the loaded ad and marks it in the shared
                                        // isintertial_loaded flag, which the dismiss callback
                                        // clears again.
                                        mInterstitialAd = interstitialAd;
                                        dialog.dismiss();
                                        InviteLoop_Const.isintertial_loaded = true;

                                        // mcontext must be an AppCompatActivity here. The ad is
                                        // shown only while that activity is at least STARTED;
                                        // otherwise the chat opens without it.
                                        if (((AppCompatActivity) mcontext).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            mInterstitialAd.show((AppCompatActivity) mcontext);
                                        } else {
                                            callIntent(catname,prefixname);
                                        }

                                        // The callback is attached after show() returns, and it
                                        // routes each way the ad can end back into callIntent.
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                Log.d("TAG", "The ad was dismissed.");

                                                // Resetting the timer to 0 means the next taps skip
                                                // the ad again until start_admob climbs back to
                                                // Adshowsec.
                                                InviteLoop_Const.start_admob = 0;
                                                InviteLoop_Const.isintertial_loaded = false;

                                                ((AppCompatActivity) mcontext).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run()
                                                    {
                                                        // The activity launch is posted to the UI thread of
                                                        // the hosting activity.
                                                        callIntent(catname,prefixname);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                Log.d("TAG", "The ad failed to show.");

                                                // A failed show still opens the chat, so the user is
                                                // never left without navigation.
                                                callIntent(catname,prefixname);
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

                                    // On a load failure the dialog is closed and the chat opens
                                    // without an ad; the counters are not reset here.
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Handle the error
                                        super.onAdFailedToLoad(loadAdError);
                                        mInterstitialAd = null;
                                        dialog.dismiss();
                                        callIntent(catname,prefixname);

                                    }
                                });


                    }
                } else
                {
                    callIntent(catname,prefixname);

                }


            } else
            {
                callIntent(catname,prefixname);
            }
        } else
        {
            Toast.makeText(mcontext, "NO Internet Connection", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Opens OpenChannelActivity_InviteLoop, passing catname as the "Language" extra and prefixname
     * as the "Prefix" extra.
     */
    public void callIntent(String catname,String prefixname)
    {
        Log.d("FINAL", "callIntent: '" + catname + " " + prefixname);
        Intent intent = new Intent(mcontext, OpenChannelActivity_InviteLoop.class);
        // NEW_TASK allows startActivity to work even when mcontext is not an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Language", catname);
        intent.putExtra("Prefix", prefixname);
        mcontext.startActivity(intent);
    }

    /**
     * Same gate as the AdMob path but with a Facebook interstitial: a loading dialog is shown, the
     * ad is shown when it loads, and the chat opens after dismissal or on a load error.
     */
    public void fbinterestial(String catname,String prefixname)
    {

        dialog = new Dialog(mcontext);
        View view = LayoutInflater.from(mcontext).inflate(R.layout.ad_load_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The ad object is final so the listener can call show() on it after the load completes.
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(mcontext, InviteLoop_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                dialog.dismiss();
                // The chat does not open here; it opens only from onInterstitialDismissed once the
                // user closes the ad.
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                dialog.dismiss();
                callIntent(catname,prefixname);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
// Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
// Interstitial ad dismissed callback
                InviteLoop_Const.start_fb = 0;
                callIntent(catname,prefixname);

            }


        }).build());
    }


}
