package com.bea.wli.config.mbeans;

import com.bea.wli.config.session.SessionConflicts;
import com.bea.wli.config.session.SessionInfo;

import java.util.List;
import java.util.Set;

import weblogic.management.mbeanservers.Service;

/**
 * DelegatedSessionMBean exposes the session operations of <code>SessionMBean</code> as a service.
 */
public interface DelegatedSessionMBean extends SessionMBean, Service {

    /**
     * Creates a new session with an arbitrary user given name.
     *
     * @param session name of the session to create
     * @throws Exception if there is an error creating the session
     */
    void createSession(String session) throws Exception;

    /**
     * Creates a new transient session with an arbitrary user given name.
     * <p/>
     * A transient session is considered to be temporary and will not be persisted across restarts.
     * </p>
     *
     * @param session name of the session to create
     * @throws Exception if there is an error creating the session
     */
    void createTransientSession(String session) throws Exception;

    /**
     * Creates a new session, and performs undo of the given taskId in that session.
     *
     * @param session name of the session to crate
     * @param taskId  the id of the task to be undone
     * @throws Exception if session cannot be created, or if undo fails.
     */
    void createSessionWithUndo(String session, String taskId) throws Exception;

    /**
     * Returns true if a session with the given session exists.
     *
     * @param session name of the session
     */
    boolean sessionExists(String session);

    /**
     * Deletes the session without activating the changes.
     *
     * @param session name of the session
     * @throws Exception if the session cannot be discarded
     */
    void discardSession(String session) throws Exception;

    /**
     * Set a description for a session.
     *
     * @param session     name
     * @param description description of session
     * @throws Exception if the description cannot be set
     */
    void setDescription(String session, String description) throws Exception;

    /**
     * Returns the description for the session
     */
    String getDescription(String session);

    /**
     * Returns the names of all the sessions.
     */
    Set<String> getSessions();

    /**
     * Returns information about all the existing sessions.
     */
    List<SessionInfo> getSessionInfos();

    /**
     * Returns true if there are no critical conflicts in the session so the
     * session can be activated. If there are critical conflicts, the session
     * cannot be activated, and this method will return false.
     *
     * @param session name of the session
     * @return true if it's okay to call {@link #commitSession} on the session.
     * @throws Exception if there is an error in getting the session conflicts
     */
    boolean isSessionReadyForCommit(String session) throws Exception;

    /**
     * Commits a session.
     *
     * @param session name of the session to activate
     * @throws Exception if the activation fails
     */
    void commitSession(String session) throws Exception;

    /**
     * Commits a session only if the concurrent modification conflicts are not different from
     * the expected conflicts.
     *
     * @param session            name of the session to activate
     * @param expectedConflicts  activate session only if there are no new conflicts with respect to base conflicts.
     *                           This method simply obtains the diff between the current set of conflicts and the expected conflicts
     *                           (via {@link com.bea.wli.config.session.SessionConflicts#diff}) and throws exception if there are
     *                           <b>additional conflicts</b> on top of what the user is expecting
     * @throws Exception if the activation fails
     */
    void commitSession(String session, SessionConflicts expectedConflicts) throws Exception;

}
