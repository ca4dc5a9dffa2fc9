/*
 * Builds an indeterminate progress dialog with the configured message, cancelable unless
 * setCancelable(false) is called. The flag is applied to the fragment in build because
 * DialogFragment owns cancelability and passes it on to the dialog it creates.
 */
package com.belronor.android.framework.app.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.belronor.android.framework.app.ui.navigation.Navigator;

public class ProgressDialogFragmentBuilder extends DialogFragmentBuilder
{
	private boolean mCancelable = true;

	ProgressDialogFragmentBuilder(Context context, Navigator navigator, int dialogId)
	{
		super(context, navigator, dialogId);
	}

	public void setCancelable(boolean cancelable)
	{
		mCancelable = cancelable;
	}

	@Override
	public DialogFragment build()
	{
		DialogFragment dialogFragment = super.build();
		dialogFragment.setCancelable(mCancelable);
		return dialogFragment;
	}

	@Override
	protected Dialog createDialog(Activity activity)
	{
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(mContext.getText(mMessageId));
		return progressDialog;
	}
}
