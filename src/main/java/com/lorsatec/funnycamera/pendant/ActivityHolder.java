package com.lorsatec.funnycamera.pendant;

/**
 * Holds one PendantHost reference, set once in the constructor and never changed.
 */
final class ActivityHolder {
	final PendantHost owner;

	ActivityHolder(PendantHost owner) {
		this.owner = owner;
	}
}
