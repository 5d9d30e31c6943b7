/*
 * Robolectric tests drive the pendant market and check what each screen shows, stores and starts:
 * the host's tabs and guide, the hot, category and search grids, download with its tips dialog,
 * the detail dialog, the manager's delete and the upload page. Before each test, pendant.json is
 * deleted and the static instance of PendantManager and AccountManager is cleared by reflection,
 * so the store is rebuilt from the built-ins and no account is signed in. Grids are read through
 * their adapters. nextAdapter waits until a grid holds an adapter other than the one before, which
 * is how the tests see a load or a re-sort finish. A failed request is produced by turning wifi
 * off and waiting for the network toast.
 */
package com.lorsatec.funnycamera;

import static com.lorsatec.funnycamera.TestSupport.await;
import static com.lorsatec.funnycamera.TestSupport.signInDigu;
import static com.lorsatec.funnycamera.TestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.data.BaseMessageParser;
import com.lorsatec.funnycamera.data.Message;
import com.lorsatec.funnycamera.data.MessageNotifier;
import com.lorsatec.funnycamera.pendant.PendantActivity;
import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.pendant.model.PendantManager;
import com.lorsatec.funnycamera.pendantmarket.CategoryPendantActivity;
import com.lorsatec.funnycamera.pendantmarket.HotPendantActivity;
import com.lorsatec.funnycamera.pendantmarket.ManagerPendantActivity;
import com.lorsatec.funnycamera.pendantmarket.PendantmarketActivity;
import com.lorsatec.funnycamera.pendantmarket.SearchPendantActivity;
import com.lorsatec.funnycamera.pendantmarket.UploadPendantActivity;
import com.lorsatec.funnycamera.pendantmarket.view.PendantAdapter;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.lorsatec.funnycamera.userguide.PendantMarketUserGuideActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pendant market (issue 8): its tabs, download, detail, manage and upload pages, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	/**
	 * The application context, set again before each test and used for services, preferences and
	 * the pendant store.
	 */
	private Context app;

	@Before
	public void freshStore() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The file goes first, so the store that getInstance rebuilds finds no downloads saved by
		// an earlier test; when the file does not exist, delete just returns false.
		new File(PendantManager.storageDir, "pendant.json").delete();
		// Both singletons live as long as the process: each test starts with the built-in pendants, signed out.
		for (Class<?> c : new Class<?>[] { PendantManager.class, AccountManager.class }) {
			// Both classes keep their singleton in a private static field named instance; because
			// it is static, set is called with a null target.
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/**
	 * Reads a view's text as a String; the id must name a TextView inside root or the cast fails.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * The resource id the view's background drawable was created from, which lets the tests tell a
	 * selected sort button from an unselected one by its drawable.
	 */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The grid's adapter once it differs from the one before (a new page or a new sort makes a new one). */
	static Adapter nextAdapter(final GridView grid, final Adapter before) throws Exception {
		// With before null, any adapter counts, so this also waits out the first load of an empty
		// grid.
		await(() -> grid.getAdapter() != null && grid.getAdapter() != before);
		return grid.getAdapter();
	}

	static HotPendantActivity hot() throws Exception {
		HotPendantActivity hot = Robolectric.buildActivity(HotPendantActivity.class).setup().get();
		// Returns only after the first page has been bound to the grid.
		nextAdapter(grid(hot), null);
		return hot;
	}

	static GridView grid(HotPendantActivity hot) {
		return (GridView) hot.findViewById(R.id.category_pendant_grid);
	}

	static Pendant pendant(GridView grid, int position) {
		return (Pendant) grid.getAdapter().getItem(position);
	}

	/** A row of the market grid as the grid binds it. */
	static View row(GridView grid, int position) {
		// A null convertView makes the adapter inflate and bind a new row on every call, so the
		// row reflects the adapter's state at that moment, for example after a download.
		return grid.getAdapter().getView(position, null, grid);
	}

	/** The intent a tab of the market's host starts its page with. */
	static Intent tab(String tag) {
		// tabHost is a static field, so this reads the tabs of whichever market activity was built
		// most recently.
		return shadowOf(shadowOf(PendantmarketActivity.tabHost).getSpecByTag(tag)).getContentAsIntent();
	}

	/** Pendants in an editor grid, which pads itself with empty cells. */
	static int items(GridView grid) {
		int n = 0;
		// Counts from position 0 to the first position whose item is null, e.g. seven pendants
		// followed by empty cells gives 7.
		while (grid.getAdapter().getItem(n) != null) {
			n++;
		}
		return n;
	}

	void awaitStored(final String id) throws Exception {
		// Downloads finish asynchronously, so this polls the store until it lists the id.
		await(() -> PendantManager.getInstance(app).containsId(id));
	}

	/** Waits for the market's toast of a failed request. */
	void awaitFailure() throws Exception {
		// The failure is detected by the latest toast's text matching the network-not-available
		// string.
		await(() -> app.getString(R.string.warning_network_not_available).equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- job 1: open the market -------------------------------------------------------------------

	@Test
	public void marketOpensFromTheMainScreenWithFiveTabsAndItsGuideOnce() throws Exception {
		// The market is reached through the main screen's pendant button; the started intent is
		// then used to build the market itself.
		MainEntryActivity main = Robolectric.buildActivity(MainEntryActivity.class).setup().get();
		main.findViewById(R.id.pendant_button).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(PendantmarketActivity.class.getName(), open.getComponent().getClassName());

		PendantmarketActivity market = Robolectric.buildActivity(PendantmarketActivity.class, open).setup().get();
		// With no other instruction in the intent, the host opens on the hot tab.
		assertEquals("TAB_HOT", PendantmarketActivity.tabHost.getCurrentTabTag());
		// tags and pages line up by index: the intent of each tag must name the page class at the
		// same position, so TAB_UPLOAD opens ManagerPendantActivity and TAB_DOWNLOAD opens
		// UploadPendantActivity.
		String[] tags = { "TAB_HOT", "TAB_CATEGORY", "TAB_SEARCH", "TAB_UPLOAD", "TAB_DOWNLOAD" };
		Class<?>[] pages = { HotPendantActivity.class, CategoryPendantActivity.class, SearchPendantActivity.class,
				ManagerPendantActivity.class, UploadPendantActivity.class };
		for (int i = 0; i < tags.length; i++) {
			assertEquals(pages[i].getName(), tab(tags[i]).getComponent().getClassName());
		}

		// Clearing first leaves only what the focus change starts.
		shadowOf(market).clearNextStartedActivities();
		// Gaining window focus is what starts the market's user guide the first time.
		market.onWindowFocusChanged(true);
		Intent guide = shadowOf(market).getNextStartedActivity();
		assertEquals(PendantMarketUserGuideActivity.class.getName(), guide.getComponent().getClassName());
		Activity guideScreen = Robolectric.buildActivity(PendantMarketUserGuideActivity.class, guide).setup().get();
		// The guide's img_back closes it.
		guideScreen.findViewById(R.id.img_back).performClick();
		assertTrue(guideScreen.isFinishing());
		// A second focus change starts nothing: the guide is shown only once.
		shadowOf(market).clearNextStartedActivities();
		market.onWindowFocusChanged(true);
		assertNull(shadowOf(market).getNextStartedActivity());
	}

	// ---- job 2: hot tab ---------------------------------------------------------------------------

	@Test
	public void hotTabPagesAndReloadsPerSort() throws Exception {
		HotPendantActivity hot = hot();
		GridView grid = grid(hot);
		Adapter first = grid.getAdapter();
		// The first page of the default sort holds 40 pendants.
		assertEquals(40, first.getCount());
		// The default sort puts the more-downloaded pendant first, checked on the first two.
		assertTrue(pendant(grid, 0).getDownloadCount() >= pendant(grid, 1).getDownloadCount());
		final View row = row(grid, 0);
		// The row's name view shows the download count, a space and the downloads string.
		assertEquals(pendant(grid, 0).getDownloadCount() + " " + hot.getString(R.string.downloads), text(row, R.id.name));
		// The row's picture loads asynchronously; the test waits until it is a bitmap.
		await(() -> ((ImageView) row.findViewById(R.id.imageView1)).getDrawable() instanceof BitmapDrawable);
		assertEquals(View.VISIBLE, row.findViewById(R.id.downloadBtn).getVisibility());
		// The hot sort button carries its selected drawable while that sort is shown.
		assertEquals(R.drawable.pendantmarket_btn_paihangbang_hou, background(hot.findViewById(R.id.hotpendant_hot_tab_hot)));

		// a failed "more" stops its progress bar and gives its page back
		wifi(app, false);
		// The view with id activity_hotPendant_backToTop is the one that requests the next page
		// here.
		hot.findViewById(R.id.activity_hotPendant_backToTop).performClick();
		awaitFailure();
		// After the failure the loading progress bar is hidden again.
		assertEquals(View.GONE, hot.findViewById(R.id.category_hotPendant_loading_progress).getVisibility());
		wifi(app, true);

		// "more" appends the last page, then stops
		hot.findViewById(R.id.activity_hotPendant_backToTop).performClick();
		// The second page adds 10 to the 40 already shown, so this sort's list ends at 50.
		await(() -> grid.getAdapter().getCount() == 50);
		// The load-more label switches to load_more_loaded once the last page is in.
		assertEquals(hot.getString(R.string.load_more_loaded), text(hot.getWindow().getDecorView(), R.id.pendantMarket_hotPendant_loading));
		hot.findViewById(R.id.activity_hotPendant_backToTop).performClick();
		// There is no event to wait for when nothing should load, so the test sleeps, runs the
		// queued main-thread work, and checks that the count is still 50.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50, grid.getAdapter().getCount());

		// another sort starts again from its first page
		hot.findViewById(R.id.hotpendant_hot_tab_top).performClick();
		// Changing sort replaces the 50-item adapter with a new first page of 40.
		Adapter top = nextAdapter(grid, first);
		assertEquals(40, top.getCount());
		// The top button now has its selected drawable and hot has its unselected one.
		assertEquals(R.drawable.pendantmarket_btn_zhoubang_hou, background(hot.findViewById(R.id.hotpendant_hot_tab_top)));
		assertEquals(R.drawable.pendantmarket_btn_paihangbang_qian, background(hot.findViewById(R.id.hotpendant_hot_tab_hot)));
		hot.findViewById(R.id.hotpendant_hot_tab_new).performClick();
		nextAdapter(grid, top);
		assertEquals(R.drawable.pendantmarket_btn_zuixin_hou, background(hot.findViewById(R.id.hotpendant_hot_tab_new)));

		// opened offline: a failed "more" leaves the screen up, the next one brings the first page
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The page is built while no network is active, so its first load fails.
		HotPendantActivity offline = Robolectric.buildActivity(HotPendantActivity.class).setup().get();
		// Turning wifi off makes the "more" request fail too, and the screen stays up.
		wifi(app, false);
		offline.findViewById(R.id.activity_hotPendant_backToTop).performClick();
		awaitFailure();
		wifi(app, true);
		offline.findViewById(R.id.activity_hotPendant_backToTop).performClick();
		// The first page reaches this page only through the second "more" click, as the first
		// adapter the grid gets.
		assertEquals(40, nextAdapter(grid(offline), null).getCount());
	}

	@Test
	public void newPendantNotificationOpensTheHotTabOnTheSortItsUrlNames() throws Exception {
		// A type 3 message whose url ends in the new-pendants path; the notifier turns it into a
		// notification whose content intent opens the market.
		Message message = new Message(new BaseMessageParser(), new JSONObject().put("id", 5).put("type", 3)
				.put("head", "new").put("url", ApiConfig.apiBaseUrl + "pendant/recomend/new"));
		new MessageNotifier().notifyMessage(app, message);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		// getSavedIntent reads the intent wrapped in the notification's PendingIntent.
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();

		Robolectric.buildActivity(PendantmarketActivity.class, open).setup();
		assertEquals("TAB_HOT", PendantmarketActivity.tabHost.getCurrentTabTag());
		// The hot page is built with the intent the hot tab carries, so the sort named in the URL
		// must pass from the notification through the host to the tab.
		HotPendantActivity hot = Robolectric.buildActivity(HotPendantActivity.class, tab("TAB_HOT")).setup().get();
		nextAdapter(grid(hot), null);
		// The new sort is selected and the hot sort is not.
		assertEquals(R.drawable.pendantmarket_btn_zuixin_hou, background(hot.findViewById(R.id.hotpendant_hot_tab_new)));
		assertEquals(R.drawable.pendantmarket_btn_paihangbang_qian, background(hot.findViewById(R.id.hotpendant_hot_tab_hot)));
	}

	// ---- job 3: category tab ----------------------------------------------------------------------

	@Test
	public void categoryChildListsItsPendantsAndBackReturnsToTheCategories() throws Exception {
		CategoryPendantActivity category = Robolectric.buildActivity(CategoryPendantActivity.class).setup().get();
		ListView list = (ListView) category.findViewById(R.id.pendantmarket_category_menu);
		// The category list loads from the server; the test waits until it has rows.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals("贴图", text(list.getAdapter().getView(0, null, list), R.id.nameText));
		View child = list.getAdapter().getView(1, null, list);
		assertEquals("表情", text(child, R.id.nameText));
		// The count text is the number followed by the items string, with no space.
		assertEquals("43" + category.getString(R.string.items), text(child, R.id.countText));

		// Clicking the second category hides the category list and loads that category's pendants
		// into the grid.
		list.performItemClick(child, 1, 1);
		GridView grid = (GridView) category.findViewById(R.id.pendantmarket_category_pendants);
		Adapter hotFirst = nextAdapter(grid, null);
		// The first page holds 40 of the category's 43 pendants.
		assertEquals(40, hotFirst.getCount());
		assertEquals(View.GONE, list.getVisibility());
		wifi(app, false);
		category.findViewById(R.id.category_loadmore).performClick();
		awaitFailure();
		// The failed load-more hides its progress bar, and the next click still brings the
		// remaining 3.
		assertEquals(View.GONE, category.findViewById(R.id.loadmore_progress).getVisibility());
		wifi(app, true);
		category.findViewById(R.id.category_loadmore).performClick();
		await(() -> grid.getAdapter().getCount() == 43);
		// the catalogue's class 11: three faces and forty stickers
		for (int i = 0; i < 43; i++) {
			// The assertion message is the pendant's name, so a failure shows which pendant did
			// not belong; each name must start with the prefix or appear inside the
			// space-separated string.
			String name = ((Pendant) grid.getAdapter().getItem(i)).getName();
			assertTrue(name, name.startsWith("小贴纸") || "大笑 Crying face 哈哈对白".contains(name));
		}

		category.findViewById(R.id.pendantmarket_pendants_sort_time).performClick();
		// Sorting by time builds a new adapter and marks the time button as selected.
		nextAdapter(grid, hotFirst);
		assertEquals(R.drawable.pendantmarket_btn_zuixin_hou, background(category.findViewById(R.id.pendantmarket_pendants_sort_time)));

		// The action button first goes back from the pendants to the categories; a second press,
		// with the list showing, finishes the activity.
		category.findViewById(R.id.category_pendant_action_button).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		assertFalse(category.isFinishing());
		category.findViewById(R.id.category_pendant_action_button).performClick();
		assertTrue(category.isFinishing());
	}

	// ---- job 4: search tab ------------------------------------------------------------------------

	@Test
	public void searchListsMatchingPendantsInChineseOrLatinAndNoneForNoMatch() throws Exception {
		SearchPendantActivity search = Robolectric.buildActivity(SearchPendantActivity.class).setup().get();
		EditText box = (EditText) search.findViewById(R.id.pendantmarket_search_edit);
		GridView grid = (GridView) search.findViewById(R.id.pendantmarket_search_result_grid);
		Adapter before = null;
		// Each case is a query followed by the names expected in order; the expected count is the
		// length minus one, so the last case expects no results.
		String[][] cases = { { "泡泡", "你好泡泡", "思考泡泡" }, { "goatee", "Goatee" }, { "no such pendant" } };
		for (String[] c : cases) {
			box.setText(c[0]);
			search.findViewById(R.id.pendantmarket_search_button).performClick();
			// Each search has to produce a new adapter, even the one with no results, because the
			// previous adapter is passed as before.
			before = nextAdapter(grid, before);
			// The query is the assertion message, so a failure names the case.
			assertEquals(c[0], c.length - 1, before.getCount());
			for (int i = 1; i < c.length; i++) {
				assertEquals(c[i], ((Pendant) before.getItem(i - 1)).getName());
			}
		}
	}

	// ---- job 5: download --------------------------------------------------------------------------

	@Test
	public void downloadSavesBothFilesAddsThePendantToTheStoreAndTheEditorAndMarksTheRow() throws Exception {
		// The editor is opened first and stays live, so the test can watch its grid grow when the
		// download lands; decals is its pendant count beforehand.
		PendantActivity editor = EditorTest.editor(new Intent());
		GridView editorGrid = (GridView) editor.findViewById(R.id.primary_pendant_list);
		int decals = items(editorGrid);

		HotPendantActivity hot = hot();
		GridView grid = grid(hot);
		Pendant wanted = pendant(grid, 0);
		// The first hot pendant has tab code 1, which the editor's primary grid lists; the
		// download then appears there as its first item.
		assertEquals(1, wanted.getTabCode());
		row(grid, 0).findViewById(R.id.downloadBtn).performClick();
		awaitStored(wanted.getId());
		// storageDir is concatenated directly with the id, so the test expects it to end with a
		// separator; each downloaded pendant gets a folder with icon.png and pendant.png.
		String folder = PendantManager.storageDir + wanted.getId() + File.separator;
		assertTrue(new File(folder + "icon.png").isFile());
		assertTrue(new File(folder + "pendant.png").isFile());
		// The editor grid grows by exactly one.
		await(() -> items(editorGrid) == decals + 1);
		assertEquals(wanted.getId(), ((Pendant) editorGrid.getAdapter().getItem(0)).getId());
		View row = row(grid, 0);
		// A newly bound row for the downloaded pendant hides the download button and shows its
		// status instead.
		assertEquals(View.GONE, row.findViewById(R.id.downloadBtn).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.downloadStatus).getVisibility());

		// signed out: the login tips lead to the login screen
		Dialog tips = ShadowDialog.getLatestDialog();
		assertTrue(tips.isShowing());
		tips.findViewById(R.id.dialog_confirm).performClick();
		// The login screen is started from the hot page, whose shadow records it.
		assertEquals(LoginActivity.class.getName(), shadowOf(hot).getNextStartedActivity().getComponent().getClassName());

		// the detail dialog's button downloads too; the store keeps both after a restart
		row(grid, 1).findViewById(R.id.downloadContainer).performClick();
		// Clicking the row's container opens the detail dialog, whose detail_download button
		// starts the same download.
		ShadowDialog.getLatestDialog().findViewById(R.id.detail_download).performClick();
		awaitStored(pendant(grid, 1).getId());
		// Only the singleton is cleared and pendant.json stays, so the rebuilt store must read
		// both downloads back from the file.
		freshStoreKeepingFiles();
		assertTrue(PendantManager.getInstance(app).containsId(wanted.getId()));
		assertTrue(PendantManager.getInstance(app).containsId(pendant(grid, 1).getId()));
	}

	/** A new PendantManager over the same pendant.json, as at the next start of the app. */
	private static void freshStoreKeepingFiles() throws Exception {
		// Unlike freshStore, this leaves pendant.json and the signed-in account alone.
		Field instance = PendantManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void signedInTheDownloadTipsShowUntilConfirmed() throws Exception {
		// System.nanoTime makes the account name different on every run.
		signInDigu(app, "market" + System.nanoTime());
		HotPendantActivity hot = hot();
		GridView grid = grid(hot);
		row(grid, 2).findViewById(R.id.downloadBtn).performClick();
		awaitStored(pendant(grid, 2).getId());
		Dialog tips = ShadowDialog.getLatestDialog();
		assertTrue(tips.isShowing());
		tips.findViewById(R.id.dialog_confirm).performClick();
		// Confirming closes the tips and writes "true" under downloadtips in the digufunny
		// preferences; mode 0 is MODE_PRIVATE.
		assertFalse(tips.isShowing());
		assertEquals("true", app.getSharedPreferences("digufunny", 0).getString("downloadtips", ""));

		row(grid, 3).findViewById(R.id.downloadBtn).performClick();
		awaitStored(pendant(grid, 3).getId());
		// With the preference set, a second download shows no new dialog: the latest dialog is
		// still the first one, and nothing is started.
		assertEquals(tips, ShadowDialog.getLatestDialog());
		assertNull(shadowOf(hot).getNextStartedActivity());
	}


	// ---- job 6: detail dialog ---------------------------------------------------------------------

	@Test
	public void detailDialogShowsPictureNameSizeAndCountThenCloses() throws Exception {
		HotPendantActivity hot = hot();
		GridView grid = grid(hot);
		// Any row will do; the fifth is used.
		Pendant shown = pendant(grid, 4);
		row(grid, 4).findViewById(R.id.downloadContainer).performClick();
		final Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		assertEquals(shown.getName(), text(detail.getWindow().getDecorView(), R.id.detail_name));
		// The size line is the size string, the file size and "k"; the downloads line is the
		// downloaded string followed by the count.
		assertEquals(hot.getString(R.string.size) + shown.getFileSize() + "k", text(detail.getWindow().getDecorView(), R.id.detail_size));
		assertEquals(hot.getString(R.string.downloaded) + shown.getDownloadCount(),
				text(detail.getWindow().getDecorView(), R.id.detail_downloads));
		// The preview loads asynchronously into the dialog.
		await(() -> ((ImageView) detail.findViewById(R.id.detail_preview)).getDrawable() instanceof BitmapDrawable);
		detail.findViewById(R.id.detail_close).performClick();
		assertFalse(detail.isShowing());
		// Opening and closing the detail does not download the pendant.
		assertFalse(PendantManager.getInstance(app).containsId(shown.getId()));
	}

	// ---- job 7: manage ----------------------------------------------------------------------------

	@Test
	public void managerDeletesTheSelectedPendantsAfterConfirming() throws Exception {
		HotPendantActivity hot = hot();
		GridView market = grid(hot);
		String a = pendant(market, 0).getId();
		String b = pendant(market, 1).getId();
		row(market, 0).findViewById(R.id.downloadBtn).performClick();
		awaitStored(a);
		row(market, 1).findViewById(R.id.downloadBtn).performClick();
		awaitStored(b);
		PendantActivity editor = EditorTest.editor(new Intent());
		GridView editorGrid = (GridView) editor.findViewById(R.id.primary_pendant_list);
		// Counted after both downloads have landed, so this count includes them; the deletion must
		// take it down by 2.
		int decals = items(editorGrid);

		ManagerPendantActivity manager = Robolectric.buildActivity(ManagerPendantActivity.class).setup().get();
		GridView grid = (GridView) manager.findViewById(R.id.pendantmarket_manager_pendant_grid);
		// The manager lists every stored pendant, built-ins included.
		int held = PendantManager.getInstance(app).getPendants().size();
		assertEquals(held, grid.getAdapter().getCount());
		// the newest first
		assertEquals(b, ((Pendant) grid.getAdapter().getItem(0)).getId());
		// a recycled cell shows no badge for a pendant that has none (tab code 3)
		PendantAdapter cells = new PendantAdapter(manager, PendantManager.getInstance(app).parsePendantsJson(
				"{\"results\":[{\"id\":\"x\",\"superClassId\":1,\"tabCode\":3},{\"id\":\"y\",\"superClassId\":1,\"tabCode\":1}]}"));
		// The cell for position 0 is built fresh and shows a type icon; position 1 is then bound
		// into that same view, so its icon must be cleared rather than kept from position 0.
		View cell = cells.getView(0, null, grid);
		assertNotNull(((ImageView) cell.findViewById(R.id.type_icon)).getDrawable());
		assertNull(((ImageView) cells.getView(1, cell, grid).findViewById(R.id.type_icon)).getDrawable());
		// Tapping more_action on the first two cells selects them, and a selected cell's label
		// becomes the ic_undo string.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.more_action).performClick();
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.more_action).performClick();
		assertEquals(manager.getString(R.string.ic_undo), ((TextView) grid.getAdapter().getView(1, null, grid)
				.findViewById(R.id.more_action)).getText().toString());

		// The view with id pendantmarket_manager_upload starts the delete of the selected
		// pendants, which an alert confirms.
		manager.findViewById(R.id.pendantmarket_manager_upload).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the work posted by the confirm button finish before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PendantManager.getInstance(app).containsId(a));
		assertFalse(PendantManager.getInstance(app).containsId(b));
		assertEquals(held - 2, grid.getAdapter().getCount());
		// The open editor grid loses both pendants as well.
		assertEquals(decals - 2, items(editorGrid));
		// After a reload from pendant.json the deleted pendant is still gone, so the delete was
		// written to the file.
		freshStoreKeepingFiles();
		assertFalse(PendantManager.getInstance(app).containsId(a));
	}

	// ---- the built-in pendants and the rules a market reply is read by ------------------------------

	@Test
	public void builtInPendantsFillEveryTabAndIncompleteEntriesAreDropped() throws Exception {
		PendantManager store = PendantManager.getInstance(app);
		// Tabs 1, 2 and 4 each have built-ins; tab 4 holds the bubbles, and each bubble must carry
		// a text area.
		for (int tab : new int[] { 1, 2, 4 }) {
			assertFalse(String.valueOf(tab), store.getPendantsByType(tab).isEmpty());
		}
		for (Object bubble : store.getPendantsByType(4).values()) {
			assertNotNull(((Pendant) bubble).getTextArea());
		}
		// Building the store writes pendant.json even when it holds only the built-ins.
		assertTrue(new File(PendantManager.storageDir, "pendant.json").isFile());

		// no tabCode: it follows superClassId; a bubble without its text area is dropped; no superClassId ends the list
		LinkedHashMap<?, ?> read = store.parsePendantsJson("{\"results\":[{\"id\":\"a\",\"superClassId\":1},"
				+ "{\"id\":\"b\",\"superClassId\":3},{\"id\":\"c\",\"superClassId\":3,\"textArea\":[{\"x\":1,\"y\":2},"
				+ "{\"x\":30,\"y\":40}]},{\"id\":\"d\"},{\"id\":\"e\",\"superClassId\":1}]}");
		// a has superClassId 1 and gets tab code 1; b has superClassId 3 but no textArea and is
		// dropped; c has superClassId 3 and a text area and gets tab code 4; d has no
		// superClassId, so reading stops and e is never read even though it is complete; the map
		// keeps the order the entries were read in.
		assertEquals("[a, c]", read.keySet().toString());
		assertEquals(1, ((Pendant) read.get("a")).getTabCode());
		assertEquals(4, ((Pendant) read.get("c")).getTabCode());
	}

	// ---- job 8: upload tab ------------------------------------------------------------------------

	@Test
	public void uploadTabOpensAndCloses() {
		UploadPendantActivity upload = Robolectric.buildActivity(UploadPendantActivity.class).setup().get();
		TextView close = (TextView) upload.findViewById(R.id.pendantmarket_upload_title_action);
		// The title action on the upload page reads title_close and finishes the page when
		// clicked.
		assertEquals(upload.getString(R.string.title_close), close.getText().toString());
		close.performClick();
		assertTrue(upload.isFinishing());
	}
}
