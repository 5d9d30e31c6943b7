package com.lorsatec.funnycamera.pendant;

/**
 * Holds one ToggleClickListener reference, set once in the constructor and never changed.
 */
final class ActivityHolder {
	final ToggleClickListener owner;

	ActivityHolder(ToggleClickListener owner) {
		this.owner = owner;
	}
}
