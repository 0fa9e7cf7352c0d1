/*
 * Sends SDK log messages to Logcat and copies each one to a file through
 * FileLogUtil.writeLogToSDFile at FilePath.TWGAME_ADLOG_Path. Each level method first compares the
 * LEVEL threshold with its own level. It then uses the caller's tag or the default TAG, writes to
 * Logcat, and finally hands only the message to the file writer. getLogInfo is separate: it
 * formats a stack frame and the current thread into a bracketed string that a caller can put in
 * front of a message.
 */
package com.qualatec.twgame.tools;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具类.
 */
public class LogUtils {
  
  /**
   * Used only by getLogInfo to join its key=value pairs.
   */
  private static final String SEPARATOR = ",";
  /**
   * Used whenever a method gets no tag or an empty one.
   */
  private static final String TAG = "QualatecGameSDK";

  /**
   * A call logs only when LEVEL is at or below its own level. With LEVEL at WARN, for example, v,
   * d and i would all be dropped.
   */
  private static final int VERBOSE = 1;
  private static final int DEBUG = 2;
  private static final int INFO = 3;
  private static final int WARN = 4;
  private static final int ERROR = 5;
  
  /**
   * Nothing in this class changes LEVEL, so as written every level passes its check.
   */
  private static int LEVEL = VERBOSE;

  public static void v(String msg) {
    if (LEVEL <= VERBOSE) {
      Log.v(TAG, msg);

      // Only msg goes to the file, so the file records neither the tag nor the level.
      FileLogUtil.writeLogToSDFile(FilePath.TWGAME_ADLOG_Path, msg);
    }
  }
  
  public static void v(String tag, String msg) {
    if (LEVEL <= VERBOSE) {
      // TextUtils.isEmpty is true for both null and "", so either one falls back to TAG.
      if (!TextUtils.isEmpty(tag)) {
          Log.v(tag, msg);
      } else {
          Log.v(TAG, msg);
      }

      FileLogUtil.writeLogToSDFile(FilePath.TWGAME_ADLOG_Path, msg);
    }
  }

  public static void d(String msg) {
    if (LEVEL <= DEBUG) {
      Log.d(TAG, msg);
      
      FileLogUtil.writeLogToSDFile(FilePath.TWGAME_ADLOG_Path, msg);
    }
  }

  public static void d(String tag, String msg) {
    if (LEVEL <= DEBUG) {
      if (!TextUtils.isEmpty(tag)) {
          Log.d(tag, msg);
      } else {
          Log.d(TAG, msg);
      }
      
      FileLogUtil.writeLogToSDFile(FilePath.TWGAME_ADLOG_Path, msg);
    }
  }
  
  public static void i(String msg) { 
    if (LEVEL <= INFO) {
      // i(String) is the only method that skips Logcat for a null msg; the file writer still
      // receives the null.
      if (msg != null) {
          Log.i(TAG, msg);
      }
      
      FileLogUtil.writeLogToSDFile(FilePath.TWGAME_ADLOG_Path, msg);
    }
  }

  public static void i(String tag, String msg) { 
    if (LEVEL <= INFO) {
      if (!TextUtils.isEmpty(tag)) {
          Log.i(tag, msg);
      } else {
          Log.i(TAG, msg);
      }
      
      FileLogUtil.writeLogToSDFile(FilePath.TWGAME_ADLOG_Path, msg);
    }
  }
  
  public static void w(String msg) {
    if (LEVEL <= WARN) {
      Log.w(TAG, msg);
      
      FileLogUtil.writeLogToSDFile(FilePath.TWGAME_ADLOG_Path, msg);
    }
  }
  
  public static void w(String tag, String msg) {
    if (LEVEL <= WARN) {
      if (!TextUtils.isEmpty(tag)) {
          Log.w(tag, msg);
      } else {
          Log.w(TAG, msg);
      }
      
      FileLogUtil.writeLogToSDFile(FilePath.TWGAME_ADLOG_Path, msg);
    }
  }
  
  public static void e(String msg) {
    if (LEVEL <= ERROR) {
      Log.e(TAG, msg);
      
      FileLogUtil.writeLogToSDFile(FilePath.TWGAME_ADLOG_Path, msg);
    }
  }
  
  public static void e(String tag, String msg) {
    if (LEVEL <= ERROR) {
      if (!TextUtils.isEmpty(tag)) {
          Log.e(tag, msg);
      } else {
          Log.e(TAG, msg);
      }
      
      FileLogUtil.writeLogToSDFile(FilePath.TWGAME_ADLOG_Path, msg);
    }
  }
  
  /**
   * Thread id and name come from the calling thread, not from the frame. Example result: "[
   * threadID=1,threadName=main,fileName=Foo.java,className=a.Foo,methodName=bar,lineNumber=42 ] "
   * with a trailing space. If the frame has no file name, it prints "fileName=null".
   */
  public static String getLogInfo(StackTraceElement stackTraceElement) {
	String logMsg = "";
    String threadName = Thread.currentThread().getName();
    long threadID = Thread.currentThread().getId();
    String fileName = stackTraceElement.getFileName();
    String className = stackTraceElement.getClassName();
    String methodName = stackTraceElement.getMethodName();
    int lineNumber = stackTraceElement.getLineNumber();

    String threadIDStr = "threadID" + "=" + threadID;
    String threadNameStr = "threadName" + "=" + threadName;
    String fileNameStr = "fileName" + "=" + fileName;
    String classNameStr = "className" + "=" + className;
    String methodNameStr = "methodName" + "=" + methodName;
    String lineNumberStr = "lineNumber" + "=" + lineNumber;

    logMsg = "[ " + threadIDStr + SEPARATOR + threadNameStr + SEPARATOR + fileNameStr
        + SEPARATOR + classNameStr + SEPARATOR + methodNameStr + SEPARATOR + lineNumberStr
        + " ] ";

    return logMsg;
  }
  
}
