package com.lorsatec.funnycamera.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.FileUtil;

import java.io.File;

/**
 * Copies the photo off the UI thread. Results reach the UI only through resultHandler messages.
 */
final class SaveFileThread extends Thread {
	final SaveAndShareActivity3 activity;
	
	private final String title;

	private final String filePath;

	SaveFileThread(SaveAndShareActivity3 activity, String filePath, String fileTitle) {
		this.activity = activity;
		this.filePath = filePath;
		title = fileTitle;
	}

	@Override
	public final void run() {
		try {
			FileUtil.copyFile(activity.photoUrl, filePath);
			Uri uri = Uri.fromFile(new File(filePath));
			// The media scanner broadcast makes the copied file visible in the gallery.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					uri);
			activity.sendBroadcast(intent);

			Message msg = new Message();
			msg.what = 1;

			// A null or empty title picks the plain saved-path prompt; any other title is the share
			// result, shown before the shared prompt. Both end with saveDirectory.
			if (title == null || title.equals("")) {
				msg.obj = activity.getString(R.string.prompt_pic_path) + SaveAndShareActivity3.saveDirectory;
			} else {
				msg.obj = title + activity.getString(R.string.prompt_shared_pic_path) + SaveAndShareActivity3.saveDirectory;
			}
			activity.resultHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 2;
			activity.resultHandler.sendMessage(msg);
		}
	}
}
