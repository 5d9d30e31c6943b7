/*
 * Drives the app's start-up routing, user guide, main screen, message polling, boot and
 * connectivity receiver, and ad bar under Robolectric, against the server reached through
 * TestSupport. Before each test, freshSingletons nulls the process-wide singletons by reflection,
 * so no account, message, ad or image-loader state carries over between tests. After each test,
 * stopPolling clears the polling switch and stops MessageCenter. Tests sign users in with
 * signInDigu, read the server's request logs with serverLog, and use await for work the app
 * finishes on background threads. The helpers at the end build gestures, PNG bytes, message JSON
 * and signed requests for several tests.
 */
package com.lorsatec.funnycamera;

import static com.lorsatec.funnycamera.TestSupport.await;
import static com.lorsatec.funnycamera.TestSupport.serverLog;
import static com.lorsatec.funnycamera.TestSupport.signInDigu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.app.cache.ImageLoader;
import com.lorsatec.funnycamera.ads.AdCache;
import com.lorsatec.funnycamera.ads.AdItem;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.data.FastLoopBehaviour;
import com.lorsatec.funnycamera.data.MessageCenter;
import com.lorsatec.funnycamera.data.MessageType;
import com.lorsatec.funnycamera.data.ObtainBehaviour;
import com.lorsatec.funnycamera.data.RecordableObtainBehaviour;
import com.lorsatec.funnycamera.http.HttpRequestUtil;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.pendant.PendantActivity;
import com.lorsatec.funnycamera.pendant.image.ImageCache;
import com.lorsatec.funnycamera.pendantmarket.HotPendantActivity;
import com.lorsatec.funnycamera.pendantmarket.PendantmarketActivity;
import com.lorsatec.funnycamera.pendantmarket.view.AdBar;
import com.lorsatec.funnycamera.share.ShareSettingActivity;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.square.PicDetailActivity;
import com.lorsatec.funnycamera.square.SquareActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;


