// Stand-in for the AdMob SDK: banner sizes. Only BANNER is used.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
