/*
 * Records diagnostic information for one user session and turns it into a diagnostics framework
 * incident. startAboutPageRecording stores a new AboutPageDiagnosticSession and the user's current
 * logging level in ADF session scope under two fixed keys, then raises that user's level to
 * CONFIG. While that object is present, the static add methods file information into nested tab,
 * section maps on it; dynamic entries are also keyed by the current request's ECID.
 * stopAboutPageRecording builds an incident from the collected ECIDs and dumps, writes a metadata
 * XML file and a filtered zip into the incident directory, and then restores the level and removes
 * both keys. cancelAboutPageRecording does only the restore and removal.
 */
package oracle.adf.share.about.session.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletRequest;

import oracle.adf.share.ADFContext;
import oracle.adf.share.about.session.AboutPageDiagnosticSession;
import oracle.adf.share.dfw.dump.AboutPageDumpUtility;
import oracle.adf.share.dfw.dump.impl.AboutPageDiagnosticDumpImpl;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.logging.UserLevelADFLogger;
import oracle.adfinternal.share.diagnostics.dump.ADFRequestDiagnosticDumpImpl;
import oracle.dfw.framework.DiagnosticsFramework;
import oracle.dfw.incident.DiagnosticsDataExtractor;
import oracle.dfw.incident.ErrorMessage;
import oracle.dfw.incident.Incident;
import oracle.dfw.incident.IncidentFacts;
import oracle.dms.context.ExecutionContext;

public class AboutPageDiagnosticSessionUtil {
    private static final ADFLogger _logger =
        ADFLogger.createADFLogger(AboutPageDiagnosticSessionUtil.class);
    
    /**
      * This method contains logic of adding the DYNAMIC(which may change)
      * information to the underlying hashmap for display in the ATP page
      *
      */
    public static void addAboutPageDynamicInformation(String tabName, String sectionName,
                                     Map<Object, Object> dynamicInfo) throws Exception {
        if(_logger.isFinest()){
            _logger.finest("addAboutPageDynamicInformation", "Enter with tabName - "+ tabName + " sectionName - "+sectionName+" dynamicInfo - "+dynamicInfo);
        }
        // Reads the object stored by startAboutPageRecording under the same key string. If
        // something else is stored under that key, the cast throws, and the exception leaves
        // through the declared throws clause.
        AboutPageDiagnosticSession aboutSession =
            (AboutPageDiagnosticSession)ADFContext.getCurrent().getSessionScope().get("AboutPageDiagnosticSession");
        
        // With no recording active the call returns without storing anything, so calls made
        // outside start and stop have no effect.
        if(aboutSession == null){
            if(_logger.isFinest()){
                _logger.finest("addAboutPageDynamicInformation", "aboutSession object is NULL");
            }
            return;
        }

        Map atpDynamicInfoMap = aboutSession.getAtpDynamicInfoMap();
        Map<Object, Object> dynamicTabMap = null;
        Map<Object, Object> dynamicSectionMap = null;
        
        // This request's ECID keys the supplied map, which keeps data from different requests
        // apart inside one section. A second call in the same request for the same tab and section
        // replaces the earlier map stored for that ECID.
        ExecutionContext executionContext = ExecutionContext.get();
        String ecid = executionContext.getECID();
        Map dynamicECIDMap = new HashMap();
        dynamicECIDMap.put(ecid, dynamicInfo);
        
        // The ECID is also added to the session's set, which stopAboutPageRecording later turns
        // into the incident's impact property and the ECID-List metadata. Because it is a Set,
        // repeated calls in one request add the ECID once.
        Set<String> ecidList = aboutSession.getEcidList();
        ecidList.add(ecid);
        aboutSession.setEcidList(ecidList);
        
        // The resulting shape is tab name to section name to ECID to dynamicInfo. dynamicInfo
        // itself is stored as the value, so later changes the caller makes to that map remain
        // visible in the session.
        dynamicTabMap = 
                (Map)atpDynamicInfoMap.get(tabName);
                                                
        // A missing or empty tab gets a new tab map and a new section map. Otherwise the existing
        // section map is reused, or created if absent. Example: calls for ("T","A") and then
        // ("T","B") leave tab T with sections A and B.
        if(dynamicTabMap == null || dynamicTabMap.isEmpty()){
            dynamicTabMap = new HashMap();
            dynamicSectionMap = new HashMap();
            
            dynamicSectionMap.putAll(dynamicECIDMap);
        }
        else{
            dynamicSectionMap = (Map)dynamicTabMap.get(sectionName);
            if(dynamicSectionMap == null){
                dynamicSectionMap = new HashMap();
            }
            dynamicSectionMap.putAll(dynamicECIDMap);
        }
        
        dynamicTabMap.put(sectionName, dynamicSectionMap);                                  
        atpDynamicInfoMap.put(tabName, dynamicTabMap);
        
        // The updated map is stored back on the session object whether or not the getter returned
        // the stored instance.
        aboutSession.setAtpDynamicInfoMap(atpDynamicInfoMap);
        
        if(_logger.isFinest()){
            _logger.finest("addAboutPageDynamicInformation", "Exit");
        }
    }

