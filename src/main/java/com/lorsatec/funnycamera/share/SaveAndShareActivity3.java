/*
 * Runs the edit-and-share screen for a finished photo. The user types a caption, picks platforms
 * from a sorted account list and adds friends to mention, then publishShare or publishTextShare
 * posts one request through ShareSender with this activity as the callback. Both publish paths
 * call buildBlogNames, which fills shareTargetNames, and onShareResult later walks those same
 * names to read each platform's outcome from the JSON reply, so a result only makes sense after a
 * publish call on the same instance. The result text goes to resultHandler once the progress
 * dialog is dismissed. Friends arrive through onActivityResult, which also switches their platform
 * on in the list.
 */
package com.lorsatec.funnycamera.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.layout.PrefsUtil;
import com.lorsatec.funnycamera.share.adapter.FriendItem;
import com.lorsatec.funnycamera.share.adapter.FriendSelectAdapter;
import com.lorsatec.funnycamera.share.adapter.ShareListAdapter;
import com.lorsatec.funnycamera.share.adapter.ShareManager;
import com.lorsatec.funnycamera.share.beans.FriendsInfo;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.model.QqAccount;
import com.lorsatec.funnycamera.share.model.QzoneAccount;
import com.lorsatec.funnycamera.share.model.RenrenAccount;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.model.SinaShare;
import com.lorsatec.funnycamera.share.utils.ShareCallback;
import com.lorsatec.funnycamera.share.utils.ShareSender;
import com.lorsatec.funnycamera.userguide.AtFriendsUserGuideActivity;
import com.lorsatec.funnycamera.userguide.EditUserGuideActivity;
import com.lorsatec.funnycamera.userguide.UGActivity;
import com.brivono.provider.LocationSourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveAndShareActivity3 extends BaseActivity implements ShareCallback
{
	static public String pendingShareText = "";
	static public final String saveDirectory = Environment
			.getExternalStorageDirectory() + "/0_^ 示例/";
	private GridView selectedFriendGrid;
	/**
	 * Holds FriendItem objects. onCreate passes this list to friendAdapter, and onActivityResult
	 * appends to it and then calls notifyDataSetChanged so the grid redraws.
	 */
	private ArrayList selectedFriends;
	ToggleButton squareToggle;
	/**
	 * Parallel to menuIcons: entry i of both arrays becomes one row of menuAdapter in onCreate.
	 */
	String[] menuTitles;
	private int[] menuIcons;
	ShareManager shareHelper;
	private LocationSourceManager locationManager;
	private String locationJson;
	/**
	 * Read from the "picId" extra and 0 when that extra is absent. A non-zero value makes onCreate
	 * prefill the caption, and the value is sent as picKey.
	 */
	int picId;
	LinearLayout shareLayout;

	/**
	 * 菜单选项的适配器
	 */
	SimpleAdapter menuAdapter;
	Button leftButton;
	Button rightButton;
	/**
	 * 要发送到的微博列表
	 */
	private ArrayList platforms;
	ShareListAdapter platformAdapter;
	private FriendSelectAdapter friendAdapter;
	
	private ListView platformList;
	/**
	 * Blog names in the order buildBlogNames met them, repeated when several friends share a
	 * platform. onShareResult uses each one as a key into the reply JSON and skips the repeats.
	 */
	Vector shareTargetNames = new Vector();
	/**
	 * 微博说几句编辑域
	 */
	EditText contentEdit = null;
	/**
	 * 是否带挂件
	 */
	boolean hasPendant = false;

	/**
	 * 平台管理器
	 */
	final AccountManager platformManager = AccountManager.getInstance();

	/**
	 * 本地图片的id
	 */
	String localId = "";
	/**
	 * One listener serves the back button, the add-friend button and taps on the share layout; all
	 * three are wired in onCreate.
	 */
	View.OnClickListener clickListener = new SaveShareClickListener(this);
	/**
	 * 图片1（具有美图效果的图片）地址
	 */
	String photoUrl = "";
	/**
	 * 图片2（原始图片）地址
	 */
	String originalPhoto = "";

	/**
	 * 进度框
	 */
	ProgressDialog progressDialog = null;
	/**
	 * 分享客户端
	 */
	ShareSender shareClient = new ShareSender();
	/**
	 * 菜单选项对应的布局id
	 */
	int[] itemViewIds = { R.id.shareoption_icon, R.id.shareoption_text };

	/**
	 * 菜单选项对应的key
	 */
	String[] fromKeys = { "icon", "title" };

	/**
	 * 菜单选项
	 */
	ArrayList menuItems = new ArrayList();

	String extraText = "";

	/**
	 * 处理分享结果
	 */
	Handler resultHandler = new ShareHandler(this);

	/**
	 * 通过 resultHandler 发送 what 为 4 的消息
	 */
	final void openCompletedScreen(String text)
	{
		// Message.obtain takes a Message from the global pool rather than allocating a new one.
		Message message = Message.obtain();
		message.obj = text;
		message.what = 4;
		resultHandler.sendMessage(message);
	}

	final void savePicture(String resultText, String filePath)
	{
		// SaveFileThread receives filePath before resultText. Callers pass the pair in the opposite order
		// to the constructor.
		new SaveFileThread(this, filePath, resultText).start();
	}

	/**
	 * 显示用户引导
	 * 
	 * @param guideType
	 * @param guideIntent
	 */
	private void openUserGuide(String guideType, Intent guideIntent)
	{
		// The guide opens only when the stored value is exactly an empty string. A null or any
		// other stored value keeps the guide from opening.
		String isInput = PrefsUtil.getString(getApplicationContext(),
				"digufunny_userguide", guideType);
		if (isInput != null && isInput.equals(""))
		{
			guideIntent.putExtra(UGActivity.launchArgsKey, guideType);
			startActivity(guideIntent);
		}

	}

	private String buildBlogNames()
	{
		ArrayList friends = friendAdapter.getItems();
		// A LinkedHashMap keeps platforms in the order their first friend appeared, and that order
		// fixes the order of segments in the output.
		HashMap frinedsNameMap = new LinkedHashMap();
		StringBuilder nameSegmant = new StringBuilder("");

		// 去掉重复的用户，合并getAtName
		if (friends.size() > 0)
		{
			for (Object friend : friends)
			{
				FriendItem friendItem = (FriendItem) friend;
				String blogName = friendItem.getInfo().getWeiboName();
				StringBuilder atLabel = (StringBuilder) frinedsNameMap
						.get(blogName);
				// The first friend on a platform starts its segment with the platform name; each
				// later friend only adds "@name ".
				if (atLabel == null)
				{
					atLabel = new StringBuilder();
					atLabel.append(blogName).append(":@")
							.append(friendItem.getInfo().getAtName())
							.append(" ");

					frinedsNameMap.put(blogName, atLabel);
				}
				else
				{
					atLabel.append("@").append(friendItem.getInfo().getAtName())
							.append(" ");

					frinedsNameMap.put(blogName, new StringBuilder(atLabel
							.toString()));
				}

				// Added once per friend, so a platform with two friends appears here twice.
				shareTargetNames.add(blogName);
			}

			if (frinedsNameMap.size() > 0)
			{
				Set keySet = frinedsNameMap.keySet();
				for (Object blogKey : keySet)
				{
					if (frinedsNameMap.get(blogKey) != null)
					{
						nameSegmant.append("|").append(
								((StringBuilder) frinedsNameMap.get(blogKey))
										.toString());
					}
				}
			}
		}

		ArrayList allLoggedInBlogs = platformManager
				.getLoggedInAccounts(SaveAndShareActivity3.this);
		
		for (Object oAccount : allLoggedInBlogs)
		{
			ShareAccount account = (ShareAccount) oAccount;
			String blogName = account.getBlogName();
			// Platforms already covered by a friend segment are skipped, so each platform name
			// appears in only one segment.
			if (!frinedsNameMap.containsKey(blogName))
			{
				shareTargetNames.add(blogName);
				nameSegmant.append("|").append(blogName);
			}
		}

		String blognames = nameSegmant.toString();
		// Every segment starts with "|", so dropping the first character removes only that leading
		// separator.
		if (!TextUtils.isEmpty(blognames) && blognames.length() >= 2)
		{
			blognames = nameSegmant.toString().substring(1);
		}
		return blognames;
	}

	/**
	 * 发送分享信息
	 */
	final void publishShare()
	{
		SharedPreferences pref = this.getSharedPreferences("digufunny",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("fucktongbu", 1);
		edit.commit();

		// The caption plus a fixed tag suffix; publishTextShare appends the same suffix.
		String content = contentEdit.getText()
				+ " #@@@@@# #示例应用#";
		PostParameter clientIdParam = new PostParameter("client_id",
				DiguAccount.getAppKey());

		PostParameter clientSecretParam = new PostParameter("client_secret",
				DiguAccount.getAppSecret());

		PostParameter blognamesParam = new PostParameter("blognames",
				buildBlogNames());

		// Both coordinates default to "1" when no location is cached. If the location JSON has a
		// "loc" object but lacks "la" or "lo", that coordinate becomes "360" instead.
		String xStr = "1";
		String yStr = "1";

		// Read again here because the cached location may have changed since onCreate.
		locationJson = locationManager.getLocation();

		if (!TextUtils.isEmpty(locationJson))
		{
			try
			{
				JSONObject jsonLoc = new JSONObject(locationJson);
				JSONObject loc = jsonLoc.optJSONObject("loc");
				if (loc != null)
				{
					xStr = loc.optString("la", "360");
					yStr = loc.optString("lo", "360");
				}
			}
			catch (JSONException e)
			{
				// A malformed location string only prints its message, and the request still goes
				// out with the default coordinates.
				System.out.println(e.getMessage());
			}
		}

		PostParameter xParam = new PostParameter("x", xStr);
		PostParameter yParam = new PostParameter("y", yStr);

		// Both images travel in one field as "images:<original>|funyimages:<styled>".
		PostParameter pic = new PostParameter("pic", "images:" + originalPhoto
				+ "|" + "funyimages:" + photoUrl);

		PostParameter contentParam = new PostParameter("content", content);

		PostParameter issquareParam = new PostParameter("issquare",
				squareToggle.isChecked() ? 0 : 1);

		PostParameter picKeyParam = new PostParameter("picKey", picId);

		// This image request goes through sendPic with localId first, whereas publishTextShare
		// uses sharePic.
		shareClient.sendPic(new PostParameter[] {
				new PostParameter("localId", localId), clientIdParam,
				clientSecretParam, blognamesParam, pic, xParam, yParam,
				contentParam, issquareParam, picKeyParam }, SaveAndShareActivity3.this, SaveAndShareActivity3.this);
	}

	/**
	 * 处理分享时的异常
	 */
	@Override
	public final void onShareError(String errorMsg)
	{
		// The progress dialog is closed whatever the error was.
		Toast.makeText(this, getResources().getString(R.string.resultup), Toast.LENGTH_LONG).show();
		// The dialog is dismissed only if it is showing, so an error that arrives after it closed,
		// or before one was created, produces just the toast.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}

	}
	/**
	 * Text-only variant of publishShare. It sends the same credentials, blognames, caption,
	 * issquare and picKey, but fixed coordinates of "1" and no localId or pic fields. Like
	 * publishShare, it adds to shareTargetNames through buildBlogNames.
	 */
	final void publishTextShare(){
		String text = contentEdit.getText()
				+ " #@@@@@# #示例应用#";
		PostParameter clientId = new PostParameter("client_id",
				DiguAccount.getAppKey());

		PostParameter clientSecret = new PostParameter("client_secret",
				DiguAccount.getAppSecret());
		PostParameter blognames = new PostParameter("blognames",
				buildBlogNames());

		PostParameter xParam = new PostParameter("x", "1");
		PostParameter yParam = new PostParameter("y", "1");

		PostParameter contentParam = new PostParameter("content", text);

		PostParameter issquareParam = new PostParameter("issquare",
				squareToggle.isChecked() ? 0 : 1);

		PostParameter picKeyParam = new PostParameter("picKey", picId);
		
		shareClient.sharePic(
				new PostParameter[] {
				clientId,
				clientSecret,
				blognames,
				xParam,
				yParam,
				contentParam,
				issquareParam,
				picKeyParam,}, SaveAndShareActivity3.this, SaveAndShareActivity3.this);
		
	};

	/**
	 * 处理分享结果回调
	 * 
	 * @param result
	 *            分享结果
	 */
	@Override
	public final void onShareResult(String result)
	{
		// Expects the result to be a JSON object keyed by blog name, holding "success" for each
		// platform that accepted the post. Example: names sina, sina and qq with
		// {"sina":"success","qq":"fail"} give a success line for sina and a failure line for qq;
		// the second sina is skipped.
		StringBuilder resultBuilder = new StringBuilder("");
		try
		{
			JSONObject jsonMap = new JSONObject(result);
			int len = shareTargetNames.size();
			List shared = new ArrayList();
			for (int i = 0; i < len; i++)
			{
				String targetName = (String) shareTargetNames.elementAt(i);
				if (!shared.contains(targetName))
				{
					shared.add(targetName);
					// getString throws when a name is absent from the reply, which jumps to the
					// catch and keeps only the lines built so far.
					if (jsonMap.getString(targetName).equals("success"))
					{
						resultBuilder.append(
								AccountManager.getDisplayName(
										getApplicationContext(), targetName)).append("  ")
								.append(getString(R.string.shareok)).append(
										"\r\n");
					}
					else
					{
						resultBuilder.append(
								AccountManager.getDisplayName(
										getApplicationContext(), targetName))
								.append("  ").append(
										getString(R.string.sharenok))
								.append("\r\n");
					}
				}
			}
			if (squareToggle.isChecked())
			{
				// An absent "addsquare" key defaults to the string "addsquare". That is not
				// "success", so it is reported as a failure.
				String addSquareResult = jsonMap.optString("addsquare",
						"addsquare");
				if (addSquareResult.equals("success"))
				{
					resultBuilder.append(
							getString(R.string.sharetogeter)).append("  ")
							.append(getString(R.string.add_include))
							.append(getString(R.string.add_include_square))
							.append("\r\n");
				}
				else
				{
					resultBuilder.append(
							getString(R.string.add_include_square)).append("  ")
							.append(getString(R.string.sharenok))
							.append("\r\n");
				}
			}
		}
		catch (Exception e)
		{
			// Any parse or lookup failure records the raw reply as an analytics event, and the
			// partial text is still sent below.
			Analytics.onEvent(getApplicationContext(),"message_error","发送失败\r\n==\r\n==\r\n" + result);
		}
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}

		// A what of 0 carries the assembled result text, which may be empty, to resultHandler.
		Message message = new Message();
		message.what = 0;
		message.obj = resultBuilder.toString();
		this.resultHandler.sendMessage(message);
	}

	public final void showShareMenu()
	{
		Analytics.onEvent(		getApplicationContext(),"click_fengxianghaoyou", DeviceCache.buildClickLabel(getApplicationContext(),"click_fengxianghaoyou","加号"));
		// The rows come from menuAdapter, and the tapped row goes to WeiboSelectListener.
		new AlertDialog.Builder(this).setTitle(R.string.shareto).setAdapter(
				this.menuAdapter, new WeiboSelectListener(this)).create().show();
	}

	public final void showConfirmDialog(String platform)
	{
		// Showing a dialog on an activity that is finishing can fail because its window is going
		// away, so the prompt is skipped in that case.
		if (!this.isFinishing())
		{
			AlertDialog confirmDialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_info).setTitle(
							R.string.loginsucceed)
					.setMessage(R.string.logintips).setPositiveButton(
							R.string.gologin,
							new LoginClickListener(this, platform))
					.setNegativeButton(
							R.string.nologin,
							new NoOpClickListener(this))
					.create();
			confirmDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only resultCode 200 with non-null data is handled; the picked friend arrives in the
		// "friendInfo" extra.
		if (resultCode == 200 && data != null)
		{
			FriendsInfo getFriend = data
					.getParcelableExtra("friendInfo");
			int oldFriendSize = selectedFriends.size();
			boolean isAdded = false;

			// A friend counts as a duplicate when the at-name matches, regardless of platform.
			for (int i = 0; i < oldFriendSize; i++)
			{
				FriendItem item = (FriendItem) selectedFriends
						.get(i);
				if (getFriend.getAtName().equals(
						item.getInfo().getAtName()))
				{
					isAdded = true;
					break;
				}
			}

			if (!isAdded)
			{
				FriendItem friend = new FriendItem();
				AccountManager am = AccountManager.getInstance();
				// The friend's platform is found by its weibo name to get the icon for the grid
				// item. That platform's name resource id is also used as the item's sort order.
				ShareAccount sa = am.getAccount(
						SaveAndShareActivity3.this, getFriend
								.getWeiboName());

				friend.setIconResId(sa.getIconResId());
				friend.setSortOrder(sa.getNameResId());
				friend.setInfo(getFriend);
				selectedFriends.add(friend);

				String friendName = friend.getInfo().getWeiboName();

				// Picking a friend enables that platform and marks it synced. sortAndRefresh then
				// sorts and redraws the list.
				ShareAccount changed = this.platformManager.getAccount(
						getApplicationContext(), friendName);
				changed.setEnabled(true);
				AccountManager.markSynced(friendName, getApplicationContext());
				this.platformAdapter.sortAndRefresh();
				this.friendAdapter.notifyDataSetChanged();
			}

			// The at-friends guide check runs after every returned friend, duplicates included.
			Intent guideIntent = new Intent();
			guideIntent.setClass(getApplicationContext(),
					AtFriendsUserGuideActivity.class);
			openUserGuide("atname", guideIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share);
		menuTitles = new String[] { getString(R.string.shareto_other),
				getString(R.string.shareto_other2) };
		menuIcons = new int[] { R.drawable.list_selector_background_transition,
				R.drawable.btn_post_selector };

		// menuTitles and menuIcons must stay the same length, since the loop indexes both by i.
		for (int i = 0; i < this.menuTitles.length; i++)
		{
			HashMap map = new HashMap();
			map.put(this.fromKeys[0], Integer.valueOf(this.menuIcons[i]));
			map.put(this.fromKeys[1], this.menuTitles[i]);
			this.menuItems.add(map);
		}
		// fromKeys[i] maps to itemViewIds[i], so the icon goes to shareoption_icon and the title
		// to shareoption_text.
		this.menuAdapter = new SimpleAdapter(this, this.menuItems,
				R.layout.share_option_item, this.fromKeys, this.itemViewIds);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent intent = this.getIntent();
		this.photoUrl = intent.getStringExtra("photoUrl");
		this.originalPhoto = intent.getStringExtra("originalPhoto");
		this.hasPendant = getIntent().getBooleanExtra("hasPendant", false);
		this.localId = intent.getStringExtra("localId");
		this.picId = intent.getIntExtra("picId", 0);
		this.squareToggle = ((ToggleButton) this.findViewById(R.id.squara));
		this.platformList = (ListView) this.findViewById(R.id.platformlist);
		this.selectedFriendGrid = (GridView) this.findViewById(R.id.shares_to);
		
		AccountManager platformManager2 = this.platformManager;
		QzoneAccount qZone = (QzoneAccount) platformManager2.getAccount(
				SaveAndShareActivity3.this, "qzone");/* qq空间平台 */
		QqAccount qq = (QqAccount) platformManager2.getAccount(
				SaveAndShareActivity3.this, "qq");/* 腾讯微博平台 */
		SinaShare sina = (SinaShare) platformManager2
				.getAccount(SaveAndShareActivity3.this,
						"sina");/* 新浪微博平台 */
		RenrenAccount renren = (RenrenAccount) platformManager2
				.getAccount(SaveAndShareActivity3.this,
						"renren");
		DiguAccount digu = (DiguAccount) platformManager2
				.getAccount(SaveAndShareActivity3.this,
						"digu");/* 嘀咕平台 */
		// The list starts as qq, qzone, sina, renren, digu. It is handed to
		// DeviceCache.sortShareList before it becomes platforms, so the displayed order comes from
		// there.
		ArrayList all = new ArrayList();
		all.add(qq);
		all.add(qZone);
		all.add(sina);
		all.add(renren);
		all.add(digu);
		/* 重新排列platform */
		DeviceCache.sortShareList(all);

		this.platforms = all;

		this.selectedFriends = new ArrayList();
		this.platformAdapter = new ShareListAdapter(SaveAndShareActivity3.this,this.platforms);
		this.friendAdapter = new FriendSelectAdapter(SaveAndShareActivity3.this,this.selectedFriends);
		this.selectedFriendGrid.setAdapter(this.friendAdapter);

		this.platformList.setAdapter(this.platformAdapter);
		// The adapter also handles row taps, so platform selection is handled in ShareListAdapter.
		this.platformList.setOnItemClickListener(this.platformAdapter);
		this.leftButton = ((Button) this.findViewById(R.id.goback));

		this.leftButton.setOnClickListener(this.clickListener);
		this.rightButton = ((Button) this.findViewById(R.id.addfriend));
		this.rightButton.setOnClickListener(this.clickListener);
		this.contentEdit = ((EditText) this.findViewById(R.id.content));
		if (this.picId != 0)
		{
			// getExtras is non-null here because picId came from the extras. A picType of 1 copies
			// the "content" extra, 2 sets a fixed caption, and any other value leaves the field
			// empty.
			if (this.getIntent().getExtras().getInt("picType") == 1)
				this.contentEdit.setText(this.getIntent().getExtras().getString(
						"content"));
			else if (this.getIntent().getExtras().getInt("picType") == 2)
				this.contentEdit
						.setText("示例应用上的好友帮我重新搞怪过的照片，有才啊！哈哈^o^");
		}

		this.shareLayout = (LinearLayout) this.findViewById(R.id.sharelayout);
		this.shareLayout.setOnClickListener(this.clickListener);

		Analytics.onEvent(SaveAndShareActivity3.this, "view_send",DeviceCache.getChannel(SaveAndShareActivity3.this));
		shareHelper = ShareManager.getInstance(this);

		Intent guideIntent = new Intent();
		guideIntent
				.setClass(getApplicationContext(), EditUserGuideActivity.class);
		openUserGuide("bianjiye", guideIntent);
		// The location is read once at creation and again in publishShare.
		locationManager = LocationSourceManager.getInstance(getApplicationContext());
		locationJson = locationManager.getLocation();
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args)
	{
		// Id 0 needs args carrying the "fenxiangjieguo" text, id 4 builds a retry prompt, and any
		// other id returns null.
		switch (id)
		{
		case 0:
			String errorMessage = args.getString("fenxiangjieguo");/* 分享结果 */
			return new AlertDialog.Builder(SaveAndShareActivity3.this)
					.setTitle(R.string.alert)
					.setMessage(errorMessage)
					.setNeutralButton(R.string.known, new ShareResultClickListener(
									SaveAndShareActivity3.this))
					.create();

		case 4:
			AlertDialog retryDialog = new AlertDialog.Builder(
					SaveAndShareActivity3.this).setIcon(
					android.R.drawable.ic_dialog_info).setTitle(R.string.timeout)
					.setPositiveButton(R.string.retry,
							new RetryClickListener(SaveAndShareActivity3.this))
					.setNegativeButton(R.string.exitcancel,
							new NoOpClickListener(SaveAndShareActivity3.this))
					.create();
			return retryDialog;
		}
		return null;
	}

	/**
	 * These lifecycle overrides only call through to BaseActivity.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}
}
