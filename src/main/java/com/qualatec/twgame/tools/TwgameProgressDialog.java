/*
 * A Dialog whose only content is a bare ProgressBar. The private constructor forces creation
 * through createDialog, which sets that content.
 */
package com.qualatec.twgame.tools;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载广告时的进度框.
 */
public class TwgameProgressDialog extends Dialog {

	private TwgameProgressDialog(Context context) {
		super(context);
	}

	public static TwgameProgressDialog createDialog(Context context) {
		TwgameProgressDialog dialog = new TwgameProgressDialog(context);
		dialog.setContentView(new ProgressBar(context));
		return dialog;
	}

}
