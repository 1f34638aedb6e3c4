package tortelor.randomvideocall.livechatfreeapp.inviteloop.Adapters;

import android.content.Context;

import java.util.ArrayList;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.RandomVideoCall.RandomCall_StartActivity_InviteLoop;

/**
 * Random-call rooms: the live-call rows and their tap, with the room name on both lines, opening
 * RandomCall_StartActivity_InviteLoop.
 */
public class RandomcallAdapter_InviteLoop extends LivecallAdapter_InviteLoop {

    public RandomcallAdapter_InviteLoop(Context context, ArrayList personNames, ArrayList personImages) {
        super(context, personNames, personNames, personImages);
        startScreen = RandomCall_StartActivity_InviteLoop.class;
    }
}
