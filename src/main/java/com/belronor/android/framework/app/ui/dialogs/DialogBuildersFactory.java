/*
 * Static factory for the two concrete dialog builders, whose package-private constructors keep
 * code outside this package from creating them directly. Each call returns a new builder bound to
 * the given navigator and dialog id.
 */
package com.belronor.android.framework.app.ui.dialogs;

import android.content.Context;

import com.belronor.android.framework.app.ui.navigation.Navigator;

public final class DialogBuildersFactory
{
	private DialogBuildersFactory()
	{
	}

	public static ProgressDialogFragmentBuilder createProgressDialogFragmentBuilder(Context context,
			Navigator navigator, int dialogId)
	{
		return new ProgressDialogFragmentBuilder(context, navigator, dialogId);
	}

	public static AlertDialogFragmentBuilder createAlertDialogFragmentBuilder(Context context,
			Navigator navigator, int dialogId)
	{
		return new AlertDialogFragmentBuilder(context, navigator, dialogId);
	}
}
