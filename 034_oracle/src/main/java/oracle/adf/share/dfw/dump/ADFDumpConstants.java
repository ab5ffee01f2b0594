/*
 * Holds shared string keys for ADF diagnostics: the owner and module names given to incidents and
 * dumps, the dump names, and the configuration property names for exception dumps along with their
 * default package value.
 */
package oracle.adf.share.dfw.dump;

public class ADFDumpConstants {
    public static final String ADF_DUMP_OWNER ="adf";
    public static final String ADF_CONTEXT_DUMP = "AdfContext";
    public static final String ADF_REQUEST_DUMP = "AdfRequestDump";
    public static final String ADF_BC_EXCEPTION_DUMP = "AdfException";
    public static final String ADF_CONFIG_DUMP = "ADFConfigDiagnosticDump";
    public static final String ADF_REQUEST_DUMP_ERROR_MESSAGE = "Adf Request Dump";
    public static final String ADF_DUMP_MODULE = "share";
    public static final String ADF_EXCEPTION_DUMP_GENERATE_PROP = "oracle.adf.diagnostics.exception.dump";
    public static final String ADF_EXCEPTION_DUMP_DEFAULT_PACKAGE = "java";
    public static final String ADF_EXCEPTION_DUMP_PACKAGE = "oracle.adf.diagnostics.exception.dump.package";
    public static final String ADF_EXCEPTION_DUMP = "AdfExceptionDump";
    /**
     * Read once when the class loads, so later changes to the line.separator property are not
     * seen.
     */
    public static final String LINE_BREAK = System.getProperty("line.separator");
}