    /**
      * This method contains logic of setting the STATIC(which will NOT CHANGE generally)
      * information to the underlying map for display in the ATP page
      *
      */
    public static void addAboutPageStaticInformation(String tabName, String sectionName,
                                     Map<Object, Object> staticInfo) throws Exception {        
        if(_logger.isFinest()){
            _logger.finest("addAboutPageStaticInformation", "Enter with tabName - "+ tabName + " sectionName - "+sectionName+" staticInfo - "+staticInfo);
        }
        AboutPageDiagnosticSession aboutSession =
            (AboutPageDiagnosticSession)ADFContext.getCurrent().getSessionScope().get("AboutPageDiagnosticSession");
        
        if(aboutSession == null){
            if(_logger.isFinest()){
                _logger.finest("addAboutPageStaticInformation", "aboutSession object is NULL");
            }
            return;
        }

        // The static structure is tab to section to the caller's own keys, with no ECID level.
        // Later calls for the same section add keys and overwrite keys of the same name.
        Map atpStaticInfoMap = aboutSession.getAtpStaticInfoMap();
        
        Map staticTabMap = null;
        Map staticSectionMap = null;
        
        staticTabMap = 
                (Map)atpStaticInfoMap.get(tabName);
        if(staticTabMap == null || staticTabMap.isEmpty()){
            staticTabMap = new HashMap();
            staticSectionMap = new HashMap();
            // putAll copies the entries that exist at call time, so later changes to staticInfo
            // are not reflected here, unlike in the dynamic case.
            staticSectionMap.putAll(staticInfo);
        }
        else{
            staticSectionMap = (Map)staticTabMap.get(sectionName);
            if(staticSectionMap == null){
                staticSectionMap = new HashMap();
            }
            staticSectionMap.putAll(staticInfo);
        }
        
        staticTabMap.put(sectionName, staticSectionMap);                           
        atpStaticInfoMap.put(tabName, staticTabMap);
        
        aboutSession.setAtpStaticInfoMap(atpStaticInfoMap);
        
        if(_logger.isFinest()){
            _logger.finest("addAboutPageStaticInformation", "Exit");
        }
    }
    
    /**
     * Returns the active recording's live dynamic map. With no recording it returns a fresh empty
     * HashMap, so callers need no null check; anything put into that empty map is not kept.
     */
    public static Map getAboutThisPageSessionDynamicInfo(){
        if(_logger.isFinest()){
            _logger.finest("getAboutThisPageSessionDynamicInfo","Enter");
        }
        AboutPageDiagnosticSession atpSession = (AboutPageDiagnosticSession)ADFContext.getCurrent().getSessionScope().get("AboutPageDiagnosticSession");
        if(atpSession !=null){
            if(_logger.isFinest()){
                _logger.finest("getAboutThisPageSessionDynamicInfo","Exit with DynamicInfo - "+atpSession.getAtpDynamicInfoMap());
            }
            return atpSession.getAtpDynamicInfoMap();
        }
        return new HashMap();
    }
    
