/*
 * Holds an integer code and a message string, set only through the static create factory because
 * the constructor is private; getCode reads the code back.
 */
package com.lorsatec.funnycamera.share.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class OauthEvent implements Parcelable
{
	public static OauthEvent create(int code , String msg) 
	{
		OauthEvent oa = new OauthEvent();
		oa.code = code;
		oa.message = msg;
		return oa;
	}
	
	/**
	 * code
	 */
	private int 	 code;

	/**
	 * message
	 */
	private String 	 message;
	
	@Override
	public int describeContents() {
		
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
	}
	
	/**
	 *  private ctor. 
	 */
	private OauthEvent()
	{
	}
	
	public final int getCode() 
	{
		return code;
	}

}
