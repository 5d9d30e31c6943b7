/*
 * Copies the photo to a target path on a worker thread and asks the media scanner to index the new
 * file. It then reports to the activity's resultHandler: message 1 carries a prompt text on
 * success, and message 2 is sent on any exception.
 */
package com.lorsatec.funnycamera.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.FileUtil;

import java.io.File;

final class SaveFileThread extends Thread {
	final SaveAndShareActivity3 activity;
	
	private final String resultText;

	private final String filePath;

	SaveFileThread(SaveAndShareActivity3 activity, String filePath, String resultText) {
		this.activity = activity;
		this.filePath = filePath;
		this.resultText = resultText;
	}

	@Override
	public final void run() {
		try {
			FileUtil.copyFile(activity.photoUrl, filePath);
			Uri uri = Uri.fromFile(new File(filePath));
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					uri);
			// The scan broadcast lets the system media store pick up the copied file.
			activity.sendBroadcast(intent);

			Message msg = new Message();
			msg.what = 1;

			// A null or empty resultText picks the plain saved-path prompt; any other text is the share
			// result, shown before the shared prompt. Both end with saveDirectory.
			if (resultText == null || resultText.equals("")) {
				msg.obj = activity.getString(R.string.prompt_pic_path) + SaveAndShareActivity3.saveDirectory;
			} else {
				msg.obj = resultText + activity.getString(R.string.prompt_shared_pic_path) + SaveAndShareActivity3.saveDirectory;
			}
			activity.resultHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 2;
			activity.resultHandler.sendMessage(msg);
		}
	}
}
