/*
 * Reads one variable of a stack frame and returns its value, serialized by the provider registered
 * for the value's model ID. The request carries a thread key, a frame index and a variable name.
 * The reply carries the model ID, the type, a byte length and the bytes the provider wrote.
 */
package com.bea.alsb.debug.internal.server.command;

import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.protocol.ProtocolException;
import com.bea.alsb.debug.internal.server.ALSBDebuggerEngine;
import com.bea.alsb.debug.internal.server.model.IInternalStackFrame;
import com.bea.alsb.debug.internal.server.model.ProgramThread;
import com.bea.alsb.debug.internal.server.model.ProgramThreadKey;
import com.bea.alsb.debug.internal.server.model.ThreadStateManager;
import com.bea.alsb.debug.internal.server.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.server.protocol.PacketOutputStream;
import com.bea.alsb.debug.server.CoreValueFactory;
import com.bea.alsb.debug.server.IVariable;
import com.bea.alsb.debug.value.IValue;
import com.bea.alsb.debug.value.IValueProvider;
import com.bea.alsb.debug.value.ValueOutputStream;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/**
 * This class processes the GetVariableValue packet.
 *
 */
public class GetVariableValueCommand extends AbstractThreadCommand
{
   /**
    * The engine's own map, so providers added to the engine later are found.
    */
   private Map<String, IValueProvider> _valueProviders;

   /**
    * Creates the get variable value command
    * 
    * @param debugger the debugger.
    * @param stateManager the state manager.
    */
   public GetVariableValueCommand(ALSBDebuggerEngine debugger, ThreadStateManager stateManager)
   {
      super((short) 12, (short) 0, stateManager);
      _valueProviders = debugger.valueProviders();
   }

   @Override
   protected Packet process0(Packet packet)
      throws Exception
   {
      PacketInputStream pis = new PacketInputStream(packet.data());
      ProgramThreadKey key = pis.readThread();
      int frameIdx = pis.readInt();
      String name = pis.readUTF();
      ProgramThread thread = thread(key);
      List<IInternalStackFrame> frames = frames(thread);
      IInternalStackFrame frame = frame(frames, frameIdx);
      // An unknown variable name gives error 20.
      IVariable variable = variable(frame, name);
      IValue value;
      // A failing getter is reported as an exception value rather than an error packet, so the
      // client still gets a normal reply.
      try 
      {
    	  value = variable.getValue();
      } catch (Exception e) {
    	  value = CoreValueFactory.createExceptionValue(e.getMessage(), e);
      }
      byte[] data = serialize(value);
      PacketOutputStream pos = new PacketOutputStream();
      pos.writeUTF(value.modelID());
      pos.writeUTF(value.type());
      // The length prefix lets the reader take exactly the bytes the provider wrote.
      pos.writeInt(data.length);
      pos.write(data);
      return replyPacket(packet, pos.toByteArray());
   }

   /*
    * Serializes the given value.
    */
   private byte[] serialize(IValue value)
      throws ProtocolException
   {
      IValueProvider provider = _valueProviders.get(value.modelID());
      // An unregistered model ID ends up as error code 2, because AbstractCommand maps this
      // exception to that code.
      if(provider == null)
      {
         throw new IllegalStateException("the model Id " + value.modelID() + " is not recognized.");
      }
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try 
      {
         // The stream receives the full provider map, not only this provider.
         ValueOutputStream dos = new ValueOutputStream(baos, _valueProviders);
         provider.write(value, dos);
         dos.close();
      }
      catch(Exception e)
      {
         // Any failure from the provider or the stream becomes error 30.
         throw new ProtocolException((short) 30);
      }
      return baos.toByteArray();
   }
}
