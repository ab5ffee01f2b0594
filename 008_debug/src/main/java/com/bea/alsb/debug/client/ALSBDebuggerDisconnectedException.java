/*
 * Unchecked error for a lost debugger connection; both constructors take their text from the same
 * message catalog entry, so only the optional cause differs.
 */
package com.bea.alsb.debug.client;

import com.bea.alsb.debug.ALSBDebuggerRuntimeException;
import com.bea.alsb.debug.internal.Messages;

/**
 * Debugger disconnected exception.
 * 
 */
public class ALSBDebuggerDisconnectedException extends ALSBDebuggerRuntimeException {
  
  public ALSBDebuggerDisconnectedException() {
    super(Messages.DEBUGGER_DISCONNECTED.get());
  }

  public ALSBDebuggerDisconnectedException(Throwable cause) {
    super(Messages.DEBUGGER_DISCONNECTED.get(), cause);
  }
}
