/*
 * Holds one photo entry: an id plus text content, a thumbnail location and an original-image
 * location. Entries are built from JSON, passed between components as a Parcelable, or parked in
 * one static slot. JSON takes two paths: a string goes through fromString into fromJson, and an
 * array goes through listFromJson, which calls fromJson for each element. The Parcel code writes
 * and reads the four fields in one fixed order.
 */
package com.lorsatec.funnycamera.newuser.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunnyPhotoInfo implements Parcelable {
	int id=0;// 素材的id值
	String content;
	
	
	String thumbnail;//素材的缩略图
		
	public final String getOrdinary() {
		return ordinary;
	}
	public final void setOrdinary(String ordinary) {
		this.ordinary = ordinary;
	}

	String ordinary;// 素材的原图
	
	
	/**
	 * Process-wide slot for one instance, read and written through getCurrent and setCurrent with
	 * no locking. It stays set until it is replaced or set to null.
	 */
	private static FunnyPhotoInfo current = null;
	
	public static FunnyPhotoInfo getCurrent()
	{
		return current;
	}
	
	public static void setCurrent(FunnyPhotoInfo photo)
	{
		current = photo;
	}
	
	public FunnyPhotoInfo(int id, String content, String thumbnail, String ordinary)
	{
		this.id = id;
		this.content = content;
		this.thumbnail = thumbnail;
		this.ordinary = ordinary;
	}
	
	/**
	 * Returns null only for a null object. Missing keys fall back to id 0 and empty strings, so {}
	 * yields an entry with every field blank.
	 */
	private static FunnyPhotoInfo fromJson(JSONObject item) 
	{
		FunnyPhotoInfo info = null;
		if(item != null)
		{
			int id = item.optInt("id", 0);
			String content = item.optString("content", "");
			String thumbnail = item.optString("thumbnail", "");
			String ordinary = item.optString("ordinary", "");
			info = new FunnyPhotoInfo(id, content, thumbnail, ordinary);
		}
		return info;		
	}
	
	/**
	 * Returns null, not an empty list, for a null or empty array. Elements that are not JSON
	 * objects make optJSONObject return null and are skipped, so [{...}, 5] gives a one-element
	 * list.
	 */
	public static List listFromJson(JSONArray list)
	{
		List infoList = null;
		if(list != null && list.length() > 0)
		{
			infoList = new ArrayList();
			for(int i = 0, length = list.length(); i < length; ++i)
			{
				FunnyPhotoInfo info = fromJson(list.optJSONObject(i));
				if(info != null)
				{
					infoList.add(info);
				}
			}
		}
		return infoList;
	}
	
	/**
	 * 从JSON字符串构建照片对象
	 * @param str
	 * @return
	 */
	public static FunnyPhotoInfo fromString(String str)
	{
		FunnyPhotoInfo result = null;
		// Null or empty input returns null without parsing. Malformed JSON has its stack trace
		// printed and also yields null.
		if(!TextUtils.isEmpty(str))
		{
			try {
				JSONObject item = new JSONObject(str);
				result = fromJson(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
						
		}
		
		return result;
	}

	public final int getId() {
		return id;
	}

	public final String getContent() {
		return content;
	}

	public final String getThumbnail() {
		return thumbnail;
	}
	
	/**
	 * Reads in the order writeToParcel writes: int id, then content, thumbnail and ordinary. Java
	 * evaluates the constructor arguments left to right, so the three readString calls land in the
	 * matching fields.
	 */
	public static final Parcelable.Creator CREATOR = new Creator() {

		public Object createFromParcel(Parcel source) {
			FunnyPhotoInfo mPhotoInfo;
			mPhotoInfo = new FunnyPhotoInfo(source.readInt(),
					source.readString(), source.readString(), source.readString());
			return mPhotoInfo;
		}

		public Object[] newArray(int size) {

			return new FunnyPhotoInfo[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match CREATOR.createFromParcel; adding a field means changing both.
		dest.writeInt(id);
		dest.writeString(content);
		dest.writeString(thumbnail);
		dest.writeString(ordinary);
	}
	
	
}
