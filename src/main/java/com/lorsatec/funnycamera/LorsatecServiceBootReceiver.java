/*
 * Starts NewMessageService with the twoHours loop setting after boot, and whenever connectivity
 * changes while a network is available. It stops the service when a connectivity change leaves no
 * network. Other actions, and a null action, cause no service change.
 */
package com.lorsatec.funnycamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lorsatec.funnycamera.layout.SystemUtil;

/**
 * 消息通知监听广播组件(开机或网络变化时启动或停止消息服务)
 *
 */
public class LorsatecServiceBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		
		if(action!=null){
			
			
			System.out.println("lorsatec receive broadcast : "+action);
			
			if(action.equals(Intent.ACTION_BOOT_COMPLETED)){
	
				Intent newintent = new Intent(context, NewMessageService.class);
	
				newintent.putExtra(NewMessageService.loopBehaviour, NewMessageService.twoHours);
	
				// Starting a service that is already running delivers the intent to it again
				// rather than creating a second instance.
				context.startService(newintent);
				
			}else if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				
				if(SystemUtil.isNetworkAvailable(context)){
					
					Intent newintent = new Intent(context, NewMessageService.class);
					
					newintent.putExtra(NewMessageService.loopBehaviour, NewMessageService.twoHours);
					
					context.startService(newintent);
					
				}else{
				
					Intent newintent = new Intent(context, NewMessageService.class);
					// stopService only needs the component, so no extra is added.
					context.stopService(newintent);
					
				}
				
			}
		}

	}

}
