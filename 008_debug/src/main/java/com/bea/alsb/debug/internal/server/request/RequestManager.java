/*
 * Keeps the client's event requests and answers the commands that change them. Packets of command
 * set 20 arrive from the packet reader through newPacket and are queued. A separate daemon thread
 * takes them one at a time, runs the command registered for the packet's command id and sends the
 * reply back. While a program thread runs, the engine calls match or matchEx to find a request
 * that fires, then sendEvent to report it as a set 21 packet. init must run before start, because
 * it registers the listener and fills the command table. A disconnect drops queued packets and
 * every stored request.
 */
package com.bea.alsb.debug.internal.server.request;

import com.bea.alsb.debug.IException;
import com.bea.alsb.debug.internal.Messages;
import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.IDisconnectListener;
import com.bea.alsb.debug.internal.server.command.AbstractCommand;
import com.bea.alsb.debug.internal.server.model.ProgramThread;
import com.bea.alsb.debug.internal.server.model.ThreadStateManager;
import com.bea.alsb.debug.internal.server.protocol.IPacketListener;
import com.bea.alsb.debug.internal.server.protocol.PacketManager;
import com.bea.alsb.debug.internal.server.protocol.PacketOutputStream;
import com.bea.alsb.debug.server.IStackFrame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RequestManager implements IDisconnectListener, IPacketListener, Runnable
{
	private String _name;
	private PacketManager _packetManager;
	private LinkedBlockingQueue<Packet> _packets;
	/**
	 * Indexed by request type: 0 holds line breakpoints, 1 exception breakpoints and 2 steps, each
	 * map keyed by request id. The maps are concurrent because commands change them on the request
	 * thread while program threads iterate them.
	 */
	private List<Map<Integer, AbstractRequest>> _requests;
	/**
	 * Keyed by command id within set 20. A packet whose id has no entry is ignored and gets no
	 * reply.
	 */
	private Map<Short, AbstractCommand> _commands;
	private Logger _logger;
	
	public RequestManager(String aName, Logger aLogger)
	{
		_name = aName;
		_logger = aLogger;
		_packets = new LinkedBlockingQueue<Packet>();
		_requests = new ArrayList<Map<Integer, AbstractRequest>>(3);
		// Exactly three maps are created, so requests accepts only types 0 to 2.
		for (int i = 0; i < 3; i++)
		{
			_requests.add(new ConcurrentHashMap<Integer, AbstractRequest>());
		}
	}
	
	public void init(PacketManager aPacketManager, ThreadStateManager aStateManager)
	{
		_packetManager = aPacketManager;
		aPacketManager.addPacketListener(this);
		
		_commands = new HashMap<Short, AbstractCommand>();
		_commands.put((short) 2, new ClearBreakpointsCommand(this));
		_commands.put((short) 3, new ClearExceptionBreakpointsCommand(this));
		_commands.put((short) 1, new ClearCommand(this));
		_commands.put((short) 0, new SetCommand(this, aStateManager));
	}
	
	public void start(ThreadGroup aGroup)
	{
		Thread reader = new Thread(aGroup, this, Messages.DEBUGGER_MESSAGE_FORMAT.toString(new Object[] {_name, "Request Manager"}));
		reader.setDaemon(true);
		reader.start();
	}
	
	public void disconnected()
	{
		// Queued commands are discarded as well, so their replies are never sent.
		_packets.clear();
		for (Map<Integer, AbstractRequest> map : _requests)
		{
			map.clear();
		}
	}

	/* (non-Javadoc)
	 * @see com.bea.alsb.debug.internal.server.protocol.IPacketListener#newPacket(com.bea.alsb.debug.internal.protocol.Packet)
	 */
	public void newPacket(Packet aPacket)
	{
		// Only command set 20 is queued; packets of any other set are ignored by this listener.
		switch (aPacket.cmdSet())
		{
			case 20:
				// Queueing keeps the packet reader thread from running commands itself. The queue
				// is unbounded, so add never fails for lack of capacity.
				_packets.add(aPacket);
				break;
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		while (true)
		{
			try
			{
				Packet packet = _packets.take();
				
				handle(packet);
			}
			catch (InterruptedException ex)
			{
				// An interrupt while waiting for a packet ends the request thread.
				break;
			}
		}
	}

	private void handle(Packet aPacket)
	{
		AbstractCommand command = _commands.get(aPacket.cmd());
		if (command != null)
		{
			// process returns the reply packet, which replaces the request before it is sent.
			aPacket = command.process(aPacket);
			
			_packetManager.send(aPacket);
		}
	}
	
	public AbstractRequest match(ProgramThread aThread, IStackFrame aFrame)
	{
		// acquire and release bracket every check, and release sits in finally so that a throwing
		// matches call cannot leave the thread held.
		aThread.acquire();
		try
		{
			// Steps are checked before line breakpoints, so a step that fires wins over a
			// breakpoint on the same frame. Within one map the iteration order is unspecified, so
			// when several requests hit, which one is returned is arbitrary.
			Collection<AbstractRequest> steps =_requests.get(2).values();
			for (AbstractRequest step : steps)
			{
				if (step.matches(aThread, aFrame))
				{
					return step;
				}
			}
			Collection<AbstractRequest> breakpoints =_requests.get(0).values();
			for (AbstractRequest breakpoint : breakpoints)
			{
				if (breakpoint.matches(aThread, aFrame))
				{
					return breakpoint;
				}
			}
			
			return null;
		}
		finally
		{
			aThread.release();
		}
	}
	
	public AbstractRequest matchEx(ProgramThread aThread, IStackFrame aFrame)
	{
		aThread.acquire();
		try
		{
			// With no current exception there is nothing to match, and this check also keeps
			// ExceptionBreakpointRequest.matches from reading a null exception.
			IException exception = aThread.getException();
			if (exception == null)
			{
				return null;
			}

			AbstractRequest result = null;
			
			Collection<AbstractRequest> breakpoints =_requests.get(1).values();
			for (AbstractRequest r : breakpoints)
			{
				// Type 1 entries come from case 1 of RequestFactory, which builds
				// ExceptionBreakpointRequest.
				ExceptionBreakpointRequest breakpoint = (ExceptionBreakpointRequest) r;
				
				if (!breakpoint.matches(aThread, aFrame))
				{
					continue;
				}
				// exact type matches win over wildcard patterns
				if (breakpoint.exceptionType().type().indexOf('*') == -1)
				{
					return breakpoint;
				}
				// Among wildcard hits, only the first one seen is kept. For example, if the
				// patterns a* and ab* both match, whichever the map yields first is returned,
				// unless an exact-name entry also matches.
				if (result == null)
				{
					result = breakpoint;
				}
			}
			
			return result;
		}
		finally
		{
			aThread.release();
		}
	}
	
	public void sendEvent(AbstractRequest aRequest, ProgramThread aThread, IStackFrame aFrame)
	{
		try
		{
			PacketOutputStream stream = new PacketOutputStream();
			// The event body starts with the request type byte and the id that SetCommand returned
			// when the request was set, followed by the request's own fields.
			stream.writeByte(aRequest.type());
			stream.writeInt(aRequest.id());
			aRequest.write(stream, aThread, aFrame);
			Packet packet = new Packet((short) 21, (short) 0, stream.toByteArray());
			
			_packetManager.send(packet);
		}
		catch (Exception e)
		{
			// Failures are only logged at FINE, and the caller is not told.
			_logger.log(Level.FINE, "Error sending event.", e);
		}
	}
	
	public Map<Integer, AbstractRequest> requests(short aEventID)
	{
		// Returns the live map, so changes made by callers apply directly. A type outside 0 to 2
		// throws IndexOutOfBoundsException.
		return _requests.get(aEventID);
	}
}
