/*
 * Default implementation that keeps the sandbox id, the mode and the metadata revision id as ADF
 * session-scope attributes. Publish, delete, the lifecycle hooks and the task parameters do
 * nothing. Entering a sandbox stores its id and resets the mode to preview; exiting removes only
 * the id.
 */
package oracle.adf.share.sandbox.session;

import java.util.Collections;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.sandbox.MetadataRevision;

public class SandboxSessionSupportImpl extends SandboxSessionSupport {
  private static final String SESSION_SCOPE_ATTR_NAME = "UserSandboxId";
  private static final String SANDBOX_MODE = "sandboxMode";
  private static final String SANDBOX_DEFAULT_MODE = "preview";
  private static final String SANDBOX_EDIT_MODE = "edit";
  
  /**
   * Session key for the revision id that updateSessionMetadataRevision writes and
   * getSessionMetadataRevisionId reads.
   */
  private static final String _MRID = "adf.MetadataRevisionId";
  
  @Override
  public void publishSandbox(String userSandboxId) {
    
  }


  @Override
  public void deleteSandbox(String userSandboxId) {
  }

  @Override
  public String getUserName() {
    return ADFContext.getCurrent().getSecurityContext().getUserName();

  }

  @Override
  public String getSessionSandboxId() {
      Map sessionScope = ADFContext.getCurrent().getSessionScope();
      if(sessionScope.containsKey(SESSION_SCOPE_ATTR_NAME)) {
          // A key stored with a null value also returns null, the same as an absent key.
          return (String) sessionScope.get(SESSION_SCOPE_ATTR_NAME);
      }
      return null;
  }


  @Override
  public String getSessionMetadataRevisionId() {
    return (String) ADFContext.getCurrent().getSessionScope().get(_MRID);
  }

  @Override
  public String updateSessionMetadataRevision() {
    // When there is no latest revision, the session keeps its old id and null is returned.
    MetadataRevision mr = MetadataRevision.getLatest();
     if (mr != null) {
         ADFContext.getCurrent().getSessionScope().put(_MRID, mr.getId());
         return mr.getId();
     }
     return null;
  }


  public void enterSandboxSession(String userSandboxId) {
      Map sessionScope = ADFContext.getCurrent().getSessionScope();
      sessionScope.put(SESSION_SCOPE_ATTR_NAME, userSandboxId);
      // Entering resets the mode to preview even if the session was in edit mode before.
      setMode(SANDBOX_DEFAULT_MODE);
  }

  public void exitSandboxSession() {
      Map sessionScope = ADFContext.getCurrent().getSessionScope();
      // The mode attribute stays, so getMode keeps returning the last mode after exit.
      sessionScope.remove(SESSION_SCOPE_ATTR_NAME);
  }

  @Override
  public String getMode() {
    String mode = (String) ADFContext.getCurrent().getSessionScope().get(SANDBOX_MODE);
     // Null, empty or blank values fall back to the default; for example, "  " gives "preview".
     if(mode == null || mode.trim().isEmpty()) {
       mode = SANDBOX_DEFAULT_MODE;
     }
    return mode;
  }

  @Override
  public void setMode(String sandboxModeType) {
      ADFContext.getCurrent().getSessionScope().put(SANDBOX_MODE, sandboxModeType);
  }

  @Override
  public void beforePublish() {
    
  }

  @Override
  public void afterPublish() {
    
  }

  @Override
  public void beforeRefresh() {
    
  }

  @Override
  public void afterRefresh() {
    
  }

  @Override
  public void beforeDelete() {

  }

  @Override
  public void afterDelete() {

  }

  @Override
  public Map<String, Object> getSandboxTaskParams() {
    // Always an empty map; setSandboxTaskParams discards its argument, so values set are never
    // returned here.
    return Collections.emptyMap();
  }

  @Override
  public void setSandboxTaskParams(Map<String, Object> params) {

  }
}
