/*
 * Describes one promoted app by name, package name, icon string and icon Uri. It also keeps four
 * process-wide static lists of such entries, for the start, interstitial, exit and top-app slots.
 * The static getters return the live lists, so anything added through them is seen by every
 * caller, and the setters replace a list outright.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads;

import android.net.Uri;

import java.util.ArrayList;

public class Ads_MoreApps_InviteLoop {

    /**
     * The three text fields start as empty strings rather than null until a setter runs; icon_uri
     * starts as null.
     */
    String app_name = "";
    String package_name = "";
    String app_icon = "";
    Uri icon_uri;
    /**
     * These static lists live for the whole process and are shared by every caller.
     */
    public static ArrayList<Ads_MoreApps_InviteLoop> arrAdDataStart = new ArrayList<>();
    public static ArrayList<Ads_MoreApps_InviteLoop> arrAdDataInterstitial = new ArrayList<>();
    public static ArrayList<Ads_MoreApps_InviteLoop> arrAdDataExit = new ArrayList<>();
    public static ArrayList<Ads_MoreApps_InviteLoop> Topapps = new ArrayList<>();

    public Uri getIcon_uri() {
        return icon_uri;
    }

    public void setIcon_uri(Uri icon_uri) {
        this.icon_uri = icon_uri;
    }

    public static ArrayList<Ads_MoreApps_InviteLoop> getArrAdDataInterstitial() {
        return arrAdDataInterstitial;
    }

    /**
     * Stores the caller's list itself; code still holding the old list keeps reading the old one.
     */
    public static void setArrAdDataInterstitial(ArrayList<Ads_MoreApps_InviteLoop> arrAdDataInterstitialx) {
        arrAdDataInterstitial = arrAdDataInterstitialx;
    }

    public static ArrayList<Ads_MoreApps_InviteLoop> getArrAdDataStart() {
        return arrAdDataStart;
    }

    public static void setArrAdDataStart(ArrayList<Ads_MoreApps_InviteLoop> arrAdDataStartx) {
        arrAdDataStart = arrAdDataStartx;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public static ArrayList<Ads_MoreApps_InviteLoop> getArrAdDataExit() {
        return arrAdDataExit;
    }

    public static void setArrAdDataExit(ArrayList<Ads_MoreApps_InviteLoop> arrAdDataExitx) {
        arrAdDataExit = arrAdDataExitx;
    }

    public static ArrayList<Ads_MoreApps_InviteLoop> getTopapps() {
        return Topapps;
    }

    public static void setTopapps(ArrayList<Ads_MoreApps_InviteLoop> topapps) {
        Topapps = topapps;
    }
}
