package com.belronor.android.framework.exception;

/**
 * Thrown when a remote service can't be reached or does not answer.
 */
public class ConnectionException extends Exception
{
	/**
	 * The cause is the underlying failure, such as an IOException.
	 */
	public ConnectionException(Throwable cause)
	{
		super(cause);
	}
}
