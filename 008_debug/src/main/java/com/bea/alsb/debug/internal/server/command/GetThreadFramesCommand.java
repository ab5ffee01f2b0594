/*
 * Returns the whole call stack of a suspended program thread, including frames from its parent
 * threads. The reply is a count followed, for each frame, by its model ID, active flag, location
 * and attributes.
 */
package com.bea.alsb.debug.internal.server.command;

import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.model.IInternalStackFrame;
import com.bea.alsb.debug.internal.server.model.ProgramThread;
import com.bea.alsb.debug.internal.server.model.ProgramThreadKey;
import com.bea.alsb.debug.internal.server.model.ThreadStateManager;
import com.bea.alsb.debug.internal.server.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.server.protocol.PacketOutputStream;

import java.util.List;

/**
 * This class processes the GetThreadFrames packet.
 *
 */
public class GetThreadFramesCommand extends AbstractThreadCommand
{
   /**
    * Creates the get thread frames command
    * 
    * @param stateManager the state manager.
    */
   public GetThreadFramesCommand(ThreadStateManager stateManager)
   {
      super((short) 10, (short) 1, stateManager);
   }

   @Override
   protected Packet process0(Packet packet)
      throws Exception
   {
      PacketInputStream pis = new PacketInputStream(packet.data());
      ProgramThreadKey key = pis.readThread();
      ProgramThread thread = thread(key);
      // Frames come innermost first. A thread with frames a, b, c (c last) and a parent with
      // frames p, q gives c, b, a, p, because the parent's last frame is left out. These positions
      // are the frame indexes that the other commands accept.
      List<IInternalStackFrame> frames = frames(thread);
      PacketOutputStream pos = new PacketOutputStream();
      pos.writeInt(frames.size());
      for(IInternalStackFrame frame : frames)
      {
         pos.writeUTF(frame.modelID());
         pos.writeBoolean(frame.isActive());
         pos.writeLocation(frame.location());
         pos.writeAttributes(frame.attributes());
      }
      return replyPacket(packet, pos.toByteArray());
   }
}
