/*
 * Resumes the suspended program thread named by the thread key in the request, then answers with
 * an empty reply.
 */
package com.bea.alsb.debug.internal.server.command;

import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.model.ProgramThread;
import com.bea.alsb.debug.internal.server.model.ProgramThreadKey;
import com.bea.alsb.debug.internal.server.model.ThreadStateManager;
import com.bea.alsb.debug.internal.server.protocol.PacketInputStream;

/**
 * @see AbstractThreadCommand.
 */
public class ResumeThreadCommand extends AbstractThreadCommand
{
   /**
    * Creates a new resume thread command.
    *  
    * @param stateManager the state manager.
    */
   public ResumeThreadCommand(ThreadStateManager stateManager)
   {
      super((short) 10, (short) 0, stateManager);
   }

   @Override
   protected Packet process0(Packet packet) throws Exception
   {
      PacketInputStream stream = new PacketInputStream(packet.data());
      ProgramThreadKey key = stream.readThread();
      // Unknown threads give error 10 and running ones error 11, so only a suspended thread
      // reaches resume.
      ProgramThread thread = thread(key);
      _stateManager.resume(thread);
      // The empty reply is built only after resume returns.
      return replyPacket(packet, EMPTY_DATA);
   }
}
