/*
 * Looks up resource ids by name in the host app's package, with one wrapper per resource type over
 * a single getIdentifier call.
 */
package com.qualatec.twgame.tools;

import android.content.Context;

/**
 * 按名字取资源id,SDK不依赖宿主的R类.
 */
public class Resource {

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getStyle(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	private static int getIdentifier(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
		// rather than an exception.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
