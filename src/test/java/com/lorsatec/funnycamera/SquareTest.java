/*
 * Robolectric tests drive the square's tabs, picture detail, funny-me review, the me tab, funny
 * people, the new-user photo wall and the user guides against the server at ApiConfig.apiBaseUrl.
 * The helpers prepare server state directly: signIn signs an account in, upload and reEdit post
 * through HttpRequestUtil as the app does, and download fetches generated images into files. Each
 * tab's screen is built as its own activity with the square as parent, and models and photos read
 * back what a list shows from the tags its newly built cells carry. lastStarted empties the
 * started-activity queue, so every check sees only what the last action started.
 */
package com.lorsatec.funnycamera;

import static com.lorsatec.funnycamera.TestSupport.await;
import static com.lorsatec.funnycamera.TestSupport.signInDigu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivono.provider.LocationSourceManager;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.http.HttpRequestUtil;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.newuser.NewUserActivity;
import com.lorsatec.funnycamera.newuser.NewUserFunnyPhotoActivity;
import com.lorsatec.funnycamera.newuser.beans.FunnyPhotoInfo;
import com.lorsatec.funnycamera.pendant.PendantActivity;
import com.lorsatec.funnycamera.pendantmarket.PendantmarketActivity;
import com.lorsatec.funnycamera.share.SaveAndShareActivity3;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.square.FunnyMeDetailActivity;
import com.lorsatec.funnycamera.square.PicDetailActivity;
import com.lorsatec.funnycamera.square.SquareActivity;
import com.lorsatec.funnycamera.square.SquareFunnyMeActivity;
import com.lorsatec.funnycamera.square.SquareMeActivity;
import com.lorsatec.funnycamera.square.SquareNearActivity;
import com.lorsatec.funnycamera.square.SquarePublicActivity;
import com.lorsatec.funnycamera.square.bean.PicChangeNotifier;
import com.lorsatec.funnycamera.square.bean.PicDetailModel;
import com.lorsatec.funnycamera.userguide.AtFriendsUserGuideActivity;
import com.lorsatec.funnycamera.userguide.EditUserGuideActivity;
import com.lorsatec.funnycamera.userguide.FriendsListUserGuideActivity;
import com.lorsatec.funnycamera.userguide.PaizhaogaoguaiUserGuideActivity;
import com.lorsatec.funnycamera.userguide.PendantMarketUserGuideActivity;
import com.lorsatec.funnycamera.userguide.TupianqiangUserGuideActivity;
import com.lorsatec.funnycamera.userguide.UGActivity;
import com.lorsatec.funnycamera.view.LoadingImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The square, picture detail, funny-me, funny people, new-user photo wall and user guides (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

	@Before
	public void photoFolder() {
		// mkdirs returns false when the folder already exists, which is fine here.
		new File(Environment.getExternalStorageDirectory(), "digufunny/photo").mkdirs(); // WelcomeActivity creates it
	}

	/** The photo a new user last opened is process-wide; later tests start without one. */
	@After
	public void forgetOpenedPhoto() {
		FunnyPhotoInfo.setCurrent(null);
	}

	/** 1. Square: tabs, three pictures a row, paging, refresh, nearby by location, tab from a URL, funny-me badge (test 3). */
	@Test
	public void squareTabsListPageAndRefresh() throws Exception {
		String me = signIn("sq_tabs");
		// 13 pictures fill a first page of 12 and leave one for page 2.
		for (int i = 0; i < 13; i++) {
			upload(me, "tabs " + i, true);
		}
		SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
		Activity wonderful = tab(square, 0);
		await(() -> models(wonderful).size() == 12);
		// 12 models in rows of three make 4 rows; the adapter's count also includes the footer,
		// hence the minus one.
		assertEquals(4, list(wonderful).getAdapter().getCount() - 1); // 4 rows of 3 + the footer
		// The newest upload comes first.
		assertEquals("tabs 12", models(wonderful).get(0).getContent());
		wonderful.findViewById(R.id.more).performClick(); // replaces the list with page 2
		// The wait ends once the first model is no longer the newest upload, that is, page 2 has
		// replaced page 1.
		await(() -> !models(wonderful).isEmpty() && !"tabs 12".equals(models(wonderful).get(0).getContent()));

		LocationManager gps = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled and a location is requested, so the location source is listening before a
		// fix at 31.2304, 121.4737 with the current time is simulated.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		LocationSourceManager.getInstance(app()).getLocation();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2304);
		here.setLongitude(121.4737);
		here.setTime(System.currentTimeMillis());
		shadowOf(gps).simulateLocation(here);
		// Running the main looper delivers the location before the near tab asks for pictures.
		idle();
		square.findViewById(R.id.public_near_tab_btn).performClick();
		// tab checks that the click made tab 1 current before building its screen.
		Activity near = tab(square, 1);
		await(() -> !models(near).isEmpty());
		for (PicDetailModel m : models(near)) {
			assertFalse(m.getContent().startsWith("tabs")); // uploaded at 39.9,116.4: not near 31.2,121.5
		}
		// closed tabs leave the notifier: a later zan changes nothing in them
		PicDetailModel shown = models(wonderful).get(0), nearby = models(near).get(0);
		int zans = shown.getZanCount(), nearZans = nearby.getZanCount();
		// Destroying the two tab screens must unregister them, so notifying updates for their
		// pictures afterwards leaves the models' zan counts as they were read.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(wonderful);
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(near);
		PicChangeNotifier.getInstance().notifyUpdated(shown.getFunnyPicId());
		PicChangeNotifier.getInstance().notifyUpdated(nearby.getFunnyPicId());
		assertEquals(zans, shown.getZanCount());
		assertEquals(nearZans, nearby.getZanCount());

		// A url ending in square/me opens the square on tab 2, the user's own pictures.
		Intent fromNotice = new Intent().putExtra("url", ApiConfig.apiBaseUrl + "square/me");
		SquareActivity opened = Robolectric.buildActivity(SquareActivity.class, fromNotice).setup().get();
		Activity mine = tab(opened, 2);
		await(() -> models(mine).size() == 12);
		mine.findViewById(R.id.more).performClick(); // appends page 2
		// In this tab page 2 is appended, so the 13th picture joins the 12.
		await(() -> models(mine).size() == 13);
		// After a 14th upload, refresh replaces the 13 with a first page of 12 led by the new
		// picture.
		upload(me, "tabs 13", true);
		mine.findViewById(R.id.refresh).performClick();
		await(() -> models(mine).size() == 12 && "tabs 13".equals(models(mine).get(0).getContent()));
		mine.findViewById(R.id.refresh).performClick(); // the footer is still there: it stays one
		// The refresh shows a dialog; the test waits until it has closed before counting footers.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, list(mine).getFooterViewsCount());
	}

	/** 2. Picture detail: text, zan once (the list marks it), download to the editor, share; opened from a notification. */
	@Test
	public void pictureDetailZanDownloadShareAndNotification() throws Exception {
		String me = signIn("sq_detail");
		int id = upload(me, "detail pic", true);
		SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
		Activity wonderful = tab(square, 0);
		// Waits until the newest picture in the list is the one just uploaded.
		await(() -> !models(wonderful).isEmpty() && models(wonderful).get(0).getFunnyPicId() == id);
		cell(wonderful, 0).performClick();
		Intent open = lastStarted(square);
		assertEquals(PicDetailActivity.class.getName(), open.getComponent().getClassName());

		PicDetailActivity detail = Robolectric.buildActivity(PicDetailActivity.class, open).setup().get();
		assertEquals("sq_detail", text(detail, R.id.pic_detail_user_name));
		assertEquals("detail pic", text(detail, R.id.pic_detail_content));
		assertTrue(text(detail, R.id.pic_detail_content_time).contains("分钟前"));
		// a quarter loaded: the bar fills the lower quarter of the picture, the label sits mid-height
		LoadingImageView image = detail.findViewById(R.id.pic_detail_content_image);
		// The picture has been laid out: it sits below other views and is not square, so its
		// height can be measured.
		assertTrue(image.getTop() > 0 && image.getWidth() != image.getHeight());
		float[] drawn = new float[2];
		// At 25 percent the canvas records the progress rectangle's top and the label's baseline:
		// the top is three quarters of the height, e.g. 300 for a picture 400 high, and the label
		// sits at half the height, 200; integer division and a 1-pixel tolerance absorb rounding.
		image.setProgress(25);
		image.draw(new Canvas() {
			public void drawRect(float l, float t, float r, float b, Paint p) { drawn[0] = t; }
			public void drawText(String text, float x, float y, Paint p) { drawn[1] = y; }
		});
		assertEquals(image.getHeight() * 0.75f, drawn[0], 1);
		assertEquals(image.getHeight() / 2, drawn[1], 1);
		View zan = detail.findViewById(R.id.pic_detail_feed);
		zan.performClick();
		// The zan button is disabled once the server has taken the zan.
		await(() -> !zan.isEnabled());
		// The list's model for the same picture shows the zan too.
		assertEquals(1, models(wonderful).get(0).getZanCount());

		detail.findViewById(R.id.pic_detail_download).performClick();
		// The first download fetches the picture, so the editor starts only after that finishes;
		// its intent carries the source id, a non-empty local file and the model.
		Intent edit = waitForStart(detail);
		assertEquals(PendantActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(id, edit.getIntExtra("srcId", 0));
		assertTrue(new File(edit.getStringExtra("photoUrl")).length() > 0);
		assertEquals(id, ((PicDetailModel) edit.getParcelableExtra("model")).getFunnyPicId());
		detail.findViewById(R.id.pic_detail_download).performClick(); // again: the picture is cached now
		assertEquals(PendantActivity.class.getName(), lastStarted(detail).getComponent().getClassName());
		// The cached second download leaves no progress dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		detail.findViewById(R.id.button_share).performClick();
		Intent share = lastStarted(detail);
		assertEquals(SaveAndShareActivity3.class.getName(), share.getComponent().getClassName());
		assertEquals(id, share.getIntExtra("picId", 0));

		// A notification-style intent names the picture by id in its url, with msgType 1, and the
		// detail loads the picture from the server.
		Intent notice = new Intent().putExtra("url", ApiConfig.apiBaseUrl + "globexsns/sns/pic/" + id).putExtra("msgType", 1);
		PicDetailActivity fromNotice = Robolectric.buildActivity(PicDetailActivity.class, notice).setup().get();
		await(() -> "detail pic".equals(text(fromNotice, R.id.pic_detail_content)));
		fromNotice.findViewById(R.id.back_button).performClick();
		// Back from a detail opened this way starts the main screen.
		assertEquals(MainEntryActivity.class.getName(), lastStarted(fromNotice).getComponent().getClassName());
	}

	/** 3. Funny-me: like accepts a re-edit (the badge drops) and offers sharing; not-like deletes it and the list drops it. */
	@Test
	public void funnyMeLikeAndNotLike() throws Exception {
		String owner = signIn("sq_owner");
		// issquare "1" keeps this picture off the square; the friend then sends two re-edits of it
		// to its owner, who signs back in.
		int src = upload(owner, "my face", false);
		String friend = signIn("sq_friend");
		reEdit(friend, src);
		reEdit(friend, src);
		signIn("sq_owner");
		// A url ending in square/funme opens the square on tab 3.
		Intent fromNotice = new Intent().putExtra("url", ApiConfig.apiBaseUrl + "square/funme");
		SquareActivity square = Robolectric.buildActivity(SquareActivity.class, fromNotice).setup().get();
		Activity funny = tab(square, 3);
		await(() -> models(funny).size() == 2);
		TextView badge = square.findViewById(R.id.btn_tab_number);
		// The badge counts the re-edits not yet handled: 2.
		assertEquals("2", badge.getText().toString());

		cell(funny, 0).performClick();
		FunnyMeDetailActivity detail = Robolectric.buildActivity(FunnyMeDetailActivity.class,
				lastStarted(square)).setup().get();
		// Accepting marks the re-edit handled and the badge drops from 2 to 1; the alert that
		// follows offers sharing, and its positive button starts SaveAndShareActivity3.
		detail.findViewById(R.id.funnyme_yesbtn).performClick();
		await(() -> "1".equals(badge.getText().toString()));
		assertTrue(models(funny).get(0).isHandled());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(SaveAndShareActivity3.class.getName(), lastStarted(detail).getComponent().getClassName());

		// The second re-edit's id is kept to check that the server no longer returns it.
		int second = models(funny).get(1).getFunnyPicId();
		cell(funny, 1).performClick();
		FunnyMeDetailActivity reject = Robolectric.buildActivity(FunnyMeDetailActivity.class,
				lastStarted(square)).setup().get();
		// Rejecting asks for confirmation; after it the server deletes the re-edit, the detail
		// finishes, the list drops it, and a refresh from the server still lists only one.
		reject.findViewById(R.id.funnyme_nobtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		await(reject::isFinishing);
		assertEquals(1, models(funny).size());
		funny.findViewById(R.id.refresh).performClick();
		Dialog reloading = ShadowDialog.getLatestDialog();
		await(() -> !reloading.isShowing());
		assertEquals(1, models(funny).size());
		assertFalse(models(funny).get(0).getFunnyPicId() == second);
	}

	/** 4. Me tab: take a photo, or pick one, and land in the editor with it. */
	@Test
	public void meTabPhotoToEditor() throws Exception {
		signIn("sq_me");
		// HomeTest.MediaScanner is registered under MediaStore.AUTHORITY, so the screen's calls to
		// the media store reach it.
		Robolectric.setupContentProvider(HomeTest.MediaScanner.class, MediaStore.AUTHORITY);
		SquareMeActivity me = Robolectric.buildActivity(SquareMeActivity.class).setup().get();
		// The photo button shows an item dialog: item 0 starts the camera, item 1 the picker.
		me.findViewById(R.id.photo).performClick();
		clickItem(0);
		Intent camera = lastStarted(me);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertNotNull(camera.getParcelableExtra("output"));
		// The test writes the camera's output itself at photo/temp.jpg, then delivers RESULT_OK
		// with no data.
		File shot = new File(Environment.getExternalStorageDirectory(), "digufunny/photo/temp.jpg");
		download(ApiConfig.apiBaseUrl + "img/gen/c336699-64x48.png", shot);
		shadowOf(me).receiveResult(camera, Activity.RESULT_OK, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Intent edit = lastStarted(me);
		assertEquals(PendantActivity.class.getName(), edit.getComponent().getClassName());
		assertTrue(new File(edit.getStringExtra("photoUrl")).length() > 0);

		me.findViewById(R.id.photo).performClick();
		clickItem(1);
		Intent pick = lastStarted(me);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		download(ApiConfig.apiBaseUrl + "img/gen/c993366-48x64.png", picked);
		// The picked file comes back as a file uri in the result's data.
		shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(PendantActivity.class.getName(), lastStarted(me).getComponent().getClassName());
	}

	/** 5. Funny people: a random picture with user and text, change, start into the editor, back to the main screen. */
	@Test
	public void funnyPeopleChangeStartAndBack() throws Exception {
		signIn("sq_people");
		FunnyPeopleActivity people = Robolectric.buildActivity(FunnyPeopleActivity.class).setup().get();
		// picDetail is read straight from the activity's field, set once the random picture has
		// loaded.
		await(() -> people.picDetail != null);
		PicDetailModel first = people.picDetail;
		assertEquals(first.getUser().getNickName(), text(people, R.id.header_nickname_text));
		assertEquals(first.getContent(), text(people, R.id.people_text));
		people.findViewById(R.id.people_new_button).performClick();
		// The new button replaces the model with a different object whose source picture differs.
		await(() -> people.picDetail != first);
		assertFalse(first.getSrcPicId() == people.picDetail.getSrcPicId());

		people.findViewById(R.id.addphotos).performClick();
		Intent edit = waitForStart(people);
		assertEquals(PendantActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(people.picDetail.getSrcPicId(), edit.getIntExtra("srcId", 0));
		assertTrue(new File(edit.getStringExtra("photoUrl")).length() > 0);
		people.findViewById(R.id.addphotos).performClick(); // again: the picture is cached now
		assertEquals(PendantActivity.class.getName(), lastStarted(people).getComponent().getClassName());
		// The second start uses the cached picture, so the progress dialog is not left showing.
		assertFalse(people.progressDialog.isShowing());
		people.findViewById(R.id.people_backup).performClick();
		// people_backup starts the main screen and finishes this one.
		assertEquals(MainEntryActivity.class.getName(), lastStarted(people).getComponent().getClassName());
		assertTrue(people.isFinishing());
	}

	/** 6. New-user photo wall: asset page, server pages wrapping, its guides, a photo with its full picture, login, market, Back. */
	@Test
	public void newUserPhotoWall() throws Exception {
		NewUserActivity wall = Robolectric.buildActivity(NewUserActivity.class).setup().get();
		ListView list = wall.findViewById(R.id.list_view);
		// The first page of six comes from the assets, so its thumbnails are not http URLs.
		await(() -> photos(list).size() == 6);
		assertFalse(photos(list).get(0).getThumbnail().startsWith("http"));
		View assetRow = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertTrue(((ImageView) ((ViewGroup) assetRow).getChildAt(0)).getDrawable() instanceof BitmapDrawable);
		// Opening the wall starts its photo-wall guide.
		assertEquals(TupianqiangUserGuideActivity.class.getName(), lastStarted(wall).getComponent().getClassName());
		View next = wall.findViewById(R.id.next_page_button);
		// Each next click moves one page: page 1 from the server, then page 2 with its own guide,
		// then back to page 1.
		next.performClick();
		await(() -> photos(list).get(0).getThumbnail().startsWith("http"));
		int firstServerId = photos(list).get(0).getId();
		next.performClick();
		assertEquals(PaizhaogaoguaiUserGuideActivity.class.getName(), lastStarted(wall).getComponent().getClassName());
		await(() -> photos(list).get(0).getId() != firstServerId);
		next.performClick();
		await(() -> photos(list).get(0).getId() == firstServerId); // wrapped to page 1

		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		((ViewGroup) row).getChildAt(0).performClick();
		Intent open = lastStarted(wall);
		assertEquals(NewUserFunnyPhotoActivity.class.getName(), open.getComponent().getClassName());
		NewUserFunnyPhotoActivity photo = Robolectric.buildActivity(NewUserFunnyPhotoActivity.class, open).setup().get();
		FunnyPhotoInfo info = open.getParcelableExtra("funnyPhotoInfo");
		assertEquals(info.getContent(), text(photo, R.id.description_content));
		ImageView full = photo.findViewById(R.id.photo_view);
		await(() -> full.getDrawable() instanceof BitmapDrawable); // its "ordinary" came from imginfo
		photo.findViewById(R.id.funny_photo_button).performClick();
		// The photo button asks through an alert, and its positive button leads to the login
		// screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(LoginActivity.class.getName(), lastStarted(photo).getComponent().getClassName());

		wall.findViewById(R.id.login_button).performClick();
		assertEquals(LoginActivity.class.getName(), lastStarted(wall).getComponent().getClassName());
		wall.findViewById(R.id.pendant_market_button).performClick();
		assertEquals(PendantmarketActivity.class.getName(), lastStarted(wall).getComponent().getClassName());
		// Back is consumed and shows a confirming alert instead of finishing the wall.
		assertTrue(wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(wall.isFinishing());
	}

	/** 7. User guides: each shows the first time only and closes on a tap. */
	@Test
	public void userGuidesShowOnceAndCloseOnTap() throws Exception {
		// Each row holds the guide class, the key startIfFirstTime is given, and the id of the
		// view whose click closes the guide.
		Object[][] guides = { { TupianqiangUserGuideActivity.class, "newuser_tupianqiang", R.id.img_yindao_1 },
				{ PaizhaogaoguaiUserGuideActivity.class, "newuser_paizhaogaoguai", R.id.img_yindao_1 },
				{ PendantMarketUserGuideActivity.class, "PendantmarketActivity_1", R.id.img_back },
				{ EditUserGuideActivity.class, "bianjiye", R.id.iknow },
				{ AtFriendsUserGuideActivity.class, "atname", R.id.iknow } };
		for (Object[] g : guides) {
			// A new host per guide, so the started-activity queue only holds this guide's starts.
			Activity host = Robolectric.buildActivity(Activity.class).setup().get();
			UGActivity.startIfFirstTime(host, (String) g[1], new Intent(host, (Class<?>) g[0]));
			Intent shown = lastStarted(host);
			assertEquals(((Class<?>) g[0]).getName(), shown.getComponent().getClassName());
			Activity guide = Robolectric.buildActivity(((Class<?>) g[0]).asSubclass(Activity.class), shown).setup().get();
			guide.findViewById((Integer) g[2]).performClick();
			assertTrue(guide.isFinishing());
			// A second call with the same key starts nothing, so every guide is shown only once.
			UGActivity.startIfFirstTime(host, (String) g[1], new Intent(host, (Class<?>) g[0]));
			assertNull(lastStarted(host));
		}
		// This guide is not started through startIfFirstTime here; only closing it on a tap is
		// checked.
		Activity friends = Robolectric.buildActivity(FriendsListUserGuideActivity.class).setup().get();
		friends.findViewById(R.id.userguide_friends_list_ll).performClick();
		assertTrue(friends.isFinishing());
	}

	/** Failed requests close their progress dialog: a square page the server does not answer, a like it refuses. */
	@Test
	public void failuresCloseTheProgressDialog() throws Exception {
		signIn("sq_fail");
		String server = ApiConfig.apiBaseUrl;
		ActivityController<SquarePublicActivity> page;
		ApiConfig.apiBaseUrl = server + "gone/"; // the list URL is taken when the screen is made: a 404
		try {
			page = Robolectric.buildActivity(SquarePublicActivity.class);
		} finally {
			// The finally restores the base URL even if building fails, so the rest of the test
			// and later tests use the real server.
			ApiConfig.apiBaseUrl = server;
		}
		// setup runs after the restore; only the list URL taken at construction points at the
		// missing path.
		page.setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		await(() -> !loading.isShowing());
		assertEquals(app().getString(R.string.huoqushujushibai), ShadowToast.getTextOfLatestToast());

		// A model for picture 999999, which this user has not received; accepting it is refused,
		// the failure toast appears, and the submitting dialog closes.
		PicDetailModel notMine = PicDetailModel.parseJson("{\"funnyPicId\":999999,\"funnyPicUrl\":\"" + server
				+ "img/gen/c808080-8x8.png\",\"user\":{\"name\":\"x\"}}");
		FunnyMeDetailActivity detail = Robolectric.buildActivity(FunnyMeDetailActivity.class,
				new Intent().putExtra("picDetail", notMine)).setup().get();
		detail.findViewById(R.id.funnyme_yesbtn).performClick();
		Dialog submitting = ShadowDialog.getLatestDialog();
		await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(submitting.isShowing());
	}

	// ---- helpers

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Signs the app in with the digu account (as the login dialog does); returns the app token. */
	private static String signIn(String name) throws Exception {
		// Signing in must leave a non-empty token.
		signInDigu(app(), name);
		String token = AccountManager.getInstance().getDiguToken(app());
		assertFalse(token.isEmpty());
		return token;
	}

	/** Uploads a picture as the signed-in user (as save-and-share does); returns its id. */
	private static int upload(String token, String content, boolean toSquare) throws Exception {
		// Every upload overwrites the same cache file up.png.
		File pic = new File(app().getCacheDir(), "up.png");
		download(ApiConfig.apiBaseUrl + "img/gen/c3366cc-32x32.png", pic);
		// localId is the token plus the content, so each content string gives a different id; the
		// position is 39.9, 116.4; issquare "0" puts the picture on the square and "1" keeps it
		// off; both image fields name the same file.
		String reply = HttpRequestUtil.request(app(), ApiConfig.apiBaseUrl + "globexsns/sns/sendpic", "POST",
				new PostParameter[] { new PostParameter("localId", token + content), new PostParameter("content", content),
						new PostParameter("x", "39.9"), new PostParameter("y", "116.4"), new PostParameter("blognames", ""),
						new PostParameter("issquare", toSquare ? "0" : "1"),
						new PostParameter("pic", "images:" + pic.getPath() + "|funyimages:" + pic.getPath()) });
		return new JSONObject(reply).getInt("picId");
	}

	/** Sends a re-edit of picture src to its author (as the editor's send-to-author does). */
	private static void reEdit(String token, int src) throws Exception {
		File pic = new File(app().getCacheDir(), "re.png");
		download(ApiConfig.apiBaseUrl + "img/gen/ccc3366-32x32.png", pic);
		// localId gets System.nanoTime, so repeated re-edits of one picture get different ids;
		// orgid names the source picture.
		String reply = HttpRequestUtil.request(app(), ApiConfig.apiBaseUrl + "globexsns/sns/funnypic", "POST",
				new PostParameter[] { new PostParameter("localId", token + System.nanoTime()),
						new PostParameter("orgid", src), new PostParameter("content", ""),
						new PostParameter("pic", "images:" + pic.getPath()) });
		assertEquals("success", new JSONObject(reply).getString("result"));
	}

	private static void download(String url, File to) throws Exception {
		// try-with-resources closes both streams, even when the copy fails.
		try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(to)) {
			in.transferTo(out);
		}
	}

	private static void idle() {
		// Advances the main looper's clock by 50 ms and runs what falls due, such as work posted
		// by a dialog button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static Intent waitForStart(Activity activity) throws Exception {
		// A one-element array carries the intent out of the lambda, which can only capture
		// effectively final locals.
		final Intent[] started = { null };
		await(() -> (started[0] = lastStarted(activity)) != null);
		return started[0];
	}

	/** The most recently started activity's intent (the list is newest first); older ones are dropped. */
	private static Intent lastStarted(Activity activity) {
		// Returns null when nothing has been started; the loop pops everything older.
		Intent last = shadowOf(activity).getNextStartedActivity();
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		return last;
	}

	/** The selected tab's list screen, run as a child of the square (Robolectric does not run LocalActivityManager). */
	private static Activity tab(SquareActivity square, int index) throws Exception {
		// The square must already have selected this tab, for example from the intent's url or a
		// click.
		assertEquals(index, square.getTabHost().getCurrentTab());
		ActivityController<? extends Activity> c = Robolectric.buildActivity(TABS[index]).create();
		// The parent is set between create and start, so the tab's screen sees the square as its
		// parent while it starts and resumes.
		shadowOf(c.get()).setParent(square);
		return c.start().postCreate(null).resume().visible().get();
	}

	/**
	 * The order matches the tab indices, 0 to 3.
	 */
	private static final Class<? extends Activity>[] TABS = new Class[] { SquarePublicActivity.class, SquareNearActivity.class,
			SquareMeActivity.class, SquareFunnyMeActivity.class };

	private static ListView list(Activity tab) {
		return tab.findViewById(R.id.grid_pics);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The grid's rows (three cells each) and the models their cells hold. */
	private static List<PicDetailModel> models(Activity tab) {
		// Rows are built with no convertView and must hold exactly three cells; empty cells carry
		// no tag and are skipped, and a header or footer wrapper is unwrapped first.
		ListView list = list(tab);
		List<PicDetailModel> out = new ArrayList<PicDetailModel>();
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
			ViewGroup cells = (ViewGroup) adapter.getView(row, null, list);
			assertEquals(3, cells.getChildCount());
			for (int c = 0; c < 3; c++) {
				Object tag = cells.getChildAt(c).getTag();
				if (tag != null) {
					out.add((PicDetailModel) tag);
				}
			}
		}
		return out;
	}

	private static View cell(Activity tab, int index) {
		ListAdapter adapter = ((HeaderViewListAdapter) list(tab).getAdapter()).getWrappedAdapter();
		// Cell index to row and column: index 4 is row 1, child 1.
		return ((ViewGroup) adapter.getView(index / 3, null, list(tab))).getChildAt(index % 3);
	}

	private static List<FunnyPhotoInfo> photos(ListView list) {
		// Like models, but rows may hold any number of cells and only FunnyPhotoInfo tags are
		// kept.
		List<FunnyPhotoInfo> out = new ArrayList<FunnyPhotoInfo>();
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
			ViewGroup cells = (ViewGroup) adapter.getView(row, null, list);
			for (int c = 0; c < cells.getChildCount(); c++) {
				if (cells.getChildAt(c).getTag() instanceof FunnyPhotoInfo) {
					out.add((FunnyPhotoInfo) cells.getChildAt(c).getTag());
				}
			}
		}
		return out;
	}

	private static void clickItem(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// Clicks the list item at that position in the most recent alert dialog, which must exist.
		shadowOf(dialog).clickOnItem(which);
	}
}
