/*
 * Handles the request that turns tracing on or off: it reads one boolean from the request packet,
 * hands it to TraceManager.toggle and answers with an empty reply.
 */
package com.bea.alsb.debug.internal.server.trace;

import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.command.AbstractCommand;
import com.bea.alsb.debug.internal.server.protocol.PacketInputStream;

public class ToggleTracingCommand extends AbstractCommand {

  private TraceManager _traceManager;

  /**
   * Ctor.
   */
  public ToggleTracingCommand(TraceManager traceManager) {
    // Command set 30 matches the only case TraceManager.newPacket routes to this command.
    super((short) 30, (short) 0);
    _traceManager = traceManager;
  }

  /**
   * Process command.
   * 
   * @param packet
   *          packet.
   * @return reply packet.
   * @throws Exception
   *           error processing command.
   */
  @Override
  protected Packet process0(Packet packet) throws Exception {
    PacketInputStream stream = new PacketInputStream(packet.data());
    // The request payload is one boolean: true turns trace events on, false turns them off.
    boolean enable = stream.readBoolean();
    _traceManager.toggle(enable);
    // The reply carries no data and only acknowledges the change.
    return replyPacket(packet, EMPTY_DATA);
  }
}
