/*
 * Mutable pair of boxed integers with width and height views onto it.
 */
package com.lorsatec.funnycamera.config;

public final class IntPair {
    /**
     * Package-private, so same-package code can set first and second directly; both are null until
     * set.
     */
    Integer first;
	Integer second;

	public final Integer getFirst() {
		return first;
	}

	public final void setFirst(Integer first) {
		this.first = first;
	}

	public final Integer getSecond() {
		return second;
	}

	public final void setSecond(Integer second) {
		this.second = second;
	}	

	/**
	 * For a pair from ScreenUtil.scaleToScreen: second is the scaled width, first the height.
	 */
	public final Integer getWidth() {
		return second;
	}

	public final Integer getHeight() {
		return first;
	}
}
