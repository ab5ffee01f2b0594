/*
 * Exception breakpoint request of type 1. It fires when the thread's current exception has the
 * same model id and a matching type name, and the type name may use * as a wildcard. Its event
 * adds the exception after the thread key and location.
 */
package com.bea.alsb.debug.internal.server.request;

import com.bea.alsb.debug.IException;
import com.bea.alsb.debug.IExceptionType;
import com.bea.alsb.debug.internal.server.model.ProgramThread;
import com.bea.alsb.debug.internal.server.protocol.PacketOutputStream;
import com.bea.alsb.debug.server.IStackFrame;

import java.io.IOException;
import java.util.regex.Pattern;

public class ExceptionBreakpointRequest extends AbstractRequest
{
	private IExceptionType _exceptionType;
	private Pattern _pattern;
	
	public ExceptionBreakpointRequest(IExceptionType aExceptionType)
	{
		super((short) 1);
		
		_exceptionType = aExceptionType;
		// Only names that contain a * get a compiled pattern. Each * becomes .*, and every other
		// character is still regex syntax; for example, a*Fault becomes a.*Fault, which matches
		// aXFault.
		if (aExceptionType.type().indexOf('*') != -1)
		{
			String pattern = aExceptionType.type().replace("*", ".*");
			
			_pattern = Pattern.compile(pattern);
		}
	}

	public IExceptionType exceptionType()
	{
		return _exceptionType;
	}
	
	public boolean matches(ProgramThread aThread, IStackFrame aFrame)
	{
		// This assumes an exception is set on the thread; matchEx in RequestManager returns early
		// when there is none.
		IException exception = aThread.getException();
		
		IExceptionType exceptionType = exception.type();
		// An exception from a different model never matches, whatever its type name.
		if (!_exceptionType.modelID().equals(exceptionType.modelID()))
		{
			return false;
		}
		if (_pattern == null)
		{
			return _exceptionType.type().equals(exceptionType.type());
		}
		else
		{
			// Pattern.matches requires the whole type name to fit the pattern, not just part of
			// it.
			return _pattern.matcher(exceptionType.type()).matches();
		}
	}

	public void write(PacketOutputStream aStream, ProgramThread aThread, IStackFrame aFrame) throws IOException
	{
		aStream.writeThread(aThread.key());
		aStream.writeLocation(aFrame.location());
		
		IException exception = aThread.getException();
		// Unlike line breakpoints, the event body ends with the exception itself.
		aStream.writeException(exception);
	}
}
