/*
 * Sends step trace events to the debug client while tracing is switched on. init must run first:
 * it stores the PacketManager, subscribes this object to incoming packets and builds the
 * ToggleTracingCommand that handle relies on. Packets of command set 30 go through that command,
 * which sets the _enabled flag. step and stepped emit events only while the flag is set, and a
 * disconnect clears it.
 */
package com.bea.alsb.debug.internal.server.trace;

import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.IDisconnectListener;
import com.bea.alsb.debug.internal.server.model.ProgramThread;
import com.bea.alsb.debug.internal.server.protocol.IPacketListener;
import com.bea.alsb.debug.internal.server.protocol.PacketManager;
import com.bea.alsb.debug.internal.server.protocol.PacketOutputStream;
import com.bea.alsb.debug.server.IStackFrame;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TraceManager implements IPacketListener, IDisconnectListener {

  private ToggleTracingCommand _command;
  private PacketManager _packetManager;
  private Logger _logger;
  /**
   * Starts false, so nothing is sent until a client enables tracing; disconnected resets it so the
   * next client also starts with tracing off.
   */
  private boolean _enabled;

  public TraceManager(Logger logger) {
    _logger = logger;
  }

  public void init(PacketManager packetManager) {
    _packetManager = packetManager;
    _packetManager.addPacketListener(this);
    _command = new ToggleTracingCommand(this);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.bea.alsb.debug.internal.server.IDisconnectListener#disconnected()
   */
  public void disconnected() {
    _enabled = false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.bea.alsb.debug.internal.server.protocol.IPacketListener#newPacket(com.bea.alsb.debug.internal.protocol.Packet)
   */
  public void newPacket(Packet packet) {
    // Only command set 30 is handled here; packets of any other set are ignored by this listener.
    switch (packet.cmdSet()) {
    case 30:
      handle(packet);
      break;
    }
  }

  private void handle(Packet packet) {
    // The reply built by the command goes back through the same PacketManager that delivered the
    // request.
    packet = _command.process(packet);
    _packetManager.send(packet);
  }

  public void toggle(boolean enabled) {
    _enabled = enabled;
  }

  public void step(ProgramThread thread, IStackFrame frame) {
    // Event type byte 0; stepped sends 1, so the client can tell the two calls apart.
    sendEvent(thread, frame, 0);
  }

  public void stepped(ProgramThread thread, IStackFrame frame) {
    sendEvent(thread, frame, 1);
  }

  private void sendEvent(ProgramThread thread, IStackFrame frame, int type) {
    // Checked first, so no stream or packet is built while tracing is off.
    if (!_enabled) {
      return;
    }

    try {
      PacketOutputStream stream = new PacketOutputStream();

      // The payload order is type byte, thread key, frame id, frame location, and the client must
      // read it in that order.
      stream.writeByte(type);
      stream.writeThread(thread.key());
      stream.writeUTF(frame.id());
      stream.writeLocation(frame.location());

      Packet packet = new Packet((short) 30, (short) 1, stream.toByteArray());
      _packetManager.send(packet);
    }
    catch (Exception e) {
      // Send failures are logged at FINE and not passed on to the caller of step or stepped.
      _logger.log(Level.FINE, "Error sending trace event.", e);
    }
  }

}
