/*
 * Shows the messages of one chat channel in the Firebase Realtime Database node Chat/<channel> and
 * lets the user add to it. newInstance stores the channel in the fragment arguments, and
 * onCreateView reads it back. onCreateView then attaches a value listener that redraws the list on
 * every change and wires the send button to push text under the same node. onDestroyView detaches
 * that listener, so each created view has one.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.GroupChannel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

/**
 * A chat channel: lists the messages under "Chat/<channelUrl>" and sends the typed text there.
 */
public class Sh_GroupChatFragment_InviteLoop extends Fragment {

    /**
     * Argument key written by newInstance and read in onCreateView, so the fragment must be made
     * through newInstance.
     */
    private static final String CHANNEL_URL = "CHANNEL_URL";
    private DatabaseReference mChat;
    private ValueEventListener mListener;

    public static Sh_GroupChatFragment_InviteLoop newInstance(String channelUrl) {
        Sh_GroupChatFragment_InviteLoop fragment = new Sh_GroupChatFragment_InviteLoop();
        Bundle args = new Bundle();
        args.putString(CHANNEL_URL, channelUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_chat, container, false);
        ListView messages = view.findViewById(R.id.messages);
        EditText message = view.findViewById(R.id.message);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        messages.setAdapter(adapter);

        // The channel name becomes a child path under Chat; for example, "en" gives Chat/en.
        mChat = FirebaseDatabase.getInstance().getReference("Chat").child(getArguments().getString(CHANNEL_URL));
        mListener = mChat.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Every change delivers the whole node, so the list is rebuilt from scratch rather
                // than appended to; each child must hold a string.
                adapter.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    adapter.add(snapshot.getValue(String.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = message.getText().toString();
                if (!text.isEmpty()) {
                    // push() adds a child under a new time-ordered key, so messages list in the
                    // order sent and two sends never overwrite each other.
                    mChat.push().setValue(text);
                    message.setText("");
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        mChat.removeEventListener(mListener);
        super.onDestroyView();
    }
}
