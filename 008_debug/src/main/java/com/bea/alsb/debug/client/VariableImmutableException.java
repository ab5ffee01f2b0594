package com.bea.alsb.debug.client;

import com.bea.alsb.debug.ALSBDebuggerException;

/**
 * Immutable variable exception
 * 
 */
public class VariableImmutableException extends ALSBDebuggerException {}
