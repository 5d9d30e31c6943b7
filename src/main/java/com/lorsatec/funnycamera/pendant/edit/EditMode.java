/*
 * Editing states of a LayerWrapper; render draws the text edit button only in STATIC or NORMAL.
 */
package com.lorsatec.funnycamera.pendant.edit;

public enum EditMode {
	STATIC, NORMAL, CREATE, SELECTED, MOVE;
}
