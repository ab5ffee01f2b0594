/*
 * Exposes session operations as a WebLogic domain service by forwarding every call unchanged to
 * the SessionMBean obtained from ConfigService at construction. It keeps no state beyond that
 * delegate, so every result and exception comes straight from the delegate.
 */
package com.bea.wli.config.mbeans;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.session.SessionConflicts;
import com.bea.wli.config.session.SessionInfo;

import java.util.List;
import java.util.Set;

import weblogic.management.mbeanservers.internal.DomainServiceImpl;

public class DelegatedSession extends DomainServiceImpl implements DelegatedSessionMBean {
    /**
     * This field is final and fetched once in the constructor, so the instance keeps using the
     * same SessionMBean even if ConfigService later returns a different one.
     */
    private final SessionMBean delegate;

    public DelegatedSession(ConfigService cs) {
        super("Session", TYPE, null, false);
        // A null ConfigService fails here with NullPointerException, so no instance is created
        // without a delegate.
        delegate = cs.getSessionMBean();
    }

    public void createSession(String name) throws Exception {
        delegate.createSession(name);
    }

    public void createTransientSession(String name) throws Exception {
        delegate.createTransientSession(name);
    }

    /**
     * The taskId argument is passed through unchanged to the session MBean.
     */
    public void createSessionWithUndo(String name, String taskId) throws Exception {
        delegate.createSessionWithUndo(name, taskId);
    }

    public boolean sessionExists(String name) {
        return delegate.sessionExists(name);
    }

    public void discardSession(String name) throws Exception {
        delegate.discardSession(name);
    }

    public void setDescription(String name, String description) throws Exception {
        delegate.setDescription(name, description);
    }

    public String getDescription(String name) {
        return delegate.getDescription(name);
    }

    public Set<String> getSessions() {
        return delegate.getSessions();
    }

    public List<SessionInfo> getSessionInfos() {
        return delegate.getSessionInfos();
    }

    public boolean isSessionReadyForCommit(String name) throws Exception {
        return delegate.isSessionReadyForCommit(name);
    }

    public void commitSession(String name) throws Exception {
        delegate.commitSession(name);
    }

    /**
     * The conflicts argument is of the type that DelegatedConfigMBean.getConflicts returns, and it
     * is forwarded unchanged.
     */
    public void commitSession(String name, SessionConflicts conflicts) throws Exception {
        delegate.commitSession(name, conflicts);
    }
}
