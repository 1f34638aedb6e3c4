/*
 * Builds a list of promoted apps from a JSON array fetched over the network and shows it in a
 * RecyclerView. onCreate starts a worker thread that downloads the array and each app's icon into
 * the cache directory. That thread hands the finished list to Ads_MoreApps_InviteLoop.setTopapps
 * and, through runOnUiThread, to a new MoreAppsAdapter. Loading is all-or-nothing: one failed
 * entry or icon empties the list and a toast reports it.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

/**
 * Promoted apps read from HOST_URL + MORE_APPS_FILE, each with its icon cached; a tap opens the
 * app's store page.
 */
public class MoreAppActivity_InviteLoop extends AppCompatActivity {

    /**
     * Resolved against HOST_URL. If the host ends in "/", the array is read from that directory;
     * without the slash, the host's last path segment is replaced.
     */
    public static final String MORE_APPS_FILE = "moreapps.json";
    private RecyclerView recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // Network reads run off the main thread, since Android forbids them there; only the
        // adapter and toast step goes back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Ads_MoreApps_InviteLoop> apps = new ArrayList<>();
                boolean loaded = false;
                try {
                    URL host = new URL(InviteLoop_Const.HOST_URL);
                    // Each element must carry the string keys app_name, package_name and app_icon;
                    // getString throws on a missing key, which lands in the catch below.
                    JSONArray array = new JSONArray(new String(read(new URL(host, MORE_APPS_FILE)), "UTF-8"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Ads_MoreApps_InviteLoop app = new Ads_MoreApps_InviteLoop();
                        app.setApp_name(object.getString("app_name"));
                        app.setPackage_name(object.getString("package_name"));
                        app.setApp_icon(object.getString("app_icon"));
                        // The icon file is named after the package, so a later load overwrites the
                        // same file, and two entries with one package name share it.
                        File icon = new File(getCacheDir(), app.getPackage_name() + ".png");
                        try (FileOutputStream out = new FileOutputStream(icon)) {
                            // app_icon is resolved against HOST_URL like the array, so it may be a
                            // path relative to the host or a full URL.
                            out.write(read(new URL(host, app.getApp_icon())));
                        }
                        app.setIcon_uri(Uri.fromFile(icon));
                        apps.add(app);
                    }
                    loaded = true;
                } catch (Exception e) {
                    Log.e("MoreApps", "Loading failed", e);
                    // Entries added before the failure are dropped, so the screen never shows a
                    // partial list.
                    apps.clear();
                }
                Ads_MoreApps_InviteLoop.setTopapps(apps);
                final boolean success = loaded;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            Toast.makeText(MoreAppActivity_InviteLoop.this, "Could not load apps", Toast.LENGTH_SHORT).show();
                        }
                        // The adapter is set on failure too, so the screen shows an empty list
                        // rather than none.
                        recycler_view.setAdapter(new MoreAppsAdapter(apps));
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the whole response into memory in 8 KB chunks, and try-with-resources closes the
     * stream even when reading throws.
     */
    private static byte[] read(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private class MoreAppsAdapter extends RecyclerView.Adapter<Ads_MoreApps_Holder_InviteLoop> {
        private final ArrayList<Ads_MoreApps_InviteLoop> apps;

        MoreAppsAdapter(ArrayList<Ads_MoreApps_InviteLoop> apps) {
            this.apps = apps;
        }

        @Override
        public Ads_MoreApps_Holder_InviteLoop onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Ads_MoreApps_Holder_InviteLoop(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_moreapps_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Ads_MoreApps_Holder_InviteLoop holder, int position) {
            Ads_MoreApps_InviteLoop app = apps.get(position);
            holder.appname.setText(app.getApp_name());
            holder.appicon.setImageURI(app.getIcon_uri());
            holder.llmain_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackage_name())));
                }
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
