package com.bea.alsb.debug.client;

/**
 * Object managed by Service Bus Debugger
 * 
 */
public interface IALSBDebuggerObject {
  /**
   * Returns debugger.
   * @return debugger
   */
  IALSBDebugger debugger();
  
  /**
   * Returns human readable string representation.
   * @return debugger object description
   */
  @Override
  String toString();
}
