/*
 * Live-chat entry screen: its livechat button opens the country list,
 * SH_CountryActivity_InviteLoop, through Constant.CallIntent.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.GroupChannel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.SH_CountryActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

/**
 * Live chat home: opens the country list.
 */
public class OnetoOneActivity_InviteLoop extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oneto_one);
        // No other control on this screen gets a listener, so this button is the only way onward
        // from it.
        findViewById(R.id.livechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.CallIntent(OnetoOneActivity_InviteLoop.this, SH_CountryActivity_InviteLoop.class);
            }
        });
    }
}
