package com.lorsatec.funnycamera.pendantmarket;

/**
 * One row of the category list; isHeader starts false, so a row is a plain item unless set.
 */
final class CategoryItem {

	final CategoryPendantActivity activity;
	String name;
	String classId;
	int count;
	boolean isHeader;
	
	CategoryItem(CategoryPendantActivity activity) {
		this.activity = activity;
		isHeader = false;
	}
}
