package com.belronor.android.framework.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that hands the keys it gets before the input method, such as back while the
 * keyboard is up, to a listener first.
 */
public class LocationSearchEditText extends EditText
{
	private OnKeyListener mOnKeyPreImeListener;

	/**
	 * Only the XML-inflation constructor exists, so this view has to come from a layout.
	 */
	public LocationSearchEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnKeyPreImeListener(OnKeyListener onKeyPreImeListener)
	{
		mOnKeyPreImeListener = onKeyPreImeListener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		// When the listener returns true, the key is consumed and the input method never sees it.
		if (mOnKeyPreImeListener != null && mOnKeyPreImeListener.onKey(this, keyCode, event))
		{
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
