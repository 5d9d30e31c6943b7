/*
 * User's own square page. It lists the user's pictures like the base class, shows a hint when the
 * list is empty, and adds a photo button whose menu is handled by AvatarPickerListener.
 * onActivityResult then takes the camera shot or the picked image, compresses temp.jpg in photoDir
 * into Photo~camera.jpg and opens PendantActivity with that path.
 */
package com.lorsatec.funnycamera.square;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.config.FileUtil;
import com.lorsatec.funnycamera.pendant.PendantActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 广场我(个人中心)的页面
 *
 */
public class SquareMeActivity extends SquareBaseActivity {
	/**
	 * Sets the fields the base onCreate reads. useTextGridAdapter stays false, so the plain
	 * PicGridAdapter is used.
	 */
	public SquareMeActivity() {
		//url和广场页面所需要的参数
		baseUrl = ApiConfig.apiBaseUrl + "examplesns/square/me";
		footerLayoutId = R.layout.square_bottom_morebtn_layout;
		contentLayoutId = R.layout.square_bottom_morebtn_user_layout;
		listType = "me";
	}

	/**
	 * Opens the avatar options menu; its clicks come to this activity's onClick.
	 */
	protected View photoButton;
	protected View emptyView3;

	@Override
	protected final void initViews() {
		super.initViews();
		photoButton = findViewById(R.id.photo);
		photoButton.setOnClickListener(this);
		emptyView3 = findViewById(R.id.no_hint_view2);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected final void onDataLoaded(HashMap map) {
		super.onDataLoaded(map);
		if (map != null) {
			// The hint shows only when no item is left after the base update.
			if (adapter.getCount() == 0) {
				emptyView3.setVisibility(View.VISIBLE);
			} else {
				emptyView3.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * No code in this class assigns it; onActivityResult dismisses it for any request and result.
	 */
	ProgressDialog dialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera's wait dialog (AvatarPickerListener) ends with its result.
		if (dialog != null) {
			dialog.dismiss();
		}
		// Cancelled or failed results do nothing beyond closing the dialog.
		if (resultCode == RESULT_OK) {
			//图片保存地址
			final String dest = photoDir + "Photo~camera.jpg";
			// Request 0 compresses temp.jpg as it already is, while request 1 carries a content
			// URI that is first copied into temp.jpg.
			switch (requestCode) {
			//拍照成功
			case 0:
				//压缩图片文件
				FileUtil.compressImage(photoDir + "temp.jpg", dest);
				Intent it = new Intent();
				it.putExtra("photoUrl", dest);
				//启动滑稽页面
				it.setClass(SquareMeActivity.this, PendantActivity.class);
				startActivity(it);
				break;

			case 1:
				//选取图片成功
				FileOutputStream output = null;
				InputStream input = null;
				try {
					Uri intentData = data.getData();
					ContentResolver resolver = getContentResolver();
					//写出图片到sdcard上
					output = new FileOutputStream(photoDir
							+ "temp.jpg");
					// The picked content is copied in 1024-byte chunks until read returns -1, then
					// both streams are closed before the copy is compressed.
					byte[] buffer = new byte[1024];
					int len;
					input = resolver.openInputStream(intentData);
					len = input.read(buffer);
					while (len != -1) {
						output.write(buffer, 0, len);
						len = input.read(buffer);
					}
					output.close();
					input.close();
					//压缩图片文件
					FileUtil.compressImage(photoDir + "temp.jpg", dest);

					Intent it1 = new Intent();
					it1.putExtra("photoUrl", dest);
					it1.setClass(SquareMeActivity.this, PendantActivity.class);

					startActivity(it1);
				} catch (Exception localException) {
					// Any failure while reading, copying, compressing or starting the next screen
					// ends here with a toast, and the streams are closed.
					Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
					try {
						if (output != null)
							output.close();
						if (input != null)
							input.close();
					} catch (Exception closeError) {
					}
				}
			}
		}
	}

	/** 
	 * sdcard保存图片的地址
	 * */
	final static String photoDir = Environment.getExternalStorageDirectory()
			.toString() + "/digufunny/photo/";
	
	@Override
	public void onClick(View v) {
		// The photo button opens a list dialog built from change_avatar_options; every other view
		// goes to the base back, refresh and more handling.
		if (v == photoButton) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setItems(R.array.change_avatar_options,
					new AvatarPickerListener(SquareMeActivity.this));
			dialog.show();
		} else {
			super.onClick(v);
		}
	}
	
}
