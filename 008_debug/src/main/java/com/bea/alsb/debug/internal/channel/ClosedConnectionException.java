/*
 * An IOException whose message is the fixed CHANNEL_CLOSED_CONNECTION text, taking no arguments.
 */
package com.bea.alsb.debug.internal.channel;

import com.bea.alsb.debug.internal.Messages;

import java.io.IOException;

public class ClosedConnectionException
	extends IOException
{
	public ClosedConnectionException()
	{
		super(Messages.CHANNEL_CLOSED_CONNECTION.get());
	}
}
