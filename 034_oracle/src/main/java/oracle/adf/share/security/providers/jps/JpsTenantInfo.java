/*
 * Supplies the tenant ID and tenant name to the ADF TenantInfo base class by reading the OPSS
 * TenantInfo of the current user security context. Both accessors share one lookup. That lookup
 * reads the context directly in JEE, and outside JEE it runs the read as the subject of the ADF
 * security context. Each missing piece or failure ends in null.
 */
package oracle.adf.share.security.providers.jps;

import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.TenantInfo;
import oracle.security.jps.JpsException;
import oracle.security.jps.runtime.ActionExecutor;
import oracle.security.jps.runtime.AppSecurityContext;
import oracle.security.jps.runtime.SubjectSecurity;
import oracle.security.opss.runtime.UserSecurityContext;
import oracle.security.opss.service.ServiceContext;

/**
 * Retrieves tenantId and tenantName from the JPS tenant security context.
 */
public class JpsTenantInfo extends TenantInfo {

    private final static ADFLogger _adfSecLogger = ADFSecurityUtil.getADFLogger();

    public JpsTenantInfo() {
    }

    protected String internalGetTenantId() {
        return getTenantProperty(TenantInfoType.TENANT_ID);
    }

    protected String internalGetTenantName() {
        return getTenantProperty(TenantInfoType.TENANT_NAME);
    }

    /**
     * Returns null when there is no tenant service context, no tenant info, or an exception. A
     * TENANT_ID request returns the ID; any other type returns the name.
     */
    @SuppressWarnings("deprecation")
    String getTenantProperty(TenantInfoType infoType) {

        try {
            oracle.security.opss.runtime.TenantInfo tenantInfo = null;
            final ServiceContext tenantCtx = AppSecurityContext.getTenantContext();
            if (tenantCtx == null){
                return null;
            }

            if (ADFContext.getCurrent().isJEE()){
              UserSecurityContext userCtx =
                  AppSecurityContext.getUserSecurityContext();
              tenantInfo = userCtx != null ? userCtx.getTenantInfo() : null;
            }
            else {
              // Outside JEE the user security context is read inside ae.execute for the current
              // Subject, so the tenant found is the one tied to that subject; a null subject skips
              // the lookup.
              Subject subject = ADFContext.getCurrent().getSecurityContext().getSubject();

              if (subject != null) {
                  try {
                      ActionExecutor ae =
                        SubjectSecurity.getInstance().getActionExecutor(subject);

                        tenantInfo =
                             (oracle.security.opss.runtime.TenantInfo)ae.execute(new PrivilegedExceptionAction<Object>() {

                                  public Object run() throws JpsException {
                                      UserSecurityContext userCtx =
                                          AppSecurityContext.getUserSecurityContext();
                                      return userCtx != null ? userCtx.getTenantInfo() : null;
                                  }
                              });

                  } catch (Exception e) {
                      // A failed execution is printed and leaves tenantInfo null, so the method
                      // returns null.
                      e.printStackTrace();
                  }
              }
            }

            if (tenantInfo == null) {
                return null;
            }

            // Both values are fetched and logged only at FINEST level; otherwise only the
            // requested one is read.
            if (_adfSecLogger.isFinest()) {
                String tenantId = tenantInfo.getTenantId();
                String tenantName = tenantInfo.getTenantName();
                _adfSecLogger.finest("TenantName: " +  tenantName + ", tenantId: " + tenantId);
            }
            return infoType == TenantInfoType.TENANT_ID ? tenantInfo.getTenantId() : tenantInfo.getTenantName();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
