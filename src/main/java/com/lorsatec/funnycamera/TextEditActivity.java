/*
 * Edits a text pendant and returns it to the caller. onCreate reads the createNew, viewHeight and
 * viewWidth extras, scales the layouts and seeds the CustomEditText from the TextPendant instance,
 * or from a saved type-4 pendant when there is none. This activity handles clicks on the four
 * tabs, the edit text and confirm/cancel, and item clicks from the colour, font and pendant grids.
 * Confirm stores the built pendant as the TextPendant instance and returns RESULT_OK with
 * createNew. A listener added to PendantManager in onCreate is removed in onDestroy.
 */
package com.lorsatec.funnycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.lorsatec.funnycamera.layout.ScreenUtil;
import com.lorsatec.funnycamera.pendant.edit.TextPendant;
import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.pendant.model.PendantListener;
import com.lorsatec.funnycamera.pendant.model.PendantManager;
import com.lorsatec.funnycamera.pendant.view.ResizeLayout;
import com.lorsatec.funnycamera.textpendant.adapter.ColorAdapter;
import com.lorsatec.funnycamera.textpendant.adapter.FontAdapter;
import com.lorsatec.funnycamera.textpendant.style.PendantGridAdapter;
import com.lorsatec.funnycamera.textpendant.style.TextPresets;
import com.lorsatec.funnycamera.userguide.UGActivity;
import com.lorsatec.funnycamera.view.CustomEditText;
import com.lorsatec.funnycamera.view.SelectedTextView;
import com.lorsatec.funnycamera.view.SelectionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextEditActivity extends UGActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	Handler messageHandler = new TextEditHandler(this);

	Button textTabButton;

	Button fontTabButton;

	Button colorTabButton;

	Button sizeTabButton;

	/**
	 * Order is text, font, color, size. A button's index here is the ViewFlipper child it shows.
	 */
	List tabButtons = new ArrayList();

	Button confirmButton;

	Button cancelButton;

	CustomEditText editText;

	ScrollView scrollView;

	SeekBar sizeSeekBar;

	PendantManager pendantManager;

	SelectedTextView boldView;

	SelectedTextView italicView;

	ViewFlipper viewFlipper;

	int viewHeight;

	int viewWidth;

	private boolean createNew;

	private InputMethodManager inputMethodManager;

	private SelectionListener selectionListener = new TextEditFocusListener(this);

	int screenHeight = 0;

	@Override
	public void onClick(final View v)
	{
		// Tab at index i sets child i - 1 and then calls showNext, ending on child i. For the text
		// tab, -1 wraps to the last child and showNext wraps back to 0. Colour, index 2, goes 1
		// then 2.
		if (tabButtons.contains(v))
		{
			viewFlipper.setFlipInterval(800);

			int tabIndex = tabButtons.indexOf(v);
			viewFlipper.setDisplayedChild(tabIndex - 1);
			viewFlipper.showNext();

			// The tapped tab gets the selected background, every other tab the plain one, and the
			// keyboard is hidden.
			v.setBackgroundResource(R.drawable.text_edit_button);
			for (Object button : tabButtons)
			{
				if (button != v)
				{
					((View) button).setBackgroundResource(R.drawable.text_edit_button2);
				}
			}

			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		else if (v == editText)
		{
			// Taps on the text field are handled by TextEditHandler as empty message 0.
			messageHandler.sendEmptyMessage(0);
		}
		else if (v == confirmButton)
		{
			// The built pendant is stored before setResult so the caller can read it from
			// TextPendant on return.
			TextPendant.setInstance(editText.buildPendant());
			Intent intent = new Intent();
			intent.putExtra("createNew", createNew);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		else if (v == cancelButton)
		{
			finish();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.text_edit);

		screenHeight = getResources().getDisplayMetrics().heightPixels;

		// Missing extras give false, 0 and 0.
		createNew = getIntent().getBooleanExtra("createNew", false);
		viewHeight = getIntent().getIntExtra("viewHeight", 0);
		viewWidth = getIntent().getIntExtra("viewWidth", 0);
		pendantManager = PendantManager.getInstance(getApplicationContext());
		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

		final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.text_edit_layout);
		ScreenUtil.scaleView(getApplicationContext(), mainLayout, 640, 0);

		final LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		ScreenUtil.scaleView(getApplicationContext(), titleLayout, 640, 75);

		final RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		ScreenUtil.scaleView(getApplicationContext(), topLayout, 610, 184);
		LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topLayout
				.getLayoutParams();
		// Vertical gaps are scaled from a 960-pixel-high design: 46 above the top block, 18 above
		// the tags.
		topLayoutParams.topMargin = (int) (getResources().getDisplayMetrics().heightPixels * 46 / 960.0);
		topLayout.setLayoutParams(topLayoutParams);

		final LinearLayout tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
		ScreenUtil.scaleView(getApplicationContext(), tagLayout, 610, 75);
		topLayoutParams = (LinearLayout.LayoutParams) tagLayout.getLayoutParams();
		topLayoutParams.topMargin = (int) (getResources().getDisplayMetrics().heightPixels * 18 / 960.0);
		tagLayout.setLayoutParams(topLayoutParams);

		viewFlipper = (ViewFlipper) findViewById(R.id.edit_tag_switcher);

		textTabButton = (Button) findViewById(R.id.action_button);
		textTabButton.setOnClickListener(this);

		fontTabButton = (Button) findViewById(R.id.font_tab_button);
		fontTabButton.setOnClickListener(this);

		colorTabButton = (Button) findViewById(R.id.color_tab_button);
		colorTabButton.setOnClickListener(this);

		sizeTabButton = (Button) findViewById(R.id.size_tab_button);
		sizeTabButton.setOnClickListener(this);

		tabButtons.add(textTabButton);
		tabButtons.add(fontTabButton);
		tabButtons.add(colorTabButton);
		tabButtons.add(sizeTabButton);

		confirmButton = (Button) findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);

		editText = (CustomEditText) findViewById(R.id.edit_text);

		editText.setOnClickListener(this);
		editText.setViewWidth(viewWidth);
		editText.setViewHeight(viewHeight);

		TextPendant textPendant = TextPendant.getInstance();
		// With no current instance, the first type-4 pendant whose key is not "1", in the map's
		// iteration order, is loaded. If there is none, the field starts empty.
		if (textPendant == null)
		{
			boolean hasSavedPendant = false;
			Map textMapPendant = pendantManager.getPendantsByType(4);
			if (textMapPendant.size() > 0)
			{
				for (Object obj : textMapPendant.keySet())
				{
					String strKey = obj.toString();
					if (!strKey.equals("1"))
					{
						hasSavedPendant = true;
						Pendant savedPendant = (Pendant) textMapPendant.get(strKey);
						editText.setPendant(textPendant, savedPendant);
						break;
					}
				}
			}
			if (!hasSavedPendant)
			{
				editText.setPendant(textPendant, null);
			}
		}
		else
		{
			editText.setPendant(textPendant, null);
		}

		boldView = (SelectedTextView) findViewById(R.id.bold_view);
		boldView.setSelectionListener(selectionListener);

		italicView = (SelectedTextView) findViewById(R.id.italic_view);
		italicView.setSelectionListener(selectionListener);

		// Bold follows isBold and the second toggle follows isShadow. Both keep their defaults
		// when there is no instance.
		if (textPendant != null)
		{
			boldView.setSelected(textPendant.isBold());
			italicView.setSelected(textPendant.isShadow());
		}

		scrollView = (ScrollView) findViewById(R.id.scroll_view);

		sizeSeekBar = (SeekBar) findViewById(R.id.text_size_seekbar);
		// Text size is truncated to an int for the seek bar, e.g. 24.7 becomes 24.
		sizeSeekBar.setProgress(new Float(editText.getTextSize()).intValue());
		sizeSeekBar.setOnSeekBarChangeListener(new TextEditSeekBarListener(this));

		final ColorAdapter colorAdapter = new ColorAdapter(this, TextPresets.colors);
		GridView colorGridView = (GridView) findViewById(R.id.color_gridview);
		colorGridView.setAdapter(colorAdapter);
		colorGridView.setOnItemClickListener(this);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int itemMinWidth = (int) getResources().getDimension(R.dimen.font_item_min_width);
		final FontAdapter fontAdapter = new FontAdapter(this, TextPresets.fonts);
		GridView fontGridView = (GridView) findViewById(R.id.font_gridview);
		fontGridView.setAdapter(fontAdapter);
		// Columns are how many minimum-width items fit, e.g. 1080 / 200 = 5. A dimension wider
		// than the screen gives 0.
		fontGridView.setNumColumns(screenWidth / itemMinWidth);
		fontGridView.setOnItemClickListener(this);

		final GridView pendantGridView = (GridView) findViewById(R.id.pendant_gridview);
		final PendantGridAdapter pendantAdapter = new PendantGridAdapter(this,
				PendantManager.getInstance(this).getPendantsByType(4));
		pendantGridView.setAdapter(pendantAdapter);
		// The listener goes on the shared PendantManager and must be removed in onDestroy or it
		// outlives the screen.
		pendantListener = new PendantSelectionListener(this, pendantAdapter);
		PendantManager.getInstance(this).addListener(pendantListener);
		pendantGridView.setOnItemClickListener(this);
		closeButton = (ImageButton) findViewById(R.id.market_close);
		closeButton.setOnClickListener(new TextEditPendantMarketListener(this));
		final ResizeLayout resizeLayout = (ResizeLayout) findViewById(R.id.edit_main_layout);
		resizeLayout.setSizeListener(new TextEditScrollListener(this));
	}

	private ImageButton closeButton;

	private PendantListener pendantListener;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		PendantManager.getInstance(this).removeListener(pendantListener);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View v,
			final int position, final long id)
	{
		// This handles the pendant grid, whose items sit one position later than the adapter's
		// list. Position 0 clears the background, and position 3 applies item 2. For position 0,
		// getItemAtPosition(-1) returns null, so the branch runs only if item 0 itself is a
		// Pendant.
		if (parent.getItemAtPosition(position) instanceof Pendant
				|| parent.getItemAtPosition(position - 1) instanceof Pendant)
		{
			if (position == 0)
			{
				editText.setBackgroundImage(null);
			}
			else
			{
				editText.setBackgroundImage((Pendant) parent
						.getItemAtPosition(position - 1));
			}
		}

		// Integer items from the colour grid set the text colour, and Typeface items from the font
		// grid set the font. Other items change nothing here.
		if (parent.getItemAtPosition(position) instanceof Integer)
		{
			editText.setColor(((Integer) parent.getItemAtPosition(position)).intValue());
		}
		else if (parent.getItemAtPosition(position) instanceof Typeface)
		{
			editText.setFontTypeface((Typeface) parent.getItemAtPosition(position));
		}
	}
}
