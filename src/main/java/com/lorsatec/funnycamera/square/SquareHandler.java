/*
 * Dispatches list loading results on the activity. what 1 passes the parsed HashMap to
 * onDataLoaded, what 2 reports failure, and other codes are ignored.
 */
package com.lorsatec.funnycamera.square;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorsatec.funnycamera.R;

import java.util.HashMap;

final class SquareHandler extends Handler
{
  final SquareBaseActivity activity;

  SquareHandler(SquareBaseActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 1:
      activity.onDataLoaded((HashMap)message.obj);
      return;
    // Case 2 falls out of the switch into the code below, which closes any showing progress dialog
    // and shows a long toast.
    case 2:
    }
    if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
      activity.progressDialog.dismiss();
    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.huoqushujushibai), Toast.LENGTH_LONG).show();
  }
}
