/*
 * Runs the home screen and starts photo editing from a picked or captured picture. onCreate sends
 * the user to the nickname login when the stored nickname is blank, attaches a listener object to
 * each button and sets margins as fractions of the screen height. Picking starts from a dialog of
 * camera_items. onActivityResult takes request code 0 or 1, gets the image into temp.jpg,
 * compresses it to Photo~camera.jpg and opens PendantActivity with that path as "photoUrl". Each
 * time the window gains focus, MessageCenter's NEW_PENDANTS and NUM_FUNNYME messages decide which
 * badge views sit on the pendant and square buttons.
 */
package com.lorsatec.funnycamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsatec.funnycamera.config.FileUtil;
import com.lorsatec.funnycamera.config.IntPair;
import com.lorsatec.funnycamera.data.Message;
import com.lorsatec.funnycamera.data.MessageCenter;
import com.lorsatec.funnycamera.data.MessageType;
import com.lorsatec.funnycamera.data.PicMessage;
import com.lorsatec.funnycamera.layout.ActivityStack;
import com.lorsatec.funnycamera.layout.ScreenUtil;
import com.lorsatec.funnycamera.layout.SystemUtil;
import com.lorsatec.funnycamera.pendant.PendantActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class MainEntryActivity extends BaseActivity
{
	/**
	 * Folder for both files used in onActivityResult: temp.jpg holds the raw image and
	 * Photo~camera.jpg holds the compressed copy that is passed on.
	 */
	static final String photoDirectory = Environment.getExternalStorageDirectory()
			+ "/digufunny/photo/";

	private Button startButton;

	/**
	 * Only read in onStop, which dismisses it if it is showing.
	 */
	ProgressDialog progressDialog;

	/**
	 * View ids for the two badges: index 0 is the new-pendant badge, index 1 the unhandled-count
	 * badge. Looking these ids up in main_layout keeps repeated focus changes from adding a second
	 * copy of a badge.
	 */
	int[] badgeViewIds = new int[] { 100, 200 };

	// Shows the item list of array resource camera_items
	static void showPhotoSourceDialog(final MainEntryActivity activity)
	{
		new AlertDialog.Builder(activity).setItems(R.array.camera_items,
				new MainEntryPhotoDialogListener(activity)).show();
	}

	/**
	 * Only opens the photo source dialog.
	 */
	final void openSelfPage()
	{
		showPhotoSourceDialog(this);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data)
	{
		// Cancelled or failed results fall through, so no file is written and no screen opens.
		if (resultCode == Activity.RESULT_OK)
		{
			String photoUrl = photoDirectory + "Photo~camera.jpg";
			Intent intent = null;
			switch (requestCode)
			{
				// Request 0 reads temp.jpg as it already is in photoDirectory and copies nothing
				// itself.
				case 0:
					FileUtil.compressImage(photoDirectory + "temp.jpg", photoUrl);

					intent = new Intent();
					intent.putExtra("photoUrl", photoUrl);
					intent.setClass(this, PendantActivity.class);
					startActivity(intent);// 进入饰品选择界面
					break;
				case 1:
					FileOutputStream fos = null;
					InputStream is = null;
					try// "选择本地图片"
					{
						// The content URI is copied in 1024-byte chunks into temp.jpg, so both
						// sources pass through the same compression step. A null intent, a null
						// URI or any I/O error lands in the catch, which toasts and closes the streams.
						Uri uri = data.getData();
						ContentResolver cr = this.getContentResolver();

						fos = new FileOutputStream(photoDirectory
								+ "temp.jpg");
						byte[] buffer = new byte[1024];
						is = cr.openInputStream(uri);
						// read returns -1 at end of stream, and each pass writes only the bytes
						// just read, so a short last chunk, such as 300 of the 1024 bytes, is not
						// padded.
						int length = is.read(buffer);
						while (length != -1)
						{
							fos.write(buffer, 0, length);
							length = is.read(buffer);
						}
						// Both streams are closed before compression so temp.jpg is fully written
						// to disk when compressImage reads it.
						fos.close();
						is.close();// 读取图片

						FileUtil.compressImage(photoDirectory + "temp.jpg", photoUrl);

						intent = new Intent();
						intent.putExtra("photoUrl", photoUrl);
						intent.setClass(this, PendantActivity.class);
						startActivity(intent);// 进入饰品选择界面
					}
					catch (Exception e)
					{
						Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
						try
						{
							if (fos != null)
								fos.close();
							if (is != null)
								is.close();
						}
						catch (Exception closeError)
						{
						}
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A nickname that is missing, empty or only spaces counts as not logged in. finish() does
		// not return from onCreate, so the layout below is still built for this instance.
		if ("".equals(getSharedPreferences("digufunny", Context.MODE_PRIVATE).getString(
				"nickName", "").trim()))
		{
			Intent loginIntent = new Intent(this, LoginNicknameActivity.class);
			loginIntent.putExtra("oldUserLogin", true);
			startActivity(loginIntent);
			finish();
		}

		Log.d("digufunnycamera debug", "phonecode: "
				+ SystemUtil.getAndroidId(getApplicationContext()));

		setContentView(R.layout.activity_main);

		((Button) findViewById(R.id.photo_button)).setOnClickListener(new SelfClickListener(this));

		((Button) findViewById(R.id.funnypeople_button)).setOnClickListener(
				new FunnyPeopleClickListener(this));

		((Button) findViewById(R.id.pendant_button)).setOnClickListener(
				new PendantMarketClickListener(this));

		((Button) findViewById(R.id.square_button)).setOnClickListener(new SquareClickListener(this));

		((Button) findViewById(R.id.share_button)).setOnClickListener(
				new ShareSettingClickListener(this));

		((Button) findViewById(R.id.more_button)).setOnClickListener(new FeedbackClickListener(this));

		startButton = (Button) findViewById(R.id.start_button);
		startButton.setOnClickListener(new ShareToFriendsListener(this));

		((TextView) findViewById(R.id.app_version)).setText("V"
				+ SystemUtil.getVersionName(getApplicationContext()));

		final ImageView logoImage = (ImageView) findViewById(R.id.logo_image);
		final RelativeLayout.LayoutParams logoImageLayout = (RelativeLayout.LayoutParams) logoImage
				.getLayoutParams();
		// Margins are scaled from a 960-pixel-high design, e.g. on a 1920-pixel screen 1920 * 80 /
		// 960 = 160 pixels. The cast truncates fractions.
		logoImageLayout.topMargin = (int) (getResources().getDisplayMetrics().heightPixels
				* 80 / 960.0);
		logoImage.setLayoutParams(logoImageLayout);

		final TextView appVersion = (TextView) findViewById(R.id.app_version);
		final RelativeLayout.LayoutParams appVersionLayout = (RelativeLayout.LayoutParams) appVersion
				.getLayoutParams();
		appVersionLayout.topMargin = (int) (getResources().getDisplayMetrics().heightPixels
				* 100 / 960.0);
		appVersion.setLayoutParams(appVersionLayout);

		final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.button_layout);
		final RelativeLayout.LayoutParams linearLayoutLayout = (RelativeLayout.LayoutParams) linearLayout
				.getLayoutParams();
		// On a 1280-pixel-high screen the button block gets 1280 * 176 / 960 = 234 pixels on top
		// (234.67 truncated) and 1280 * 198 / 960 = 264 below.
		linearLayoutLayout.topMargin = (int) (getResources().getDisplayMetrics().heightPixels
				* 176 / 960.0);
		linearLayoutLayout.bottomMargin = (int) (getResources().getDisplayMetrics().heightPixels
				* 198 / 960.0);
		linearLayout.setLayoutParams(linearLayoutLayout);

		final Button photoButton = (Button) findViewById(R.id.photo_button);
		final Button funnypeopleButton = (Button) findViewById(R.id.funnypeople_button);
		final Button pendantButton = (Button) findViewById(R.id.pendant_button);
		final Button squareButton = (Button) findViewById(R.id.square_button);

		// The four main buttons get the same design size, so they scale alike.
		ScreenUtil.scaleView(getApplicationContext(), photoButton, 434, 107);
		ScreenUtil.scaleView(getApplicationContext(), funnypeopleButton, 434, 107);
		ScreenUtil.scaleView(getApplicationContext(), pendantButton, 434, 107);
		ScreenUtil.scaleView(getApplicationContext(), squareButton, 434, 107);

		ScreenUtil.scaleView(getApplicationContext(), logoImage, 236, 88);

		final LinearLayout bottomlayout = (LinearLayout) findViewById(R.id.bottom_layout);
		ScreenUtil.scaleView(getApplicationContext(), bottomlayout, 434, 130);
	}

	/**
	 * Created with the activity when the instance is built, before onCreate runs.
	 */
	Handler handler = new MainEntryHandler(this);

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Back is consumed here and never reaches the default handler. Leaving happens only
		// through the exit dialog's positive button listener.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.exit_title))
					.setPositiveButton(getString(R.string.sure), new MainExitListener(this))
					.setNegativeButton(getString(R.string.cancel), new MainDismissListener(this))
					.create();
			dialog.show();

			return true;

		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		ActivityStack.finishBelow(this);
	}

	@Override
	protected void onStop()
	{
		// Dismissing on stop keeps the dialog from staying attached to a window that is no longer
		// shown.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}

		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(final boolean focus)
	{
		super.onWindowFocusChanged(focus);

		// Badges are refreshed only when focus is gained, e.g. on return from another screen.
		// Losing focus changes nothing.
		if (!focus)
		{
			return;
		}

		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);

		List<Message> newPendantMessages = MessageCenter.getInstance(
				getApplicationContext()).getMessagesByType(MessageType.NEW_PENDANTS);
		// With pending new-pendant messages a badge is added only if none exists, and an existing
		// one is left unchanged. With none, any existing badge is removed.
		if (newPendantMessages.size() > 0)
		{
			if (mainLayout.findViewById(badgeViewIds[0]) == null)
			{
				// The last message in the list is the one handed to the badge's click listener.
				Message newPendantMessage = newPendantMessages.get(newPendantMessages
						.size() - 1);

				View pendantButton = findViewById(R.id.pendant_button);
				int[] location = new int[2];
				pendantButton.getLocationInWindow(location);

				pendantButton.getLayoutParams();

				// Badge size comes from the pair 109 and 48 with base 640. The top offset below
				// uses only the height of the scaled 15/17 pair.
				IntPair whOfIconSize = ScreenUtil.scaleToScreen(getApplicationContext(),
						109, 48, 640);

				int wIconSize = whOfIconSize.getWidth();
				int hIconSize = whOfIconSize.getHeight();

				IntPair topOfIcon = ScreenUtil.scaleToScreen(getApplicationContext(), 15,
						17, 640);

				// The left edge is the button's window x plus the badge width, not the button
				// width. Window coordinates are used directly as margins inside main_layout.
				int leftPos = location[0] + wIconSize;
				int topPos = location[1] + topOfIcon.getHeight();

				TextView newPendantView = new TextView(getApplicationContext());
				newPendantView.setBackgroundResource(R.drawable.home_paster_tag);
				newPendantView.setTextSize(11f);
				newPendantView.setTextColor(Color.WHITE);
				newPendantView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				newPendantView.setId(badgeViewIds[0]);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						wIconSize, hIconSize);
				layoutParams.topMargin = topPos;
				layoutParams.leftMargin = leftPos;
				newPendantView.setLayoutParams(layoutParams);

				((RelativeLayout) findViewById(R.id.main_layout)).addView(newPendantView);
				newPendantView.setOnClickListener(new PendantClickListener(this,
						newPendantMessage));
			}
		}
		else
		{
			View newPendantView = mainLayout.findViewById(badgeViewIds[0]);
			if (newPendantView != null)
			{
				mainLayout.removeView(newPendantView);
			}
		}

		List<Message> funnymeMessages = MessageCenter.getInstance(getApplicationContext())
				.getMessagesByType(MessageType.NUM_FUNNYME);
		// The last NUM_FUNNYME message carries the unhandled count. When this list is empty, an
		// existing count badge is left in place.
		if (funnymeMessages.size() > 0)
		{
			View funnymeNumberView = mainLayout.findViewById(badgeViewIds[1]);
			Message funnymeMessage = funnymeMessages.get(funnymeMessages.size() - 1);

			if (funnymeNumberView == null)
			{
				// A badge is created only for a positive count, so a count of 0 adds nothing.
				int funnymeUnhandled = ((PicMessage) funnymeMessage).getUnhandledPicn();
				if (funnymeUnhandled > 0)
				{
					View button = findViewById(R.id.square_button);
					int[] location = new int[2];
					button.getLocationInWindow(location);

					ViewGroup.LayoutParams layout = button
							.getLayoutParams();

					IntPair whOfIconSize = ScreenUtil.scaleToScreen(
							getApplicationContext(), 58, 40, 640);
					int wIconSize = whOfIconSize.getWidth();
					int hIconSize = whOfIconSize.getHeight();

					IntPair topOfIcon = ScreenUtil.scaleToScreen(getApplicationContext(),
							15, 17, 640);

					// The badge is right-aligned to the square button, e.g. x 100, button width
					// 434 and badge width 58 give a left margin of 100 + 434 - 58 = 476.
					int leftPos = location[0] + layout.width - wIconSize;
					int topPos = location[1] + topOfIcon.getHeight();

					TextView funnymeView = new TextView(getApplicationContext());
					funnymeView.setBackgroundResource(R.drawable.home_paster_tag2);
					funnymeView.setText(String.valueOf(funnymeUnhandled));
					funnymeView.setTextSize(11f);
					funnymeView.setTextColor(Color.WHITE);
					funnymeView.setGravity(Gravity.CENTER);
					funnymeView.setId(badgeViewIds[1]);

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							wIconSize, hIconSize);
					layoutParams.topMargin = topPos;
					layoutParams.leftMargin = leftPos;
					funnymeView.setLayoutParams(layoutParams);

					((RelativeLayout) findViewById(R.id.main_layout)).addView(funnymeView);
				}
			}
			else
			{
				// An existing badge shows the new count, and is removed once the count drops to 0
				// or below.
				if (funnymeNumberView instanceof TextView
						&& funnymeMessage instanceof PicMessage)
				{
					int funnymeUnhandled = ((PicMessage) funnymeMessage)
							.getUnhandledPicn();
					if (funnymeUnhandled > 0)
					{
						((TextView) funnymeNumberView).setText(String
								.valueOf(funnymeUnhandled));
					}
					else if (funnymeNumberView != null)
					{
						mainLayout.removeView(funnymeNumberView);
					}
				}
			}
		}
	}
}
