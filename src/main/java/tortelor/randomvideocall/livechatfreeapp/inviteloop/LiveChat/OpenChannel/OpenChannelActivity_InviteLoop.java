/*
 * Forwarding screen: it passes the "Prefix" extra on to OpenChatActivity_InviteLoop as
 * EXTRA_NEW_CHANNEL_URL, then finishes so Back skips it.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.OpenChannel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.GroupChannel.OpenChatActivity_InviteLoop;

/**
 * Opens the chat channel of the chosen entry (its prefix) and finishes.
 */
public class OpenChannelActivity_InviteLoop extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras. "Language" is only logged, and a missing "Prefix" is
        // passed on as null.
        Bundle extras = getIntent().getExtras();
        Log.d("OPENCHANNEL", extras.getString("Language") + " " + extras.getString("Prefix"));
        Intent intent = new Intent(this, OpenChatActivity_InviteLoop.class);
        intent.putExtra("EXTRA_NEW_CHANNEL_URL", extras.getString("Prefix"));
        startActivity(intent);
        finish();
    }
}
