/*
 * An event request that stops on one exception type, filed in the manager's list 1 and written as
 * that exception type when sent.
 */
package com.bea.alsb.debug.internal.client.request;

import com.bea.alsb.debug.IExceptionType;
import com.bea.alsb.debug.client.request.IExceptionBreakpointRequest;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;

import java.io.IOException;

public class ExceptionBreakpointRequest extends EventRequest implements IExceptionBreakpointRequest {
	private IExceptionType _exceptionType;
	
	public ExceptionBreakpointRequest(EventRequestManager manager, IExceptionType exceptionType) {
		super(manager,1);
		_exceptionType = exceptionType;
	}

	public IExceptionType exceptionType() {
		return _exceptionType;
	}

	public void write(PacketOutputStream stream)
			throws IOException {
		stream.writeExceptionType(_exceptionType);
	}
	
	public String toString() {
		return "Exception Breakpoint: " + _exceptionType;
	}
	
	public int hashCode() {
		return super.hashCode()*31 + _exceptionType.hashCode();
	}
	
	/**
	 * Equal only to another exception breakpoint with an equal exception type that also passes the
	 * EventRequest checks; hashCode adds the exception type's hash to the base hash, so equal
	 * requests hash alike.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ExceptionBreakpointRequest))
			return false;
		ExceptionBreakpointRequest ebr = (ExceptionBreakpointRequest) obj;
		return _exceptionType.equals(ebr._exceptionType) && super.equals(obj);
	}
}
