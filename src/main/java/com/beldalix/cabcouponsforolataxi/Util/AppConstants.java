package com.beldalix.cabcouponsforolataxi.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Values and helpers shared by the screens.
 */
public class AppConstants {
    /**
     * The developer's store page that "More apps" opens.
     */
    public static String developer_id_link = "https://play.google.com/store/apps/developer?id=YOUR_DEVELOPER_ID";
    /**
     * Set when the user leaves for another app from the app list, so the list reloads on return.
     */
    public static boolean bool_more_app_for_resume = false;

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void codeForBannerAd(Context context, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
