/*
 * Callback a ResumeEditFragment invokes with the year and 1-based month after a save.
 */
package com.dorrivel.android.framework.profile;

/**
 * 选择月份后会调用到接口函数
 */
public interface OnMonthSelectedListener {
	void onMonthSelected(int year, int month);
}
