/*
 * Provides a diagnostic dump that writes the exported ADF configuration text into the dump
 * context's default file, but only when an ADFContext is current. The framework calls executeDump,
 * and the other overrides supply the name, owner, description and category the dump is registered
 * under.
 */
package oracle.adf.share.dfw.dump.impl;

import java.util.EnumSet;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.adf.share.dfw.dump.ADFDumpConstants;
import oracle.adf.share.dfw.dump.resources.Messages;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.diagnostics.ADFDiagnosticsUtility;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.ComponentDiagnosticDump;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

public class ADFConfigDiagnosticDumpImpl extends ComponentDiagnosticDump{
    private static final ResourceBundle resBundle = ResourceBundle.getBundle(Messages.class.getName());
    private static final ADFLogger logger = ADFLogger.createADFLogger(ADFConfigDiagnosticDumpImpl.class);
    
      @Override
    public DumpResult executeDump(DumpContext dumpContext) throws DumpExecutionException,
                                                                  DumpWriterException {
      DumpWriter dw = new DumpWriter(dumpContext);
      //Logs a config message when there is no current ADFContext
      if(ADFContext.hasCurrent()){
        // Any failure during export or writing is logged at finest level and swallowed. The dump
        // still completes, possibly with nothing written.
        try{
          String adfConfigDump = ADFDiagnosticsUtility.export();
          dw.dumpln(adfConfigDump);
        }catch(Exception ex){
          logger.finest(resBundle.getString("ERROR_DURING_DUMP_CREATION_ADF_CONFIG")+ex.getMessage(),ex);
        }
      }else{
        logger.config(resBundle.getString("ADFCONTEXT_IS_NOT_CURRENT"));
      }
      // Returned from both branches, so without a current ADFContext the result reflects a writer
      // that received no data, not a null.
      return dw.getDumpResult();
    }

    @Override
    public EnumSet<DiagnosticsCategory> getDumpCategories() {
      return EnumSet.of(DiagnosticsCategory.THREADS);
    }

    @Override
    public String getDumpDescription() {
      return "ADF Context Dump";
    }

    @Override
    public String getName() {
      return ADFDumpConstants.ADF_CONFIG_DUMP;
    }

    @Override
    public String getOwner() {
      return ADFDumpConstants.ADF_DUMP_OWNER;
    }
    

}
