package com.bea.alsb.debug.client;

import com.bea.alsb.debug.ALSBDebuggerException;

/**
 * Invalid frame access exception.
 * 
 */
public class InvalidStackFrameException extends ALSBDebuggerException {}
