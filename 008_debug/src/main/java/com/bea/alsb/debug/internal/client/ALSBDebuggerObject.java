/*
 * Base class for objects that belong to one debugger session, giving them access to that session
 * and an equality based only on which session they share.
 */
package com.bea.alsb.debug.internal.client;

import com.bea.alsb.debug.client.IALSBDebuggerObject;

public abstract class ALSBDebuggerObject implements IALSBDebuggerObject
{
    private ALSBDebugger _debugger;
    
    public ALSBDebuggerObject(ALSBDebugger debugger) {
        _debugger = debugger;
    }
    
    public ALSBDebugger debugger() {
        return _debugger;
    }

    /**
     * Hashes the owning debugger, consistent with equals.
     */
    @Override
    public int hashCode() {
        return _debugger.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ALSBDebuggerObject) {
            return _debugger == ((ALSBDebuggerObject)obj)._debugger;
        }
        return false;
    }

    /**
     * ALSBDebugger does not override equals, so this is an identity check; an object from another
     * session raises IllegalArgumentException.
     */
    public void validate(IALSBDebuggerObject object) {
        if (!_debugger.equals(object.debugger())) throw new IllegalArgumentException("Debugger Object Mismatch.");
    }
}
