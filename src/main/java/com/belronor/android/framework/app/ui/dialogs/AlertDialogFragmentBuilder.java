/*
 * Configures an alert dialog for the dialog framework: callers set a message, an optional title
 * and up to two buttons, and the built fragment calls createDialog when shown. Each button click
 * first asks the navigator to dismiss the dialog by its id, then passes the clicked Button view to
 * the caller's listener.
 */
package com.belronor.android.framework.app.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.belronor.android.framework.app.ui.navigation.Navigator;

/**
 * An alert with a message, an optional title and up to two buttons. A button closes the dialog
 * through the navigator, then calls its listener, if any.
 */
public class AlertDialogFragmentBuilder extends DialogFragmentBuilder
{
	/**
	 * Resource ids where zero means unset, so that title or button is left out of the dialog.
	 */
	private int mTitleId;
	private int mPositiveButtonTextId;
	private View.OnClickListener mPositiveButtonListener;
	private int mNegativeButtonTextId;
	private View.OnClickListener mNegativeButtonListener;

	/**
	 * Package-private, so instances come from DialogBuildersFactory.
	 */
	AlertDialogFragmentBuilder(Context context, Navigator navigator, int dialogId)
	{
		super(context, navigator, dialogId);
	}

	public void setTitle(int titleId)
	{
		mTitleId = titleId;
	}

	public void setPositiveButton(int textId, View.OnClickListener listener)
	{
		mPositiveButtonTextId = textId;
		mPositiveButtonListener = listener;
	}

	public void setNegativeButton(int textId, View.OnClickListener listener)
	{
		mNegativeButtonTextId = textId;
		mNegativeButtonListener = listener;
	}

	@Override
	protected Dialog createDialog(Activity activity)
	{
		// Texts are resolved through mContext while the dialog itself is built on the showing
		// activity. mMessageId must have been set, because it is read here without a zero check.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(mContext.getText(mMessageId));
		if (mTitleId != 0)
		{
			builder.setTitle(mContext.getText(mTitleId));
		}
		if (mPositiveButtonTextId != 0)
		{
			builder.setPositiveButton(mContext.getText(mPositiveButtonTextId), new ButtonClickListener(mPositiveButtonListener));
		}
		if (mNegativeButtonTextId != 0)
		{
			builder.setNegativeButton(mContext.getText(mNegativeButtonTextId), new ButtonClickListener(mNegativeButtonListener));
		}
		return builder.create();
	}

	private class ButtonClickListener implements DialogInterface.OnClickListener
	{
		private final View.OnClickListener mListener;

		ButtonClickListener(View.OnClickListener listener)
		{
			mListener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			mNavigator.dismissDialog(mDialogId);
			if (mListener != null)
			{
				mListener.onClick(((AlertDialog) dialog).getButton(which));
			}
		}
	}
}
