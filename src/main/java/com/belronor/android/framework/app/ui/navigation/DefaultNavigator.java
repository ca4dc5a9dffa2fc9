/*
 * Navigator for a support FragmentActivity. Builders are registered by dialog id; showDialog
 * builds a fresh fragment and shows it tagged "dialog_" plus the id, and dismissDialog finds the
 * fragment by that same tag. The screen id passed at registration is ignored here.
 */
package com.belronor.android.framework.app.ui.navigation;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;

import com.belronor.android.framework.app.ui.dialogs.DialogFragmentBuilder;

/**
 * Shows each dialog as a support DialogFragment of the activity, tagged with the dialog's id.
 */
public class DefaultNavigator implements Navigator
{
	private final FragmentActivity mActivity;
	private final SparseArray<DialogFragmentBuilder> mDialogBuilders = new SparseArray<DialogFragmentBuilder>();

	public DefaultNavigator(FragmentActivity activity)
	{
		mActivity = activity;
	}

	@Override
	public void addDialogBuilder(DialogFragmentBuilder dialogBuilder, int dialogId, int screenId)
	{
		mDialogBuilders.put(dialogId, dialogBuilder);
	}

	@Override
	public void showDialog(int dialogId)
	{
		// The id must have been registered first; otherwise get returns null and the call fails.
		mDialogBuilders.get(dialogId).build().show(mActivity.getSupportFragmentManager(), getTag(dialogId));
	}

	@Override
	public void dismissDialog(int dialogId)
	{
		DialogFragment dialogFragment =
				(DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(getTag(dialogId));
		// When no fragment carries the tag, for example because the dialog is already gone,
		// nothing happens.
		if (dialogFragment != null)
		{
			dialogFragment.dismiss();
		}
	}

	private static String getTag(int dialogId)
	{
		return "dialog_" + dialogId;
	}
}
