/*
 * Process-wide mutable settings for the ad code: unit ids, switches and counters that other
 * classes read and write directly as static fields.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads;

public class InviteLoop_Const {


    /**
     * Gates the native ad load in Loc_MainActivity.onResume.
     */
    public static boolean is_Ads_Active = true;
    public static String ADMOB_AppID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static String ADMOB_BANNER_PUB_ID = "";
    public static String ADMOB_INTRESTITIAL_AD_PUB_START = "";
    public static String ADMOB_INTRESTITIAL_AD_PUB_4Click = "";
    public static String ADMOB_INTRESTITIAL_AD_PUB_OTHER = "";
    public static String ADMOB_INTRESTITIAL_AD_PUB_SPLESH = "";
    /**
     * Read at call time by the big, start and exit native loaders; Constant.Google_Native copies
     * it only once.
     */
    public static String ADMOB_NATIVE_PUB_ID1 = "";
    public static String ADMOB_NATIVE_PUB_ID2 = "";
    public static String ADMOB_INTRESTITIAL_AD_PUB_60SEC = "";
    public static String FB_BANNER_PUB_ID = "";
    public static String FB_NATIVE_PUB_ID1 = "";
    public static String FB_NATIVE_PUB_ID2 = "";
    public static String FB_INTRESTITIAL_AD_PUB_ID1 = "";
    public static String FB_INTRESTITIAL_AD_PUB_ID2 = "";
    public static String REWARD_VIDEO = "";
    public static String AD_SCREEN_VISIBLE = "";
    public static boolean local_intertial = false;
    public static String APPOPEN_ID = "";

    public static int Adshowsec = 60;
    public static int FBAdshowsec = 40;
    public static int btn_clicked = 0;
    /**
     * Reset to 0 when the start interstitial is dismissed.
     */
    public static int start_admob = 0;
    public static int start_fb = 0;

    /**
     * Raised when an interstitial loads or a native ad is clicked. Cleared in
     * Loc_MainActivity.onResume and when an interstitial is dismissed.
     */
    public static boolean isintertial_loaded = false;

    /**
     * loadadmobads shows its interstitial only while this equals exactly "YES"; any other value
     * navigates directly.
     */
    public static String isAppEnable = "YES";

    public static String PRIVACY_POLICY = "https://policy.example/privacy-policy.html";
    public static String HOST_URL = "http://services.example/services/";

}
