/*
 * Caches per-process device facts (channel, device id, version name) in statics, each loaded
 * lazily from SystemUtil or Analytics on first request. It also builds analytics labels and orders
 * share accounts. Every getter needs a usable Context only until its value is cached; after that
 * the Context is ignored.
 */
package com.lorsatec.funnycamera.config;

import android.content.Context;

import com.lorsatec.funnycamera.layout.SystemUtil;
import com.lorsatec.funnycamera.share.model.ShareAccount;

import java.util.ArrayList;

public final class DeviceCache {
	private static String channel; 
	private static String deviceId; 
	private static String versionName;
	
	public static String getVersionName(Context context){
		if(versionName == null){
			versionName = SystemUtil.getVersionName(context);
		}
		return versionName;
	}
	
	/**
	 * eventId must be non-null. Every known Analytics event yields "channel->objectId", for
	 * example "5->weibo"; any other id yields "".
	 */
	public static String buildClickLabel(Context context, String eventId, String objectId){
		if(eventId.equals(Analytics.Event_ClickShareSetting)){
			return String.valueOf(getChannel(context)) + "->" + objectId;		
		}else if(eventId.equals(Analytics.Event_ClickConfirmShare)){
			return String.valueOf(getChannel(context)) + "->" + objectId;
		}else if(eventId.equals(Analytics.Event_AuthorizAccount)){
			return String.valueOf(getChannel(context)) + "->" + objectId;
		}else if(eventId.equals(Analytics.Event_ClickAuthorizAccountCheck)){
			return String.valueOf(getChannel(context)) + "->" + objectId;
		}else if(eventId.equals(Analytics.Event_ClickFriendPhotoRemind)){
			return String.valueOf(getChannel(context)) + "->" + objectId;
		}else if(eventId.equals(Analytics.Event_ShareComplete)){
			return String.valueOf(getChannel(context)) + "->" + objectId;
		}else if(eventId.equals(Analytics.Event_ShareToFriend)){
			return String.valueOf(getChannel(context)) + "->" + objectId;
		}else if(eventId.equals(Analytics.Event_ClickOnlySaveLocal)){
			return String.valueOf(getChannel(context)) + "->" + objectId;
		}
		
		return "";
	}
	
	/**
	 * In-place exchange sort: for each position i, every later element that makes the current
	 * holder of i return 1 from compareAuthorization is swapped into i. Any other return value
	 * leaves the order unchanged.
	 */
	public static void sortShareList(ArrayList list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
        	ShareAccount left = (ShareAccount)list.get(i);
            for (int j = i + 1; j < size; j++) {    
            	ShareAccount right = (ShareAccount)list.get(j);
                if (left.compareAuthorization(right) == 1) {                	
                	ShareAccount temp = (ShareAccount)list.get(j);
                    list.set(j, list.get(i));
                    list.set(i, temp);
                    // The swapped-in element becomes the new reference for the rest of the inner
                    // loop, so position i ends up holding a winner over all later elements.
                    left = temp;
                }
            }            
        }
    }
	
	public static String getChannel(Context context){
		if(channel == null){
			channel = Analytics.getChannelId(context);
		}
		return channel;
	}
	
	// bucket 0-9 from the last four hex digits of the device id, random if that fails
	public static int getRandomBucket(Context context){
		int result = 0;
		try{
			if(deviceId == null){
				deviceId = SystemUtil.getAndroidId(context);					
			}
			
			// Example: an id ending in "3f2a" gives 0x3f2a = 16170, so the bucket is 0.
			String seg = deviceId.substring(deviceId.length() - 4);
			int code = Integer.parseInt(seg, 16);
			result = code % 10;
		}catch(Exception ex){				
			// If the id is null, has fewer than four characters, or ends in non-hex characters, a
			// random bucket from 0 to 9 is returned instead. The result then differs between
			// calls.
			result = (int)(Math.random() * 10);
		}
		
		return result;
	}
}
