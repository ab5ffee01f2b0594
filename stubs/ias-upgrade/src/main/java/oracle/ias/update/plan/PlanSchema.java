// Stand-in for the upgrade assistant's plan schema, so that 064_mft and 065_soa run here.
package oracle.ias.update.plan;

/** One schema of a plan step: where it is, who owns it, the DBA login and the version to reach. */
public class PlanSchema {

    /** Database types, by the server name the plug-ins compare. */
    public enum DbType {
        Oracle("Oracle", "jdbc:oracle:thin:@"),
        EBR("EBR", "jdbc:oracle:thin:@"),
        SqlServer("Microsoft SQL Server", "jdbc:sqlserver://"),
        DB2("DB2", "jdbc:db2://");

        public final String svrName;
        private final String urlPrefix;

        DbType(String svrName, String urlPrefix) {
            this.svrName = svrName;
            this.urlPrefix = urlPrefix;
        }

        /** The JDBC URL of a connect string; a connect string that is already a JDBC URL stays as it is. */
        public String jdbcUrl(String connectString) {
            return connectString.startsWith("jdbc:") ? connectString : urlPrefix + connectString;
        }
    }

    private final String componentId;
    private final DbType dbType;
    private final String connectString;
    private final String schemaName;
    private final String schemaPassword;
    private final String dbaName;
    private final String dbaPassword;
    private final String newVersion;

    public PlanSchema(String componentId, DbType dbType, String connectString, String schemaName,
            String schemaPassword, String dbaName, String dbaPassword, String newVersion) {
        this.componentId = componentId;
        this.dbType = dbType;
        this.connectString = connectString;
        this.schemaName = schemaName;
        this.schemaPassword = schemaPassword;
        this.dbaName = dbaName;
        this.dbaPassword = dbaPassword;
        this.newVersion = newVersion;
    }

    public String getComponentId() {
        return componentId;
    }

    public DbType getDbType() {
        return dbType;
    }

    public String getConnectString() {
        return connectString;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public String getSchemaPassword() {
        return schemaPassword;
    }

    public String getDbaName() {
        return dbaName;
    }

    public String getDbaPassword() {
        return dbaPassword;
    }

    public String getNewVersion() {
        return newVersion;
    }
}