/** The jobs of issue 6 (start, user guide, main screen, messages, boot receiver, ads) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The Robolectric application; preferences, system services, broadcasts and requests in these
	 * tests all go through it.
	 */
	private Context app;
	/**
	 * Static because JUnit makes a new instance for every test, so the counter keeps growing
	 * across the run and every sign-in name it builds is new.
	 */
	private static int users;

	@Before
	public void freshSingletons() throws Exception {
		// Read again before every test, because Robolectric builds a fresh application for each
		// one.
		app = RuntimeEnvironment.getApplication();
		// process-wide caches: each test starts signed out, with no messages and no ads loaded
		reset(AccountManager.class);
		reset(MessageCenter.class);
		reset(AdCache.class);
		reset(ImageLoader.class);
		// pendant.image's own download slots: tasks of earlier tests never finish here
		setStatic(ImageCache.class, "freeSlots", 2);
	}

	/**
	 * Runs after every test, so a test that switched polling on cannot leave it on for the next
	 * one, and any loop it started is stopped.
	 */
	@After
	public void stopPolling() {
		System.clearProperty("analytics.messageloop");
		MessageCenter.getInstance(app).stop();
	}

	// ---- job 1: launch --------------------------------------------------------------------------

	@Test
	public void launchRoutesByTokenAndVersionAndStartsTheBackgroundWork() throws Exception {
		// The usage log maps each device id to the number of usage reports the server has
		// received. reports is the count before this launch, or 0 if the device has never
		// reported, so the test can demand exactly one new report.
		Map<String, Integer> usage = serverLog("usage");
		String phone = com.lorsatec.funnycamera.layout.SystemUtil.getAndroidId(app);
		int reports = usage.containsKey(phone) ? usage.get(phone) : 0;

		// With nobody signed in, the launcher routes to the login screen and also starts
		// NewMessageService, the usage report and the ad download.
		assertEquals(LoginActivity.class.getName(), welcome().getComponent().getClassName());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NewMessageService.class.getName(), service.getComponent().getClassName());
		await(() -> usage.get(phone) != null && usage.get(phone) == reports + 1);
		AdCache ads = AdCache.getInstance(app);
		// Loading alone is not enough: the next ad's image must also be on disk with a non-zero
		// length.
		await(() -> ads.isLoaded() && new File(ads.nextAd().getLocalPath()).length() > 0);

		// Once a fresh user is signed in, a second launch goes straight to the main screen.
		signInDigu(app, "start" + (++users));
		assertEquals(MainEntryActivity.class.getName(), welcome().getComponent().getClassName());

		// An older lastVersion makes the launcher treat this start as an upgrade. It routes to the
		// guide and writes the current version back, so the guide shows only once.
		app.getSharedPreferences("digufunny", 0).edit().putString("lastVersion", "1.1.9").commit();
		assertEquals(UserGuideActivity.class.getName(), welcome().getComponent().getClassName());
		assertEquals("1.2.0", app.getSharedPreferences("digufunny", 0).getString("lastVersion", ""));
		// the usage report goes once a day
		Thread.sleep(300);
		// There were three launches in this test but only one new report; the sleep gives a stray
		// second report time to arrive before this check.
		assertEquals(reports + 1, (int) usage.get(phone));
	}

	// ---- job 2: user guide ----------------------------------------------------------------------

	@Test
	public void userGuideFlipsBothWaysAndEntersWithTheFeed() throws Exception {
		// The returned user id is checked later inside the first logged share post.
		String userId = signInDigu(app, "guide" + (++users));
		UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
		ViewFlipper flipper = (ViewFlipper) guide.findViewById(R.id.userGuideFilpper);
		// A rightward swipe on page 0 stays on page 0, so the flipper does not wrap backwards.
		fling(guide, 100, 400);
		assertEquals(0, flipper.getDisplayedChild());
		fling(guide, 400, 100);
		fling(guide, 400, 100);
		fling(guide, 400, 100);
		// Three leftward swipes from page 0 end on page 2. Example: 0→1→2, then the third swipe
		// stays on 2. So there are three pages and no forward wrap either.
		assertEquals(2, flipper.getDisplayedChild());
		fling(guide, 100, 400);
		assertEquals(1, flipper.getDisplayedChild());

		// A live list of the posts the server has received; before marks where this test's posts
		// begin.
		List<String> posts = serverLog("posts");
		int before = posts.size();
		((ToggleButton) guide.findViewById(R.id.shareSwitch)).setChecked(true);
		// With the share switch on, Enter opens the main screen, finishes the guide and sends six
		// posts.
		guide.findViewById(R.id.btnEnter).performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainEntryActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
		await(() -> posts.size() == before + 6);
		// Logged posts are tab-separated, so the user id is matched as a whole field.
		assertTrue(posts.get(before).contains("\t" + userId + "\t"));
	}

	// ---- job 3: main screen ---------------------------------------------------------------------

	@Test
	public void mainScreenButtonsOpenTheirScreens() throws Exception {
		// A non-blank nickname keeps the main screen from redirecting to the nickname screen.
		app.getSharedPreferences("digufunny", 0).edit().putString("nickName", "Home").commit();
		MainEntryActivity main = Robolectric.buildActivity(MainEntryActivity.class).setup().get();
		ShadowActivity screen = shadowOf(main);
		// Pairs each button id with the activity it must start. getNextStartedActivity consumes
		// the intent, so each iteration sees only its own click.
		Object[][] buttons = { { R.id.funnypeople_button, FunnyPeopleActivity.class },
				{ R.id.pendant_button, PendantmarketActivity.class }, { R.id.square_button, SquareActivity.class },
				{ R.id.share_button, ShareSettingActivity.class }, { R.id.more_button, FeedbackActivity.class } };
		for (Object[] b : buttons) {
			main.findViewById((Integer) b[0]).performClick();
			assertEquals(((Class<?>) b[1]).getName(), screen.getNextStartedActivity().getComponent().getClassName());
		}

		// The start button shares through a chooser that wraps a plain-text send intent.
		main.findViewById(R.id.start_button).performClick();
		Intent chooser = screen.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(main.getString(R.string.share_to_friends), send.getStringExtra(Intent.EXTRA_SUBJECT));

		// photo source: the gallery, then the camera; each picture goes to the editor
		new File(MainEntryActivity.photoDirectory).mkdirs();
		// The shadow content resolver serves PNG bytes for this URI, so the activity can read the
		// picked gallery image.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
		// Item 1 of the photo-source dialog is the gallery and item 0 is the camera.
		Intent gallery = pickSource(main, 1);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		assertEditorOpened(main);

		// Registers MediaScanner under the authority "media", so the camera path gets a content
		// URI back from the media provider.
		Robolectric.setupContentProvider(MediaScanner.class, "media");
		Intent camera = pickSource(main, 0);
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		assertNotNull(camera.getParcelableExtra("output"));
		// Removing the gallery's output first proves that the camera path writes Photo~camera.jpg
		// itself.
		new File(MainEntryActivity.photoDirectory + "Photo~camera.jpg").delete();
		// The test writes temp.jpg in the photo directory as the capture result. It then reports
		// RESULT_OK with no data intent, as a camera that writes to the output URI does.
		try (FileOutputStream out = new FileOutputStream(MainEntryActivity.photoDirectory + "temp.jpg")) {
			out.write(png());
		}
		screen.receiveResult(camera, Activity.RESULT_OK, null);
		assertEditorOpened(main);

		// Back asks before leaving; "cancel" stays
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Back opens a confirmation dialog; its negative button must leave the activity running.
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.exit_title), shadowOf(exit).getTitle().toString());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(main.isFinishing());
	}

	@Test
	public void blankNicknameGoesToTheNicknameScreen() {
		// A nickname of only spaces counts as blank. The main screen sends the user on to set a
		// nickname, flags this as an existing user's login, and finishes.
		app.getSharedPreferences("digufunny", 0).edit().putString("nickName", "  ").commit();
		MainEntryActivity main = Robolectric.buildActivity(MainEntryActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginNicknameActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("oldUserLogin", false));
		assertTrue(main.isFinishing());
	}

	// ---- job 4: messages ------------------------------------------------------------------------

	@Test
	public void serviceNotifiesNewMessagesAndMainScreenShowsBadges() throws Exception {
		// the owner's picture gets a zan and a re-edit from a fan
		signInDigu(app, "owner" + (++users));
		// The owner posts a picture made of an original and a funny image, using the
		// "name:path|name:path" form of the pic parameter. The picId from the reply names the
		// picture in the later requests.
		String picId = new JSONObject(post("globexsns/sns/sendpic", "pic",
				"images:" + pngFile("src.png") + "|funyimages:" + pngFile("funny.png"), "blognames", "", "issquare", "0",
				"content", "mine")).getString("picId");
		// The fan uses the same counter value as the owner. It sends a zan and a re-edit of the
		// owner's picture, which should become messages for the owner.
		signInDigu(app, "fan" + users);
		post("globexsns/sns/zan", "picId", picId);
		post("globexsns/sns/funnypic", "orgid", picId, "pic", "images:" + pngFile("re.png"), "content", "hi");
		// Switches back to the owner, so the service polls as the owner of the picture.
		signInDigu(app, "owner" + users);

		System.setProperty("analytics.messageloop", "true");
		// One start command with polling on should produce three notifications, each keyed by its
		// MessageType code.
		Robolectric.buildService(NewMessageService.class).create().startCommand(0, 1);
		ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		await(() -> notes.size() == 3);
		// tap checks each notification's target activity and returns its intent, so the extras can
		// be checked.
		Intent market = tap(notes.getNotification(MessageType.NEW_PENDANTS.getCode()), PendantmarketActivity.class);
		assertEquals("tongzhilan", market.getStringExtra("origin"));
		assertEquals("1", market.getStringExtra("id"));
		assertTrue(tap(notes.getNotification(MessageType.NUM_FUNNYME.getCode()), SquareActivity.class)
				.getStringExtra("url").endsWith("/funme"));
		Intent detail = tap(notes.getNotification(MessageType.INFO_ZAN.getCode()), PicDetailActivity.class);
		assertTrue(detail.getStringExtra("url").endsWith("/" + picId));
		assertEquals(2, detail.getIntExtra("msgType", -1));

		// The nickname is set so that the main screen stays instead of redirecting.
		app.getSharedPreferences("digufunny", 0).edit().putString("nickName", "Owner").commit();
		ActivityController<MainEntryActivity> c = Robolectric.buildActivity(MainEntryActivity.class).setup();
		c.windowFocusChanged(true);
		RelativeLayout layout = (RelativeLayout) c.get().findViewById(R.id.main_layout);
		// View 200 holds the unread count. Clicking view 100 opens the market; once the looper
		// idles, view 100 is gone and the center holds no NEW_PENDANTS messages.
		assertEquals("1", ((TextView) layout.findViewById(200)).getText().toString());
		layout.findViewById(100).performClick();
		assertEquals(PendantmarketActivity.class.getName(),
				shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(layout.findViewById(100));
		assertTrue(MessageCenter.getInstance(app).getMessagesByType(MessageType.NEW_PENDANTS).isEmpty());
	}

	@Test
	public void countlessUnknownAndRepeatedMessagesNeitherStopNorRepeat() throws Exception {
		// Every poll answers with the same three messages, ids 41 to 43, one of them of a type
		// (99) that no other test uses. None of them carries a count.
		String reply = "{\"results\":[" + message(41, 4) + "," + message(42, 99) + "," + message(43, 3) + "]}";
		// A one-element array, so the lambda can increment the count of polls.
		int[] polls = { 0 };
		ObtainBehaviour server = c -> {
			polls[0]++;
			return reply;
		};
		MessageCenter center = MessageCenter.getInstance(app);
		// Both behaviours are replaced, so the loop polls this lambda instead of the network.
		center.setLoopBehaviour(new FastLoopBehaviour());
		center.setObtainBehaviour(new RecordableObtainBehaviour(server));
		// a loop started while polling is off ends; starting again once it is on polls
		center.start();
		// Gives the first loop time to see polling switched off and end before the property is
		// set.
		Thread.sleep(100);
		System.setProperty("analytics.messageloop", "true");
		center.start();
		ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		await(() -> notes.size() == 3);
		assertNotNull(notes.getNotification(MessageType.NEW_PENDANTS.getCode()));

		// the same messages fetched again are not notified again
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// A new obtain behaviour and a second start make exactly one more poll; the same three
		// messages must raise no notification.
		center.setObtainBehaviour(new RecordableObtainBehaviour(server));
		center.start();
		await(() -> polls[0] == 2);
		// The read holds the center's monitor, so it cannot interleave with center code that
		// synchronizes on it.
		synchronized (center) {
			assertEquals(0, notes.size());
		}

		// a funny-me count without its number shows no count badge
		app.getSharedPreferences("digufunny", 0).edit().putString("nickName", "Home").commit();
		// Here the funny-me message has no number, so view 100 is present but the count view 200
		// is not.
		ActivityController<MainEntryActivity> c = Robolectric.buildActivity(MainEntryActivity.class).setup();
		c.windowFocusChanged(true);
		assertNotNull(c.get().findViewById(100));
		assertNull(c.get().findViewById(200));
	}

	// ---- job 5: boot and connectivity -----------------------------------------------------------

	@Test
	public void bootAndConnectivityStartAndStopTheService() {
		org.robolectric.shadows.ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
		// A boot broadcast must start NewMessageService.
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		Intent boot = shadowApp.getNextStartedService();
		assertEquals(NewMessageService.class.getName(), boot.getComponent().getClassName());
		// the service loops as slowly as the start asks (it is never destroyed here: that exits)
		Robolectric.buildService(NewMessageService.class, boot).create().startCommand(0, 1);
		// The center's toString names its loop behaviour; a boot start expects SlowLoopBehaviour.
		assertTrue(MessageCenter.getInstance(app).toString().contains("SlowLoopBehaviour"));

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the connectivity broadcast stops the service and starts nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals(NewMessageService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		assertNull(shadowApp.getNextStartedService());

		// With a connected Wi-Fi network, the same broadcast starts the service again.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals(NewMessageService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
	}

	// ---- job 6: ads -----------------------------------------------------------------------------

	@Test
	public void adBarShowsTheNextAdOpensItAndStaysDismissed() throws Exception {
		AdCache cache = AdCache.getInstance(app);
		// The cache must finish loading before the activity is built, or the bar has no ad to
		// take.
		await(cache::isLoaded);
		HotPendantActivity hot = Robolectric.buildActivity(HotPendantActivity.class).setup().get();
		AdBar bar = (AdBar) hot.findViewById(R.id.hotPendant_ad_bar);
		// The bar becomes visible asynchronously, after its ad is ready.
		await(() -> bar.getVisibility() == View.VISIBLE);
		AdItem ad = bar.getAd();
		// The bar shows the same ad that the cache reports as next.
		assertEquals(cache.nextAd(), ad);
		ImageView picture = (ImageView) bar.findViewById(R.id.adImage);
		// Waits until the ad's 480-pixel-wide image has been decoded into the ImageView.
		await(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 480);

		// Tapping the picture views the ad's URL.
		picture.performClick();
		Intent open = shadowOf(hot).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(ad.getUrl(), open.getDataString());

		// Closing hides the bar and advances the cache to a different ad.
		bar.findViewById(R.id.adClose).performClick();
		assertEquals(View.GONE, bar.getVisibility());
		assertNotEquals(ad.getId(), cache.nextAd().getId());
		// a new start skips the dismissed ad
		reset(AdCache.class);
		// The dismissal must outlast the singleton: a freshly built cache still skips that ad.
		AdCache again = AdCache.getInstance(app);
		await(again::isLoaded);
		assertNotEquals(ad.getId(), again.nextAd().getId());
	}

	/** The system's media store as far as a camera intent needs it: a scanned file gets a content URI. */
	public static final class MediaScanner extends ContentProvider {
		/**
		 * Answers every call, whatever the method or arguments, with the same image URI under
		 * EXTRA_STREAM. The other operations return null or 0.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		/**
		 * Returning true marks the provider as loaded.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	// ---- helpers --------------------------------------------------------------------------------

	/** Starts the launcher, gives it window focus and returns the screen it routes to. */
	private static Intent welcome() throws Exception {
		// setup runs create, start and resume; window focus then lets the launcher route.
		ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
		c.windowFocusChanged(true);
		// Runs the work the launcher posted to the main thread before its finish and next start
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(c.get().isFinishing());
		return shadowOf(c.get()).getNextStartedActivity();
	}

	/**
	 * Sends a horizontal swipe at y=300: down at fromX, a move halfway across 10 ms later, and up
	 * at toX after 20 ms. Example: fling(a, 400, 100) goes 400, 250, 100, which is leftward. All
	 * three events share one down time.
	 */
	private static void fling(Activity activity, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	/**
	 * Opens the photo-source dialog, clicks item number item, and returns the intent the activity
	 * started for a result.
	 */
	private static Intent pickSource(MainEntryActivity main, int item) {
		main.findViewById(R.id.photo_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	/**
	 * Both sources must end at the same Photo~camera.jpg path, and the file must not be empty.
	 */
	private static void assertEditorOpened(MainEntryActivity main) {
		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(PendantActivity.class.getName(), editor.getComponent().getClassName());
		String photo = editor.getStringExtra("photoUrl");
		assertEquals(MainEntryActivity.photoDirectory + "Photo~camera.jpg", photo);
		assertTrue(new File(photo).length() > 0);
	}

	/**
	 * Reads the intent saved inside the notification's PendingIntent; a null notification fails
	 * the test first.
	 */
	private static Intent tap(Notification n, Class<?> target) {
		assertNotNull(n);
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(target.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Builds the JSON of one message with the given id and type; head, content and url are fixed.
	 */
	private static String message(int id, int type) {
		return "{\"id\":" + id + ",\"type\":" + type + ",\"head\":\"h\",\"content\":\"c\",\"url\":\"u\"}";
	}

	/**
	 * Idling the main looper lets the receivers run before the caller checks started or stopped
	 * services.
	 */
	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Encodes a blank 40x30 ARGB bitmap as PNG. PNG is lossless, so the quality value of 100 has
	 * no effect.
	 */
	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Writes the PNG into the cache directory and returns the path for "name:path" picture
	 * parameters.
	 */
	private String pngFile(String name) throws Exception {
		File f = new File(app.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(png());
		}
		return f.getPath();
	}

	/** A request of the signed-in user, sent the way the app sends all its requests. */
	private String post(String path, String... pairs) throws Exception {
		// pairs alternates names and values. Integer division drops an odd trailing name, so
		// ("picId", id) gives one parameter.
		PostParameter[] params = new PostParameter[pairs.length / 2];
		for (int i = 0; i < params.length; i++) {
			params[i] = new PostParameter(pairs[2 * i], pairs[2 * i + 1]);
		}
		String reply = HttpRequestUtil.request(app, ApiConfig.apiBaseUrl + path, "POST", params);
		// The reply itself is the failure message, so a rejected request shows what the server
		// answered.
		assertTrue(reply, reply.contains("success"));
		return reply;
	}

	/**
	 * Nulls the static instance field, so the next getInstance builds a new object.
	 */
	private static void reset(Class<?> singleton) throws Exception {
		setStatic(singleton, "instance", null);
	}

	/**
	 * Reads a private static field by name; the null receiver works only for static fields.
	 */
	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

}
