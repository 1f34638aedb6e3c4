/*
 * Drives the live-chat screens under Robolectric against a small database document. The path runs
 * from the hub through the country list and the per-country entry list, then through the channel
 * hop into an open chat, and back again. The DB JSON holds two countries and, under LiveGirl,
 * entries keyed by country name, each with a display name and a prefix that the chat receives as
 * its channel URL. Helpers read the laid-out rows of a RecyclerView and the adapter items of the
 * chat ListView, and type into the message box before tapping send. The other tests check that
 * back closes both lists, also when offline, and that destroyed lists stop showing database
 * changes.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.GroupChannel.OnetoOneActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.GroupChannel.OpenChatActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.OpenChannel.OpenChannelActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.SH_CountryActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.SH_LIveGirlActivity_InviteLoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveChatTest extends AppTest {

    /**
     * Countries are stored as Spain then Brazil, yet the first test expects Brazil then Spain.
     * Brazil has two entries (Ana, Bia) and Spain has one (Eva).
     */
    private static final String DB = "{\"Country\":{\"a\":{\"country\":\"Spain\"},\"b\":{\"country\":\"Brazil\"}},"
            + "\"LiveGirl\":{\"Brazil\":{\"x\":{\"girl\":\"Ana\",\"prefix\":\"br_ana\"},\"y\":{\"girl\":\"Bia\",\"prefix\":\"br_bia\"}},"
            + "\"Spain\":{\"z\":{\"girl\":\"Eva\",\"prefix\":\"es_eva\"}}}}";

    /**
     * Reads only the children currently laid out, not the adapter count, so it reports what is on
     * screen. Every row must hold a countryname TextView, which the country and entry lists both
     * use.
     */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.countryname)).getText().toString());
        }
        return names;
    }

    /**
     * Unlike rows, reads every adapter item and casts each to String, so the chat adapter must
     * hold the plain message texts.
     */
    private static List<String> messages(Activity chat) {
        ListView list = chat.findViewById(R.id.messages);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add((String) list.getAdapter().getItem(i));
        }
        return texts;
    }

    /**
     * The text is set before the click because the send handler reads the box when it is tapped.
     */
    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.message)).setText(text);
        chat.findViewById(R.id.send).performClick();
    }

    @Test
    public void hubToCountryToEntryToChatAndBack() throws Exception {
        database(DB);
        Activity hub = open(MainActivity_InviteLoop.class);
        hub.findViewById(R.id.livechat).performClick();
        Activity chatHome = open(next(hub));
        assertTrue(chatHome instanceof OnetoOneActivity_InviteLoop);

        chatHome.findViewById(R.id.livechat).performClick();
        Activity countries = open(next(chatHome));
        assertTrue(countries instanceof SH_CountryActivity_InviteLoop);
        // The list fills from a database callback, so rows are read only after the looper has run.
        idle();
        assertEquals(Arrays.asList("Brazil", "Spain"), rows(countries));

        RecyclerView countryList = countries.findViewById(R.id.recycler_view);
        // Child 0 is Brazil here, so the next screen must show Brazil as its title and list only
        // Brazil's entries.
        countryList.getChildAt(0).performClick();
        Activity entries = open(next(countries));
        assertTrue(entries instanceof SH_LIveGirlActivity_InviteLoop);
        assertEquals("Brazil", ((TextView) entries.findViewById(R.id.tooltext)).getText().toString());
        idle();
        assertEquals(Arrays.asList("Ana", "Bia"), rows(entries));

        RecyclerView entryList = entries.findViewById(R.id.recycler_view);
        // The chat button inside the first row (Ana) starts the channel screen and passes the
        // entry name under the "Language" extra.
        entryList.getChildAt(0).findViewById(R.id.chatbtn).performClick();
        Intent toChannel = next(entries);
        assertEquals(OpenChannelActivity_InviteLoop.class.getName(), toChannel.getComponent().getClassName());
        assertEquals("Ana", toChannel.getStringExtra("Language"));
        Activity channel = open(toChannel);
        // The channel screen forwards at once: it starts the chat with the entry's prefix (br_ana)
        // as the channel URL and finishes itself, so it does not stay in the back stack.
        Intent toChat = next(channel);
        assertTrue(channel.isFinishing());
        assertEquals("br_ana", toChat.getStringExtra("EXTRA_NEW_CHANNEL_URL"));

        Activity chat = open(toChat);
        assertTrue(chat instanceof OpenChatActivity_InviteLoop);
        idle();
        send(chat, "hello");
        send(chat, "how are you");
        // An empty send must add nothing, so the list holds just two items, and the box is left
        // empty afterwards.
        send(chat, "");
        idle();
        assertEquals(Arrays.asList("hello", "how are you"), messages(chat));
        assertEquals("", ((EditText) chat.findViewById(R.id.message)).getText().toString());

        // Back from the chat goes to the one-to-one home with CLEAR_TOP, which drops the screens
        // stacked above it.
        chat.onBackPressed();
        Intent back = next(chat);
        assertEquals(OnetoOneActivity_InviteLoop.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // A fresh chat opened on the same channel URL shows both earlier messages, so they outlive
        // the first activity instance.
        Activity again = open(toChat);
        idle();
        assertEquals(Arrays.asList("hello", "how are you"), messages(again));
    }

    @Test
    public void backClosesCountryAndEntryLists() throws Exception {
        database(DB);
        Activity countries = open(SH_CountryActivity_InviteLoop.class);
        countries.onBackPressed();
        assertTrue(countries.isFinishing());

        // The entry screen takes its country from the COUNTRYNAME extra.
        Intent intent = new Intent(app(), SH_LIveGirlActivity_InviteLoop.class).putExtra("COUNTRYNAME", "Spain");
        Activity entries = open(intent);
        entries.onBackPressed();
        assertTrue(entries.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts the screen offline, where back must show the toast and still
        // finish.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = open(SH_CountryActivity_InviteLoop.class);
        offline.onBackPressed();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());
    }

    @Test
    public void closedListsStopFollowingTheDatabase() throws Exception {
        database(DB);
        // setup() runs the activity through create, start and resume, so both lists are listening
        // before the looper runs.
        ActivityController<SH_CountryActivity_InviteLoop> countries = Robolectric.buildActivity(SH_CountryActivity_InviteLoop.class).setup();
        Intent intent = new Intent(app(), SH_LIveGirlActivity_InviteLoop.class).putExtra("COUNTRYNAME", "Spain");
        ActivityController<SH_LIveGirlActivity_InviteLoop> entries = Robolectric.buildActivity(SH_LIveGirlActivity_InviteLoop.class, intent).setup();
        idle();
        // After destroy, the new writes (a third country, a second Spain entry) must not reach the
        // lists, which keep showing the data they loaded earlier.
        countries.pause().stop().destroy();
        entries.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("Country/c/country").setValue("Chile");
        FirebaseDatabase.getInstance().getReference("LiveGirl/Spain/w/girl").setValue("Lia");
        idle();
        assertEquals(Arrays.asList("Brazil", "Spain"), rows(countries.get()));
        assertEquals(Arrays.asList("Eva"), rows(entries.get()));
    }
}
