/*
 * Records which of create, update, read and delete are allowed for one metadata object, identified
 * by its MetadataObjectId. ManagerModel.getPermissions fills it from four separate permission
 * checks, and any flag can be changed afterwards through its setter.
 */
package oracle.ess.model.manager.impl;

import oracle.as.scheduler.MetadataObjectId;

public class EntityPermissions {
  private boolean m_create = false;
  private boolean m_update = false;
  private boolean m_read = false;
  private boolean m_delete = false;
  private MetadataObjectId m_objectId = null;
    
  /**
   * Starts with no object id and every action denied, so a default instance grants nothing until
   * flags are set.
   */
  public EntityPermissions() {
    this (null, false, false, false, false);
  }

  public EntityPermissions(MetadataObjectId objectId, 
    boolean create, boolean update, boolean read, boolean delete) {
    m_create = create;
    m_update = update;
    m_read = read;
    m_delete = delete;
    m_objectId = objectId;  
  }

  public void setCreate(boolean create) {
    m_create = create;
  }

  public boolean isCreate() {
    return m_create;
  }
  
  public void setUpdate(boolean update) {
    m_update = update;
  } 

  public boolean isUpdate() {
    return m_update;
  }
   
  public void setRead(boolean read) {
    m_read = read;
  }
  
  public boolean isRead() {
    return m_read;
  }

  public void setDelete(boolean delete) {
    m_delete = delete;
  }
  
  public boolean isDelete() {
    return m_delete;
  }
  
  public void setObjectId(MetadataObjectId objectId) {
    m_objectId = objectId;
  }
  
  public MetadataObjectId getObjectId() {
    return m_objectId;
  }
}
