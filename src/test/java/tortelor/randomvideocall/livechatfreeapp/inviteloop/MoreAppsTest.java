/*
 * Tests the more-apps list against a local HTTP server. The screen fetches moreapps.json from
 * HOST_URL and downloads each app's icon into the cache directory as package name plus .png, and
 * its RecyclerView is then expected to fill. serve() starts a JDK HttpServer on a free port that
 * answers from the files map, and stopServer shuts it down after each test. openFromHome reaches
 * the list through the home button, polls until an adapter is set, then lays the view out so rows
 * exist. A complete load shows every row with its icon and opens the store on tap; a failed
 * request or a missing icon leaves the list empty and shows a toast.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.InviteLoop_Const;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.Loc_MainActivity;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads.MoreAppActivity_InviteLoop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap.compress produce real PNG bytes, which the cached icons are
 * compared with byte for byte.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsTest extends AppTest {

    /**
     * Maps a request path such as /moreapps.json to the body to send; a path not in the map gets
     * 404.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;

    /** Serves files on 127.0.0.1 and points HOST_URL at it. */
    private String serve() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer that no body follows, which is the case for every
            // 404 here.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Points the app's static base URL at this server, so relative icon paths such as i/b.png
        // resolve to it.
        InviteLoop_Const.HOST_URL = host;
        return host;
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 2x2 bitmap is still a valid image that the screen can decode and show.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Opens the list from home and waits (at most ~5 s) for the background load to show. */
    private MoreAppActivity_InviteLoop openFromHome() throws Exception {
        Loc_MainActivity home = open(Loc_MainActivity.class);
        home.findViewById(R.id.trendingapp).performClick();
        MoreAppActivity_InviteLoop list = open(next(home));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // The load runs off the main thread, so this sleeps 50 ms and drains the looper up to 100
        // times (about 5 s) until an adapter appears.
        for (int i = 0; i < 100 && rv.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull("list never loaded", rv.getAdapter());
        // Robolectric does not lay views out on its own; measuring and laying out at 1080x1920
        // creates the row views the tests read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        idle();
        return list;
    }

    @Test
    public void listsAppsWithCachedIconsAndOpensStore() throws Exception {
        String host = serve();
        byte[] icon = png();
        // Alpha's icon is an absolute URL and the other two are relative, so both forms have to
        // load.
        files.put("/moreapps.json", ("[{\"app_name\":\"Alpha\",\"package_name\":\"com.a\",\"app_icon\":\"" + host + "i/a.png\"},"
                + "{\"app_name\":\"Beta\",\"package_name\":\"com.b\",\"app_icon\":\"i/b.png\"},"
                + "{\"app_name\":\"Gamma\",\"package_name\":\"com.c\",\"app_icon\":\"i/c.png\"}]").getBytes("UTF-8"));
        for (String name : new String[]{"a", "b", "c"}) files.put("/i/" + name + ".png", icon);

        Activity list = openFromHome();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertEquals(3, rv.getChildCount());
        String[] names = {"Alpha", "Beta", "Gamma"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) rv.getChildAt(i).findViewById(R.id.appname)).getText().toString());
            assertNotNull(((ImageView) rv.getChildAt(i).findViewById(R.id.appicon)).getDrawable());
        }
        for (String pkg : new String[]{"com.a", "com.b", "com.c"}) {
            assertArrayEquals(icon, Files.readAllBytes(new File(list.getCacheDir(), pkg + ".png").toPath()));
        }
        // A complete load shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Row 1 is Beta, so the tap must open the market page for com.b.
        rv.getChildAt(1).findViewById(R.id.llmain_ad).performClick();
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.b"), store.getData());
    }

    @Test
    public void failedLoadShowsToastAndNoRows() throws Exception {
        // Server down.
        serve();
        // Stopping the server right after it started leaves HOST_URL pointing at a closed port, so
        // the list request fails.
        server.stop(0);
        server = null;
        assertEmptyWithToast(openFromHome());

        // List served but one icon missing: nothing half-loaded is shown.
        serve();
        files.put("/moreapps.json", ("[{\"app_name\":\"Alpha\",\"package_name\":\"com.a\",\"app_icon\":\"a.png\"},"
                + "{\"app_name\":\"Beta\",\"package_name\":\"com.b\",\"app_icon\":\"missing.png\"}]").getBytes("UTF-8"));
        files.put("/a.png", png());
        // Clears the toast from the first case, so the check below sees only the toast from this
        // load.
        ShadowToast.reset();
        assertEmptyWithToast(openFromHome());
    }

    /**
     * The adapter is set but holds zero items, no rows are laid out, and a toast was shown.
     */
    private static void assertEmptyWithToast(Activity list) {
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, rv.getChildCount());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }
}
