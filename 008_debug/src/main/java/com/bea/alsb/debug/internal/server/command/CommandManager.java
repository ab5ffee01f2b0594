/*
 * Queues incoming command packets and answers them one at a time on a single daemon thread. init
 * registers this manager as a packet listener and builds a table of handlers keyed by command set
 * and command number. newPacket drops sets 20 and 30 and queues everything else. run takes packets
 * in arrival order, dispatches each to its handler and sends back whatever reply the handler
 * returns. A disconnect discards packets still waiting in the queue.
 */
package com.bea.alsb.debug.internal.server.command;

import com.bea.alsb.debug.internal.Messages;
import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.ALSBDebuggerEngine;
import com.bea.alsb.debug.internal.server.IDisconnectListener;
import com.bea.alsb.debug.internal.server.model.ThreadStateManager;
import com.bea.alsb.debug.internal.server.protocol.IPacketListener;
import com.bea.alsb.debug.internal.server.protocol.PacketManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

/**
 * This class manages all commands and dispatch packets to
 * the appropriate command handler.
 *
 */
public class CommandManager implements IDisconnectListener, IPacketListener, Runnable
{
   private String _name;
   private PacketManager _packetManager;
   private LinkedBlockingQueue<Packet> _packets;
   /**
    * Filled once in init; handle only reads it afterwards.
    */
   private Map<Integer, AbstractCommand> _commands;
   private final Logger _logger;

   /**
    * Creates the command manager.
    * 
    * @param name the debugger name.
    * @param logger the debugger logger.
    */
   public CommandManager(String name, Logger logger)
   {
      _name = name;
      _logger = logger;
      _packets = new LinkedBlockingQueue<Packet>();
   }
   
   /**
    * Initializes the command manager.
    * 
    * @param debugger the debugger.
    * @param packetManager the packet manager.
    * @param stateManager the thread state manager.
    */
   public void init(ALSBDebuggerEngine debugger, PacketManager packetManager, 
                    ThreadStateManager stateManager)
   {
      _packetManager = packetManager;
      _packetManager.addPacketListener(this);
      _commands = new HashMap<Integer, AbstractCommand>();
      _commands.put(key((short) 1, (short) 0), 
                    new DisconnectCommand(debugger, packetManager));
      _commands.put(key((short) 10, (short) 0), 
                    new ResumeThreadCommand(stateManager));
      _commands.put(key((short) 10, (short) 1), 
                    new GetThreadFramesCommand(stateManager));
      _commands.put(key((short) 11, (short) 0), 
                    new GetFrameVariablesCommand(stateManager));
      _commands.put(key((short) 12, (short) 0), 
                    new GetVariableValueCommand(debugger, stateManager));
      _commands.put(key((short) 12, (short) 1), 
                    new SetVariableValueCommand(debugger, stateManager));
   }
   
   /**
    * Starts the command dispatcher thread.
    * 
    * @param threadGroup the thread group.
    */
   public void start(ThreadGroup threadGroup)
   {
      Thread reader = new Thread(threadGroup, this,
              Messages.DEBUGGER_MESSAGE_FORMAT.toString(new Object[]{_name, "Command Manager"})); //$NON-NLS-1$
      // Daemon, so the dispatcher never keeps the JVM alive; run only leaves its loop if the
      // thread is interrupted.
      reader.setDaemon(true);
      reader.start();
   }

   /*
    * Handles remote disconnection.
    */
   public void disconnected()
   {
      // Only pending packets are dropped; one already taken by the dispatcher still runs.
      _packets.clear();
   }
   
   /*
    * Handles new packets received.
    */
   public void newPacket(Packet packet)
   {
      switch(packet.cmdSet())
      {
         // Packets in sets 20 and 30 are ignored here; every other set, registered or not, is
         // queued.
         case 20:
         case 30:
            break;
            
         case 1:
         case 10: 
         case 11:  
         case 12:  
            _packets.add(packet);
            break;
            
         default:
            _packets.add(packet);
            break;
      }
   }

   /*
    * Dispatcher loop.
    */
   public void run()
   {
      try
      {
         while(true)
         {
            Packet packet = _packets.take();
            handle(packet);
         }
      }
      catch(InterruptedException ie)
      {
      }
   }

   /*
    * Handles commands.
    */
   private void handle(Packet packet)
   {
      AbstractCommand command = _commands.get(key(packet.cmdSet(), packet.cmd()));
      if(command != null)
      {
         packet = command.process(packet);
      }
      else
      {
         // An unregistered set/command pair gets error code 2, the same code AbstractCommand uses
         // for unexpected exceptions.
         packet = new Packet(packet.id(), (short) 2, new byte[]{});
      }
      // A null reply means the command already answered itself, as DisconnectCommand does before
      // disconnecting.
      if(packet != null)
      {
         _packetManager.send(packet);
      }
   }
   
   private int key(short cmdSet, short cmd)
   {
      // cmdSet fills the high 16 bits and cmd the low ones; for example set 10, command 1 gives
      // 655360 + 1 = 655361.
      return (((int) cmdSet) << 16) + cmd;
   }
}
