/*
 * Signals a duplicate step request, using a localized message that names the given thread.
 */
package com.bea.alsb.debug.client.request;

import com.bea.alsb.debug.ALSBDebuggerException;
import com.bea.alsb.debug.internal.Messages;

public class DuplicateRequestException
	extends ALSBDebuggerException
{
	public DuplicateRequestException(String thread)
	{
		super(Messages.DEBUGGER_DUPLICATE_STEP_REQUEST.toString(new Object[] { thread }));
	}
}
