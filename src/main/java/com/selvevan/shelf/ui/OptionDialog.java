package com.selvevan.shelf.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvevan.musicstore.R;

/**
 * Asks whether to download an album's new version again: confirm and cancel buttons, each with
 * the listener set before show().
 */
public class OptionDialog {

	private Dialog dialog;
	private Context context;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;

	public OptionDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.CustomDialog);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setOnCancelListener(View.OnClickListener listener) {
		cancelListener = listener;
	}

	public void show() {
		View view = LayoutInflater.from(context).inflate(R.layout.show_sample_dialog, null);
		dialog.setContentView(view);
		((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.album_update_tip);
		view.findViewById(R.id.btn_ok).setOnClickListener(confirmListener);
		view.findViewById(R.id.btn_cancel).setOnClickListener(cancelListener);
		dialog.show();
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
