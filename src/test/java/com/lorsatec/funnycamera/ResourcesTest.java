package com.lorsatec.funnycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;

import com.lorsatec.funnycamera.textpendant.style.TextPresets;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The resources and assets the code names: layouts, ids it uses as raw numbers, fonts. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Every layout inflates: its views and custom view classes exist and its attributes resolve. */
	@Test
	public void everyLayoutInflates() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (Field f : R.layout.class.getFields()) {
			try {
				assertNotNull(inflater.inflate(f.getInt(null), null));
			} catch (RuntimeException e) {
				throw new AssertionError("layout " + f.getName(), e);
			}
		}
	}

	/** The numbers the code writes out instead of R names still name the same resources. */
	@Test
	public void rawNumbersKeepTheirResources() {
		String[] pinned = { "7f010000 attr/selected", "7f010001 attr/progressBarColor", "7f010002 attr/showText",
				"7f020055 drawable/btn_mainmenu_decal_a", "7f020056 drawable/btn_mainmenu_decal_b",
				"7f02005d drawable/btn_mainmenu_dialogue_a", "7f02005e drawable/btn_mainmenu_dialogue_b",
				"7f0200c1 drawable/image_loading", "7f03000a layout/item_square_with_text", "7f03001a layout/main",
				"7f040002 anim/pop_in", "7f040003 anim/pop_out", "7f050000 array/camera_items",
				"7f070003 dimen/pendantEditView_marginLeft", "7f070005 dimen/pendantEditView_marginRight",
				"7f070007 dimen/pendantEditView_marginTopBottom", "7f080014 string/quxiao", "7f08001e string/wancheng",
				"7f080041 string/fasongzhong", "7f080047 string/autofollow", "7f080048 string/follow",
				"7f08004a string/followsuccess", "7f08004b string/followfail", "7f08004c string/followlater",
				"7f0800c4 string/queren", "7f0800c5 string/xianzaifanhui", "7f0800c8 string/huoqushujushibai",
				"7f0800cf string/qingshaodeng", "7f0800d5 string/bangdingshibai", "7f0800d8 string/jiechushibai",
				"7f0800e0 string/bangdingzhong", "7f09001f style/dialog", "7f0a001e id/square_item_image",
				"7f0a001f id/square_item_nickname", "7f0a0020 id/square_item_time", "7f0a0021 id/square_item_new_icon",
				"7f0a006a id/imageView1", "7f0a00f8 id/gridview_textView", "7f0a012c id/textpendant_edit_finish",
				"7f0a012d id/textpendant_edit_back", "7f0a0138 id/textpendant_edit_input_finish",
				"7f0a0139 id/textpendant_edit_input_back", "7f0a0162 id/iknow" };
		Resources res = activity.getResources();
		for (String p : pinned) {
			String[] v = p.split(" ");
			assertEquals(p, "com.lorsatec.funnycamera:" + v[1], res.getResourceName(Integer.parseInt(v[0], 16)));
		}
		assertEquals(0x7f03001a, R.layout.main);
		assertEquals(0x7f0a001f, R.id.square_item_nickname);
		assertEquals(0, R.styleable.loadingImageViewAttrs_progressBarColor);
		assertEquals(1, R.styleable.loadingImageViewAttrs_showText);
	}

	/** The font files open. */
	@Test
	public void fontsOpen() {
		for (Object font : TextPresets.fonts) {
			String type = (String) ((Map) font).get("type");
			if (type.endsWith(".TTF")) {
				assertNotNull(type, Typeface.createFromAsset(activity.getAssets(), type));
			}
		}
	}
}
