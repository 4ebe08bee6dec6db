/*
 * Forwards library log messages to one shared static listener. log() prefixes the text with the
 * caller's file and method, such as "[Foo::bar] ", and sends it along with a stack trace filtered
 * to library frames. Nothing is built or sent until setLoggingListener supplies a listener.
 */
package com.welmelix.widevinelibrary;

import android.util.Log;

class WelmelixLog {

	public WelmelixLog() {}

	private static String makeLogBody(String log) {
		String callerClassMethodName = "";
		StackTraceElement[] stacks= Thread.currentThread().getStackTrace();
		// The fixed index 4 only finds log()'s caller while makeLogBody is called directly from
		// log(); any extra call level shifts which frame is named.
		StackTraceElement stack= stacks[4];

		callerClassMethodName= stack.getFileName()
				.replace(".java","");
		callerClassMethodName= callerClassMethodName + "::" + stack.getMethodName();

		callerClassMethodName= "[" + callerClassMethodName + "] ";

		return callerClassMethodName+ log;
	}

	/**
	 * The result is a "WelmelixLog" header line followed by the kept frames, each ending with the
	 * platform line separator.
	 */
	private static String getStackTrace() {
		String stackTrace = Log.getStackTraceString(new Exception());
		String[] stacks = stackTrace.split(System.getProperty("line.separator"));
		String WelmelixLibraryStack = "WelmelixLog" + "\n";
		for(int i = 0 ; i < stacks.length ; i++) {
			// Keep only frames from com.welmelix. packages, and drop the logger's own frames, so
			// the listener sees library call sites only.
			if(! stacks[i].contains("com.welmelix.") || stacks[i].contains(".WelmelixLog.")) {
				stacks[i] = "";
			}
		}
		StringBuilder builder = new StringBuilder();
		builder.setLength(0);
		for(String line : stacks) {
			if(!line.equals("")) {
				builder.append(line)
						.append(System.getProperty("line.separator"));
			}
		}
		WelmelixLibraryStack += builder.toString();
		return WelmelixLibraryStack;
	}


	private static WelmelixLoggingListener mLoggingListener;

	public static final void log(String log) {
		if (mLoggingListener != null) {
			mLoggingListener.log(makeLogBody(log), getStackTrace());
		}
	}

	public static final void setLoggingListener(WelmelixLoggingListener listener) {
		mLoggingListener = (listener != null) ? listener : null;
	}

}
