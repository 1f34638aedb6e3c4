/*
 * Settings screen with two rows; each starts another screen through Constant.CallIntent, either
 * the privacy policy or the promoted-apps list.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

/**
 * Settings: privacy policy and more apps.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The privacy row leads to ActivityPrivacyPolicy_InviteLoop, which loads
        // InviteLoop_Const.PRIVACY_POLICY in a WebView.
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.CallIntent(SettingActivity.this, ActivityPrivacyPolicy_InviteLoop.class);
            }
        });
        findViewById(R.id.moreapps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.CallIntent(SettingActivity.this, MoreAppActivity_InviteLoop.class);
            }
        });
    }
}
