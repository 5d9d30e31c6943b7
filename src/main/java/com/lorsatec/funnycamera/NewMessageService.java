/*
 * Keeps MessageCenter's fetching running as an unbound service (onBind returns null). onCreate
 * gets the shared center, each start command sets its loop and obtain behaviours and starts it,
 * and onDestroy stops it and then ends the whole process.
 */
package com.lorsatec.funnycamera;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorsatec.funnycamera.data.FastLoopBehaviour;
import com.lorsatec.funnycamera.data.LocationObtainBehaviour;
import com.lorsatec.funnycamera.data.MessageCenter;
import com.lorsatec.funnycamera.data.RecordableObtainBehaviour;
import com.lorsatec.funnycamera.data.SlowLoopBehaviour;

public class NewMessageService extends Service {
	/**
	 * Extra key for the polling interval. Only the twoHours value is compared, so twoMinutes, any
	 * other value or a missing extra selects the fast loop.
	 */
	public static String loopBehaviour = "loop_behaviour";// 消息获取间隔选项Key
	public static String twoMinutes = "2minutes";// 2分钟间隔
	public static String twoHours = "2hours";// 2小时间隔

	private MessageCenter messageManager;

	@Override
	public IBinder onBind(Intent i) {
		return null;
	}

	@Override
	public void onCreate() {
		messageManager = MessageCenter.getInstance(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		messageManager.stop();
		super.onDestroy();
		// Exits the JVM after the service is torn down, so every component in the process ends
		// with it.
		System.exit(0);// 退出程序
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags,
			final int startId) {
		// Each start command resets both behaviours and then starts the center again; the
		// twoHours extra picks the slow loop, anything else the fast one.
		messageManager.setLoopBehaviour(intent != null
				&& twoHours.equals(intent.getStringExtra(loopBehaviour)) ? new SlowLoopBehaviour()
				: new FastLoopBehaviour());
		
		// The location obtain behaviour is wrapped in the recordable one before the center starts.
		messageManager
				.setObtainBehaviour(new RecordableObtainBehaviour(
						new LocationObtainBehaviour()));

		messageManager.start();
		return super.onStartCommand(intent, flags, startId);
	}
}
