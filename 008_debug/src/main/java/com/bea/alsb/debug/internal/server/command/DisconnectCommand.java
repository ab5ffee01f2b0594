package com.bea.alsb.debug.internal.server.command;

import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.ALSBDebuggerEngine;
import com.bea.alsb.debug.internal.server.protocol.PacketManager;

/**
 * This class is the implementation for the disconnect command.
 * 
 * 
 */
public class DisconnectCommand extends AbstractCommand
{
   private ALSBDebuggerEngine _debugger;
   private PacketManager _packetManager;
   
   /**
    * Creates the disconnect command.
    * 
    * @param debugger the debugger.
    * @param packetManager the packet manager.
    */
   public DisconnectCommand(ALSBDebuggerEngine debugger, PacketManager packetManager)
   {
      super((short) 1, (short) 0);
      _debugger = debugger;
      _packetManager = packetManager;
   }
   
   protected Packet process0(Packet packet)
      throws Exception
   {
      // The reply must be sent before disconnect, because disconnect closes the connection;
      // returning null stops a second reply.
      _packetManager.send(replyPacket(packet, EMPTY_DATA));
      _debugger.disconnect();
      return null;
   }
}
