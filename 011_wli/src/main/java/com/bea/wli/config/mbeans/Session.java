/*
 * Implements the session MBean by handing each call to the SessionManager or to static task
 * helpers, and keeps no session state beyond those two references. Creation, discard, listing and
 * commit go to the SessionManager, while descriptions, per-session info and undo sessions go
 * through task or helper classes that take the ConfigServiceImpl.
 */
package com.bea.wli.config.mbeans;

import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.impl.UndoHelper;
import com.bea.wli.config.session.SessionConflicts;
import com.bea.wli.config.session.SessionInfo;
import com.bea.wli.config.session.impl.SessionManager;
import com.bea.wli.config.task.impl.GetSessionDescriptionTask;
import com.bea.wli.config.task.impl.GetSessionInfoTask;
import com.bea.wli.config.task.impl.SetSessionDescriptionTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * An implementation of a SessionMBean.
 */
public class Session implements SessionMBean {
  private SessionManager sessionManager;
  private final ConfigServiceImpl configService;


  public Session(ConfigServiceImpl configService, SessionManager sessionManager) throws Exception {
    this.sessionManager = sessionManager;
    this.configService = configService;
  }

  public void createSession(String session) throws Exception {
    // The false flag is what separates this call from createTransientSession, which passes true to
    // the same method.
    sessionManager.createSession(session, false);
  }

  public void createTransientSession(String session) throws Exception {
    sessionManager.createSession(session, true);
  }
  
  @Override
  public void createSessionWithUndo(String session, String taskId) throws Exception {
   // The helper takes the task id before the session name, the reverse of this method's parameter
   // order.
   UndoHelper.createUndoSession(configService, taskId, session);
  }

  public boolean sessionExists(String session) {
    return sessionManager.sessionExists(session);
  }

  public void discardSession(String session) throws Exception {
    sessionManager.discardSession(session);
  }

  public void setDescription(String session, String description) throws Exception {
    SetSessionDescriptionTask.setSessionDescription(configService, session, description);    
  }

  public String getDescription(String session) {
    return GetSessionDescriptionTask.getSessionDescription(configService, session);
  }

  public Set<String> getSessions() {
    return sessionManager.getSessions();
  }

  public void commitSession(String session) throws Exception {
    sessionManager.commitSession(session);
  }

  public void commitSession(String session, SessionConflicts expectedConflicts) throws Exception {
    sessionManager.commitSession(session, expectedConflicts);
  }

  public boolean isSessionReadyForCommit(String session) throws Exception {
    return sessionManager.isSessionReadyForCommit(session);
  }

  @Override
  public List<SessionInfo> getSessionInfos() {
    List<SessionInfo> infos = new ArrayList<>();
    // Builds a new list on every call from the names getSessions returns and skips any null name,
    // so the list can be shorter than the set of names.
    for (String session : getSessions()) {
      if (session != null)
        infos.add(GetSessionInfoTask.getSessionInfo(configService, session));
    }
    return infos;
  }
}
