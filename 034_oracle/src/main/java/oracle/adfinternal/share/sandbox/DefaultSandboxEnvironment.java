/*
 * Holds the settings of one sandbox ID, which are read from the database once and then served from
 * memory. The first lookup of any sandbox, repository or feature property calls loadAll. That
 * method runs one PL/SQL block that opens three ref cursors (the sandbox row, its repository
 * branches and its enabled features) and copies them into three maps. After a successful load,
 * this class does not refresh the maps. Tool hints work separately: DefaultToolHints runs its own
 * query for the session user the first time admin or owner status is asked, while the editable
 * flag is read from the session mode on every call.
 */
package oracle.adfinternal.share.sandbox;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.sandbox.MetadataRepositoryBaseline;
import oracle.adf.share.sandbox.SandboxConstraints;
import oracle.adf.share.sandbox.SandboxEnvironment;
import oracle.adf.share.sandbox.SandboxFrameworkException;
import oracle.adf.share.sandbox.SandboxState;
import oracle.adf.share.sandbox.session.SandboxSessionSupport;

public class DefaultSandboxEnvironment extends SandboxEnvironment {

  /**
   * Null until loadAll succeeds; keyed by the SANDBOX_* byte codes.
   */
  private Map<Byte, Object> sandboxProperties;
  /**
   * Maps each repository ID to its properties, which hold only REPOS_BRANCH_ID; a key being
   * present is what marks that repository as branched.
   */
  private Map<String, Map<Byte, Object>> reposProperties;
  /**
   * Maps each feature ID to properties holding FEATURE_ENABLE_DATE; a key being present means that
   * feature is enabled.
   */
  private Map<String, Map<Byte, Object>> featureProperties;
  /**
   * Created lazily by getToolHints and then reused, so all callers of this environment share its
   * cached admin and owner results.
   */
  private ToolHints toolHints;

  protected DefaultSandboxEnvironment(String id) {
    super(id);
  }

  private ADFLogger _logger = ADFLogger.createADFLogger(DefaultMetadataEnvironmentFactory.class);

  @Override
  public SandboxConstraints getSandboxConstraints() {
    // loadAll stores a parsed SandboxConstraints under this key, and stores nothing when the
    // column is null, which gives null here.
    return (SandboxConstraints)getSandboxProperty(SANDBOX_CONSTRAINTS);
  }

  @Override
  public boolean isFeatureEnabled(String featureId) {
    // Any feature row for this sandbox counts as enabled; the stored enable date is not consulted.
    return containsFeature(featureId);
  }

  public boolean isRepositoryBranched(String repositoryId) {
    return containsRepository(repositoryId);
  }

  public MetadataRepositoryBaseline getRepositoryBaseline(String repositoryId) {
    // Unlike the other lookups, the baseline comes from the session through
    // DefaultMetadataRuntime, not from the loaded maps.
    return DefaultMetadataRuntime.getBaselineFromSession(repositoryId);
  }

  public String getRepositoryBranchId(String repositoryId) {
    // Gives null both when the repository has no branch and when its branch_id column was null.
    return (String)getReposProperty(repositoryId,
                                    REPOS_BRANCH_ID);
  }

  private class DefaultToolHints extends ToolHints {
    private DefaultToolHints() {
      super();
    }

    /**
     * Filled by load. loaded stays false if the query throws, so the next call queries again.
     */
    private boolean loaded;
    private boolean isAdmin;
    private boolean isOwner;
    private String user;

    @Override
    public boolean isEditable() {
      // Read from the session on each call rather than cached.
      return "edit".equals(SandboxSessionSupport.getInstance().getMode());
    }

    public boolean isSandboxAdministrator() {
      load();
      return isAdmin;
    }

    // The owner of the sandbox is also an administrator.
    public boolean isSandboxOwner() {
      load();
      return isOwner;
    }

