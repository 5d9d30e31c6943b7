/*
 * Gesture state for the edit view: idle, one finger, or two fingers.
 */
package com.lorsatec.funnycamera.textpendant.view;

enum TouchMode {
	NONE, SINGLE, MULTI
}
