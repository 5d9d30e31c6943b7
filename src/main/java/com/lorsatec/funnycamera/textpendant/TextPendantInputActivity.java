/*
 * Lets the user type the pendant text: onCreate pre-fills the field from the "content" extra, and
 * OK writes the typed text back under the same key and returns it as the result. Cancel finishes
 * without setting a result, so the caller receives a cancelled result and keeps its old text.
 */
package com.lorsatec.funnycamera.textpendant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorsatec.funnycamera.BaseActivity;
import com.lorsatec.funnycamera.R;

public class TextPendantInputActivity extends BaseActivity implements View.OnClickListener {

  Button cancelButton;
  Button okButton;
  EditText textInput;

  @Override
  public void onClick(View v) {
    if (v == cancelButton) {
      finish();
    } else if (v == okButton) {
      // Reusing the incoming intent means any other extras the caller sent come back with the
      // result too.
      Intent intent = getIntent();
      intent.putExtra("content", textInput.getText().toString());
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_text_input);

    cancelButton = (Button) findViewById(R.id.textpendant_edit_input_back);
    okButton = (Button) findViewById(R.id.textpendant_edit_input_finish);
    textInput = (EditText) findViewById(R.id.text_input);

    cancelButton.setOnClickListener(this);
    okButton.setOnClickListener(this);
    // retrieve content from parent activity
    String content = getIntent().getStringExtra("content");
    if (content != null && !content.equals("")) {
      textInput.setText(content);
    }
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