    private void load() {
      if (loaded) {
        return;
      }

      // The user is taken from the session only on the first load; later calls reuse the results
      // computed for that user without checking the session again.
      user = SandboxSessionSupport.getInstance().getUserName();
      String sandboxId = DefaultSandboxEnvironment.this.getSandboxId();
      Connection cnn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {
        cnn = SqlConnectionProvider.newConnection();
        ps = cnn.prepareStatement("select owner_flag from adf_sb_users where sandbox_id = ? and user_name = ?");
        ps.setString(1, sandboxId);
        ps.setString(2, user);
        rs = ps.executeQuery();
        // Any matching row makes the user an administrator whatever the owner_flag holds, and only
        // an exact "Y" also makes them owner. For example, "N" or null gives admin but not owner,
        // and no row leaves both false.
        if (rs.next()) {
          isAdmin = true;
          if ("Y".equals(rs.getString(1))) {
            isOwner = true;
          }
        }
        loaded = true;
      }
      catch (SQLException e) {
        // Rethrown as an unchecked exception, leaving loaded false.
        throw new SandboxFrameworkException(e);
      }
      finally {
        // Resources close in reverse order of opening. A close failure is only logged, so it
        // cannot hide an exception from the try block or stop the remaining closes.
        if (rs != null) {
          try {
            rs.close();
          }
          catch (SQLException e) {
            _logger.log(ADFLogger.ERROR, e.getMessage(), e);
          }
        }
        if (ps != null) {
          try {
            ps.close();
          }
          catch (SQLException e) {
            _logger.log(ADFLogger.ERROR, e.getMessage(), e);
          }
        }
        if (cnn != null) {
          try {
            cnn.close();
          }
          catch (SQLException e) {
            _logger.log(ADFLogger.ERROR, e.getMessage(), e);
          }
        }
      }
    }

  }

  @Override
  public ToolHints getToolHints() {
    if (toolHints == null) {
      toolHints = new DefaultToolHints();
    }
    return toolHints;
  }

  public boolean isRefreshing() {
    // The state string is tested against a condition rather than compared with a single value; a
    // sandbox with no stored state counts as neither refreshing nor publishing.
    String s = (String)getSandboxProperty(SANDBOX_STATE);
    if (s == null) {
      return false;
    }
    return SandboxState.Condition.REFRESHING.eval(s);
  }

  public boolean isPublishing() {
    String s = (String)getSandboxProperty(SANDBOX_STATE);
    if (s == null) {
      return false;
    }
    return SandboxState.Condition.PUBLISHING.eval(s);
  }

  public boolean isRefreshRequired() {
    Boolean b = (Boolean)getSandboxProperty(SANDBOX_REFRESH_REQUIRED);
    // A null refresh_flag column leaves no entry, which is read here as false.
    return b == null ? false : b;
  }

  public boolean isRequestForRefresh() {
    // Answered statically by the session support, not from this sandbox's data.
    return SandboxSessionSupport.isRequestForRefresh();
  }

  /**
   * Each accessor calls loadAll when its own map is null; because loadAll sets all three maps
   * together, one load serves all of them.
   */
  private Object getSandboxProperty(byte name) {
    if (sandboxProperties == null) {
      loadAll();
    }
    return sandboxProperties.get(name);
  }

  private boolean containsRepository(String reposId) {
    if (reposProperties == null) {
      loadAll();
    }
    return reposProperties.containsKey(reposId);
  }

  private boolean containsFeature(String featureId) {
    if (featureProperties == null) {
      loadAll();
    }
    return featureProperties.containsKey(featureId);
  }

  private Object getReposProperty(String reposId, byte name) {
    if (containsRepository(reposId)) {
      // containsRepository has already loaded the maps, so reposProperties is non-null here.
      return reposProperties.get(reposId).get(name);
    }
    return null;
  }

