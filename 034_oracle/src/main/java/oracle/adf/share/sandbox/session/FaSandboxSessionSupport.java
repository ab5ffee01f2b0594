/*
 * Adds profile-option lookups to the default session support. isUnified and getSessionSandboxId
 * first check session state, then run a PL/SQL block on a new connection. The block reads the
 * option at USER level for the current user's GUID and, if it is undefined there, at SITE level.
 * getGUID takes the subject from the access-control context, or from the ADF security context when
 * there is none, and uses a fixed anonymous GUID if no user principal holder is found. Lookup
 * failures are logged, not thrown, and the lookup then returns null.
 */
package oracle.adf.share.sandbox.session;

import java.security.AccessController;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

import javax.security.auth.Subject;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.sandbox.SqlConnectionProvider;
import oracle.security.jps.util.PrincipalHolder;
import oracle.security.jps.util.SubjectUtil;

class FaSandboxSessionSupport extends SandboxSessionSupportImpl{
  public FaSandboxSessionSupport() {
    super();
  }

  /**
   * <p>Whether sandboxing functionality is available in this environment
   * based on the user's profile value.
   * </p>
   * @return {@code true}, if sandboxing functionality is available, {@code false} otherwise.
   */
  @Override
  public boolean isUnified() {
    final String profileName = "FND_ENABLE_UNIFIED_SANDBOX";
    // The session scope caches the flag under the profile name, so the database is queried at most
    // once per session; any cached value other than Boolean.TRUE reads as false.
    Object o = ADFContext.getCurrent().getSessionScope().get(profileName);

    if(o != null){
      return Boolean.TRUE.equals(o);
    }

    String s = getProfileValue(profileName);
    // Only the exact value "Y" enables the flag; null, from an unset option or a failed lookup,
    // gives false, and that false is cached too.
    Boolean r = "Y".equals(s);

    ADFContext.getCurrent().getSessionScope().put(profileName, r);
    return r;
  }

  /**
   * <p>Retrieves the sandboxId of the current session, falling back to the
   * user's FND_USER_SANDBOX profile value.
   * </p>
   *
   * @return String representing the sandboxId
   */
  @Override
  public String getSessionSandboxId() {
    // A sandbox id already in the session, as put there by enterSandboxSession, takes precedence
    // over the profile value.
    String r = super.getSessionSandboxId();

    if(r != null){
      return r;
    }

    final String profileName = "FND_USER_SANDBOX";

    r = getProfileValue(profileName);

    // The session attribute of the same name is read only when the profile lookup returns null,
    // which includes a failed lookup.
    if(r == null){
      r = (String) ADFContext.getCurrent().getSessionScope().get(profileName);
    }

    return r;
  }

  private static String getProfileValue(String profileOptionName){
    ADFLogger logger = ADFLogger.createADFLogger(FaSandboxSessionSupport.class);

    String userGuid = getGUID(logger);
    String sandboxName = null;
    // Bind 1 is the option name, bind 2 the user GUID for the USER-level read, and out bind 3 the
    // resolved value.
    String sql = "declare l_profile_defined BOOLEAN;     " +
        "l_val  VARCHAR2(256); l_prof varchar2(256);     " +
        "BEGIN     " +
        "l_prof := :1;     " +
        "fnd_profile.get_specific(name_z       => l_prof,       " +
        "                      level_z      => 'USER',       " +
        "                      level_value_z => :2,       " +
        "                      val_z        => l_val,       " +
        "                      defined_z    => l_profile_defined);      " +
        "if (not l_profile_defined) then     " +
        " fnd_profile.get_specific(name_z       => l_prof,        " +
        "                       level_z      => 'SITE',        " +
        "                       level_value_z => 'SITE',        " +
        "                       val_z        => l_val,        " +
        "                       defined_z    => l_profile_defined);     " +
        "end if;     " +
        ":3 := l_val;        " +
        "END;";

    CallableStatement ocs = null;
    Connection conn = null;
    try {
      // Each call opens its own connection and closes it in the finally block.
      conn = SqlConnectionProvider.newConnection();
      ocs = conn.prepareCall(sql);
      ocs.setString(1, profileOptionName);
      ocs.setString(2, userGuid);
      ocs.registerOutParameter(3, Types.VARCHAR);
      ocs.execute();
      sandboxName = ocs.getString(3);
    } catch (Exception e) {
      logger.severe(e);
    } finally {

      // The statement and the connection are closed in separate try blocks, so a failure closing
      // the statement still lets the connection close.
      if (ocs != null) {
        try {
          ocs.close();
        } catch (Exception e) {
          logger.warning(e);
        }
      }
      if (conn != null) {
        try {
          conn.close();
        } catch (Exception e) {
          logger.warning(e);
        }
      }
    }

    return sandboxName;
  }

  private static String getGUID(ADFLogger logger) {
    String pGuid = null;
    // Returns null when no subject is bound to the current access-control context.
    Subject subject = Subject.getSubject(AccessController.getContext());
    if(subject == null){
      subject = ADFContext.getCurrent().getSecurityContext().getSubject();
    }
    try {
      PrincipalHolder pHolder = SubjectUtil.getUserPrincipalHolder(subject);
      if (pHolder != null) {
        pGuid = pHolder.getGUID();
      } else {
        logger.finest(FaSandboxSessionSupport.class.getName(), "getGUID", "No user principal holder.");
        // A placeholder GUID lets the query still run, so it can fall through to the SITE-level
        // value.
        pGuid = "ANONYMOUS_USER_GUID";
      }
    } catch (Exception e) {
      logger.severe(e);
      pGuid = "ANONYMOUS_USER_GUID";
    }
    return pGuid;
  }
}
