/*
 * Keeps a static list of activities in push order so the app can finish all of them at once, or
 * finish those below a given one. Each activity is expected to call push when it starts and remove
 * when it ends.
 */
package com.lorsatec.funnycamera.layout;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * ActivityStack
 * @description 用来管理程序内Activity
 */
public final class ActivityStack {
	
	private static List activities = new ArrayList();
	
	public static int size() {
		int k = activities.size();
		System.out.println("Tools.activityhelper.getStackSize() : "+k);
		return k;
	}
	
	public static boolean remove(Activity atv){
		return activities.remove(atv);
	}
	
	public static void finishAll(){
		for(Activity a : (List<Activity>)activities){
			a.finish();
		}
		activities.clear();
	}
	
	public static void push(Activity atv){
		try {
			activities.add(atv);
		} catch (Exception e) {}
	}
		
	/**
	 * Finishes every activity pushed before atv and does nothing if atv is absent. Example: for
	 * [A, B, C] and atv C, indexOf gives 2 and top gives 1, so B is removed and then A, leaving
	 * [C]. Removing from the high index down keeps the lower indices valid.
	 */
	public static void finishBelow(Activity atv) {
		int k = activities.size();
		System.out.println("Tools.activityhelper.cleartop() : "+k);
		int i = activities.indexOf(atv)+1;
		if (i==0) {
			return;
		} else {
			Activity temp;
			int top = i - 2;
			for(int j=top; j >= 0; j--){
				try {
					temp = (Activity) activities.remove(j);
					temp.finish();
				} catch (Exception e) {}
			}
		}
	}
}
