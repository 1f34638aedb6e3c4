/*
 * Shows the page at InviteLoop_Const.PRIVACY_POLICY in a WebView with JavaScript on, keeps a
 * progress dialog up until a page finishes and reports load errors in an alert. Back hands
 * navigation to Constant.CallIntent with Loc_MainActivity.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class ActivityPrivacyPolicy_InviteLoop extends AppCompatActivity {
    private static final String TAG = "Main";
    private ProgressDialog progressBar;
    private WebView webview;

    @SuppressLint("SetJavaScriptEnabled") @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ads_privacy_policy);

        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        final AlertDialog alertDialog = new AlertDialog.Builder(ActivityPrivacyPolicy_InviteLoop.this).create();

        // Shown before the load starts and closed by the first onPageFinished; the isShowing check
        // covers later page loads.
        progressBar = ProgressDialog.show(ActivityPrivacyPolicy_InviteLoop.this, "Please Wait...", "Loading...");

        webview.setWebViewClient(new WebViewClient() {
            // Loads every tapped link inside this WebView and returns true, so the link is not
            // handed to another app.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.i(TAG, "Processing webview url click...");
                webView.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " + url);
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                // One alert is reused, so each error overwrites the previous title and message.
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.show();
            }
        });
        webview.loadUrl(InviteLoop_Const.PRIVACY_POLICY);
    }
    /**
     * There is no super call, so back does not finish this activity by default; navigation is left
     * to Constant.CallIntent.
     */
    public void onBackPressed() {
        Constant.CallIntent(ActivityPrivacyPolicy_InviteLoop.this, Loc_MainActivity.class);
    }
}