  private void loadAll() {
    // The maps are filled locally and assigned only after the query succeeds, so if it throws
    // they stay null and loadAll is repeated on the next lookup.
    Map<Byte, Object> sandboxProperties = new HashMap<Byte, Object>(SP_SIZE);
    // LinkedHashMap keeps repositories and features in the order the cursors returned them.
    Map<String, Map<Byte, Object>> reposProperties = new LinkedHashMap<String, Map<Byte, Object>>(6);
    Map<String, Map<Byte, Object>> featureProperties = new LinkedHashMap<String, Map<Byte, Object>>(6);

    String sandboxId = getSandboxId();

    // The same sandbox ID is bound into each query and the three outputs return the cursors, so
    // all the data comes back in one round trip.
    String sql = "declare " +
      "  l_rc1 sys_refcursor; " +
      "  l_rc2 sys_refcursor; " +
      "  l_rc3 sys_refcursor; " +
      "  BEGIN " +
      "  open l_rc1 for " +
      "    select sandbox_state, constraints_clob, refresh_flag " +
      "    from adf_sb_sandboxes where sandbox_id = ?; " +
      "  open l_rc2 for " +
      "    select repository_id, branch_id " +
      "    from adf_sb_repository_branches where sandbox_id = ?; " +
      "  open l_rc3 for " +
      "    select feature_id, creation_date " +
      "    from adf_sb_enabled_features where sandbox_id = ?; " +
      "  ? := l_rc1; " +
      "  ? := l_rc2; " +
      "  ? := l_rc3; " +
      "  END;";

    CallableStatement ocs = null;
    Connection conn = null;
    ResultSet rs = null;
    try {

      conn = SqlConnectionProvider.newConnection();
      ocs = conn.prepareCall(sql);
      // Inputs take positions 1 to 3 in the order they appear in the block, and the cursors follow
      // as 4 to 6.
      ocs.setString(1, sandboxId);
      ocs.setString(2, sandboxId);
      ocs.setString(3, sandboxId);
      // -10, which is the type code for CURSOR.
      ocs.registerOutParameter(4, -10);
      ocs.registerOutParameter(5, -10);
      ocs.registerOutParameter(6, -10);

      ocs.execute();

      // ADF_SB_SANDBOXES.

      rs = (ResultSet)ocs.getObject(4);

      // An unknown ID throws here. The maps stay null, so every later lookup that triggers the
      // load throws again.
      if (!rs.next()) {
        throw new IllegalStateException("Sandbox (" + sandboxId + ") does not exist.");
      }

      sandboxProperties.put(SANDBOX_STATE,
                            rs.getString(1));
      // The constraints are parsed once here, so getSandboxConstraints hands back this same stored
      // object.
      String csXml = (String)DefaultSandboxSupportDatabase.getObject(rs, 2);
      if (csXml != null) { // Null is a valid value.
        sandboxProperties.put(SANDBOX_CONSTRAINTS,
                              SandboxConstraints.fromXml(csXml));
      }
      String refreshFlag = rs.getString(3);
      if (refreshFlag != null) { // Null is a valid value.
        sandboxProperties.put(SANDBOX_REFRESH_REQUIRED,
                              "Y".equals(refreshFlag));
      }

      // Each cursor is closed and rs cleared before the next one is fetched, so the finally block
      // only closes a cursor still open after an error.
      rs.close();
      rs = null;

      // ADF_SB_REPOSITORY_BRANCHES.

      rs = (ResultSet)ocs.getObject(5);
      while (rs.next()) {
        String reposId = rs.getString(1);
        Map<Byte, Object> map = new HashMap<Byte, Object>(RP_SIZE);
        map.put(REPOS_BRANCH_ID,
                rs.getString(2));
        // A repeated repository ID replaces the earlier entry.
        reposProperties.put(reposId, map);
      }

      rs.close();
      rs = null;

      // ADF_SB_ENABLED_FEATURES.

      rs = (ResultSet)ocs.getObject(6);
      while (rs.next()) {
        String featureId = rs.getString(1);
        Map<Byte, Object> map = new HashMap<Byte, Object>(FP_SIZE);
        map.put(FEATURE_ENABLE_DATE,
                rs.getDate(2));
        featureProperties.put(featureId, map);
      }

      rs.close();
      rs = null;

      this.reposProperties = reposProperties;
      this.featureProperties = featureProperties;
      this.sandboxProperties = sandboxProperties;

    }
    catch (SQLException e) {
      // Logged and then wrapped. The IllegalStateException for a missing sandbox is not a
      // SQLException, so it passes through without being logged.
      _logger.severe(e);
      throw new SandboxFrameworkException(e);
    }
    finally {
      if (rs != null) {
        try {
          rs.close();
        }
        catch (SQLException e) {
          _logger.warning(e);
        }
      }
      if (ocs != null) {
        try {
          ocs.close();
        }
        catch (Exception e) {
          _logger.warning(e);
        }
      }
      if (conn != null) {
        try {
          conn.close();
        }
        catch (Exception e) {
          _logger.warning(e);
        }
      }
    }

  }

  /**
   * Byte keys for the property maps. The sandbox, repository and feature codes use separate
   * values, and each *_SIZE is the initial capacity given to its map.
   */
  private static final byte SANDBOX_STATE = 0;
  private static final byte SANDBOX_CONSTRAINTS = 1;
  private static final byte SANDBOX_REFRESH_REQUIRED = 2;
  private static final int SP_SIZE = 3;
  private static final byte REPOS_BRANCH_ID = 30;
  private static final int RP_SIZE = 1;
  private static final byte FEATURE_ENABLE_DATE = 50;
  private static final int FP_SIZE = 1;

}
