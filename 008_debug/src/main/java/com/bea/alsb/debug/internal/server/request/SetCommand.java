/*
 * Handles command 0 of set 20. It reads the event type byte and has RequestFactory decode the rest
 * of the body into a request. It then stores the request under its type and id and replies with
 * the new id as an int.
 */
package com.bea.alsb.debug.internal.server.request;

import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.command.AbstractCommand;
import com.bea.alsb.debug.internal.server.model.ThreadStateManager;
import com.bea.alsb.debug.internal.server.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.server.protocol.PacketOutputStream;

public class SetCommand extends AbstractCommand
{
	private RequestManager _requestManager;
	private RequestFactory _requestFactory;
	
	public SetCommand(RequestManager aRequestManager, ThreadStateManager aStateManager)
	{
		super((short) 20, (short) 0);
		
		_requestManager = aRequestManager;
		_requestFactory = new RequestFactory(aStateManager);
	}

	/* (non-Javadoc)
	 * @see com.bea.alsb.debug.internal.server.command.AbstractCommand#process0(com.bea.alsb.debug.internal.protocol.Packet)
	 */
	protected Packet process0(Packet aPacket) throws Exception
	{
		PacketInputStream pis = new PacketInputStream(aPacket.data());
		short type = pis.readByte();
		
		AbstractRequest request = _requestFactory.create(type, pis);
		// A type outside 0 to 2 already fails inside the factory, before the request maps are
		// indexed, so a failed create stores nothing.
		_requestManager.requests(type).put(request.id(), request);

		PacketOutputStream pos = new PacketOutputStream();
		pos.writeInt(request.id());
		
		return replyPacket(aPacket, pos.toByteArray());
	}
}
