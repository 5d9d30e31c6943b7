/*
 * Adds no behaviour to EditText. The (Context, AttributeSet) constructor is the one that layout
 * inflation calls, so the view can be declared in XML.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Keyword box of the search tab, declared in its layout. SearchPendantActivity reads only its
 * text.
 */
public class SearchEditText extends EditText {

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
