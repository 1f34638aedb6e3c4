/*
 * Shows one group-chat fragment full screen for the channel URL carried in the launching intent,
 * and handles the back key. A listener registered through setOnBackPressedListener gets the first
 * chance to consume back; otherwise the one-to-one activity is started with clear-top.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.GroupChannel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class OpenChatActivity_InviteLoop extends AppCompatActivity {
    /**
     * Null until setOnBackPressedListener is called; while null, every back press starts the
     * one-to-one screen.
     */
    private onBackPressedListener mOnBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_chat);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getExtras() returns null when the intent has no extras, so callers must supply them; a
        // missing key yields a null URL.
        String channelUrl = getIntent().getExtras().getString("EXTRA_NEW_CHANNEL_URL");
        Log.d("OPENCHAT","SSSS :"+channelUrl);
        Sh_GroupChatFragment_InviteLoop chatFragment = Sh_GroupChatFragment_InviteLoop.newInstance(channelUrl);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_group_channel,
                chatFragment).addToBackStack(null).commit();
    }


    public void setOnBackPressedListener(onBackPressedListener mOnBackPressedListener) {
        this.mOnBackPressedListener = mOnBackPressedListener;
    }

    interface onBackPressedListener {
        boolean onBack();
    }

    @Override
    public void onBackPressed() {
        // onBack is only asked when a listener exists, and returning true consumes the press.
        if (mOnBackPressedListener != null && mOnBackPressedListener.onBack()) {
            return;
        } else {
            Intent intent = new Intent(OpenChatActivity_InviteLoop.this, OnetoOneActivity_InviteLoop.class);
            // CLEAR_TOP closes activities above an existing one-to-one instance in this task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }


}
