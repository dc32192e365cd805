package com.galtezo.hukamnamasahib.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for HukamnamaActivity. IsDataLoaded is false while the last request was made
 * offline, so the connectivity receiver knows to fetch again.
 */
public class Connectivity {

    public static boolean IsDataLoaded = false;

    public static boolean isNetworkAvailable(Context context) {
        return getConnectionType(context) != -1;
    }

    /**
     * The ConnectivityManager type of the connected network, or -1 when there is none.
     */
    public static int getConnectionType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() ? networkInfo.getType() : -1;
    }

    public static void MakeIsDataLoadedTrue() {
        IsDataLoaded = true;
    }

    public static void MakeIsDataLoadedFalse() {
        IsDataLoaded = false;
    }
}
