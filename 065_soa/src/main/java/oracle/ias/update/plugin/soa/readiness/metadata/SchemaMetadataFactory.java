/*
 * Picks the schema metadata class that matches the version a schema is being upgraded from.
 * Matching is by exact string equality on the full version string. Any string not listed, such as
 * "12.2.1.0.0", returns null. A null fromVersion makes the switch throw NullPointerException.
 */
package oracle.ias.update.plugin.soa.readiness.metadata;

public class SchemaMetadataFactory {
    protected static final String AS11G_PS5 = "11.1.1.6.0";
    protected static final String AS11G_PS5FA = "11.1.1.6.1";
    protected static final String AS11G_PS6 = "11.1.1.7.0";
    protected static final String AS11G_PS6FA = "11.1.1.7.1";
    protected static final String AS11G_PS7 = "11.1.1.9.0";
    protected static final String AS12C_121300 = "12.1.3.0.0";
    protected static final String AS12C_122100= "12.2.1.0.0";

    /**
     * For example, "11.1.1.6.0" and "11.1.1.6.1" both return SchemaMetadata111160, and
     * "11.1.1.7.1" returns SchemaMetadata11117. Callers must handle a null result.
     */
    public static SchemaMetadata getSchemaMetdata(String fromVersion) {
        switch (fromVersion) {
        case AS11G_PS5:
        case AS11G_PS5FA:
            return new SchemaMetadata111160();
        case AS11G_PS6:
        case AS11G_PS6FA:
            return new SchemaMetadata11117();
        case AS11G_PS7:
            return new SchemaMetadata11119();
        case AS12C_121300:
            return new SchemaMetadata121300();
        default:
            return null;
        }
    }
}
