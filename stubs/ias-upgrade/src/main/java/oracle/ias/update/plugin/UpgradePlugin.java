// Stand-in for the upgrade assistant's plug-in base class, so that 064_mft and 065_soa run here.
package oracle.ias.update.plugin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanStep;

/**
 * An upgrade plug-in of one plan step. The assistant calls examine(), readiness() and upgrade() in
 * that order; the plug-in reads its schemas, its component's Oracle home and its messages from the
 * step, and runs its SQL scripts through {@link #executeJDBCEngineScript}.
 */
public abstract class UpgradePlugin {

    public enum PluginStatus {
        SUCCESS, FAILURE, ALREADY_UPGRADED
    }

    public enum TestResult {
        PASS, FAIL
    }

    protected UpgradeLogger m_logger;

    private final PlanStep step;
    private final ResourceBundle bundle;
    private volatile int progressPercent;
    private volatile String progressText;
    private volatile String[] postUpgradeText = new String[0];

    public UpgradePlugin(PlanStep step) {
        this.step = step;
        this.bundle = loadBundle(step.getResourceBundleName());
        this.m_logger = new UpgradeLogger(Logger.getLogger(getClass().getName()), bundle);
    }

    private ResourceBundle loadBundle(String name) {
        if (name == null) {
            return null;
        }
        try {
            return ResourceBundle.getBundle(name, Locale.getDefault(), getClass().getClassLoader());
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public abstract PluginStatus examine();

    public abstract PluginStatus readiness();

    public abstract PluginStatus upgrade();

    public UpgradeLogger getLogger() {
        return m_logger;
    }

    public ReadinessMessageWriter getMessageWriter() {
        return step.getMessageWriter();
    }

    public SchemaReadinessQueries getSchemaQueries() {
        return new SchemaReadinessQueries(this);
    }

    /** The plug-in bundle's text for the key with the arguments filled in; the key itself when the bundle lacks it. */
    public String getPluginsString(String key, Object... arguments) {
        if (bundle == null || !bundle.containsKey(key)) {
            return key;
        }
        return MessageFormat.format(bundle.getString(key), arguments);
    }

    public void setProgressPercent(int percent) {
        progressPercent = percent;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public void setProgressText(String text) {
        progressText = text;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setPostUpgradeText(String[] text) {
        postUpgradeText = text;
    }

    public String[] getPostUpgradeText() {
        return postUpgradeText;
    }

    public String getComponentOracleHome() {
        return step.getComponentOracleHome();
    }

    private PlanSchema schema(String componentId) throws UpgradeException {
        PlanSchema schema = step.getSchema(componentId);
        if (schema == null) {
            throw new UpgradeException("The plan step has no schema for component " + componentId);
        }
        return schema;
    }

    public String getSchemaName(String componentId) throws UpgradeException {
        return schema(componentId).getSchemaName();
    }

    public String getSchemaPassword(String componentId) throws UpgradeException {
        return schema(componentId).getSchemaPassword();
    }

    public String getConnectionString(String componentId) throws UpgradeException {
        return schema(componentId).getConnectString();
    }

    public String getDBAName(String componentId) throws UpgradeException {
        return schema(componentId).getDbaName();
    }

    public String getDBAPassword(String componentId) throws UpgradeException {
        return schema(componentId).getDbaPassword();
    }

    public PlanSchema.DbType getDatabaseTypeEnum(String componentId) throws UpgradeException {
        return schema(componentId).getDbType();
    }

    public String getNewVersion(String componentId) throws UpgradeException {
        return schema(componentId).getNewVersion();
    }

    public Connection getDBAConnection(String componentId) throws UpgradeException {
        PlanSchema schema = schema(componentId);
        return connect(schema, schema.getDbaName(), schema.getDbaPassword());
    }

    public Connection getSchemaConnection(String componentId) throws UpgradeException {
        PlanSchema schema = schema(componentId);
        return connect(schema, schema.getSchemaName(), schema.getSchemaPassword());
    }

    private static Connection connect(PlanSchema schema, String user, String password) throws UpgradeException {
        try {
            return DriverManager.getConnection(schema.getDbType().jdbcUrl(schema.getConnectString()), user, password);
        } catch (SQLException e) {
            throw new UpgradeException("Cannot connect to " + schema.getConnectString() + " as " + user + ": " + e.getMessage(), e);
        }
    }

    /**
     * Runs a SQL script: the script's path, then its arguments ("&1", "&2"... in the script) and
     * "-v NAME=value" variables ("$(NAME)"). Statements end with ";" or a line "/" (or "GO");
     * comments and client commands (REM, PROMPT, SET, WHENEVER, SPOOL, EXIT) are skipped. Returns
     * false when the script is missing or a statement fails.
     */
    public boolean executeJDBCEngineScript(PlanSchema.DbType dbType, String connectString, String user,
            String password, String scriptAndArguments) {
        String[] tokens = scriptAndArguments.trim().split("\\s+");
        List<String> arguments = new ArrayList<>();
        Map<String, String> variables = new HashMap<>();
        for (int i = 1; i < tokens.length; i++) {
            if ("-v".equals(tokens[i]) && i + 1 < tokens.length && tokens[i + 1].contains("=")) {
                String[] pair = tokens[++i].split("=", 2);
                variables.put(pair[0], pair[1]);
            } else {
                arguments.add(tokens[i]);
            }
        }
        Path script = Path.of(tokens[0]);
        String text;
        try {
            text = Files.readString(script, StandardCharsets.UTF_8);
        } catch (IOException e) {
            m_logger.log(Level.SEVERE, "Cannot read script " + script + ": " + e);
            return false;
        }
        for (int i = arguments.size(); i >= 1; i--) {
            text = text.replace("&&" + i, arguments.get(i - 1)).replace("&" + i, arguments.get(i - 1));
        }
        for (Map.Entry<String, String> variable : variables.entrySet()) {
            text = text.replace("$(" + variable.getKey() + ")", variable.getValue());
        }
        m_logger.log(Level.INFO, "Running script " + script + " as " + user);
        String current = null;
        try (Connection connection = DriverManager.getConnection(dbType.jdbcUrl(connectString), user, password);
                Statement statement = connection.createStatement()) {
            StringBuilder sql = new StringBuilder();
            for (String line : text.split("\\R")) {
                String trimmed = line.trim();
                String word = trimmed.split("\\s+")[0].toUpperCase();
                if (sql.length() == 0 && (trimmed.isEmpty() || trimmed.startsWith("--")
                        || List.of("REM", "PROMPT", "SET", "WHENEVER", "SPOOL", "EXIT").contains(word))) {
                    continue;
                }
                boolean end = trimmed.equals("/") || trimmed.equalsIgnoreCase("GO");
                if (!end) {
                    sql.append(line).append('\n');
                    end = trimmed.endsWith(";");
                }
                if (end) {
                    current = sql.toString().trim();
                    if (current.endsWith(";")) {
                        current = current.substring(0, current.length() - 1);
                    }
                    if (!current.isEmpty()) {
                        statement.execute(current);
                    }
                    sql.setLength(0);
                }
            }
            if (sql.toString().trim().length() > 0) {
                current = sql.toString().trim();
                statement.execute(current);
            }
            return true;
        } catch (SQLException e) {
            m_logger.log(Level.SEVERE, "Script " + script + " failed" + (current == null ? "" : " at: " + current) + ": " + e.getMessage());
            return false;
        }
    }
}