    /**
     * Same pattern for the static map: the live map when recording, otherwise a new empty map.
     */
    public static Map getAboutThisPageSessionStaticInfo(){
        if(_logger.isFinest()){
            _logger.finest("getAboutThisPageSessionStaticInfo","Enter");
        }
        AboutPageDiagnosticSession atpSession = (AboutPageDiagnosticSession)ADFContext.getCurrent().getSessionScope().get("AboutPageDiagnosticSession");
        if(atpSession != null){
            if(_logger.isFinest()){
                _logger.finest("getAboutThisPageSessionStaticInfo", "Exit with StaticInfo - "+atpSession.getAtpStaticInfoMap());
            }
            return atpSession.getAtpStaticInfoMap();
        }
        return new HashMap();
    }

    /**
     * Returns the ECIDs gathered by addAboutPageDynamicInformation during the current recording,
     * or a new empty set when none is active.
     */
    public static Set<String> getAboutPageECIDList(){
        if(_logger.isFinest()){
            _logger.finest("getAboutThisPageSessionDynamicInfo","Enter");
        }
        AboutPageDiagnosticSession atpSession = (AboutPageDiagnosticSession)ADFContext.getCurrent().getSessionScope().get("AboutPageDiagnosticSession");
        if(atpSession != null){
            if(_logger.isFinest()){
                _logger.finest("getAboutThisPageSessionDynamicInfo","Exit with EcidList - "+atpSession.getEcidList());
            }
            return atpSession.getEcidList();
        }
        return new HashSet();
    }
    
    /**
     * Creates the AboutPageDiagnosticSession object and stores in the ADF session
     * scope
     * 
     * Also increases the log levels to CONFIG
     */
    public void startAboutPageRecording(){
        if(_logger.isFinest()){
            _logger.finest("startAboutPageRecording", "Enter");
        }

        // Any recording already in session scope is replaced, and the information it collected is
        // dropped.
        AboutPageDiagnosticSession aboutSession = 
            new AboutPageDiagnosticSession();
        ADFContext.getCurrent().getSessionScope().put("AboutPageDiagnosticSession", aboutSession);

        // Creates the user-level logger for "oracle.adfdiagnostics" before the user's level is
        // read and changed.
        UserLevelADFLogger.createADFLogger("oracle.adfdiagnostics");
        String userId = UserLevelADFLogger.getLoggedInUserId();
        
        // The level is saved under a second key before it is raised, so that stop or cancel can
        // put it back.
        ADFContext.getCurrent().getSessionScope().put("AboutPageDiagnosticSessionOrigLogLevel", UserLevelADFLogger.getUserLoggingLevel(userId));
        
        UserLevelADFLogger.setUserLoggingLevel(userId, Level.CONFIG);
        
        if(_logger.isFinest()){
            _logger.finest("startAboutPageRecording", "Exit for User - "+userId);
        }
    }    
    
