// Stand-in for the Audience Network SDK: an interstitial that never loads. Every load fails (no
// fill): onError is posted on the main looper to the listener of the load's config; show() does
// nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd(LoadConfigBuilder config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }

    public void show() {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfigBuilder build() {
            return this;
        }
    }
}
