/*
 * Holds one picture entry of a list response: source and funny picture ids and URLs, type, zan
 * count, handled flag, text, creation time, a precomputed relative time label, and the posting
 * user. Entries are built from a single JSON object or an array. They move between screens as a
 * Parcelable whose write order must match PicDetailModelCreator's read order. The time label is
 * fixed at parse time and does not change as time passes.
 */
package com.lorsatec.funnycamera.square.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicDetailModel
  implements Parcelable
{

  public PicDetailModel()
  {
  }

  /**
   * The parameter order differs from the parcel order: handle comes before content, and zan is
   * second to last. Callers such as the creator must map values by position with care.
   */
  public PicDetailModel(int srcPicId, int funnyPicId, String srcPicUrl, String funnyPicUrl, int picType, int handle, String content, long createTime, String timeText, int zan, UserModel user)
  {
    this.srcPicId = srcPicId;
    this.funnyPicId = funnyPicId;
    this.srcPicUrl = srcPicUrl;
    this.funnyPicUrl = funnyPicUrl;
    this.picType = picType;
    this.handled = handle;
    this.content = content;
    this.createTime = createTime;
    this.timeText = timeText;
    this.zanCount = zan;
    this.user = user;
  }

  /**
   * Returns null when the text is not valid JSON, and also when it is an empty object, because
   * parseJsonObject yields null for that case.
   */
  public static PicDetailModel parseJson(String s)
  {
    PicDetailModel model;
    try
    {
      JSONObject json = new JSONObject(s);
      model = parseJsonObject(json);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      return null;
    }
    return model;
  }

  /**
   * Every field has a default, so a partial object still produces a model. Only a null or empty
   * object yields null.
   */
  private static PicDetailModel parseJsonObject(JSONObject json)
  {
    PicDetailModel model = null;
    if (json != null && json.length() > 0)
    {
      int srcPicId = json.optInt("srcPicId", 0);
      int funnyPicId = json.optInt("funnyPicId", 0);
      String srcPicUrl = json.optString("srcPicUrl", "");
      String funnyPicUrl = json.optString("funnyPicUrl", "");
      int picType = json.optInt("picType", 0);
      int zan = json.optInt("zan", 0);
      int handled = json.optInt("handled", 0);
      String content = json.optString("content", "");
      long createTime = json.optLong("createTime", 0L);
      String timeText = null;
      long now = System.currentTimeMillis();
      // Relative time text in minutes, hours or days; an exact date after three days
      if (now > createTime)
      {
        // Example: 90 minutes gives 5,400,000 ms, which is past the one-hour limit, so hours = 1.
        // 50 hours gives 180,000,000 ms, so days = 2. 30 seconds gives minutes 0, which is raised
        // to 1. A createTime at or after now also reads as one minute.
        long elapsed = now - createTime;
        if (elapsed < 3600000L)
        {
          long minutes = elapsed / 60000L;
          if (minutes == 0L)
            minutes = 1L;
          timeText = (new StringBuilder(String.valueOf(minutes))).append("分钟前").toString();
        }
        else if (elapsed < 86400000L)
        {
          long hours = elapsed / 3600000L;
          if (hours == 0L)
            hours = 1L;
          timeText = (new StringBuilder(String.valueOf(hours))).append("小时前").toString();

        }
        else if (elapsed < 259200000L)
        {
          long days = elapsed / 86400000L;
          if (days == 0L)
            days = 1L;
          timeText = (new StringBuilder(String.valueOf(days))).append("天前").toString();
        }
        else
        {
          Date date = new Date(createTime);
          // The exact date uses the device's default time zone, because no zone is set on the
          // SimpleDateFormat.
          timeText = (new SimpleDateFormat("yyyy-MM-dd")).format(date);
        }
      }
      else
      {
        timeText = "1分钟前";
      }
      UserModel user = UserModel.parseJsonObject(json.optJSONObject("user"));
      model = new PicDetailModel(srcPicId, funnyPicId, srcPicUrl, funnyPicUrl, picType, handled, content, createTime, timeText, zan, user);
    }
    return model;
  }

  /**
   * Returns null, not an empty list, for a null or empty array. Elements that are not objects, or
   * are empty objects, are skipped, so the list can be shorter than the array.
   */
  public static List parseJsonArray(JSONArray array)
  {
    List list = null;
    if (array != null && array.length() > 0)
    {
      int length = array.length();
      list = new ArrayList(length);
      for (int j = 0; j < length; j++)
        try
        {
          PicDetailModel model = parseJsonObject(array.getJSONObject(j));
          if (model != null)
            list.add(model);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }

    }
    return list;
  }

  public final int getZanCount()
  {
    return zanCount;
  }

  public final void setHandled(int handled)
  {
    this.handled = handled;
  }

  /**
   * Sets the zan count to 1 whatever its previous value was.
   */
  public final void markZanned()
  {
    zanCount = 1;
  }

  public int describeContents()
  {
    return 0;
  }

  public final int getSrcPicId()
  {
    return srcPicId;
  }

  public final int getFunnyPicId()
  {
    return funnyPicId;
  }

  public final String getSrcPicUrl()
  {
    return srcPicUrl;
  }

  public final String getFunnyPicUrl()
  {
    return funnyPicUrl;
  }

  public final int getPicType()
  {
    return picType;
  }

  /**
   * Any non-zero handled value counts as handled. PicGridAdapter writes 1 while handling and 2
   * when done.
   */
  public final boolean isHandled()
  {
    return handled != 0;
  }

  public final String getContent()
  {
    return content;
  }

  public final String getTimeText()
  {
    return timeText;
  }

  public final UserModel getUser()
  {
    return user;
  }

  /**
   * This order must match createFromParcel exactly: ids, URLs, type, zan, handled, content, time,
   * label, user.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(srcPicId);
    parcel.writeInt(funnyPicId);
    parcel.writeString(srcPicUrl);
    parcel.writeString(funnyPicUrl);
    parcel.writeInt(picType);
    parcel.writeInt(zanCount);
    parcel.writeInt(handled);
    parcel.writeString(content);
    parcel.writeLong(createTime);
    parcel.writeString(timeText);
    parcel.writeParcelable(user, flags);
  }

  private int srcPicId;
  private int funnyPicId;
  private String srcPicUrl;
  private String funnyPicUrl;
  private int picType;
  private int zanCount;
  private int handled;
  private String content;
  private long createTime;
  private String timeText;
  private UserModel user;
  public static final android.os.Parcelable.Creator CREATOR = new PicDetailModelCreator();
}