    /**
     * Programatically creates the DFW incident and returns it
     * 
     * Also clears the session scope from contents added by this API
     * 
     * Reverts the log levels if they have been changed by this API in its previous call.
     */
    public Incident stopAboutPageRecording(){
        if(_logger.isFinest()){
            _logger.finest("stopAboutPageRecording", "Enter");
        }
        // ecids stays null when there is no recording or no ECID was collected, and null is then
        // passed as the impact property.
        String [] ecids = null;
        Set<String> ecidSet = null;
        AboutPageDiagnosticSession aboutSession = null;
        
        // Reading the ECIDs has its own try block, so a failure here is only logged and the
        // incident is still created, just without ECIDs.
        try{
            aboutSession =
                (AboutPageDiagnosticSession)ADFContext.getCurrent().getSessionScope().get("AboutPageDiagnosticSession");
            if(aboutSession != null){
                ecidSet = aboutSession.getEcidList();
                if(ecidSet != null && !ecidSet.isEmpty()){
                    ecids = ecidSet.toArray(new String[ecidSet.size()]);
                }
            }
        }
        catch(Exception e){
            if(_logger.isSevere()){
                _logger.severe("stopAboutPageRecording", "Exception when processing the list of ECIDs for About Page Session "+e.getLocalizedMessage());
            }
        }
        
        Incident incident = null;
        try {
            // If the framework provides no extractor, no incident, metadata or zip is produced,
            // and the method returns null after restoring logging.
            DiagnosticsFramework df = new DiagnosticsFramework();
            DiagnosticsDataExtractor dde = df.getDDE();
            
            if (dde != null) {
                // The facts use a fixed message id and fixed component and module strings,
                // timestamped now. Two dumps are attached: one for the ADF request and one built
                // from aboutSession, which may be null at this point.
                ErrorMessage err = new ErrorMessage("ATP-1");
                IncidentFacts incidentFacts = 
                    IncidentFacts.createSystemIncidentFacts(System.currentTimeMillis(), 
                                                            err, "component", "module");

                incidentFacts.addProperty(IncidentFacts.IncidentFactProperty.PROBLEM_IMPACT_PROP,
                                          ecids);
                
                incidentFacts.addDiagnosticDump(new ADFRequestDiagnosticDumpImpl());
                incidentFacts.addDiagnosticDump(new AboutPageDiagnosticDumpImpl(aboutSession));
                
                // Create the incident.
                incident = dde.createIncident(incidentFacts, true);
                if(_logger.isFinest()){
                    _logger.finest("stopAboutPageRecording", "Incident created programmatically"+incident);
                }
                
                //write ADF ECID metadata file
                Map ecidMap = new HashMap();
                // The nested map gives the metadata an ECID-List entry holding numbered keys in
                // the set's iteration order. Example: two ECIDs become ECID-1 and ECID-2.
                Map eachEcid = new HashMap();
                ecidMap.put("ECID-List", eachEcid);
                int i=1;
                if(ecidSet != null){
                    for(String ecidKey: ecidSet){
                        eachEcid.put("ECID-"+i, ecidKey);
                        i++;
                    }
                }
                
                // The metadata file has to be written before createZip runs. The zip only picks up
                // atp_, adf_ and readme.txt files that exist when the directory is listed, so
                // atp_AboutPageMetadata.xml is included.
                Map aboutPageMetadata = generateAboutPageMetadata(incident, ecidMap);
                writeAboutPageMetadataFile(aboutPageMetadata, incident);
                createZip(incident);
            }
        } catch (Exception e) {
            // A failure in incident creation, metadata or zipping is logged, not thrown. Whatever
            // incident was already created (or null) is returned, and the logging restore below
            // still runs.
            if(_logger.isSevere()){
                _logger.severe("stopAboutPageRecording", "Exception when creating an incident programmatically "+e.getLocalizedMessage());
            }
        }
        
        UserLevelADFLogger.createADFLogger("oracle.adfdiagnostics");
        String userId = UserLevelADFLogger.getLoggedInUserId();

        Level aboutThisPageSessionOrigLogLevel =
            (Level)ADFContext.getCurrent().getSessionScope().get("AboutPageDiagnosticSessionOrigLogLevel");
        // Restores the level saved by start. If start never ran in this session, the saved value
        // read here is null and is passed on as is.
        UserLevelADFLogger.setUserLoggingLevel(userId, aboutThisPageSessionOrigLogLevel);

        if(_logger.isFinest()){
            _logger.finest("stopAboutPageRecording", "Clearing ADFContext session scope variables");
        }
        // Removing both keys ends the recording, so later add calls do nothing and the getters
        // return empty collections.
        ADFContext.getCurrent().getSessionScope().remove("AboutPageDiagnosticSession");
        ADFContext.getCurrent().getSessionScope().remove("AboutPageDiagnosticSessionOrigLogLevel");
        
        if(_logger.isFinest()){
            _logger.finest("stopAboutPageRecording", "Exit for User - "+userId);
        }
        return incident;
    }
    
