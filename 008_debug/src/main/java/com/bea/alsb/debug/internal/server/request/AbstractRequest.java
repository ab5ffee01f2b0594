/*
 * Base for the debugger event requests. Each request carries a type code and an id that is unique
 * within the process. Subclasses decide whether a thread and frame hit them and how the event body
 * is written.
 */
package com.bea.alsb.debug.internal.server.request;

import com.bea.alsb.debug.internal.server.model.ProgramThread;
import com.bea.alsb.debug.internal.server.protocol.PacketOutputStream;
import com.bea.alsb.debug.server.IStackFrame;

import java.io.IOException;

public abstract class AbstractRequest
{
	/**
	 * Shared counter holding the next id to hand out; the first request gets 1.
	 */
	private static int _ID = 1;
	
	protected short _type;
	private final int _id;
	
	protected AbstractRequest(short aType)
	{
		_type = aType;
		_id = uniqID();
	}

	public short type()
	{
		return _type;
	}

	public int id()
	{
		return _id;
	}
	
	public abstract boolean matches(ProgramThread aThread, IStackFrame aFrame);
	
	public abstract void write(PacketOutputStream aStream, ProgramThread aThread, IStackFrame aFrame) throws IOException;
	
	/**
	 * Synchronized so that requests built on different threads never get the same id.
	 */
	private static synchronized int uniqID()
	{
		return _ID++;
	}
}
