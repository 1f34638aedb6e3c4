/*
 * A VideoView that reports the parent's measure specs as its measured size, so the video fills the
 * given bounds instead of VideoView's aspect-fitted size.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullVideoScreen_InviteLoop extends VideoView {
    public FullVideoScreen_InviteLoop(Context context) {
        super(context);
    }

    public FullVideoScreen_InviteLoop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullVideoScreen_InviteLoop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size that super.onMeasure computed from the video's aspect ratio.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