    /**
     * Clears the session scope from contents added by this API
     * 
     * Reverts the log levels if they have been changed by this API in its previous call.
     */
    public void cancelAboutPageRecording(){        
        if(_logger.isFinest()){
            _logger.finest("cancelAboutPageRecording", "Enter");
        }
        
        // Performs the same restore and cleanup as the end of stopAboutPageRecording but creates
        // no incident, so the collected information is discarded.
        UserLevelADFLogger.createADFLogger("oracle.adfdiagnostics");
        String userId = UserLevelADFLogger.getLoggedInUserId();

        Level aboutThisPageSessionOrigLogLevel =
            (Level)ADFContext.getCurrent().getSessionScope().get("AboutPageDiagnosticSessionOrigLogLevel");
        UserLevelADFLogger.setUserLoggingLevel(userId, aboutThisPageSessionOrigLogLevel);
        
        ADFContext.getCurrent().getSessionScope().remove("AboutPageDiagnosticSession");
        ADFContext.getCurrent().getSessionScope().remove("AboutPageDiagnosticSessionOrigLogLevel");
        if(_logger.isFinest()){
            _logger.finest("cancelAboutPageRecording", "Exit for User - "+userId);
        }
    }
    
    /**
     * Used to get the zip report Name for the incident that is generated by About Page 
     * when stop recording is triggered.
     */
    public static String getAboutPageReportName(Incident incident){
        if(_logger.isFinest()){
            _logger.finest("getAboutPageReportName", "Entering with incident"+incident);
        }
        if(incident == null){
            return null;
        }
        Map incidentDetails = incident.getContextValues();
        String domain = (String)incidentDetails.get("DFW_DOMAIN_NAME");
        String server = (String)incidentDetails.get("DFW_SERVER_NAME");
        String incidentNum = incident.getIncidentId();
        // The host comes from the current request's local name, so this requires an active ADF
        // request whose environment request is a ServletRequest. Example: host h1, domain d,
        // server s and incident id 7 give h1_d_s_incident_7-AboutPage.zip.
        String hostName = ((ServletRequest)ADFContext.getCurrent().getEnvironment().getRequest()).getLocalName();
        
        // building the filename as host_domain_server_incident_<id>-AboutPage.zip
        String reportName = hostName+"_"+domain+"_"+server+"_incident_"+incidentNum+"-AboutPage.zip";

        if(_logger.isFinest()){
            _logger.finest("getAboutPageReportName","Exiting with report name - "+reportName);
        }
        return reportName;
    }

