/*
 * Decodes a set-variable request, builds the new value with the value provider registered for the
 * request's model id, finds the target variable through the thread key, frame index and name, and
 * assigns the value. The fields are read in a fixed order: thread key, frame index, variable name,
 * model id, value type, byte length, then the value bytes. If the variable rejects the value, the
 * result is a protocol error. Nothing is written to the output stream, so the reply carries no
 * fields.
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
import com.bea.alsb.debug.server.IVariable;
import com.bea.alsb.debug.value.IValue;
import com.bea.alsb.debug.value.IValueProvider;
import com.bea.alsb.debug.value.InvalidValueException;
import com.bea.alsb.debug.value.ValueInputStream;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

public class SetVariableValueCommand extends AbstractThreadCommand {
	/**
	 * Value providers taken from the engine and keyed by model id; parse picks one of them for
	 * each request.
	 */
	private Map<String, IValueProvider> _valueProviders;
	
	public SetVariableValueCommand(ALSBDebuggerEngine debugger, ThreadStateManager stateManager) {
		super((short) 12, (short) 1, stateManager);
		_valueProviders = debugger.valueProviders();  
	}

	@Override
	protected Packet process0(Packet packet) throws Exception {
		PacketInputStream pis = new PacketInputStream(packet.data());
		ProgramThreadKey key = pis.readThread();
		int frameIdx = pis.readInt();
		String name = pis.readUTF();
		String valueModelId = pis.readUTF();
		String valueType = pis.readUTF();
		int valueLength = pis.readInt();
		// A negative length, or one longer than the whole packet payload, is rejected before the
		// buffer is allocated, so the allocation can never exceed the packet size.
		if (valueLength < 0 || valueLength > packet.data().length) {
			throw new ProtocolException((short) 31);
		}
		byte[] valueData = new byte[valueLength];
		pis.readFully(valueData);
		// The value is decoded before the thread, frame and variable are resolved, so a malformed
		// value fails without touching any thread state.
		IValue value = parse(valueModelId, valueType, valueData);
		ProgramThread thread = thread(key);
		List<IInternalStackFrame> frames = frames(thread);
		IInternalStackFrame frame = frame(frames, frameIdx);
		IVariable variable = variable(frame, name);
		try {
			variable.setValue(value);	
		} catch (InvalidValueException e) {
			throw new ProtocolException((short) 32);
		}		
		PacketOutputStream pos = new PacketOutputStream();
		return replyPacket(packet, pos.toByteArray());
	}
	
	/**
	 * An unknown model id raises IllegalStateException rather than a protocol error. Any failure
	 * inside the provider's read is reported with the same protocol code as a bad length.
	 */
	private IValue parse(String modelId, String type, byte[] data) throws ProtocolException {
		IValueProvider provider = _valueProviders.get(modelId);
		if (provider == null) {
			throw new IllegalStateException("the model Id " + modelId + " is not recognized.");
		}
		ValueInputStream dis = new ValueInputStream(new ByteArrayInputStream(data), _valueProviders);
		try {
			return provider.read(type, dis);
		} catch (Exception e) {
			throw new ProtocolException((short) 31);
		}
	}
}
