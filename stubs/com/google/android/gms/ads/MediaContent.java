// Stand-in for the AdMob SDK: the media of a native ad. No ad ever loads, so none exists.
package com.google.android.gms.ads;

public interface MediaContent {
}
