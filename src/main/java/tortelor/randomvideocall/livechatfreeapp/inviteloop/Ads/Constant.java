/*
 * Helpers for the ad screens: a small preferences store, a connectivity check, activity launching,
 * and four AdMob native-ad loaders that inflate a layout into a caller's container. Each loader
 * clears the container and requests one ad. On success it inflates its layout, binds the ad
 * through one of the two populate methods and swaps it in. A click on a loaded ad sets
 * InviteLoop_Const.isintertial_loaded and starts a fresh load into the same container, so the
 * clicked ad is replaced. The big and small loaders also clear the shared GoogleNativeBig and
 * GoogleNativeSmall fields on failure or click.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class Constant {
    /**
     * Read once when Constant is initialized, so a later assignment to
     * InviteLoop_Const.ADMOB_NATIVE_PUB_ID1 does not change this field. The loaders below read the
     * InviteLoop_Const fields directly instead.
     */
    public static String Google_Native = InviteLoop_Const.ADMOB_NATIVE_PUB_ID1;
    public static String Google_Native1 = InviteLoop_Const.ADMOB_NATIVE_PUB_ID2;
    /**
     * Shared with Loc_MainActivity, whose network receiver starts loadNativeAds only while this is
     * null. The big loader sets it to null on failure and on click.
     */
    public static UnifiedNativeAd GoogleNativeBig;
    /**
     * Cleared the same way by the small loader, on failure and on click.
     */
    public static UnifiedNativeAd GoogleNativeSmall;
    /**
     * Name of the SharedPreferences file used by setappopen and getappopen.
     */
    private static String AppOPEN = "AppOPEN";

    /**
     * Stores the string under key "color" in the AppOPEN file. apply() writes to disk
     * asynchronously, but a getappopen right after still sees the new value from the in-memory
     * copy.
     */
    public static void setappopen(Context context, String color) {
        SharedPreferences preferences = context.getSharedPreferences(AppOPEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("color", color);
        editor.apply();
    }

    /**
     * Returns the value saved by setappopen, or an empty string when nothing was saved or reading
     * throws.
     */
    public static String getappopen(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(AppOPEN, Context.MODE_PRIVATE);
            return preferences.getString("color", "");
        }catch (Exception e){}
        return "";
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the activities above it
     * are finished rather than a second copy being stacked on top.
     */
    public static void CallIntent(Context context, Class<?> classname) {
        Intent i = new Intent(context, classname);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network. A network that is still
     * connecting counts as online, so true does not mean traffic already flows.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    public static void loadNativeAds(Activity activity, RelativeLayout relative_BigNative) {
        // Clears any previous ad at once, so the container is empty while the request is in
        // flight.
        relative_BigNative.removeAllViews();
        // The unit id is read from InviteLoop_Const at call time, not from the copy in
        // Google_Native.
        AdLoader.Builder builder = new AdLoader.Builder(activity, InviteLoop_Const.ADMOB_NATIVE_PUB_ID1);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("Anita.....", "Loading: ");
                LayoutInflater inflater = activity.getLayoutInflater();
                // Inflated without a parent; it only joins the view tree through the addView
                // below.
                View layout = inflater.inflate(R.layout.google_native, null);
                NativeAdView adView = layout.findViewById(R.id.ad_view);
                populateUnifiedNativeAdView(nativeAd, adView);
                // Cleared again because another load for the same container may have filled it
                // since the first clear. This keeps only the newest ad.
                relative_BigNative.removeAllViews();
                relative_BigNative.addView(layout);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                GoogleNativeBig = null;
                Log.e("Anita.....", "onAdFailedToLoad: "+error);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Clicking discards the clicked ad: the flag is raised and a new load into the
                // same container replaces it.
                GoogleNativeBig = null;
                InviteLoop_Const.isintertial_loaded = true;
                loadNativeAds(activity, relative_BigNative);
                Log.e("Anita.....", "onAdClicked: ");
            }
        }).build();
        // Sends one request per call; results arrive on the two listeners above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The layout must contain ad_headline, ad_body, ad_call_to_action, ad_app_icon, ad_price and
     * ad_store. If any is missing, the casts and visibility calls below throw
     * NullPointerException. ad_media may be left out.
     */
    public static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // ad_media is optional. When the layout lacks it, findViewById returns null, setMediaView
        // gets null and the media block is skipped.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        adView.setCallToActionView(callToAction);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());

        // A missing icon hides the icon view with GONE so it takes no space. Price and store below
        // use INVISIBLE, which keeps their space so the layout does not shift.
        if (nativeAd.getIcon() == null) {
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

        // Called after every asset view is registered, so the SDK can tie clicks and impressions
        // to those views.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Same flow as loadNativeAds, but with the second unit id, the google_ad_native layout and the
     * small binder.
     */
    public static void loadNativeAds_small(Activity activity, RelativeLayout relative_SmallNative) {
        relative_SmallNative.removeAllViews();
        AdLoader.Builder builder = new AdLoader.Builder(activity, InviteLoop_Const.ADMOB_NATIVE_PUB_ID2);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("Anita.....", "Loading: ");
                LayoutInflater inflater = activity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.google_ad_native, null);
                NativeAdView adView = layout.findViewById(R.id.ad_view);
                populateUnifiedNativeAdView_small(nativeAd, adView,activity);
                relative_SmallNative.removeAllViews();
                relative_SmallNative.addView(layout);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                GoogleNativeSmall = null;
                Log.e("Anita.....", "onAdFailedToLoad: "+error);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                GoogleNativeSmall = null;
                InviteLoop_Const.isintertial_loaded = true;
                loadNativeAds_small(activity, relative_SmallNative);
                Log.e("Anita.....", "onAdClicked: ");
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Binds only media, headline, body and call-to-action. The layout needs the last three ids.
     */
    public static void populateUnifiedNativeAdView_small(NativeAd nativeAd, NativeAdView adView, Activity activity) {
        // Same optional media handling as the big binder. Icon, price and store are not bound, so
        // layouts without those ids work here.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        if (adView.getMediaView() != null) {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);

    }


    /**
     * Variant of loadNativeAds for the google_native_start layout. It never touches
     * GoogleNativeBig, so the network receiver's null check is unaffected by it.
     */
    public static void loadNativeAds_Start(Activity activity, RelativeLayout relative_BigNative) {
        relative_BigNative.removeAllViews();
        AdLoader.Builder builder = new AdLoader.Builder(activity, InviteLoop_Const.ADMOB_NATIVE_PUB_ID1);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("Anita.....", "Loading: ");
                LayoutInflater inflater = activity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.google_native_start, null);
                NativeAdView adView = layout.findViewById(R.id.ad_view);
                populateUnifiedNativeAdView(nativeAd, adView);
                relative_BigNative.removeAllViews();
                relative_BigNative.addView(layout);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                Log.e("Anita.....", "onAdFailedToLoad: "+error);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                InviteLoop_Const.isintertial_loaded = true;
                // Reloads into the same container with this same start layout.
                loadNativeAds_Start(activity, relative_BigNative);
                Log.e("Anita.....", "onAdClicked: ");
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Same as loadNativeAds_Start, but it inflates the google_native_exit layout.
     */
    public static void loadNativeAds_Exit(Activity activity, RelativeLayout relative_BigNative) {
        relative_BigNative.removeAllViews();
        AdLoader.Builder builder = new AdLoader.Builder(activity, InviteLoop_Const.ADMOB_NATIVE_PUB_ID1);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("Anita.....", "Loading: ");
                LayoutInflater inflater = activity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.google_native_exit, null);
                NativeAdView adView = layout.findViewById(R.id.ad_view);
                populateUnifiedNativeAdView(nativeAd, adView);
                relative_BigNative.removeAllViews();
                relative_BigNative.addView(layout);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                Log.e("Anita.....", "onAdFailedToLoad: "+error);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                InviteLoop_Const.isintertial_loaded = true;
                loadNativeAds_Exit(activity, relative_BigNative);
                Log.e("Anita.....", "onAdClicked: ");
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
