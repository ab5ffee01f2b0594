/*
 * Handles command 3 of set 20 by dropping every exception breakpoint request (type 1) and replying
 * with an empty body.
 */
package com.bea.alsb.debug.internal.server.request;

import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.command.AbstractCommand;

public class ClearExceptionBreakpointsCommand extends AbstractCommand
{
	private RequestManager _requestManager;
	
	public ClearExceptionBreakpointsCommand(RequestManager aRequestManager)
	{
		super((short) 20, (short) 3);
		
		_requestManager = aRequestManager;
	}

	/* (non-Javadoc)
	 * @see com.bea.alsb.debug.internal.server.command.AbstractCommand#process0(com.bea.alsb.debug.internal.protocol.Packet)
	 */
	protected Packet process0(Packet aRequest)
	{
		// Step requests and line breakpoints live in other maps and are left untouched.
		_requestManager.requests((short) 1).clear();
		
		return replyPacket(aRequest, EMPTY_DATA);
	}
}
