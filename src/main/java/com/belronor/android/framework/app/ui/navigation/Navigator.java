package com.belronor.android.framework.app.ui.navigation;

import com.belronor.android.framework.app.ui.dialogs.DialogFragmentBuilder;

/**
 * Shows and dismisses a screen's dialogs by their ids.
 */
public interface Navigator
{
	/**
	 * A dialog's builder must be registered before showDialog is called with its id.
	 */
	void addDialogBuilder(DialogFragmentBuilder dialogBuilder, int dialogId, int screenId);

	void showDialog(int dialogId);

	void dismissDialog(int dialogId);
}
