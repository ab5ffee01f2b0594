/*
 * Handles command 2 of command set 20 by dropping every line breakpoint request (type 0) and
 * replying with an empty body.
 */
package com.bea.alsb.debug.internal.server.request;

import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.command.AbstractCommand;

public class ClearBreakpointsCommand extends AbstractCommand
{
	private RequestManager _requestManager;
	
	public ClearBreakpointsCommand(RequestManager aRequestManager)
	{
		super((short) 20, (short) 2);
		
		_requestManager = aRequestManager;
	}

	/* (non-Javadoc)
	 * @see com.bea.alsb.debug.internal.server.command.AbstractCommand#process0(com.bea.alsb.debug.internal.protocol.Packet)
	 */
	protected Packet process0(Packet aRequest)
	{
		// The map is a ConcurrentHashMap, so clearing it while a program thread is iterating it in
		// match does not throw.
		_requestManager.requests((short) 0).clear();
		
		return replyPacket(aRequest, EMPTY_DATA);
	}
}
