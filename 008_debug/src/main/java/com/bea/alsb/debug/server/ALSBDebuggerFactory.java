package com.bea.alsb.debug.server;

import com.bea.alsb.debug.ALSBDebuggerException;
import com.bea.alsb.debug.internal.server.ALSBDebugger;

/**
 * <code>ALSBDebuggerFactory</code> is the factory from which all
 * <code>IALSBDebugger</code> instances must be created.
 */
public class ALSBDebuggerFactory {
  /**
   * Creates new <code>IALSBDebugger</code> instance with specified
   * <code>ALSBDebuggerProperties</code>, <code>IALSBDebuggerContext</code>
   * and <code>IALSBAffinityHandler</code>.
   * 
   * @param name debugger name.
   * @param properties debugger properties.
   * @param context debugger context.
   * @param affinityHdlr affinity handler.
   * @return new instance of IALSBDebugger.
   * @throws ALSBDebuggerException in case of creating failure.
   */
  public static IALSBDebugger create(String name, ALSBDebuggerProperties properties, IALSBDebuggerContext context, IALSBAffinityHandler affinityHdlr) throws ALSBDebuggerException {
    // Every call builds a new debugger; no instance is cached or reused here, so callers must keep
    // the result themselves to avoid starting two debuggers.
    return new ALSBDebugger(name, properties, context, affinityHdlr);
  }


  /**
   * Create new instance with generic SOA name.
   * 
   * @see ALSBDebuggerFactory#create(String, ALSBDebuggerProperties, IALSBDebuggerContext, IALSBAffinityHandler)
   */
  public static IALSBDebugger create(ALSBDebuggerProperties properties, IALSBDebuggerContext context, IALSBAffinityHandler affinityHdlr) throws ALSBDebuggerException {
    // Same as the four-argument form, using "Generic SOA" as the debugger name.
    return create("Generic SOA", properties, context, affinityHdlr);
  }


}
