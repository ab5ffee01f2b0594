/*
 * Declares the JMX operations for listing, creating, describing, committing and discarding
 * configuration sessions, each named by a string, with Session as the implementation.
 */
package com.bea.wli.config.mbeans;

import com.bea.wli.config.session.SessionConflicts;
import com.bea.wli.config.session.SessionInfo;

import java.util.List;
import java.util.Set;

/**
 * MBean interface for managing sessions.
 */
public interface SessionMBean {
  /**
   * Together with TYPE, forms the ObjectName that MBeanUtils.sessionObjectName builds, for example
   * Name=Session.svc.
   */
  public static final String NAME = "Session";

  public static final String TYPE = SessionMBean.class.getName();

  public Set<String> getSessions();

  /**
   * Session builds this from getSessions, with one SessionInfo per non-null name.
   */
  public List<SessionInfo> getSessionInfos();

  public boolean sessionExists(String session);

  public void createSession(String session) throws Exception;

  public void createTransientSession(String session) throws Exception;
  
  public void createSessionWithUndo(String session, String taskId) throws Exception;


  public void setDescription(String session, String description) throws Exception;
  
  public String getDescription(String session);
  
  public boolean isSessionReadyForCommit(String session) throws Exception;

  public void discardSession(String session) throws Exception;

  public void commitSession(String session) throws Exception;

  public void commitSession(String session, SessionConflicts conflicts) throws Exception;

 
}
