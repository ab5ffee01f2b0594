package com.bea.alsb.debug.client;

/**
 * <code>ALSBDebuggerProperties</code> is data class. It holds where the debugger
 * service to attach to listens: host and port.
 */
public class ALSBDebuggerProperties {

  private String _host;

  private int _port;

  /**
   * Constructor.
   * 
   * @param host debugger host; the local host if null.
   * @param port debugger port.
   */
  public ALSBDebuggerProperties(String host, int port) {
    // A null host is kept as given. equals and hashCode treat null as a value of its own.
    _host = host;
    _port = port;
  }

  public String host() {
    return _host;
  }

  public int port() {
    return _port;
  }

  public int hashCode() {
    // Kept consistent with equals: a null host hashes as 0 and equals only another null host.
    return (_host == null ? 0 : _host.hashCode()) * 31 + _port;
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ALSBDebuggerProperties) {
      ALSBDebuggerProperties props = (ALSBDebuggerProperties) o;
      return _port == props._port && (_host == null ? props._host == null : _host.equals(props._host));
    }
    return false;
  }

  public String toString() {
    return "host:" + _host + " port:" + _port;
  }
}
