package tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.MyService_InviteLoop;

/**
 * Launcher screen. It starts the seconds counter, opens the home screen and finishes. The call
 * lists keep their banner in adView.
 */
public class Ads_SplashActivity_InviteLoop extends AppCompatActivity {

    public static AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, MyService_InviteLoop.class));
        startActivity(new Intent(this, Loc_MainActivity.class));
        finish();
    }
}
