/*
 * Replaces one variable's value in a suspended frame and expects no reply payload. The static
 * value method builds the command and its data, runs it, and maps protocol failures to either
 * InvalidValueException or an unchecked debugger exception; write lays out the packet body that
 * run sends.
 */
package com.bea.alsb.debug.internal.client.command;

import com.bea.alsb.debug.ALSBDebuggerRuntimeException;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.model.Variable;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;
import com.bea.alsb.debug.internal.protocol.ProtocolException;
import com.bea.alsb.debug.value.InvalidValueException;

import java.io.IOException;

public class SetVariableValueCommand extends Command<SetVariableValueCommand.SetVariableValueData,Void> {

	protected SetVariableValueCommand(ALSBDebugger debugger) {
		super(debugger,(short)0xC,(short)0x1);
	}
	
	/**
	 * A new command object is built on every call, so no state carries over between updates. Only
	 * protocol errors become the checked InvalidValueException, and only for code 32; every other
	 * failure, including I/O, is rethrown unchecked.
	 */
	public static void value(Variable variable, ValueContent content) throws InvalidValueException {
		try {
			SetVariableValueCommand cmd = new SetVariableValueCommand(variable.debugger());
			SetVariableValueData data = new SetVariableValueData(variable, content);
			cmd.run(data);
		}
		catch(ProtocolException e) {
			// error code 32 reports a value the server rejected
			if(32 == e.errorCode()) {
				throw new InvalidValueException(e.getMessage());
			}
			else {
				throw new ALSBDebuggerRuntimeException(e.getMessage(), e);
			}
		}
		catch(Exception e) {
			throw new ALSBDebuggerRuntimeException(e.getMessage(), e);
		}
	}
	
	@Override
	protected void write(SetVariableValueData data, PacketOutputStream stream) throws IOException {
		Variable variable = data._variable;
		stream.writeThread(variable.frame().thread().handle());
		stream.writeInt(variable.frame().index());
		stream.writeUTF(variable.name());
		ValueContent content = data._content;
		stream.writeUTF(content._modelID);
		stream.writeUTF(content._type);
		stream.writeInt(content._data.length);
		stream.write(content._data);
	}

	@Override
	protected Void read(PacketInputStream stream) throws IOException {
		return null;
	}

	public static class ValueContent {
		
		public String _modelID;
		
		public String _type;
		
		public byte[] _data;
		
		public ValueContent(String modelID, String type, byte[] data) {
			_modelID = modelID;
			_type = type;
			_data = data;
		}
	}
	
	public static class SetVariableValueData {
		
		public Variable _variable;
		
		public ValueContent _content;
		
		public SetVariableValueData(Variable variable,ValueContent content) {
			_variable = variable;
			_content = content;
		}
		
	}
	
}
