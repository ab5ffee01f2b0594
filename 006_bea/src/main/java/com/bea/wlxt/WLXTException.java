package com.bea.wlxt;

import com.bea.wlxt.nestedexception.NestedException;

/**
 * <code>WLXTException</code> class contains information
 * related to the reason why it was thrown.
 */
public class WLXTException extends NestedException
{
	/**
	 * <p>Generates a base <code>WLXTException</code>.
	 */
	public WLXTException()
	{
		// No message and no cause.
		super();
	}
	
	/**
	 * <p>Generates a <code>WLXTException</code>
	 * containing the information about why the exception
	 * was thrown.
	 *
	 * @param message The reason why the exception was thrown.
	 */
	public WLXTException(String message)
	{
		super(message);
	}	
	
	/**
	 * <p>Generates a <code>WLXTException</code>
	 * wrapping the exception that caused it.
	 *
	 * @param cause The original exception that caused this 
	 * exception to be thrown.
	 */
   public WLXTException(Exception cause)
   {
      // Keeps the wrapped exception as the cause.
      super(cause);
   }

	/**
	 * <p>Generates a <code>WLXTException</code>
	 * containing the information about why the exception
	 * was thrown and the exception itself.
	 *
	 * @param cause The original exception that caused this 
	 * exception to be thrown.
	 * @param message The reason why the exception was thrown.
	 */
   public WLXTException(String message, Exception cause)
   {
      // Carries both an explanation and the wrapped exception.
      super(message, cause);
   }
}
