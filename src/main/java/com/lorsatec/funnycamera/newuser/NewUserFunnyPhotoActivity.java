/*
 * Detail screen for one wall photo, opened with a FunnyPhotoInfo extra. If the photo's ordinary
 * value is empty, it posts the photo id and app credentials to imginfo, and FunnyPhotoInfoCallback
 * fills the value in before calling loadImage. Otherwise the image is displayed at once through
 * ImageLoader, with ImageLoadCallback switching the loading background. The camera button repeats
 * that check, the funny photo button shows a login prompt and the close button returns 200.
 */
package com.lorsatec.funnycamera.newuser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.layout.ScreenUtil;
import com.lorsatec.funnycamera.newuser.beans.FunnyPhotoInfo;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.utils.ShareCallback;
import com.lorsatec.funnycamera.share.utils.ShareSender;
import com.app.cache.ImageLoader;
import com.analytics.agent.Analytics;

public class NewUserFunnyPhotoActivity extends BaseActivity implements OnClickListener {
	/**
	 * Read by ImageLoadCallback to change its background.
	 */
	ImageView photoView;
	/**
	 * Unparcelled from the launching intent; FunnyPhotoInfoCallback writes the fetched ordinary
	 * value into it.
	 */
	FunnyPhotoInfo photoInfo;
	private static final String infoUrl = ApiConfig.apiBaseUrl + "huotuimg/imginfo";
	private ImageLoader imageLoader;

	@Override
	public void onClick(View arg0) {
		// While ordinary is still empty, a tap sends the imginfo request again, so a failed fetch
		// can be retried.
		if (TextUtils.isEmpty(photoInfo.getOrdinary())) {
			fetchInfo(photoInfo);
		} else {
			loadImage();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_info);
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.top_bar);
		// Each view gets a fixed design width and height, for example 640 by 182 for the top bar.
		ScreenUtil.scaleView(getApplicationContext(), layout, 640.0, 182.0);
		ImageView view = (ImageView) findViewById(R.id.funny_photo_button);
		ScreenUtil.scaleView(getApplicationContext(), view, 170.0, 96.0);
		view = (ImageView) findViewById(R.id.description_bar);
		ScreenUtil.scaleView(getApplicationContext(), view, 426.0, 116.0);

		photoInfo = getIntent().getParcelableExtra("funnyPhotoInfo");
		photoView = (ImageView) findViewById(R.id.photo_view);
		findViewById(R.id.camera_button).setOnClickListener(this);

		TextView description = (TextView) findViewById(R.id.description_content);
		// Shows an empty description when no photo extra was passed.
		description.setText(photoInfo == null ? "" : photoInfo.getContent());

		if (TextUtils.isEmpty(photoInfo.getOrdinary())) {
			fetchInfo(photoInfo);
		} else {
			loadImage();
		}
		findViewById(R.id.funny_photo_button).setOnClickListener(new FunnyPhotoDialogButtonListener(this));
		findViewById(R.id.close_button).setOnClickListener(new CloseButtonListener(this));
		Analytics.onEvent(this.getApplicationContext(), "view_pictureinfo", DeviceCache.getChannel(this.getApplicationContext()));
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		AlertDialog dialog;
		switch (dialogId) {
		case 0:
			Analytics.onEvent(this.getApplicationContext(), "view_dialog", DeviceCache.getChannel(this.getApplicationContext()));
			dialog = new AlertDialog.Builder(this).setTitle(R.string.whether_to_enjoy).setPositiveButton(R.string.confirm, new FunnyPhotoLoginDialogListener(this)).create();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Called from onCreate, onClick and FunnyPhotoInfoCallback; it depends on imageLoader being
	 * set in onCreate.
	 */
	final void loadImage() {
		imageLoader.displayWithListener(photoInfo.getOrdinary(), photoView, new ImageLoadCallback(this));
	}

	/**
	 * The request is asynchronous and shows no progress dialog here; the reply arrives in
	 * infoCallback.
	 */
	private void fetchInfo(FunnyPhotoInfo info) {
		ShareSender sender = new ShareSender();
		PostParameter[] params = new PostParameter[] { new PostParameter("huotuid", info.getId()), new PostParameter("client_id", DiguAccount.getAppKey()),
				new PostParameter("client_secret", DiguAccount.getAppSecret()) };
		sender.send(infoUrl, params, this, infoCallback);
	}

	/**
	 * Initialized before onCreate runs, so the fetch inside onCreate can use it.
	 */
	ShareCallback infoCallback = new FunnyPhotoInfoCallback(this);

	/**
	 * Each pause and resume is reported to Analytics right after the matching super call.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}
}
