/*
 * Provides a diagnostic dump that writes the version listing of the application's jars, as
 * produced by ADFDiagnosticsUtility. Within an incident, the writer uses the context's default
 * file. Otherwise the text goes to a CSV file in the dump path named after the application.
 * Failures are logged at finest level and produce a null result instead of an exception.
 */
package oracle.adf.share.dfw.dump.impl;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.ResourceBundle;

import javax.naming.NamingException;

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
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;

public class AdfDiagnosticsJarsVersionDumpImpl extends ComponentDiagnosticDump
{
    private static final ADFLogger LOGGER = 
        ADFLogger.createADFLogger(AdfDiagnosticsJarsVersionDumpImpl.class.getName());
    private final static ADFLogger DIAGLOGGER = ADFLogger.createADFLogger("oracle.adf.share.diagnostics.versions");
  
    private static final String FILE_EXTENSION=".csv";
    private static final String HYPHEN = "-"; 
    private static final String FILE_SEPARATOR = "/"; 
  
    private final static String DUMP_NAME = "DiagnosticsJarsVersionDump";
    private final static String DUMP_OWNER = "adf";
    private final static String DUMP_DESCRIPTION = "Application Jars Version dump";
  
    private final static String FILE_NAME_SUFFIX = "Versions";
    
    /**
     * A regex character class matching dollar signs, commas and hash signs; each match in the
     * application ID is replaced by an underscore.
     */
    private static final String FILE_NAME_SPECIAL_CHAR_SET = "[$,#]"; 
    private static final String FILE_NAME_SPECIAL_CHAR_REPLACE = "_";
    
    private static final ResourceBundle resBundle =ResourceBundle.getBundle(Messages.class.getName());
  
    /**
     * Set by the second constructor and left null by the no-argument one.
     */
    private Object adfExternalContext = null;
    
    public AdfDiagnosticsJarsVersionDumpImpl(){}
    
    public AdfDiagnosticsJarsVersionDumpImpl(Object externalContext) throws NamingException, Exception
    {
        adfExternalContext = externalContext;
    }

    @Override
    public String getOwner()
    {
        return DUMP_OWNER;
    }

    @Override
    public String getName()
    {
        return DUMP_NAME;
    }

    @Override
    public EnumSet<DiagnosticsCategory> getDumpCategories()
    {
        return EnumSet.of(DiagnosticsCategory.THREADS);
    }

    @Override
    public String getDumpDescription()
    {
        return DUMP_DESCRIPTION;
    }
    
    
    public String getApplicationName()
    {
        String appName = "";
        //set name using ServerPlatformSupport
        try
        {
            ServerPlatformSupport helper = ServerPlatformSupportFactory.getInstance();
            // With no application, appName stays empty, which makes the standalone file name start
            // with the hyphen.
            if (helper.getApplication() != null)
            {
                // For example, an application ID of my$app#1 becomes my_app_1.
                appName = helper.getApplication().getApplicationId().replaceAll(FILE_NAME_SPECIAL_CHAR_SET,FILE_NAME_SPECIAL_CHAR_REPLACE);
            }
        }
        catch (Exception e)
        {
            // Errors from the platform lookup only leave the name as the empty string; they never
            // reach executeDump.
            if (LOGGER.isFinest())
                LOGGER.finest(e.getMessage(), e);
        }
        return appName;
    }
    

    @Override
    public DumpResult executeDump(DumpContext dumpContext) throws DumpExecutionException,DumpWriterException
    {
        DumpWriter dw = null;
        DumpResult result = null;

        File f;
        try{
            // With an incident ID the writer chooses its own file; without one, the file name is
            // built explicitly below.
            if (dumpContext.getIncidentID() != null)
            {
                dw = new DumpWriter(dumpContext); 
                              
            }
            else
            {
                //saved to dump path using a specific fileName
                f = new File(dumpContext.getDumpPath(), getApplicationName()+HYPHEN+FILE_NAME_SUFFIX+FILE_EXTENSION);
                // For an application named my_app_1, the file is my_app_1-Versions.csv under the
                // dump path.
                dw = new DumpWriter(dumpContext, f);                                 
            }
             
            // An IOException while collecting versions jumps to the catch, so no result is
            // returned.
            dw.dumpln(getJarsVersion());
            
            result = dw.getDumpResult();  
            
            if(DIAGLOGGER.isFinest()){
                // Logs only the first dump file's name, joined to the dump path with a forward
                // slash.
                DIAGLOGGER.finest(resBundle.getString("JARS_MANIFEST_DUMP_PATH")+" :"+dumpContext.getDumpPath() +FILE_SEPARATOR +result.getDumpFiles().get(0));  
              }              
        } catch (Exception ex) {  
            if(LOGGER.isFinest()){
              LOGGER.finest(resBundle.getString("ERROR_DURING_DUMP_CREATION") + ex.getMessage(), ex);
            }
        }        
        // Null whenever any step above failed, including writer creation.
        return result;
    }
    
    private String getJarsVersion() throws IOException
    {
        ADFDiagnosticsUtility util = new ADFDiagnosticsUtility();
        return util.getAllJarsVersion();
    }
    
}
