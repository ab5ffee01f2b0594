/*
 * Lists the variables of one stack frame in a suspended program thread. The request carries a
 * thread key and then a frame index. The reply holds a count and then, for each variable, its
 * model ID, name, type and immutable flag.
 */
package com.bea.alsb.debug.internal.server.command;

import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.model.IInternalStackFrame;
import com.bea.alsb.debug.internal.server.model.ProgramThread;
import com.bea.alsb.debug.internal.server.model.ProgramThreadKey;
import com.bea.alsb.debug.internal.server.model.ThreadStateManager;
import com.bea.alsb.debug.internal.server.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.server.protocol.PacketOutputStream;
import com.bea.alsb.debug.server.IVariable;

import java.util.List;

/**
 * This class processes the GetFrameVariables packet. 
 * 
 *
 */
public class GetFrameVariablesCommand extends AbstractThreadCommand
{
   /**
    * Creates the get frame variables command
    * 
    * @param stateManager the state manager.
    */
   public GetFrameVariablesCommand(ThreadStateManager stateManager)
   {
      super((short) 11, (short) 0, stateManager);
   }

   @Override
   protected Packet process0(Packet packet) throws Exception
   {
      PacketInputStream pis = new PacketInputStream(packet.data());
      ProgramThreadKey key = pis.readThread();
      int frameIdx = pis.readInt();
      // Fails with error 10 if the thread is unknown, or 11 if it is not suspended.
      ProgramThread thread = thread(key);
      List<IInternalStackFrame> frames = frames(thread);
      // Index 0 is the innermost frame of the thread itself, numbered as in the GetThreadFrames
      // reply; an index past the end gives error 12.
      IInternalStackFrame frame = frame(frames, frameIdx);
      List<IVariable> variables = frame.variables();
      PacketOutputStream pos = new PacketOutputStream();
      pos.writeInt(variables.size());
      for(IVariable variable : variables)
      {
         pos.writeUTF(variable.modelID());
         pos.writeUTF(variable.name());
         pos.writeUTF(variable.type());
         pos.writeBoolean(variable.immutable());
      }
      return replyPacket(packet, pos.toByteArray());      
   }
}
