// Stand-in for the Audience Network SDK: the native ad type. Nothing loads, so no instance exists.
package com.facebook.ads;

public abstract class NativeAd implements Ad {
}
