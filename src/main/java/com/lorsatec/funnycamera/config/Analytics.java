/*
 * Sends a usage report to the API's "static" endpoint. On the first call, reportUsage gathers the
 * app key and secret, the channel id, the version name, the device model and the Android ID into
 * one query string and caches it in encodedParams. Every call then Base32-encodes that cached
 * string, posts it as the single "param" field through HttpRequestUtil, and only logs the reply.
 * getChannelId reads the channel from the application's meta-data and is also reached through
 * DeviceCache.getChannel.
 */
package com.lorsatec.funnycamera.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.lorsatec.funnycamera.http.HttpRequestUtil;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.layout.SystemUtil;
import com.lorsatec.funnycamera.share.model.DiguAccount;

public final class Analytics{
	/**
	 * Event ids that DeviceCache.buildClickLabel matches; each one maps to a "channel->objectId"
	 * label.
	 */
	static public final String Event_ClickShareSetting 			= "click_sharelist_shezhi";
	static public final String Event_ClickConfirmShare 			= "click_sharelist_queding";
	static public final String Event_AuthorizAccount 			= "click_bangding";
	static public final String Event_ClickAuthorizAccountCheck 	= "click_denglushouquan";
	static public final String Event_ClickFriendPhotoRemind		= "click_tongzhihaoyoukanzhaopian";
	static public final String Event_ShareComplete				= "click_wancheng";
	static public final String Event_ShareToFriend				= "click_fengxianghaoyou";
	static public final String Event_ClickOnlySaveLocal			= "click_onlysavelocal";

	static String paramKey = "param";
	/**
	 * Values are filled in template order with no escaping; platform is fixed to android.
	 */
	static String paramTemplate = "client_id=%s&client_secret=%s&channelId=%s&softversion=%s&platform=android&device=%s&phonecode=%s";
	/**
	 * Filled once, then reused; it stays empty until the first successful build.
	 */
	static String encodedParams = ""; 
	static boolean initialized = false; 
	
	static public boolean reportUsage(Context context) {
		try {
			if(false) throw new ApiException(null);
			
			String interface_url = ApiConfig.apiBaseUrl + "static";
			// Only the first call reads system values, so a channel or version that changes later
			// is not picked up until the process restarts.
			if(!initialized){				
				String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
				// An absent or literal "null" id becomes empty so the template never carries the
				// text "null".
				if(android_id == null || android_id.equals("null")) android_id = ""; 

				String model = Build.MODEL;
				String softVersion = SystemUtil.getVersionName(context);
				String channelId = getChannelId(context);
				String appId = DiguAccount.getAppKey();
				String secret = DiguAccount.getAppSecret();
				encodedParams = String.format(paramTemplate, appId, secret, channelId, softVersion, model, android_id);
				initialized = true;
			}
			
			PostParameter[] param = new PostParameter[] { new PostParameter(paramKey, Base32Encoder.encode(encodedParams)) };
			// The reply is only logged; the method reports true whenever the request throws no
			// ApiException, whatever the reply says.
			String json = HttpRequestUtil.request(context, interface_url, "POST", param);
			Log.d("funnycamera debug", "funnycamera tongji" + json);			
		} catch (ApiException ex) {
			ex.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	static public String getChannelId(Context context){
		ApplicationInfo info = null;
		try {
			info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
		            PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {			
			e.printStackTrace();
		}
	    // When the meta-data value was stored as a number, getString returns null.
	    String channelIdStr = info.metaData.getString("UMENG_CHANNEL");
	    // In that case the value is read with getInt and turned into text; if the key is missing,
	    // getInt gives 0, so the result is "0".
	    String channelId = channelIdStr == null ? String.valueOf(info.metaData.getInt("UMENG_CHANNEL")) : channelIdStr;//如果为int
		return channelId;
	}
}
