/*
 * Exercises the photo editor, both text editors, the save-and-share screen, send-to-author and the
 * completed screen under Robolectric by clicking real views, sending touch events, dragging seek
 * bars and pressing dialog buttons. The static helpers build inputs: photo writes a solid blue
 * JPEG where the editor reads it, editor starts PendantActivity on it, touch builds multi-pointer
 * events, and next and bind wait on background work. Every action idles the main looper so posted
 * work has run before an assertion. Layer and listener counts come from the LayerManager,
 * PendantManager and EditHistory singletons, so state carries from step to step within a test, and
 * tests that need a fresh text set TextPendant's instance to null first.
 */
package com.lorsatec.funnycamera;

import static com.lorsatec.funnycamera.TestSupport.await;
import static com.lorsatec.funnycamera.TestSupport.signInDigu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorsatec.funnycamera.pendant.PendantActivity;
import com.lorsatec.funnycamera.pendant.edit.BaseLayer;
import com.lorsatec.funnycamera.pendant.edit.EditHistory;
import com.lorsatec.funnycamera.pendant.edit.LayerManager;
import com.lorsatec.funnycamera.pendant.edit.TextPendant;
import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.pendant.model.PendantManager;
import com.lorsatec.funnycamera.pendant.view.PendantEditView;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.http.HttpRequestUtil;
import com.lorsatec.funnycamera.http.PostParameter;
import com.lorsatec.funnycamera.share.FriendsListActivity;
import com.lorsatec.funnycamera.share.SaveAndShareActivity3;
import com.lorsatec.funnycamera.share.beans.FriendsInfo;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.utils.OauthEvent;
import com.lorsatec.funnycamera.share.utils.OauthListener;
import com.lorsatec.funnycamera.share.utils.ShareSender;
import com.lorsatec.funnycamera.square.bean.PicDetailModel;
import com.lorsatec.funnycamera.textpendant.TextPendantActivity;
import com.lorsatec.funnycamera.textpendant.TextPendantInputActivity;
import com.lorsatec.funnycamera.textpendant.style.PendantGridAdapter;
import com.lorsatec.funnycamera.textpendant.style.TextPresets;
import com.lorsatec.funnycamera.textpendant.view.ColorSelector;
import com.lorsatec.funnycamera.textpendant.view.TextPendantEditView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo editor, the text editors, save and share, send to author and the completed screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/** A photo where MainEntryActivity leaves the camera or gallery picture. */
	static String photo(int width, int height) throws Exception {
		// mkdirs makes the folder when the storage directory is empty and does nothing when it
		// exists; the file name is fixed, so each call overwrites the photo from the call before.
		File dir = new File(Environment.getExternalStorageDirectory(), "digufunny");
		dir.mkdirs();
		File file = new File(dir, "Photo~camera.jpg");
		// The picture is a single colour, so only its size matters: 640 by 480 gives the landscape
		// photo that photoEditor checks with width > height and then expects to turn portrait.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		// Closing before returning flushes the JPEG, so the editor never reads a partial file.
		out.close();
		return file.getPath();
	}

	/** Opens the editor as MainEntryActivity does, with the photo in "photoUrl". */
	static PendantActivity editor(Intent intent) throws Exception {
		// setClass keeps any extras the caller already put (srcId, model) and only points the
		// intent at PendantActivity; setup then takes the activity through create, start and
		// resume so its views exist.
		intent.setClass(RuntimeEnvironment.getApplication(), PendantActivity.class);
		intent.putExtra("photoUrl", photo(640, 480));
		return Robolectric.buildActivity(PendantActivity.class, intent).setup().get();
	}

	static void idle() {
		// Runs every task queued on the main looper, so work a click posted is done before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void confirm() {
		// Works only after a dialog has been shown; with none, getLatestAlertDialog gives nothing
		// and the call fails.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** One touch event; xy holds x and y of each pointer. */
	static void touch(View view, int action, float... xy) {
		// Values are read in pairs, so an odd last value is ignored; four values, for example,
		// give pointer 0 at (x, y) and pointer 1 at (x + 100, y).
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Every event gets down time 0 and event time 100, no meta or button state, precision 1
		// and device, edge flags, source and flags all 0; the action alone tells down, move,
		// pointer and up apart.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		idle();
	}

	/** How many listeners that singleton holds. */
	static int listeners(Object singleton) throws Exception {
		// getDeclaredField looks only at the singleton's own class, so the field must be declared
		// there and hold a List, or the lookup or the cast throws.
		Field field = singleton.getClass().getDeclaredField("listeners");
		field.setAccessible(true);
		return ((java.util.List<?>) field.get(singleton)).size();
	}

	static int layers() {
		return LayerManager.getInstance().getLayers().size();
	}

	static BaseLayer top() {
		// The highest index is the layer added last, which is also the one a new pendant leaves
		// selected.
		return LayerManager.getInstance().getLayer(layers() - 1).getLayer();
	}

	/** Drags the bar's thumb by touch to that percent of its track. */
	static void drag(SeekBar bar, int percent) {
		// Maps the percent onto the track between the paddings; for example width 500, paddings 20
		// each and 30 percent give 20 + 460 * 0.3 = 158. A down and an up at the same point, with
		// no move, stand for a tap on the track.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
		touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
		touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
	}

	/**
	 * Ignores every event and lets the caller handle each URL itself by returning false from
	 * onUrlLoading.
	 */
	static final OauthListener QUIET = new OauthListener() {
		public void onOauthEvent(ShareAccount account, OauthEvent event) {
		}

		public void onError() {
		}

		public boolean onUrlLoading(ShareAccount account, String url) {
			return false;
		}
	};

	/** Binds a platform through its authorize page and the callback it redirects to. */
	static void bind(Context context, String blog) throws Exception {
		final ShareAccount account = AccountManager.getInstance().getAccount(context, blog);
		// Redirects are not followed, so the 302 response's Location header can be read and handed
		// to handleCallback as the callback URL.
		HttpURLConnection page = (HttpURLConnection) new URL(account.getAuthorizeUri().toString()).openConnection();
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		assertTrue(account.handleCallback(Uri.parse(page.getHeaderField("Location"))));
		// authorize runs only after the callback has been accepted, and the helper then waits
		// until the account reports itself authorized.
		account.authorize(context, QUIET);
		await(() -> account.isAuthorized());
	}

	/** The next activity of that class that a starts, once background work has started it. */
	static Intent next(final Activity a, final Class<?> type) throws Exception {
		// A one-slot array, because the lambda can only capture effectively final locals.
		final Intent[] found = new Intent[1];
		await(() -> {
			// Each getNextStartedActivity call removes an intent from the queue, so intents for
			// other classes are dropped here and later calls can no longer see them; the loop
			// stops at the first match or an empty queue, and await tries again until a match
			// turns up.
			for (Intent i; found[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null;) {
				found[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void photoEditor() throws Exception {
		PendantActivity a = editor(new Intent());
		PendantEditView view = (PendantEditView) a.findViewById(R.id.pendant_edit_view);
		// The drawable's intrinsic size is the photo's, 640 by 480 here.
		int width = view.getDrawable().getIntrinsicWidth(), height = view.getDrawable().getIntrinsicHeight();
		assertTrue(width > height);

		View bottom = a.findViewById(R.id.bottom_sheet), topSheet = a.findViewById(R.id.top_sheet);
		click(a, R.id.toggle_bottom_sheet);
		assertEquals(View.VISIBLE, bottom.getVisibility());
		click(a, R.id.toggle_top_sheet);
		assertEquals(View.VISIBLE, topSheet.getVisibility());
		// Opening the top sheet also hides the bottom sheet, so at most one of the two is open at
		// a time.
		assertEquals(View.GONE, bottom.getVisibility());
		click(a, R.id.toggle_top_sheet);
		assertEquals(View.GONE, topSheet.getVisibility());

		// a pendant from each grid; the second one stays selected in mode 1
		((GridView) a.findViewById(R.id.primary_pendant_list)).performItemClick(null, 0, 0);
		((GridView) a.findViewById(R.id.secondary_pendant_list)).performItemClick(null, 0, 0);
		assertEquals(2, layers());
		assertEquals(View.VISIBLE, a.findViewById(R.id.frame_panel).getVisibility());

		// drag by touch
		BaseLayer layer = top();
		// A touch at the centre of the selected top layer's bounds grabs it, and a 30 px move must
		// shift offsetX by the same 30 within half a pixel.
		RectF b = layer.getBounds();
		float x = b.centerX(), y = b.centerY(), left = layer.getOffsetX();
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_MOVE, x + 30, y + 30);
		touch(view, MotionEvent.ACTION_UP, x + 30, y + 30);
		assertEquals(left + 30, layer.getOffsetX(), 0.5);

		// pinch: the second finger goes from 100 px right of the first to 200 px at 45 degrees
		x += 30;
		y += 30;
		float w = layer.getBaseWidth();
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		// ACTION_POINTER_2_DOWN is the older constant for a pointer-down with pointer index 1, and
		// the events keep both pointers until the second lifts.
		touch(view, MotionEvent.ACTION_POINTER_2_DOWN, x, y, x + 100, y);
		// 141.42 is 200 / sqrt 2, so the second finger ends 200 px from the first on the 45 degree
		// diagonal: the distance doubles from 100 to 200, which doubles the base width, and the
		// angle turns from 0 to 45.
		touch(view, MotionEvent.ACTION_MOVE, x, y, x + 141.42f, y + 141.42f);
		touch(view, MotionEvent.ACTION_POINTER_2_UP, x, y, x + 141.42f, y + 141.42f);
		touch(view, MotionEvent.ACTION_UP, x, y);
		assertEquals(2 * w, layer.getBaseWidth(), 1);
		assertEquals(45, layer.getRotation(), 0.5);

		// the sticker button opens its menu, whose grid button shows the two bars: rotation_seekbar
		// scales (down to half the pendant's width), alpha_seekbar rotates; selecting again reads them back
		click(a, R.id.button_sticker);
		click(a, R.id.grid_button);
		assertEquals(View.VISIBLE, a.findViewById(R.id.grid_panel).getVisibility());
		SeekBar scaleBar = (SeekBar) a.findViewById(R.id.rotation_seekbar);
		SeekBar rotationBar = (SeekBar) a.findViewById(R.id.alpha_seekbar);
		// Dragging to 80 after 0 leaves a known scale value that must be read back after the layer
		// is selected again.
		drag(scaleBar, 0);
		assertEquals(w / 2, layer.getBaseWidth(), 1);
		drag(scaleBar, 80);
		// The two checks fit a linear map of 0..100 onto -180..180 degrees: 100 gives 180, and 75
		// gives -180 + 0.75 * 360 = 90.
		drag(rotationBar, 100);
		assertEquals(180, layer.getRotation(), 0.5);
		drag(rotationBar, 75);
		assertEquals(90, layer.getRotation(), 0.5);
		click(a, R.id.menu_sticker);
		assertEquals(View.GONE, a.findViewById(R.id.menu_sticker).getVisibility());
		// Both bars are zeroed before the layer is tapped again, so the 80 and 75 read afterwards
		// can only come from the layer's own scale and rotation; scale gets a tolerance of 1
		// because it is computed back from the width.
		scaleBar.setProgress(0);
		rotationBar.setProgress(0);
		b = layer.getBounds();
		touch(view, MotionEvent.ACTION_DOWN, b.centerX(), b.centerY());
		touch(view, MotionEvent.ACTION_UP, b.centerX(), b.centerY());
		assertEquals(80, scaleBar.getProgress(), 1);
		assertEquals(75, rotationBar.getProgress());

		// duplicate, undo, redo, delete
		click(a, R.id.makeup_button);
		assertEquals(3, layers());
		click(a, R.id.revert_button);
		assertEquals(2, layers());
		assertTrue(a.findViewById(R.id.undo_button).isEnabled());
		click(a, R.id.undo_button);
		assertEquals(3, layers());
		b = top().getBounds();
		touch(view, MotionEvent.ACTION_DOWN, b.centerX(), b.centerY());
		touch(view, MotionEvent.ACTION_UP, b.centerX(), b.centerY());
		click(a, R.id.flip_button);
		assertEquals(2, layers());

		// preview shows the composed picture beside the photo, not over it
		click(a, R.id.preview_button);
		ImageView preview = (ImageView) a.findViewById(R.id.preview_is_ready);
		assertNotNull(preview.getDrawable());
		Rect shown = new Rect(), photo = new Rect();
		// getGlobalVisibleRect returns false for a view not on screen, so both views must be
		// visible before the two rectangles are compared.
		assertTrue(preview.getGlobalVisibleRect(shown) && view.getGlobalVisibleRect(photo));
		assertTrue(!Rect.intersects(shown, photo));

		// clear all asks first
		click(a, R.id.delete_button);
		// The first click only opens the confirm dialog; the layers are kept until the positive
		// button is pressed.
		assertEquals(2, layers());
		confirm();
		assertEquals(0, layers());

		// rotate photo asks, then shows the photo turned
		click(a, R.id.mirror_button);
		confirm();
		// After the confirm the view reports a 90 degree turn and its drawable swaps width and
		// height, so the 640 by 480 photo now shows portrait.
		assertEquals(90, view.getImageRotation());
		assertTrue(view.getDrawable().getIntrinsicWidth() < view.getDrawable().getIntrinsicHeight());

		// undo stops at the start, so one redo brings the first step back
		GridView grid = (GridView) a.findViewById(R.id.primary_pendant_list);
		// Adds a layer, then presses revert_button three times.
		grid.performItemClick(null, 0, 0);
		for (int i = 0; i < 3; i++) {
			click(a, R.id.revert_button);
		}
		assertTrue(!a.findViewById(R.id.rotation_button).isEnabled());
		click(a, R.id.undo_button);
		assertEquals(1, layers());

		// clearing the layers or turning the photo drops the selection with them
		Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		grid.performItemClick(null, 0, 0);
		view.clearPendants();
		view.draw(canvas);
		grid.performItemClick(null, 0, 0);
		view.rotateBy90();
		view.draw(canvas);

		click(a, R.id.guide_button);
		assertEquals(UserGuideActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Back asks before leaving
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!a.isFinishing());
		confirm();
		assertTrue(a.isFinishing());

		// leaving the screen takes its listeners off the pendant list and the history
		int pendants = listeners(PendantManager.getInstance(a)), history = listeners(EditHistory.getInstance());
		Robolectric.buildActivity(PendantActivity.class, a.getIntent()).setup().destroy();
		assertEquals(pendants, listeners(PendantManager.getInstance(a)));
		assertEquals(history, listeners(EditHistory.getInstance()));
	}

	@Test
	public void textEditorFromTheEditor() throws Exception {
		// Clears the shared text pendant so that text left by an earlier test cannot appear as the
		// new one.
		TextPendant.setInstance(null);
		PendantActivity a = editor(new Intent());
		click(a, R.id.add_text_button);
		// The request carries createNew true; Robolectric only records started activities, so the
		// test builds TextEditActivity from this intent itself.
		Intent request = shadowOf(a).getNextStartedActivity();
		assertTrue(request.getBooleanExtra("createNew", false));
		ActivityController<TextEditActivity> editor = Robolectric.buildActivity(TextEditActivity.class, request).setup();
		TextEditActivity t = editor.get();
		((EditText) t.findViewById(R.id.edit_text)).setText("Hi 你好");
		GridView fonts = (GridView) t.findViewById(R.id.font_gridview);
		// Font cell 1 and colour cell 2 are chosen; colour cell 2 later has to match
		// TextPresets.colors.get(2).
		fonts.performItemClick(null, 1, 0);
		((GridView) t.findViewById(R.id.color_gridview)).performItemClick(null, 2, 0);
		click(t, R.id.size_tab_button);
		// Dragging to 30 percent is expected to come back as a text size of 30, checked within 0.5
		// once the layer exists.
		drag((SeekBar) t.findViewById(R.id.text_size_seekbar), 30);
		click(t, R.id.bold_view);
		click(t, R.id.italic_view);
		// cell 0 clears the bubble; the last cell holds the oldest one
		GridView bubbles = (GridView) t.findViewById(R.id.pendant_gridview);
		// Type 4 is passed as the bubble category; since cell 0 is the clearing cell, the bubbles
		// fill cells 1 to count and cell count holds the oldest.
		int count = PendantManager.getInstance(t).getPendantsByType(4).size();
		Pendant oldest = ((PendantGridAdapter) bubbles.getAdapter()).getItemAt(count);
		// Selecting the clearing cell first shows that a later cell still sets the bubble
		// afterwards.
		bubbles.performItemClick(null, 0, 0);
		bubbles.performItemClick(null, count, 0);
		click(t, R.id.confirm_button);
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
		// a closed editor leaves the shared store
		int held = listeners(PendantManager.getInstance(t));
		editor.destroy();
		assertEquals(held - 1, listeners(PendantManager.getInstance(t)));

		// Hands the text editor's result back to the photo editor as a returning activity would;
		// after idling, the text becomes the only layer.
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(t).getResultIntent());
		idle();
		assertEquals(1, layers());
		TextPendant text = (TextPendant) top();
		assertEquals("Hi 你好", text.getContent());
		assertEquals(TextPresets.colors.get(2), text.getTextColor());
		assertEquals(30, text.getTextSize(), 0.5);
		// The italic_view click is read back through isShadow, so italic on that screen stands for
		// the shadow flag.
		assertTrue(text.isBold() && text.isShadow());
		assertEquals(oldest, text.getStage());
		assertNotNull(text.getTypeface());
		assertEquals(View.VISIBLE, a.findViewById(R.id.pendent_panel2).getVisibility());

		// editing the layer brings its values back
		click(a, R.id.bg_option_a);
		// bg_option_a opens the text editor on the existing layer with createNew false, and the
		// new screen has to show the saved text, size, bold and italic.
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertTrue(!edit.getBooleanExtra("createNew", true));
		t = Robolectric.buildActivity(TextEditActivity.class, edit).setup().get();
		assertEquals("Hi 你好", ((EditText) t.findViewById(R.id.edit_text)).getText().toString());
		assertEquals(30, ((EditText) t.findViewById(R.id.edit_text)).getTextSize(), 0.5);
		assertTrue(t.findViewById(R.id.bold_view).isSelected() && t.findViewById(R.id.italic_view).isSelected());

		// a new text on a wide downloaded bubble: reading it keeps no file open, and it sits at the photo's centre
		File wide = new File(t.getFilesDir(), "wide.png");
		FileOutputStream out = new FileOutputStream(wide);
		// A 300 by 200 PNG stored in the app's files folder, wider than it is tall, used as the
		// downloaded bubble image.
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		TextPendant.setInstance(null);
		t = Robolectric.buildActivity(TextEditActivity.class, request).setup().get();
		bubbles = (GridView) t.findViewById(R.id.pendant_gridview);
		((PendantGridAdapter) bubbles.getAdapter()).addItem((Pendant) PendantManager.getInstance(t).parsePendantsJson(
				"{results:[{id:w,superClassId:3,tabCode:4,bigUrl:'" + wide + "',textArea:[{x:30,y:30},{x:270,y:150}]}]}").get("w"));
		// Twenty selections read the bubble file again and again; a stream left open on each read
		// would show up below as a descriptor on that file.
		for (int i = 0; i < 20; i++)
			bubbles.performItemClick(null, 1, 0);
		int open = 0;
		// Each entry of /proc/self/fd is a link to a file this process holds open, and resolving
		// the canonical paths lets the bubble file be matched.
		for (File fd : new File("/proc/self/fd").listFiles())
			open += fd.getCanonicalPath().equals(wide.getCanonicalPath()) ? 1 : 0;
		assertEquals(0, open);
		click(t, R.id.confirm_button);
		text = TextPendant.getInstance();
		// The text's vertical centre, offsetY plus half its base height, must sit at half the
		// viewHeight the editor sent, within one pixel.
		assertEquals(request.getIntExtra("viewHeight", 0) / 2f, text.getOffsetY() + text.getBaseHeight() / 2, 1);
	}

	@Test
	public void textPendantEditor() throws Exception {
		// Clears the shared text pendant so this screen starts a fresh text.
		TextPendant.setInstance(null);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), TextPendantActivity.class)
				.putExtra("currentView", photo(640, 480)).putExtra("createNew", true);
		ActivityController<TextPendantActivity> screen = Robolectric.buildActivity(TextPendantActivity.class, start).setup();
		TextPendantActivity t = screen.get();
		// input_button opens TextPendantInputActivity; the test runs it, types the text, finishes
		// it and feeds its result back, after which the input hint is hidden.
		click(t, R.id.input_button);
		Intent input = shadowOf(t).getNextStartedActivity();
		TextPendantInputActivity in = Robolectric.buildActivity(TextPendantInputActivity.class, input).setup().get();
		((EditText) in.findViewById(R.id.text_input)).setText("Hello");
		click(in, R.id.textpendant_edit_input_finish);
		shadowOf(t).receiveResult(input, Activity.RESULT_OK, shadowOf(in).getResultIntent());
		idle();
		assertEquals(View.INVISIBLE, t.findViewById(R.id.text_input_hint).getVisibility());

		click(t, R.id.pendant_button);
		GridView grid = (GridView) t.findViewById(R.id.pendant_grid);
		// The adapter item is read before the click so it can be compared with the stage the click
		// sets.
		Pendant bubble = ((PendantGridAdapter) grid.getAdapter()).getItemAt(1);
		grid.performItemClick(null, 1, 0);
		TextPendantEditView view = (TextPendantEditView) t.findViewById(R.id.pendant_edit);
		TextPendant text = view.getPendant();
		assertEquals(bubble, text.getStage());

		RectF b = text.getBounds();
		float x = b.centerX(), y = b.centerY(), left = text.getOffsetX(), w = text.getBaseWidth();
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_MOVE, x + 20, y + 10);
		touch(view, MotionEvent.ACTION_UP, x + 20, y + 10);
		assertEquals(left + 20, text.getOffsetX(), 0.5);
		x += 20;
		y += 10;
		// Builds a pointer-down for pointer index 1 by putting the index in the action's high
		// bits: 5 | (1 << 8) = 261; adding 1 gives 262, the pointer-up for the same index.
		int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, second, x, y, x + 100, y);
		touch(view, MotionEvent.ACTION_MOVE, x, y, x + 141.42f, y + 141.42f);
		touch(view, second + 1, x, y, x + 141.42f, y + 141.42f);
		touch(view, MotionEvent.ACTION_UP, x, y);
		// As in the photo editor, the 100 to 200 px spread doubles the base width and the diagonal
		// gives 45 degrees.
		assertEquals(2 * w, text.getBaseWidth(), 1);
		assertEquals(45, text.getRotation(), 0.5);

		ColorSelector colors = (ColorSelector) t.findViewById(R.id.color_selector);
		// A touch near the top of the selector at its horizontal middle has to pick a colour other
		// than black, and the text takes that colour at once.
		touch(colors, MotionEvent.ACTION_DOWN, colors.getWidth() / 2, 1);
		assertTrue(colors.getSelectedColor() != Color.BLACK);
		assertEquals(colors.getSelectedColor(), text.getTextColor());
		click(t, R.id.weight_button);
		click(t, R.id.italic_button);
		// weight_button sets bold, and italic_button shows up as the shadow flag.
		assertTrue(text.isBold() && text.isShadow());

		click(t, R.id.textpendant_edit_finish);
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
		// The result passes createNew on, and the content typed on the input screen stays on the
		// shared TextPendant instance.
		assertTrue(shadowOf(t).getResultIntent().getBooleanExtra("createNew", false));
		assertEquals("Hello", TextPendant.getInstance().getContent());
		int held = listeners(PendantManager.getInstance(t));
		// One listener fewer after destroy shows the screen took its own listener off the pendant
		// store.
		screen.destroy();
		assertEquals(held - 1, listeners(PendantManager.getInstance(t)));
	}

	@Test
	public void saveAndShare() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// signed out: no app token
		Field token = DiguAccount.class.getDeclaredField("accessToken2");
		token.setAccessible(true);
		token.set(AccountManager.getInstance().getAccount(app, "digu"), "");
		PendantActivity a = editor(new Intent());
		((GridView) a.findViewById(R.id.primary_pendant_list)).performItemClick(null, 0, 0);
		// the SD card's digufunny folder gone since the editor opened: saving makes it again
		ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("sd"));
		click(a, R.id.done_button);
		// done_button starts SaveAndShareActivity3 with hasPendant set and with the composed
		// picture and the original photo both as paths to files that are not empty.
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(SaveAndShareActivity3.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getBooleanExtra("hasPendant", false));
		assertTrue(new File(share.getStringExtra("photoUrl")).length() > 0);
		assertTrue(new File(share.getStringExtra("originalPhoto")).length() > 0);

		// without the app token, send saves the picture to the photo folder
		File folder = new File(SaveAndShareActivity3.saveDirectory);
		// The file count taken before sending; a folder not yet made counts as zero.
		int saved = folder.exists() ? folder.list().length : 0;
		SaveAndShareActivity3 s = Robolectric.buildActivity(SaveAndShareActivity3.class, share).setup().get();
		// addfriend is the send button; without the app token the picture is written to
		// saveDirectory, the result text ends with that folder, and one more file appears there.
		click(s, R.id.addfriend);
		Intent done = next(s, FunnyCompletedActivity.class);
		assertTrue(done.getStringExtra("fenxiangjieguo").endsWith(SaveAndShareActivity3.saveDirectory));
		assertEquals(saved + 1, folder.list().length);

		// signed in with sina bound, a sina friend @-mentioned and the square on: send uploads
		signInDigu(app, "editor");
		bind(app, "sina");
		s = Robolectric.buildActivity(SaveAndShareActivity3.class, share).setup().get();
		// sharelayout opens a list dialog whose first row is labelled shareto_other; choosing it
		// starts FriendsListActivity.
		click(s, R.id.sharelayout);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		View row = ((ListAdapter) shadowOf(menu).getAdapter()).getView(0, null, new LinearLayout(s));
		assertEquals(s.getString(R.string.shareto_other),
				((TextView) row.findViewById(R.id.shareoption_text)).getText().toString());
		shadowOf(menu).clickOnItem(0);
		idle();
		Intent friends = next(s, FriendsListActivity.class);
		FriendsInfo friend = FriendsInfo.fromJson(new JSONArray("[{id:'1860101',name:'zhangsan',nickname:'张三'}]"), "sina").get(0);
		// Result code 200 and the friendInfo extra are what the share screen takes as a chosen
		// friend, built here from the friends JSON for the sina platform.
		shadowOf(s).receiveResult(friends, 200, new Intent().putExtra("friendInfo", friend));
		idle();
		((ToggleButton) s.findViewById(R.id.squara)).setChecked(true);
		((EditText) s.findViewById(R.id.content)).setText("my funny photo");
		click(s, R.id.addfriend);
		done = next(s, FunnyCompletedActivity.class);
		// The result text starts with the platform's display name, two spaces and the shareok
		// text.
		assertTrue(done.getStringExtra("fenxiangjieguo").startsWith(
				AccountManager.getDisplayName(app, "sina") + "  " + s.getString(R.string.shareok)));
		// With the squara toggle on, the uploaded text has to show both in the user's own list and
		// in the wonderful list.
		String mine = HttpRequestUtil.get(app, ApiConfig.apiBaseUrl + "examplesns/square/me?picwidth=320&pageid=1");
		assertTrue(mine.contains("my funny photo"));
		String square = HttpRequestUtil.get(app, ApiConfig.apiBaseUrl + "examplesns/square/wonderful?picwidth=320&pageid=1");
		assertTrue(square.contains("my funny photo"));

		// a picture already on the server (as the picture detail's share opens it) is shared by its id
		int picId = new JSONObject(mine).getJSONArray("data").getJSONObject(0).getInt("funnyPicId");
		s = Robolectric.buildActivity(SaveAndShareActivity3.class, new Intent(app, SaveAndShareActivity3.class)
				.putExtra("picId", picId).putExtra("content", "my funny photo")).setup().get();
		click(s, R.id.addfriend);
		done = next(s, FunnyCompletedActivity.class);
		assertTrue(done.getStringExtra("fenxiangjieguo").startsWith(
				AccountManager.getDisplayName(app, "sina") + "  " + s.getString(R.string.shareok)));

		// a request that fails (the server answers 404) is reported as an error, not as shared
		SaveAndShareActivity3 failed = Robolectric.buildActivity(SaveAndShareActivity3.class, share).setup().get();
		// The failing screen is passed both as the context and as the callback, so the error toast
		// it shows is the one await waits for.
		new ShareSender().send(ApiConfig.apiBaseUrl + "gone", new PostParameter[0], failed, failed);
		await(() -> failed.getString(R.string.resultup).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sendToAuthor() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Signs in a separate user and takes the first picture of the wonderful page as the one to
		// edit and send back to its author.
		signInDigu(app, "reeditor");
		JSONObject page = new JSONObject(HttpRequestUtil.get(app, ApiConfig.apiBaseUrl
				+ "examplesns/square/wonderful?picwidth=320&pageid=1"));
		PicDetailModel model = (PicDetailModel) PicDetailModel.parseJsonArray(page.getJSONArray("data")).get(0);
		// opened from someone's square picture, as PendantImageCallback does
		PendantActivity a = editor(new Intent().putExtra("srcId", model.getSrcPicId()).putExtra("model", model));
		((GridView) a.findViewById(R.id.primary_pendant_list)).performItemClick(null, 0, 0);
		click(a, R.id.done_button);
		// The confirm dialog's title has to name the picture's author.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getTitle().toString().contains(model.getUser().getName()));
		confirm();
		await(() -> a.getString(R.string.share_success_msg).equals(ShadowToast.getTextOfLatestToast()));
		String funny = HttpRequestUtil.get(app, ApiConfig.apiBaseUrl + "examplesns/square/me?picwidth=320&pageid=1");
		// The sent picture shows up in the user's own list with the source picture's id.
		assertTrue(funny.contains("\"srcPicId\":" + model.getSrcPicId()));

		// an error takes the user back to the main screen
		PendantActivity b = editor(new Intent().putExtra("srcId", 999999).putExtra("model", model));
		click(b, R.id.done_button);
		confirm();
		final String error = b.getString(R.string.request_error_title);
		await(() -> error.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		// The neutral button starts MainEntryActivity and finishes the editor.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		next(b, MainEntryActivity.class);
		assertTrue(b.isFinishing());
	}

	@Test
	public void completedScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunnyCompletedActivity.class)
				.putExtra("fenxiangjieguo", "sina ok");
		FunnyCompletedActivity a = Robolectric.buildActivity(FunnyCompletedActivity.class, intent).setup().get();
		// The text passed in fenxiangjieguo is shown as is in result_text.
		assertEquals("sina ok", ((TextView) a.findViewById(R.id.result_text)).getText().toString());
		// footer_button1 leads to MainEntryActivity and footer_button3 to FunnyPeopleActivity,
		// each checked on a freshly built screen.
		click(a, R.id.footer_button1);
		assertEquals(MainEntryActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a = Robolectric.buildActivity(FunnyCompletedActivity.class, intent).setup().get();
		click(a, R.id.footer_button3);
		assertEquals(FunnyPeopleActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a = Robolectric.buildActivity(FunnyCompletedActivity.class, intent).setup().get();
		// Back also starts MainEntryActivity and finishes this screen.
		a.onBackPressed();
		assertEquals(MainEntryActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