    /**
     * Generates the metadata about the incident that is generated by the DFW API
     */
    public static Map generateAboutPageMetadata(Incident incident, Map additionalInfo){
        if(_logger.isFinest()){
            _logger.finest("generateAboutPageMetadata", "Enter with incident - "+incident+" with additionalInfo - "+additionalInfo);
        }
        
        Map aboutPageMetadataMap = new HashMap();
        // incident must not be null. getIncidentId runs before getAboutPageReportName, so that
        // method's null check cannot help here.
        aboutPageMetadataMap.put("IncidentID", incident.getIncidentId());
        aboutPageMetadataMap.put("ReportName", getAboutPageReportName(incident));
        
        Map incidentDetails = incident.getContextValues();
        String domain = (String)incidentDetails.get("DFW_DOMAIN_NAME");
        String server = (String)incidentDetails.get("DFW_SERVER_NAME");
        String appName = (String)incidentDetails.get("ApplicationName");
        String userName = (String)incidentDetails.get("SubjectUsername");
        
        aboutPageMetadataMap.put("DomainName", domain);
        aboutPageMetadataMap.put("ServerName", server);
        aboutPageMetadataMap.put("ApplicationName", appName);
        aboutPageMetadataMap.put("UserName", userName);
        
        Long time = incident.getTimeOfIncident();
        Date date = new Date(time);
        // The date is formatted with the JVM's default locale and time zone.
        Format format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z");
        aboutPageMetadataMap.put("CreatedTime", format.format(date));

        // additionalInfo is merged last, so its keys overwrite fixed keys with the same name. A
        // null map makes putAll throw NullPointerException.
        aboutPageMetadataMap.putAll(additionalInfo);
        
        if(_logger.isFinest()){
            _logger.finest("generateAboutPageMetadata", "Exit with aboutPageMetadata - "+aboutPageMetadataMap);
        }
        return aboutPageMetadataMap;
    }
    
    /**
     * Writes the metadata into the incident directory as atp_AboutPageMetadata.xml
     * 
     * @param aboutPageMetadataMap
     * @param incident
     */
    public static void writeAboutPageMetadataFile(Map aboutPageMetadataMap, Incident incident){
        if(_logger.isFinest()){
            _logger.finest("writeAboutPageMetadataFile", "Enter with aboutPageMetadata - "+aboutPageMetadataMap+" with Incident - "+incident);
        }
        try{
            // Any failure opening, converting or writing is logged and swallowed, so the caller
            // goes on to create the zip without this file.
            FileWriter fileWriter = new FileWriter(incident.getIncidentDirectory()+"/atp_AboutPageMetadata.xml");
            String xmlString = AboutPageDumpUtility.mapToXmlString(aboutPageMetadataMap, "AboutPageMedata");
            fileWriter.write(xmlString);
            fileWriter.close();
        }
        catch(Exception e){
            if(_logger.isSevere()){
                _logger.severe("writeAboutPageMetadataFile", e.getLocalizedMessage());
            }
        }
        
        if(_logger.isFinest()){
            _logger.finest("writeAboutPageMetadataFile", "Exiting");
        }
    }
    
    /**
     * This method is used to create the zip of incident and its contents
     * and store it in the incident location itself.
     *
     * @param incident
     */
    private void createZip(Incident incident) throws IOException {
        
        if(_logger.isFinest()){
            _logger.finest("createZip", "Creating ZIP.");
        }

        FileOutputStream fout = null;
        ZipOutputStream zout = null;

        try {

            // Set the source location
            String sourcePath = incident.getIncidentDirectory();
            // The zip file is created inside the directory being archived, before that directory
            // is listed. Its name starts with the host name, so the prefix filter in addDirectory
            // leaves it out unless the host name begins with adf_ or atp_.
            String zipFilePath = sourcePath;

            File sourceFile = new File(sourcePath);
                            
            // A missing, unlistable or empty directory is logged and no zip is made. The finally
            // block still runs, with both streams null.
            if (!sourceFile.exists() || sourceFile.listFiles() == null ||
                sourceFile.listFiles().length == 0){
                if(_logger.isSevere()){
                    _logger.severe("createZip", "Empty source location. Unable to create zip.");
                }
                return;
            }

            String reportName = getAboutPageReportName(incident);

            // the zip file is placed inside the incident directory
            zipFilePath = zipFilePath + "/" + reportName;

            if(_logger.isInfo()){
                _logger.info("createZip", "Create the zip file output stream");
            }
            fout = new FileOutputStream(zipFilePath);
            
            if(_logger.isInfo()){
                _logger.info("createZip", "Create the zip output stream");
            }
            zout = new ZipOutputStream(fout);
            addDirectory(sourcePath, zout, sourcePath);

        } catch (Exception e) {
            if(_logger.isSevere()){
                _logger.severe("createZip", e.getLocalizedMessage());
            }
        } finally {
            // zout is closed before fout, because closing the ZipOutputStream finishes the archive
            // and also closes the file stream it wraps. An IOException from a close escapes to
            // stopAboutPageRecording, which logs it.
            if(zout != null) {
                if(_logger.isInfo()){
                    _logger.info("createZip", "Close Zip output");
                }
                zout.close();
            }

            if(fout != null) {
                if(_logger.isInfo()){
                    _logger.info("createZip", "Close File Output");
                }
                fout.close();
            }
        }
        
        if(_logger.isFinest()){
            _logger.finest("createZip", "Exit");
        }
    }

