/*
 * Acts on the item chosen in MainEntryActivity's photo dialog: item 0 opens the camera with
 * request code 0, and item 1 opens an image picker with request code 1. Each result comes back to
 * the activity's onActivityResult under that code.
 */
package com.lorsatec.funnycamera;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

final class MainEntryPhotoDialogListener implements DialogInterface.OnClickListener {

    final MainEntryActivity activity;
	MainEntryPhotoDialogListener(MainEntryActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        switch(which) {
        case 0:
            
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("isHasAPic", true); // 是否包含照片
            
            // The camera is asked to write its picture to temp.jpg in the activity's photo
            // directory instead of returning only a small thumbnail.
            intent.putExtra("output", Uri.fromFile(new File(MainEntryActivity.photoDirectory + "temp.jpg")));
            intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        	// The dialog stays up while the camera runs, and it is kept on the activity so the
        	// activity can reach it when the result returns.
        	activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.uploadcontent), 
                    activity.getString(R.string.uploadcontent), true, true);
                    activity.startActivityForResult(intent, 0);
        	break;
        case 1:
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(i, 1);
            break;
        }
    }
}
