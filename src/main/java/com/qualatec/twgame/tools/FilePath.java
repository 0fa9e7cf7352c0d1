package com.qualatec.twgame.tools;

import android.os.Environment;

import java.io.File;

/**
 * 日志文件路径.
 */
public class FilePath {

	// 广告日志文件,位于外部存储
	public static final String TWGAME_ADLOG_Path = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "twgame" + File.separator + "twgame_adlog.txt";

}
