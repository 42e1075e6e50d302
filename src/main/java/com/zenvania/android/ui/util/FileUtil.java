/*
 * getDirSize sums file lengths recursively, counting 0 for missing paths and unlistable folders;
 * formatFileSize picks B, K, M or G in steps of 1024.
 */
package com.zenvania.android.ui.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存目录大小
 */
public class FileUtil {

	public static long getDirSize(File dir) {
		if (dir == null || !dir.exists())
			return 0;
		// A plain file returns its own length, ending the recursion.
		if (dir.isFile())
			return dir.length();
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null)
			for (File f : files)
				size += getDirSize(f);
		return size;
	}

	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024)
			return size + "B";
		// For example, 1536 gives 1.50K, and 1048576 fails this test and gives 1.00M.
		if (size < 1024 * 1024)
			return df.format(size / 1024.0) + "K";
		if (size < 1024L * 1024 * 1024)
			return df.format(size / 1024.0 / 1024) + "M";
		return df.format(size / 1024.0 / 1024 / 1024) + "G";
	}
}
