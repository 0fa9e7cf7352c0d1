/*
 * Appends timestamped UTF-8 lines to a log file, opening and closing the file on each call so
 * nothing stays open between writes.
 */
package com.qualatec.twgame.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志写入文件.
 */
public class FileLogUtil {

	/**
	 * 在文件末尾追加一行带时间的日志,目录不存在时创建;任何异常都不抛出.
	 */
	public static void writeLogToSDFile(String path, String msg) {
		try {
			File file = new File(path);
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			// The line is the time, one space, the message and a newline; ToolsTest checks the
			// space before the message.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
			// Passing true opens the file in append mode, so earlier lines are kept.
			Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			try {
				writer.write(time + " " + msg + "\n");
			} finally {
				// Close runs in finally, so the handle is released even when the write fails; that
				// exception is then caught below.
				writer.close();
			}
		} catch (Exception e) {
			android.util.Log.w("FileLogUtil", "写日志文件失败:" + e.getMessage());
		}
	}

}
