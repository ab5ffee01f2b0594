/*
 * Owns the debugger connection. A daemon reader thread waits until a connection is set, reads raw
 * packets from it, decodes each into a Packet and hands it to every registered listener in
 * registration order. connect wakes the waiting reader, and disconnect clears the field so that
 * the reader waits again on its next pass. A read failure is reported to the engine set by init,
 * so init must be called before start. send can be called from any thread; it writes on whatever
 * connection is current and drops the packet when there is none.
 */
package com.bea.alsb.debug.internal.server.protocol;

import com.bea.alsb.debug.internal.Messages;
import com.bea.alsb.debug.internal.channel.IConnection;
import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.server.ALSBDebuggerEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PacketManager implements Runnable
{
	private String _name;
	private ALSBDebuggerEngine _debugger;
	/**
	 * Volatile so that send can read the current connection without taking the monitor that
	 * connect, disconnect and the reader use.
	 */
	private volatile IConnection _connection;
	/**
	 * The reader thread iterates this list without a lock.
	 */
	private List<IPacketListener> _packetListeners;
	private final Logger _logger;
	
	public PacketManager(String aName, Logger aLogger)
	{
		_packetListeners = new ArrayList<IPacketListener>(2);
		_name = aName;
		_logger = aLogger;
	}
	
	public void init(ALSBDebuggerEngine aDebugger)
	{
		_debugger = aDebugger;
	}

	public void addPacketListener(IPacketListener aListener)
	{
		_packetListeners.add(aListener);
	}
	
	public void start(ThreadGroup aGroup)
	{
		Thread reader = new Thread(aGroup, this, Messages.DEBUGGER_MESSAGE_FORMAT.toString(new Object[] {_name, "Packet Listener"}));
		reader.setDaemon(true);
		reader.start();
	}
	
	public void connect(IConnection aConnection)
	{
		synchronized (this)
		{
			_connection = aConnection;
			
			// Wakes the reader thread blocked in wait() inside run so that it picks up the new
			// connection.
			notifyAll();
		}
	}

	public void disconnect()
	{
		synchronized (this)
		{
			_connection = null;
		}
	}
	
	public void send(Packet aPacket)
	{
		// Copies the field once, so a concurrent disconnect cannot null it between the check and
		// the write.
		IConnection connection = _connection;
		if (connection != null)
		{
			try
			{
				connection.writePacket(aPacket.toByteArray());
			}
			catch (IOException ioe)
			{
				// Write errors are only logged at FINE; the caller gets no signal and the
				// connection stays set.
				_logger.log(Level.FINE, "Error sending packet.", ioe);
			}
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
				// wait for connection
				IConnection connection;
				synchronized (this)
				{
					connection = _connection;
					if (connection == null)
					{
						// wait releases the monitor. After waking, continue re-reads the field,
						// which also covers spurious wakeups.
						wait();

						continue;
					}
				}

				// read packet
				byte[] rawPacket;
				Packet packet;
				try
				{
					rawPacket = connection.readPacket();
					packet = new Packet(rawPacket);
				}
				catch (IOException ignore)
				{
					// read failure: treat as a lost connection
					_debugger.disconnect();
					
					// Loops back to the connection check instead of passing listeners a packet
					// that was never decoded.
					continue;
				}
				
				// notify listeners
				for (IPacketListener listener : _packetListeners)
				{
					listener.newPacket(packet);
				}
			}
			catch (InterruptedException ie)
			{
				// An interrupt while waiting for a connection ends the reader thread.
				break;
			}
		}
	}
}
