/*
 * Callback through which the packet reader hands each decoded packet to its consumers.
 */
package com.bea.alsb.debug.internal.server.protocol;

import com.bea.alsb.debug.internal.protocol.Packet;

public interface IPacketListener
{
	public void newPacket(Packet packet);
}
