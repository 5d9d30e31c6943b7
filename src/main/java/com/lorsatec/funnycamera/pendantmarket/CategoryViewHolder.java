/*
 * Caches a category row's text views; countView stays null for plain item rows.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.widget.TextView;

final class CategoryViewHolder {

	final CategoryPendantAdapter owner;
	TextView nameView;
	TextView countView;
	
	CategoryViewHolder(CategoryPendantAdapter owner) {
		this.owner = owner;
	}
}
