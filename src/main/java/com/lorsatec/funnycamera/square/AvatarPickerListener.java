/*
 * Handles the choice made in a picture-source dialog. Item 0 starts a camera capture that writes a
 * JPEG named temp.jpg under the activity's photo directory. Item 1 opens a content picker for any
 * image type. Other indexes do nothing. Each request code equals the item index, so the activity's
 * result handling can tell the two sources apart.
 */
package com.lorsatec.funnycamera.square;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lorsatec.funnycamera.R;

import java.io.File;

final class AvatarPickerListener
  implements DialogInterface.OnClickListener
{
  AvatarPickerListener(SquareMeActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    default:
      return;
    case 0:
      Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
      captureIntent.putExtra("isHasAPic", true);
      captureIntent.putExtra("output", Uri.fromFile(new File((new StringBuilder(String.valueOf(SquareMeActivity.photoDir))).append("temp.jpg").toString())));
      captureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      // The dialog is kept on the activity and is cancelable. It is shown before the camera
      // launches so later result handling can dismiss it.
      activity.dialog = ProgressDialog.show(activity, activity.getString(R.string.qingshaodeng), activity.getString(R.string.qingshaodeng), true, true);
      activity.startActivityForResult(captureIntent, 0);
      return;
    case 1:
      break;
    }
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.addCategory("android.intent.category.OPENABLE");
    intent.setType("image/*");
    activity.startActivityForResult(intent, 1);
  }

  final SquareMeActivity activity;
}
