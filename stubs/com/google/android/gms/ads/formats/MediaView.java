// Stand-in for the old AdMob native media view: the new one, an empty view for XML layouts.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class MediaView extends com.google.android.gms.ads.nativead.MediaView {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
