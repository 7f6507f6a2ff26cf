/*
 * Dialog built in code from a spinner and a message line, which reports cancellation to a
 * listener.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈和一行提示，取消时通知 listener。
 */
public class AppsLoadingDialog extends Dialog {

	private TextView mMessageView;

	public AppsLoadingDialog(Context context, int theme, final LoadingDialogListener listener) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(24, 24, 24, 24);
		layout.addView(new ProgressBar(context));
		mMessageView = new TextView(context);
		mMessageView.setPadding(16, 0, 0, 0);
		layout.addView(mMessageView);
		setContentView(layout);
		// Fires when the dialog is canceled, such as by Back, but not on a plain dismiss; the
		// listener must not be null.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				listener.onCancelLoadingDialog();
			}
		});
	}

	public void show(String message) {
		// The message is set before show, so the dialog opens with the new text.
		mMessageView.setText(message);
		show();
	}
}
