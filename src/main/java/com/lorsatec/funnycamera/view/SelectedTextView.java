/*
 * TextView that acts as a checkbox. It keeps its own selected flag, shows it as a right-side
 * checkbox drawable, and toggles it on each click before telling a SelectionListener.
 */
package com.lorsatec.funnycamera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;

/**
 * 
 * <pre>
 *********************************
 *Application:FunnyCamera
 *类名:SelectedTextView
 *********************************
 *</pre>
 */
public class SelectedTextView extends TextView implements View.OnClickListener {

	private SelectionListener selectionListener;

	@Override
	public void setSelected(boolean selected) {
		// Replaces View's selection handling without calling super, and does not notify the
		// listener; only clicks do.
		this.selected = selected;
		if (this.selected) {
			this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selected, 0);
		} else {
			this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_disable, 0);
		}
	}

	private boolean selected = false;

	public SelectedTextView(Context context) {
		super(context);
		// The view is its own click listener, so setting another click listener replaces the
		// toggle.
		this.setOnClickListener(this);
	}

	public SelectedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(this);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.selectedTextViewAttrs);
		// The initial state comes from the selected attribute, which defaults to false.
		selected = arr.getBoolean(R.styleable.selectedTextViewAttrs_selected, false);
		if (selected) {
			this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selected, 0);
		} else {
			this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_disable, 0);
		}
	}

	public SelectedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This constructor reads no attribute and sets no drawable until the state is first set or
		// toggled.
		this.setOnClickListener(this);
	}

	public final void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	@Override
	public boolean isSelected() {
		return this.selected;
	}

	@Override
	public void onClick(final View v) {
		selected = !selected;
		if (selected) {
			this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selected, 0);
		} else {
			this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_disable, 0);
		}
		if (selectionListener != null) {
			// The listener gets the clicked view, which is this view, and the new state.
			selectionListener.onSelectionChanged(v, selected);
		}
	}
}
