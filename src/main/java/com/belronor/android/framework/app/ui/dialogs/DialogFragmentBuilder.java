package com.belronor.android.framework.app.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.belronor.android.framework.app.ui.navigation.Navigator;

/**
 * Builds the DialogFragment that a Navigator shows under the dialog's id.
 */
public abstract class DialogFragmentBuilder
{
	protected final Context mContext;
	protected final Navigator mNavigator;
	protected final int mDialogId;
	/**
	 * Zero until setMessage is called. Both builders read it when the dialog is made.
	 */
	protected int mMessageId;

	protected DialogFragmentBuilder(Context context, Navigator navigator, int dialogId)
	{
		mContext = context;
		mNavigator = navigator;
		mDialogId = dialogId;
	}

	public void setMessage(int messageId)
	{
		mMessageId = messageId;
	}

	/**
	 * @param activity the activity that shows the dialog; the dialog is made on it, not on mContext
	 */
	protected abstract Dialog createDialog(Activity activity);

	public DialogFragment build()
	{
		BuiltDialogFragment dialogFragment = new BuiltDialogFragment();
		// The builder is held only in memory, not in the fragment's arguments, so a recreated
		// fragment has no builder.
		dialogFragment.mBuilder = this;
		return dialogFragment;
	}

	public static class BuiltDialogFragment extends DialogFragment
	{
		private DialogFragmentBuilder mBuilder;

		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// Recreated after a configuration change: its builder went with the old activity.
			if (mBuilder == null)
			{
				// Without this, onCreateDialog would run with no builder.
				setShowsDialog(false);
				dismiss();
			}
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			return mBuilder.createDialog(getActivity());
		}
	}
}
