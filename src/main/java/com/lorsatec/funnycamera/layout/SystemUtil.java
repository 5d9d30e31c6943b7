/*
 * Queries device state for the app: network availability, the secure Android id and the installed
 * version name. Each method returns a fallback value instead of throwing.
 */
package com.lorsatec.funnycamera.layout;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public final class SystemUtil {
    public static boolean isNetworkAvailable(Context context) {
        // If the system returns no ConnectivityManager, flag stays true; otherwise the result is
        // false whenever there is no active network.
        ConnectivityManager conManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean flag = true;
        if(conManager!=null) {
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            flag = (networkInfo != null) && (networkInfo.isAvailable());
        }
        System.out.println("Tools.os.networkDetect : "+flag);
        return flag;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Both a null id and the literal text "null" are turned into "".
        if (id == null || id.equals("null")) {
            id = "";
        }
        return id;
    }

	public static String getVersionName(Context context) {
		// "0" is returned when the package lookup throws. A null versionName becomes the text
		// "null" through String.valueOf.
		String version = "0";
		try {
			String pkName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(pkName, 0);
			version = String.valueOf(packageInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
}
