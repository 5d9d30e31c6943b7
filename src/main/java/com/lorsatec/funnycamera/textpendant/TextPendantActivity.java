/*
 * Edits a text pendant drawn over a picture: onCreate loads the picture from the file path in the
 * "currentView" extra, restores any pendant left in TextPendant's static slot, and wires the
 * buttons and panels. Text comes back from TextPendantInputActivity through onActivityResult,
 * while the grid, colour selector and style toggles change the edit view directly through helper
 * listeners that read this activity's package-private fields. Opening either the pendant or the
 * colour panel hides the other. Pressing OK puts the edited pendant back into the static slot and
 * returns RESULT_OK with the "createNew" flag the caller passed in.
 */
package com.lorsatec.funnycamera.textpendant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendant.edit.TextPendant;
import com.lorsatec.funnycamera.pendant.model.PendantListener;
import com.lorsatec.funnycamera.pendant.model.PendantManager;
import com.lorsatec.funnycamera.textpendant.style.PendantGridAdapter;
import com.lorsatec.funnycamera.textpendant.view.ColorSelector;
import com.lorsatec.funnycamera.textpendant.view.OnColorSelectedListener;
import com.lorsatec.funnycamera.textpendant.view.TextPendantEditView;

public class TextPendantActivity extends BaseActivity implements View.OnClickListener {
  TextPendantEditView editView;
  Button okButton;
  Button cancelButton;
  View inputButton;
  View pendantButton;
  ScrollView pendantPanel;
  GridView pendantGrid;
  private ImageButton marketButton;
  LinearLayout colorPanel;
  ColorSelector colorSelector;
  View colorPreview;
  View boldButton;
  View shadowButton;
  View colorButton;
  /**
   * Read from the launching intent in onCreate and echoed back unchanged in the OK result.
   */
  boolean createNew;
  PendantGridAdapter pendantAdapter;
  View hint;

  /**
   * These listeners are built with the field initialisers, before onCreate runs, but they read the
   * activity's fields only when events fire, by which time onCreate has set them.
   */
  AdapterView.OnItemClickListener gridItemListener = new GridItemClickListener(this);
  OnColorSelectedListener colorChangeListener = new ColorChangeListener(this);
  PendantListener pendantListener = new PendantChangeListener(this);

  @Override  
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // requestCode is not checked, and only a non-empty text is applied; the pendant and colour
    // buttons become clickable and the hint is hidden once text exists, while a cancelled input
    // screen leaves everything as it was.
    if (resultCode == RESULT_OK && data != null) {
      String content = data.getStringExtra("content");
      if (content != null && !content.equals("")) {
        editView.setPendantText(content);
        pendantButton.setClickable(true);
        colorButton.setClickable(true);
        hint.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (v == inputButton) {
      // launch text input activity
      Intent intent = new Intent();
      // Sends the current text so the input screen opens pre-filled with it.
      intent.putExtra("content", editView.getPendantText());
      intent.setClass(this, TextPendantInputActivity.class);
      startActivityForResult(intent, 0);
    } else if (v == pendantButton) {
      // Each panel button toggles its own panel; showing one hides the other, so a press never
      // opens both.
      if (pendantPanel.getVisibility() == View.VISIBLE) {
        pendantPanel.setVisibility(View.INVISIBLE);
      } else {
        pendantPanel.setVisibility(View.VISIBLE);
        colorPanel.setVisibility(View.INVISIBLE);
      }
    } else if (v == colorButton) {
      if (colorPanel.getVisibility() == View.VISIBLE) {
        colorPanel.setVisibility(View.INVISIBLE);
      } else {
        colorPanel.setVisibility(View.VISIBLE);
        pendantPanel.setVisibility(View.INVISIBLE);
      }
    } else if (v == okButton) {
      // The edited pendant goes back to the caller through TextPendant's static slot; the result
      // intent carries only the createNew flag.
      TextPendant.setInstance(editView.getPendant());
      setResult(RESULT_OK);
      Intent intent = new Intent();
      intent.putExtra("createNew", createNew);
      setResult(RESULT_OK, intent);
      finish();
    } else if (v == cancelButton) {
      finish();
    } else if (v == boldButton) {
      // Bold and shadow flip the button's selected state and push the same value to the pendant,
      // so the button mirrors the pendant's flag.
      boolean selected = !boldButton.isSelected();
      boldButton.setSelected(selected);
      editView.setPendantBold(selected);
    } else if (v == shadowButton) {
      boolean selected = !shadowButton.isSelected();
      shadowButton.setSelected(selected);
      editView.setPendantShadow(selected);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pendant_text);
    okButton = (Button) findViewById(R.id.textpendant_edit_finish);
    cancelButton = (Button) findViewById(R.id.textpendant_edit_back);
    okButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    inputButton = findViewById(R.id.input_button);
    pendantButton = findViewById(R.id.pendant_button);
    colorButton = findViewById(R.id.color_button);
    hint = findViewById(R.id.text_input_hint);
    inputButton.setOnClickListener(this);
    pendantButton.setOnClickListener(this);
    colorButton.setOnClickListener(this);
    editView = (TextPendantEditView) findViewById(R.id.pendant_edit);
    colorPanel = (LinearLayout) findViewById(R.id.color_panel);
    colorSelector = (ColorSelector) findViewById(R.id.color_selector);
    colorPreview = findViewById(R.id.color_preview);
    shadowButton = findViewById(R.id.italic_button);
    boldButton = findViewById(R.id.weight_button);
    colorSelector.setOnColorSelectedListener(colorChangeListener);
    boldButton.setOnClickListener(this);
    shadowButton.setOnClickListener(this);
    // Initial toggle states come from the pendant the edit view already holds, if it has one.
    TextPendant pendant = editView.getPendant();
    if (pendant != null) {
      boldButton.setSelected(pendant.isBold());
      shadowButton.setSelected(pendant.isShadow());
    }
    pendantGrid = (GridView) findViewById(R.id.pendant_grid);
    pendantPanel = (ScrollView) findViewById(R.id.pendant_panel);
    marketButton = (ImageButton) findViewById(R.id.market_button);
    marketButton.setOnClickListener(new MarketOpenListener(this));
    // The grid starts with the manager's type-4 pendants; the listener registered below then
    // appends or removes items as the manager reports changes.
    pendantAdapter =
        new PendantGridAdapter(this,
            PendantManager.getInstance(this).getPendantsByType(4));
    pendantGrid.setAdapter(pendantAdapter);
    pendantGrid.setOnItemClickListener(gridItemListener);
    // Registered on the shared manager so the grid follows pendants added or removed while this
    // screen is open; onDestroy removes it.
    PendantManager.getInstance(this).addListener(pendantListener);
    // BitmapFactory.decodeFile returns null when the path is null or cannot be decoded, and that
    // null is passed to the edit view as is.
    Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("currentView"));

    editView.setBitmap(bitmap);

    createNew = getIntent().getBooleanExtra("createNew", false);
    // A pendant left in the static slot is restored and its text colour shown in the preview; the
    // slot is then cleared, so within this screen it is refilled only when OK is pressed.
    TextPendant pendant1 = TextPendant.getInstance();
    if (pendant1 != null) {
      editView.setPendant(pendant1);
      colorPreview.setBackgroundColor(pendant1.getTextColor());
      hint.setVisibility(View.INVISIBLE);
    }
    TextPendant.setInstance(null);
    editView.getPendant();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters the listener added in onCreate so the shared manager stops calling into this
    // finished activity.
    PendantManager.getInstance(this).removeListener(pendantListener);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
