/*
 * Row-style holder for one scheduler metadata entity, giving a uniform name, description, package
 * and type whatever the entity kind. It is filled in one of two ways: by wrapping a view object,
 * from which setEntityObject derives the four text fields, or field by field through the setters,
 * which ManagerModel.toEntityVO uses along with the MDS id. Permissions are attached separately.
 */
package oracle.ess.model.manager.impl;

import oracle.as.scheduler.MetadataObjectId;
import oracle.ess.view.incompatibility.impl.IncompatibilityVO;
import oracle.ess.view.jobdefinition.impl.JobDefinitionVO;
import oracle.ess.view.jobset.impl.JobSetVO;
import oracle.ess.view.jobtype.impl.JobTypeVO;

public class EntityVO {

  private Object m_entityObject = null;
  private String m_name = null;
  private String m_description = null;
  private String m_package = null;
  private String m_type = null;
  private MetadataObjectId m_mdsId = null;
  private EntityPermissions m_permission = null;
  
  public EntityVO() {
    // A null literal resolves to the more specific MetadataObjectId constructor, so the default
    // instance has no entity object and a null MDS id.
    this(null);
  }
  
  public EntityVO(MetadataObjectId a_mdsId) {
    m_mdsId = a_mdsId;
  }
  
  public EntityVO(Object a_entityObject) {
    setEntityObject(a_entityObject);
  }
  
  /**
   * Replaces the wrapped object and at once re-derives name, description, package and type from
   * it, overwriting values set earlier; the MDS id and permission are left as they were.
   */
  public void setEntityObject (Object a_entityObject) {
    m_entityObject = a_entityObject;
    setMemberValues();
  }
  
  private void setMemberValues() {
    // A null object, or one matching none of the four view types below, keeps the previous field
    // values instead of clearing them.
    if (m_entityObject == null)
      return;
    if (m_entityObject instanceof JobSetVO) {
      m_name = ((JobSetVO) m_entityObject).getName();
      m_description = ((JobSetVO) m_entityObject).getDescription();
      m_package = ((JobSetVO) m_entityObject).getPackage();
      // The type text differs by kind: execution mode name for job sets, scope name for
      // incompatibilities, the job type's name for job definitions and execution type name for job
      // types.
      m_type = ((JobSetVO) m_entityObject).getExecutionMode().name();  
    } else if (m_entityObject instanceof IncompatibilityVO) {
      m_name = ((IncompatibilityVO) m_entityObject).getName();    
      m_description = ((IncompatibilityVO) m_entityObject).getDescription();   
      m_package = ((IncompatibilityVO) m_entityObject).getPackage(); 
      m_type = ((IncompatibilityVO) m_entityObject).getScope().name();     
    } else if (m_entityObject instanceof JobDefinitionVO) {
      m_name = ((JobDefinitionVO) m_entityObject).getName();    
      m_description = ((JobDefinitionVO) m_entityObject).getDescription();   
      m_package = ((JobDefinitionVO) m_entityObject).getPackage(); 
      m_type = ((JobDefinitionVO) m_entityObject).getJobType().getName();   
    } else if (m_entityObject instanceof JobTypeVO) {
     m_name = ((JobTypeVO) m_entityObject).getName();    
      m_description = ((JobTypeVO) m_entityObject).getDescription();   
      m_package = ((JobTypeVO) m_entityObject).getPackage(); 
      m_type = ((JobTypeVO) m_entityObject).getExecutionType().name();      
    }
  }
  
  public Object getEntityObject() {
    return m_entityObject;
  }
  
  public String getName() {
    return m_name;
  }
  
  public String getDescription() {
    return m_description;
  }
  
  public String getPackage() {
    return m_package;
  }
  
  public String getType() {
    return m_type;
  }
  
  public void setName(String a_name) {
    m_name = a_name;
  }
  
  public void setDescription(String a_description) {
    m_description = a_description;
  }

  public void setPackage(String a_package) {
    m_package = a_package;
  }
  
  public void setType(String a_type) {
    m_type = a_type;
  }
  
  public void setMdsId(MetadataObjectId a_mdsId) {
    m_mdsId = a_mdsId;
  }
  
  public MetadataObjectId getMdsId() {
    return m_mdsId;
  }
  
  public void setPermission(EntityPermissions a_permission) {
    m_permission = a_permission;
  }
  
  public EntityPermissions getPermission() {
    return m_permission;
  }
}