    /**
     * Method is used to add files of a folder to a ZIP
     *
     * @param dir2zip
     * @param zos
     * @param sourcePath
     * @throws IOException
     */
    private void addDirectory(String dir2zip, ZipOutputStream zos, String sourcePath) throws IOException {

        try {
            // create a new File object based on the directory we have to zip File
            if(_logger.isInfo()){
                _logger.info("addDirectory", "Create a new File object based on the directory we have to zip File");
            }
            // Only the top level of dir2zip is read; subdirectories are not descended into.
            // createZip checks beforehand that the listing returns entries.
            File zipDir = new File(dir2zip);
            

            // get a listing of the directory content
            if(_logger.isInfo()){
                _logger.info("addDirectory", "Get a listing of the directory content");
            }
            String[] dirList = zipDir.list();
            // The same buffer is reused for every file; its size only affects how the copy is
            // split into chunks.
            byte[] readBuffer = new byte[2156];
            int bytesIn = 0;

            // loop through dirList, and zip the files
            if(_logger.isInfo()){
                _logger.info("addDirectory", "Loop through dirList, and zip the files");
            }
            for(int i = 0; i < dirList.length; i++) {
                File f = new File(zipDir, dirList[i]);

                // create a ZipEntry object using the relative path of the file and add it to zos
                if(_logger.isInfo()){
                    _logger.info("addDirectory", "Create a new zip entry");
                }
                String fPath = f.getPath();
                //replacing the sourcePath string itself instead of creating a new file to avoid problems with / and \ path separators
                fPath = fPath.replace(sourcePath+File.separator, "");
                if(_logger.isInfo()){
                    _logger.info("addDirectory", "fPath: " + fPath);
                }
                
                //includes only adf_ and atp_ prefixed entries and readme.txt
                if (fPath != null && 
                    (fPath.startsWith("adf_") || 
                     fPath.startsWith("atp_") || 
                     fPath.equals("readme.txt"))) {
                    ZipEntry anEntry = new ZipEntry(fPath);

                    // place the zip entry in the ZipOutputStream object
                    if(_logger.isInfo()){
                        _logger.info("addDirectory", "Place the zip entry in the ZipOutputStream object");
                    }
                    zos.putNextEntry(anEntry);

                    // now write the content of the file to the ZipOutputStream
                    if(_logger.isInfo()){
                        _logger.info("addDirectory", "Now write the content of the file to the ZipOutputStream");
                    }
                    // A read or write failure is logged and rethrown to createZip. createZip logs
                    // it again and closes the zip streams in its finally block.
                    FileInputStream fis = new FileInputStream(f);
                    while((bytesIn = fis.read(readBuffer)) != -1) {
                        zos.write(readBuffer, 0, bytesIn);
                    }

                    if(_logger.isInfo()){
                        _logger.info("addDirectory", "Close File Stream");
                    }
                    fis.close();
                }
            }
        } catch (IOException e) {
            if(_logger.isSevere()){
                _logger.severe("addDirectory", e.getLocalizedMessage());
            }
            throw e;
        }
    }
}
