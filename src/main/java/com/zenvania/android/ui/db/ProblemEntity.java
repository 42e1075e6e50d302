/*
 * Holds one problem row: its question id and last-time string.
 */
package com.zenvania.android.ui.db;

/**
 * 问题记录
 *
 */
public class ProblemEntity {
	public String questionId;
	public String time;
}
