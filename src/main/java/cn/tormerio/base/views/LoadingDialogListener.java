/*
 * AppsLoadingDialog calls this when the dialog is canceled.
 */
package cn.tormerio.base.views;

public interface LoadingDialogListener {

	/** 加载框被取消 */
	void onCancelLoadingDialog();
}
