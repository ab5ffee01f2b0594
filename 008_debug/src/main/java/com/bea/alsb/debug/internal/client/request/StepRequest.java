/*
 * A step request for one program thread, filed in the manager's list 2, where the manager allows
 * only one per thread. When sent, it carries the step type as a byte followed by the thread's
 * handle.
 */
package com.bea.alsb.debug.internal.client.request;

import com.bea.alsb.debug.client.IProgramThread;
import com.bea.alsb.debug.client.request.IStepRequest;
import com.bea.alsb.debug.internal.client.model.ProgramThread;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;

import java.io.IOException;

public class StepRequest extends EventRequest implements IStepRequest {
	private int _stepType;
	private ProgramThread _thread;

	public StepRequest(EventRequestManager manager, int stepType, ProgramThread thread) {
		super(manager, 2);
		_stepType = stepType;
		_thread = thread;
	}

	public int stepType() {
		return _stepType;
	}

	public IProgramThread thread() {
		return _thread;
	}

	public void write(PacketOutputStream stream) throws IOException {
		stream.writeByte(_stepType);
		stream.writeThread(_thread.handle());
	}

	public String toString() {
		String step;
		// Type 1, or any value other than 0, 2 and 3, falls to the generic "Step: " label.
		switch (_stepType) {
		case 0:
			step = "Step Into: ";
			break;
		case 2:
			step = "Step Over: ";
			break;
		case 3:
			step = "Step Out: ";
			break;
		default:
			step = "Step: ";
		}
		return step + _thread.toString();
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof StepRequest))
			return false;
		StepRequest sr = (StepRequest) obj;
		return _thread.equals(sr._thread) && _stepType == sr._stepType && super.equals(obj);
	}
	
	/**
	 * Leaves out the step type that equals compares; equal requests still get equal hashes because
	 * they share thread, id and type.
	 */
	public int hashCode() {
		return super.hashCode()*31 + _thread.hashCode();
	}
}
