/*
 * Wraps another ObtainBehaviour and stores the time of its last non-empty response in recordTime.
 * MessageCenter reads that time to space fetches apart.
 */
package com.lorsatec.funnycamera.data;

import android.content.Context;

public final class RecordableObtainBehaviour implements ObtainBehaviour {

	/**
	 * Stays 0 until the first successful fetch, so the first interval check in MessageCenter
	 * always passes.
	 */
	long recordTime;
	
	ObtainBehaviour obtainBehaviour;
	
	public RecordableObtainBehaviour(ObtainBehaviour ob){
		obtainBehaviour = ob;
	}
	
	@Override
	public final String obtain(Context context) {
		String resposeResult = obtainBehaviour.obtain(context);
		if(!resposeResult.equals("")){
			recordTime = System.currentTimeMillis();
			System.out.println("============RecordableObtainBehaviour.obtain"+recordTime);
		}
		return resposeResult;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RecordableObtainBehaviour [");
		builder.append("\n");
		builder.append("\t");
		builder.append("recordTime=");
		builder.append(recordTime);
		builder.append("\n");
		builder.append("]");
		return builder.toString();
	}

}
