/*
 * Turns a list response into a HashMap and hands it to the activity's handler. Message 1 carries
 * the parsed page and message 2 signals failure. A network failure and malformed JSON both end as
 * message 2 with an empty string payload. The isRefresh flag given at construction travels in the
 * map so the receiver can tell a reload from an appended page.
 */
package com.lorsatec.funnycamera.square;

import com.lorsatec.funnycamera.pendantmarket.net.LoadCallback;
import com.lorsatec.funnycamera.square.bean.PicDetailModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class PicListCallback
  implements LoadCallback
{

  boolean isRefresh;

  public PicListCallback(SquareBaseActivity activity, boolean isRefresh)
  {
    this.activity = activity;
    this.isRefresh = isRefresh;
  }

  public final void onFailure()
  {
    // Same path as a parse failure: message 2 dismisses the progress dialog and shows the error.
    activity.handler.sendMessage(activity.handler.obtainMessage(2, ""));
  }

  public final void onSuccess(String response)
  {
    System.out.println((new StringBuilder("source:")).append(response).toString());
    List list;
    HashMap result;
    try
    {
      JSONObject json = new JSONObject(response);
      // Missing keys fall back to defaults: no next page, page 1, and zero unhandled items.
      boolean hasNextPage = json.optBoolean("hasNextPage", false);
      int pageId = json.optInt("pageid", 1);
      int noHandledCount = json.optInt("noHandledCount", 0);
      // parseJsonArray returns null for a missing or empty data array, so the map's data entry can
      // be null.
      list = PicDetailModel.parseJsonArray(json.optJSONArray("data"));
      result = new HashMap();
      result.put("hasNextPage", Boolean.valueOf(hasNextPage));
      result.put("data", list);
      result.put("isRefresh", Boolean.valueOf(isRefresh));
      result.put("pageid", Integer.valueOf(pageId));
      result.put("noHandledCount", Integer.valueOf(noHandledCount));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      activity.handler.sendMessage(activity.handler.obtainMessage(2, ""));
      return;
    }
    activity.handler.sendMessage(activity.handler.obtainMessage(1, result));
  }

  final SquareBaseActivity activity;
}
