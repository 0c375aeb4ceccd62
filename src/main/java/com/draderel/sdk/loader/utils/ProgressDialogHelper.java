/*
 * Shows one non-cancelable progress dialog for an activity, reuses it for later messages, and
 * dismisses it only while it is showing.
 */
package com.draderel.sdk.loader.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogHelper {
	private final Activity activity;
	private ProgressDialog dialog;

	public ProgressDialogHelper(Activity activity) {
		this.activity = activity;
	}

	public void showProgressMessage(String message) {
		// The dialog is made on the first show and then kept, so repeated calls change the same
		// dialog's message and never stack new dialogs.
		if (dialog == null) {
			dialog = new ProgressDialog(activity);
			dialog.setCancelable(false);
		}
		dialog.setMessage(message);
		dialog.show();
	}

	public void dismissProgress() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
