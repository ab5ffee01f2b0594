/*
 * Handles command 1 of set 20: removes a single request identified by its type and id, then
 * replies with an empty body.
 */
package com.bea.alsb.debug.internal.server.request;

import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.command.AbstractCommand;
import com.bea.alsb.debug.internal.server.protocol.PacketInputStream;

public class ClearCommand extends AbstractCommand
{
	private RequestManager _requestManager;
	
	public ClearCommand(RequestManager aRequestManager)
	{
		super((short) 20, (short) 1);
		
		_requestManager = aRequestManager;
	}

	/* (non-Javadoc)
	 * @see com.bea.alsb.debug.internal.server.command.AbstractCommand#process0(com.bea.alsb.debug.internal.protocol.Packet)
	 */
	protected Packet process0(Packet aPacket) throws Exception
	{
		PacketInputStream stream = new PacketInputStream(aPacket.data());
		// The body is a type byte followed by an int id. The type selects the map, so a type
		// outside 0 to 2 makes requests throw an index exception.
		short type = stream.readByte();
		int id = stream.readInt();

		// Removing an id that is not present does nothing, so clearing the same id twice still
		// gets a normal reply.
		_requestManager.requests(type).remove(id);
		
		return replyPacket(aPacket, EMPTY_DATA);
	}
}
