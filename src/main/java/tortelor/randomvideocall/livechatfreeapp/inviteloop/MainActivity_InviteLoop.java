/*
 * Hub screen, reached from Loc_MainActivity's vchat button. Each of its three buttons starts one
 * screen through Constant.CallIntent, and nothing else happens here.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Constant;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.GroupChannel.OnetoOneActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveVideoCall.LivecallActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.RandomVideoCall.RandomcallActivity_InviteLoop;

/**
 * Hub: random video call, live video call and live chat.
 */
public class MainActivity_InviteLoop extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // randomcall leads to RandomcallActivity_InviteLoop, the room list where each room tap
        // counts toward the interstitial rules.
        findViewById(R.id.randomcall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.CallIntent(MainActivity_InviteLoop.this, RandomcallActivity_InviteLoop.class);
            }
        });
        // livecall leads to LivecallActivity_InviteLoop, the live-call list.
        findViewById(R.id.livecall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.CallIntent(MainActivity_InviteLoop.this, LivecallActivity_InviteLoop.class);
            }
        });
        // livechat leads to OnetoOneActivity_InviteLoop, one step before the country list.
        findViewById(R.id.livechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.CallIntent(MainActivity_InviteLoop.this, OnetoOneActivity_InviteLoop.class);
            }
        });
    }
}
