package com.bea.alsb.debug.internal.server.command;

import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.protocol.ProtocolException;

/**
 * This is the superclass for commands.
 * A command is linked to a packet (using command set and command numbers), 
 * in order to be able to process the serialization.
 * 
 */
public abstract class AbstractCommand
{
   /**
    * An empty data packet
    */
   protected static final byte[] EMPTY_DATA = new byte[]{};
   
   private short _cmdSet;
   private short _cmd;
   
   /**
    * Create command for the command set and command numbers.
    * 
    * @param cmdSet the command set of the command.
    * @param cmd the command number.
    */
   public AbstractCommand(short cmdSet, short cmd)
   {
      _cmdSet = cmdSet;
      _cmd = cmd;
   }
   
   /**
    * @return the packet command set.
    */
   public short cmdSet()
   {
      return _cmdSet;
   }
   
   /**
    * @return the command number.
    */
   public short cmd()
   {
      return _cmd;
   }
   
   /**
    * Processes the packet and generates the reply one.
    * 
    * @param packet the input packet.
    * @return the reply packet.
    */
   public Packet process(Packet packet)
   {
      try 
      {
         return process0(packet);
      } 
      catch (ProtocolException pe)
      {
         return errorPacket(packet, pe.errorCode());
      }
      catch (Exception e)
      {
         return errorPacket(packet, (short) 2);
      }
   }
   
   protected abstract Packet process0(Packet packet) 
      throws ProtocolException, Exception;

   /**
    * The reply reuses the request id, and status 0 marks success.
    */
   protected Packet replyPacket(Packet packet, byte[] data)
   {
      return new Packet(packet.id(), (short) 0, data);
   }
   
   protected Packet errorPacket(Packet packet, short error)
   {
      return new Packet(packet.id(), error, EMPTY_DATA);
   }
}
