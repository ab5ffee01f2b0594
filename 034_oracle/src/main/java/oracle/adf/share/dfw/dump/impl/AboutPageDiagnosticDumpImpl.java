/*
 * Provides a diagnostic dump that turns an about page session's static and dynamic information
 * maps into XML and writes it to a fixed file in the dump directory. The constructor stores the
 * session in static tenant-keyed storage, and executeDump reads it back later. executeDump
 * therefore depends on a constructor call having stored a session for the current tenant.
 */
package oracle.adf.share.dfw.dump.impl;

import java.io.File;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.share.about.session.AboutPageDiagnosticSession;
import oracle.adf.share.dfw.dump.AboutPageDumpUtility;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mt.util.MultiTenantStorage;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.ComponentDiagnosticDump;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

public class AboutPageDiagnosticDumpImpl extends ComponentDiagnosticDump {

    private static final ADFLogger LOGGER =
          ADFLogger.createADFLogger(AboutPageDiagnosticDumpImpl.class.getName());
    
    /**
     * This field is static, so every construction overwrites the stored session. Any instance's
     * executeDump reads whatever session was stored last for that tenant.
     */
    private static MultiTenantStorage<AboutPageDiagnosticSession> mt_aboutSession= new MultiTenantStorage<AboutPageDiagnosticSession>(); 
  
    private final static String DUMP_NAME = "AboutPageDiagnosticDump";
            
        private final static String DUMP_OWNER = "atp";

    private final static String DUMP_DESCRIPTION = "AboutPage Troubleshooting Reports";
        
        private final static String DUMP_FILE_NAME = "atp_AboutPageDiagnosticSessionDump.xml";
        
    /**
       * Constructor; stores the session for the current tenant.
       * 
       *   
       */
      public AboutPageDiagnosticDumpImpl(AboutPageDiagnosticSession aboutSessionObject) {
        mt_aboutSession.set(aboutSessionObject); 
      }
      
      @Override
      public String getOwner() {
        return DUMP_OWNER;
      }
      
      @Override
      public String getName() {
        return DUMP_NAME;
      }


      @Override
      public EnumSet<DiagnosticsCategory> getDumpCategories() {
        return EnumSet.of(DiagnosticsCategory.OTHER);
      }   

      @Override
      public String getDumpDescription() {
          return DUMP_DESCRIPTION;
      }
      


      @Override
      public DumpResult executeDump(DumpContext dumpContext) throws DumpExecutionException, DumpWriterException {
          //Get the about page session of the current tenant

          AboutPageDiagnosticSession currAboutSession =   mt_aboutSession.get();
          
          // A null session here throws outside both try blocks, so the exception leaves
          // executeDump.
          Map staticMap =currAboutSession.getAtpStaticInfoMap(); 
          
          Map dynamicMap =currAboutSession.getAtpDynamicInfoMap();
          
          Map<Object,Object> mp = new HashMap<Object, Object>();
          //mapping the sub categories like static and dynamicinfo to the main categorise 
          mp.put("StaticInfo", staticMap);
          // These two keys become child elements of the AboutThisPageDump root, and each holds its
          // map's entries as nested elements.
          mp.put("DynamicInfo", dynamicMap);
         
          DumpWriter     dw;
          DumpResult     result =null;
          String xmlString = null;
         
          // Prepare the XML string from the maps.
          try {
              // Keys found in the session's ECID list are written as ECID elements with a value
              // attribute instead of as element names.
              xmlString =
                AboutPageDumpUtility.mapToXmlString(mp, "AboutThisPageDump",currAboutSession.getEcidList());
          } catch (Exception e ) {
            // If serialization fails, this placeholder text is written to the file so the dump
            // still produces output.
            xmlString = "About This Page Dump Data - EMPTY";
            LOGGER.severe(e.getMessage(), e);
          }
          try {
            // The file is written under the dump path as atp_AboutPageDiagnosticSessionDump.xml
            // instead of the writer's default file.
            File dumpFile = new File( dumpContext.getDumpPath(),DUMP_FILE_NAME); 
                     
              /*
                 * Construct the DumpWriter object which injest the maps dump data
                 * into ADR    
                 */
             dw = new DumpWriter(dumpContext,dumpFile);
              /*
                     * Write the XML MAP data.
                     */
             dw.dumpln(xmlString);           
            
             result = dw.getDumpResult();
             
          } catch (Exception e ) {
            LOGGER.severe(e.getMessage(), e);
          }
       
       // Null when creating or writing the dump file failed, since that exception is only logged.
       return result;
          
      }
}
