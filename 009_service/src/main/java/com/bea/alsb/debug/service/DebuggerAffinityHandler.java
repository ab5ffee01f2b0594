/*
 * Keeps one key per thread for the debugger in a WebLogic auditable thread local, but only on
 * threads that are AuditableThread instances; elsewhere set does nothing and get returns null.
 */
package com.bea.alsb.debug.service;

import com.bea.alsb.debug.server.IALSBAffinityHandler;

import weblogic.kernel.AuditableThread;
import weblogic.kernel.AuditableThreadLocal;
import weblogic.kernel.AuditableThreadLocalFactory;

/**
 * @see com.bea.alsb.debug.server.IALSBAffinityHandler
 */
public class DebuggerAffinityHandler implements IALSBAffinityHandler {

    private static AuditableThreadLocal LOCAL = AuditableThreadLocalFactory.createThreadLocal();

    public void set(Object key) {
        if(Thread.currentThread() instanceof AuditableThread) {
            LOCAL.set(key);
        }
    }

    public Object get() {
        if(Thread.currentThread() instanceof AuditableThread) {
            return LOCAL.get();
        }
        // A non-auditable thread never stored anything, so null here means no key is available.
        return null;
    }
}
