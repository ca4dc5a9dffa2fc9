package com.belronor.android.framework.exception;

/**
 * Thrown when a service's answer is not the expected XML.
 */
public class XmlParseException extends Exception
{
	/**
	 * The cause is the parser's error or the exception raised by a bad attribute.
	 */
	public XmlParseException(Throwable cause)
	{
		super(cause);
	}
}
