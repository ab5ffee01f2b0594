/*
 * Lists the lifecycle states of a sandbox and groups them by name prefix through Condition
 * objects. Each Condition can test a state name in Java and can also build the matching SQL
 * predicate for a given column, so filtering in memory and in the database select the same states.
 */
package oracle.adf.share.sandbox;

public enum SandboxState {

  ACTIVE, PENDING_REFRESH, PENDING_REFRESH_RESUME, PENDING_REFRESH_COMPLETE,
  PENDING_PUBLISH, PENDING_BRANCH, PENDING_DESTROY,
  COMMITTED, COMMITTED_NOT_CERTIFIED, IRRECOVERABLE, INACTIVE;

  public static boolean isRefreshing(SandboxState state) {
    // Tests the enum name, so all three PENDING_REFRESH states count as refreshing; a null state
    // throws NullPointerException.
    return SandboxState.Condition.REFRESHING.eval(state.toString());
  }

  public static boolean isPublishing(SandboxState state) {
    return SandboxState.Condition.PUBLISHING.eval(state.toString());
  }

  public static abstract class Condition {
    public static final SandboxState.Condition REFRESHING = new Condition() {
      public String sql(String stateColumn) {
        return stateColumn + " like 'PENDING_REFRESH%'";
      }
      public boolean eval(String state) {
        return state.startsWith("PENDING_REFRESH");
      }
    };

    public static final SandboxState.Condition PUBLISHING = new Condition() {
      public String sql(String stateColumn) {
        return stateColumn + " like 'PENDING_PUBLISH%'";
      }
      
      public boolean eval(String state) {
        return state.startsWith("PENDING_PUBLISH");
      }
    };
    
    public static final SandboxState.Condition PUBLISHED = new Condition() {
      public String sql(String stateColumn) {
        return stateColumn + " like 'COMMITTED%'";
      }
      
      public boolean eval(String state) {
        // Matches both COMMITTED and COMMITTED_NOT_CERTIFIED.
        return state.startsWith("COMMITTED");
      }
    };

    public static final SandboxState.Condition OPEN = new Condition() {
      public String sql(String stateColumn) {
        // The column name is inserted verbatim; for column S this gives (S not like 'COMMITTED%'
        // and S <> 'IRRECOVERABLE').
        return "(" + stateColumn + " not like 'COMMITTED%'" +
          " and " + stateColumn + " <> 'IRRECOVERABLE')";
      }
      
      public boolean eval(String state) {
        // Every state except the two COMMITTED states and IRRECOVERABLE counts as open, including
        // INACTIVE and all PENDING states.
        return !state.startsWith("COMMITTED") &&
          !"IRRECOVERABLE".equals(state);
      }
    };

    public abstract boolean eval(String state);
    public abstract String sql(String stateColumn);
  }

  private static final long serialVersionUID = 1389390482799L;
}
