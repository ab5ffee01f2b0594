package com.bea.alsb.debug.internal.client.protocol;

import com.bea.alsb.debug.internal.protocol.Packet;

/**
 * A client side listener for <code>ALSBDebugger</code> packet notifications.
 */
public interface IEventPacketListener {
	
	/**
	 * Notifies the listener that a new packet has arrived.
	 * 
	 * @param packet the new packet
	 */
	public void newEvent(Packet packet);
}
