/*
 * Picks small and large dimension sizes from the screen width, measured once on the first getter
 * call and kept in statics for the rest of the process.
 */
package com.lorsatec.funnycamera.config;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtil {
	private static boolean initialized = false;
	/**
	 * Defaults that hold until the first getter call; screenWidth and screenHeight are also
	 * refreshed only then.
	 */
	public static int smallDimen = 160;
	public static int largeDimen = 360;
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	
	public static int getSmallDimen(Context context){
		if(!initialized){
			initScreenSize(context);
		}
		return smallDimen;
	}
	
	public static int getLargeDimen(Context context){
		if(!initialized){
			initScreenSize(context);
		}
		return largeDimen;
	}
	
	private static void initScreenSize(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Example: a 720-pixel-wide screen falls in the last branch, giving 220 and 480; a
		// 480-pixel-wide screen gives 160 and 360.
		if(screenWidth <= 320){
			smallDimen = 120;
			largeDimen = 220;
		}else if(screenWidth <= 480){
			smallDimen = 160;
			largeDimen = 360;
		}else if(screenWidth > 480){
			smallDimen = 220;
			largeDimen = 480;
		}
		
		initialized = true;
	}
}
