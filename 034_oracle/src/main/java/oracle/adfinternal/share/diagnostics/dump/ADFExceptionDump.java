package oracle.adfinternal.share.diagnostics.dump;

import java.util.EnumSet;
import java.util.ResourceBundle;

import oracle.adf.share.dfw.dump.ADFDumpConstants;
import oracle.adf.share.dfw.dump.ADFDumpUtility;
import oracle.adf.share.dfw.dump.resources.Messages;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.ComponentDiagnosticDump;
import oracle.dfw.dump.DiagnosticDump;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

/**
 * This diagnostics dump is responsible for capturing the exception thrown by ADF.
 * 
 * This dump will iterate through the passed exception's cause/exception chain
 * and capture the exceptions and stack traces, stopping at the first exception
 * whose class belongs to the configured package.
 * 
 * The package can be customized by specifying it in the property
 * "oracle.adf.diagnostics.exception.dump.package"; if the property is not set,
 * then default package is "java", which is JDK.
 */
public class ADFExceptionDump extends ComponentDiagnosticDump {
    private Exception mCause;
  
    private static final ResourceBundle bundle =
        ResourceBundle.getBundle(Messages.class.getName());
    
    /**
     * Creates an instance of the dump.
     * 
     * @param cause the cause/exception for which to produce the dump
     */
    public ADFExceptionDump(Exception cause) {
        super();
        mCause = cause;
    }
    
    /**
     * Return the owner id of the dump.
     */
    public String getOwner() {
        return "adf";
    }
    
    /**
     * This returns the name of the ADF exception dump provider.
     */
    public String getName() {
        return "AdfExceptionDump";
    }
    
    /**
     * This dump is in the configuration category of dumps since it deals with
     * capturing the root cause.
     */
    public EnumSet<DiagnosticsCategory> getDumpCategories() {
        return EnumSet.of(DiagnosticsCategory.CONFIGURATION);
    }
    
    /**
    * Gets the dump's description, describing what the dump does.
    * @return The dump's description.
    */
    public String getDumpDescription() {
        return bundle.getString("ADFEXCEPTION_DUMP_DESCRIPTION");
    }
    
    @Override
    public DiagnosticDump.DumpRunMode getRunMode() {
        // Runs synchronously, so the exception chain is captured while the incident is still being
        // created.
        return DiagnosticDump.DumpRunMode.SYNCHRONOUS;
    }

    /**
     * Captures the exception chain of the cause when an incident is created.
     * 
     * @param dumpContext the current dump context
     * 
     * @return the dump result, or null if writing the dump failed.
     * 
     * @throws DumpExecutionException
     * @throws DumpWriterException
     */
    public DumpResult executeDump(DumpContext dumpContext) throws DumpExecutionException,
                                                                  DumpWriterException  {
        DumpWriter dw = null;
        DumpResult result = null;

        // Every failure, including writer errors, is swallowed, so the method never throws and
        // returns null instead of a partial result.
        try {
            dw = new DumpWriter(dumpContext);

            // Zero means no limit on stack lines, so each exception's full trace is written.
            dw.dump(getExceptionInfo(0));
            result = dw.getDumpResult();
        } catch (Exception e) {
            // Error capturing the exception information
        }
        
        return result;
    }

    /**
     * Append the exceptions and stack traces from the cause exception's chain
     * into a string and return them as a single string.
     * 
     * @param stackSize Controls the number of lines will be in a stacktrace, if 0
     *                  all the lines will be included.
     * @return the exception information.
     */
    private String getExceptionInfo(int stackSize) {
        Throwable t = getCause();
        StringBuffer sb = new StringBuffer();

        sb.append(bundle.getString("ADFEXCEPTION_ERROR")+"..." + ADFDumpConstants.LINE_BREAK);
        // Walking stops at the first exception whose package starts with the configured prefix
        // plus a dot; with the default "java", a java.lang.Exception cause ends the chain, while a
        // class in a package named exactly "java" would not.
        while (t != null &&
                !(t.getClass().getPackage().getName().startsWith(getExceptionDumpPackage() + "."))) {
            sb.append(" " + t.getClass().getCanonicalName() +": ");
            sb.append(t.getLocalizedMessage() + ADFDumpConstants.LINE_BREAK);

            int count = 0;
            for (StackTraceElement element : t.getStackTrace()) {
                sb.append(" " + element.toString() + ADFDumpConstants.LINE_BREAK);
                count++;
                // Checked after the append, so a stackSize of 3 writes exactly three lines.
                if (stackSize > 0 && count >= stackSize) {
                    break;
                }
            }
            sb.append(ADFDumpConstants.LINE_BREAK);
            sb.append(ADFDumpConstants.LINE_BREAK);
            // A cause chain that loops back on itself never ends this loop.
            t = t.getCause();
        }
        return sb.toString();
    }

    protected Exception getCause() {
        return mCause;
    }

    private String getExceptionDumpPackage() {
        // The property is read again for every exception in the chain.
        String strDumpPackage = ADFDumpUtility.getProperty("oracle.adf.diagnostics.exception.dump.package");
        if (strDumpPackage == null) {
            strDumpPackage = "java";
        }
        return strDumpPackage;
    }
}
