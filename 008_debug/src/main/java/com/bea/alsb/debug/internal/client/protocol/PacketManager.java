/*
 * Carries request/reply traffic and server-sent commands over the debugger connection. send
 * registers a waiting entry keyed by packet id, writes the packet and blocks until either the
 * reader thread started by start files a matching reply or the connection closes. The reader loops
 * on readPacket, routing packets that carry the 0x80 flag to their waiting sender and all other
 * packets to the event or trace listener by command set. init must run before start or send so
 * that the connection and listeners are set. A read failure ends the loop, disconnects the
 * debugger and wakes every remaining waiter.
 */
package com.bea.alsb.debug.internal.client.protocol;

import com.bea.alsb.debug.client.ALSBDebuggerDisconnectedException;
import com.bea.alsb.debug.internal.Messages;
import com.bea.alsb.debug.internal.channel.IConnection;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.ALSBDebuggerObject;
import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.protocol.ProtocolException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

public class PacketManager extends ALSBDebuggerObject implements Runnable {
	
	private IConnection _connection;
	private IEventPacketListener _eventListener;
	private IEventPacketListener _traceListener;
	
	// maps String (packet id) to WaitingRequest
	private final Map<String, WaitingRequest> _waitingQueue = new HashMap<String, WaitingRequest>();
	/**
	 * Shared between callers and the reader thread: set by start, cleared by close or a read
	 * failure, and tested by both the send wait loop and the read loop.
	 */
	private boolean _open;
	
	
	public PacketManager(ALSBDebugger debugger) {
		super(debugger);
	}
	
	public void init() {
		_connection = debugger().connection();
		_eventListener = debugger().eventQueue();
		_traceListener = debugger().traceManager();
	}
	
	public void start() {
		_open = true;
		Thread reader = new Thread(debugger().threadGroup(), this, Messages.DEBUGGER_MESSAGE_FORMAT.toString(
				new Object [] {debugger().name(), "Packet Listener"}));
		reader.setDaemon(true);
		reader.start();
	}
	
	public void close() {
		_open = false;
	}
	
	public Packet send(Packet packet) throws ProtocolException {
		String id = String.valueOf(packet.id());
		WaitingRequest request = new WaitingRequest(packet);
		// The entry is stored before the packet is written, so a reply that comes back quickly
		// still finds its sender.
		synchronized (_waitingQueue) {
			_waitingQueue.put(id, request);
		}
		try {
			_connection.writePacket(packet.toByteArray());
		} catch(IOException ioe) {
			disconnect();
			throw new ALSBDebuggerDisconnectedException(ioe);
		}

		Packet reply;
		synchronized (request) {
			// need to check connection status because the reader thread
			// might have detected the request, but not yet wake us up
			while (!request.replied() && _open) {
				try {
					request.wait();
				} catch (InterruptedException e) {}
			}
			// Reached when the wait loop ended because the manager closed; a reply that arrived
			// before the close still wins.
			if (!request.replied()) {
				disconnect();
				throw new ALSBDebuggerDisconnectedException();
			}
			reply = request.reply();
			// Any non-zero error code in the reply becomes a ProtocolException carrying that code.
			if (reply.errorCode() != 0)
				throw new ProtocolException(reply.errorCode());
		}
		return reply;
	}
	
	public void run() {
		Packet packet = null;
		while (_open) {
			boolean closing = false;
			try {
				byte[] rawPacket = _connection.readPacket();
				packet = new Packet(rawPacket);
			} catch (IOException ioexception) {
				closing = true;
			}
			if (!closing) {
				// 0x80 flag marks a reply packet
				if ((packet.flags() & 0x80) == 0) {
					handleCommand(packet);
				} else {
					String packetID = String.valueOf(packet.id());
					WaitingRequest waitingRequest;
					synchronized (_waitingQueue) {
						waitingRequest = _waitingQueue.remove(packetID);
					}
					// A reply whose id has no waiting entry is dropped and only logged at FINE.
					if (waitingRequest == null) {
						if (debugger().logger().isLoggable(Level.FINE)) {
							debugger().logger().fine("Received reply packet with no sender" + packet);
						}
					} else {
						// The volatile reply is set before the notify, so a woken sender that
						// rechecks replied() sees it.
						waitingRequest.setReply(packet);
						synchronized (waitingRequest) {
							waitingRequest.notifyAll();
						}
					}
				}
			} else {
				_open = false;
				try {
					_connection.close();
				} catch (IOException e) {
					// ignore, we're closing anyway
				}
				break;
			}
		}
		disconnect();
		// Waiters wake here with no reply, find the manager closed and throw the disconnected
		// exception from send.
		synchronized (_waitingQueue) {
			for (Iterator i = _waitingQueue.values().iterator(); i.hasNext(); ) {
				WaitingRequest waitingRequest = (WaitingRequest)i.next();
				synchronized (waitingRequest) {
					waitingRequest.notifyAll();
				}
			}
			_waitingQueue.clear();
		}
	}
	
	private void handleCommand(Packet packet) {
		switch(packet.cmdSet()) {
		// Command set 21 goes to the debugger's event queue and 30 to its trace manager; any other
		// command set is only logged.
		case 21:
			_eventListener.newEvent(packet);
			break;
		case 30:
			_traceListener.newEvent(packet);
			break;
		default:
			if (debugger().logger().isLoggable(Level.FINE))
				debugger().logger().log(Level.FINE, "Received unexpected packet" + packet); //$NON-NLS-1$
			break;
		}
	}
	
	private void disconnect() {
		debugger().disconnect();
	}
	
	private static class WaitingRequest {
		private Packet _request;
		private volatile Packet _reply;
		
		public WaitingRequest(Packet request) {
			_request = request;
		}
		
		public void setReply(Packet packet) {
			assert(_request.id() == packet.id());
			_reply = packet;
		}
		
		public boolean replied() {
			return(_reply != null);
		}
		
		public Packet reply() {
			return _reply;
		}
	}
}
