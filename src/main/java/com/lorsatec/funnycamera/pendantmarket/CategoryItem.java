package com.lorsatec.funnycamera.pendantmarket;

/**
 * One row of the category list; isChild starts false, so a row is a plain item unless set.
 */
final class CategoryItem {

	final CategoryPendantActivity activity;
	String name;
	String classId;
	int count;
	boolean isChild;
	
	CategoryItem(CategoryPendantActivity activity) {
		this.activity = activity;
		isChild = false;
	}
}
