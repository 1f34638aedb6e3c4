package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;

/**
 * Seconds counter for the ad rules: while running it adds 1 each second to start_admob and
 * start_fb, which the screens compare with Adshowsec and FBAdshowsec.
 */
public class MyService_InviteLoop extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            InviteLoop_Const.start_admob++;
            InviteLoop_Const.start_fb++;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
