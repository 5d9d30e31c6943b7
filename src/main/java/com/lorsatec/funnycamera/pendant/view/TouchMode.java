/*
 * Touch state for PendantEditView's drag path on older platforms.
 */
package com.lorsatec.funnycamera.pendant.view;

/*
 * 触摸类型：单点或多点
 * */
enum TouchMode {
	MULTI, NONE, SINGLE
}
