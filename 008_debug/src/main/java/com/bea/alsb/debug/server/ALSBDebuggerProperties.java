package com.bea.alsb.debug.server;

/**
 * <code>ALSBDebuggerProperties</code> is data class. It contains specific
 * debugger instance configuration properties. Currently, only port needs to be
 * specified.
 */
public class ALSBDebuggerProperties {


  /**
   * Debugger port.
   */
  private int _port;


  /**
   * Constructor.
   * 
   * @param port specific debugger instance port.
   */
  public ALSBDebuggerProperties(int port) {
    _port = port;
  }


  /**
   * Returns debugger port.
   * 
   * @return debugger port number.
   */
  public int port() {
    return _port;
  }

  

  /**
   * Hashcode.
   * 
   * @return port value.
   * @see Object#hashCode();
   */
  public int hashCode() {
    // Returning the port keeps hashCode consistent with equals, which also compares only the port.
    return _port;
  }

  /**
   * Overridden equals.
   * 
   * @param o object to compare with.
   * @return <code>true</code> if ports are the same, <code>false</code> otherwise.
   * @see Object#equals(Object);
   */
  public boolean equals(Object o) {
    // Two properties objects are equal exactly when their ports match, so instances with the same
    // port act as duplicates in hashed collections.
    if (o == this) {
      return true;
    } else {
      if (o instanceof ALSBDebuggerProperties) {
        ALSBDebuggerProperties props = (ALSBDebuggerProperties) o;
        return ((_port == props._port));
      }
    }
    return false;
  }


  /**
   * Overridden toString().
   */
  public String toString() {
    StringBuilder buff = new StringBuilder();
    // Example: port 7453 renders as "port:7453".
    buff.append("port:").append(_port);
    return buff.toString();
  }
}
