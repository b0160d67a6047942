/*
 * Sums the byte size of a single file or a whole folder tree, then converts it to the unit picked
 * by a SIZETYPE constant and rounds to two decimals.
 */
package com.vellabex.app.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {

	/** 大小单位: B */
	public static final int SIZETYPE_B = 1;
	/** 大小单位: KB */
	public static final int SIZETYPE_KB = 2;
	/** 大小单位: MB */
	public static final int SIZETYPE_MB = 3;
	/** 大小单位: GB */
	public static final int SIZETYPE_GB = 4;

	/**
	 * 文件或文件夹(含子目录)的大小, 按 sizeType 换算, 保留两位小数
	 */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		long size = getSize(new File(filePath));
		double value;
		switch (sizeType) {
		case SIZETYPE_KB:
			// Units step by 1024, so 1536 bytes with SIZETYPE_KB gives 1.5. SIZETYPE_B and any
			// unknown type fall to the default branch and return plain bytes.
			value = size / 1024d;
			break;
		case SIZETYPE_MB:
			value = size / 1048576d;
			break;
		case SIZETYPE_GB:
			value = size / 1073741824d;
			break;
		default:
			value = size;
			break;
		}
		// Rounds half up to two places; for example, 0.127 becomes 0.13.
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private static long getSize(File file) {
		// A plain file, or a path that does not exist, is measured with File.length, which returns
		// 0 for a missing path.
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] mFiles = file.listFiles();
		// listFiles returns null for an unreadable folder, which then adds nothing to the total.
		if (mFiles != null) {
			for (File mFile : mFiles) {
				size += getSize(mFile);
			}
		}
		return size;
	}
}
