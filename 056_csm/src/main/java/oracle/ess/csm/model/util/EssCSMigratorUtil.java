/*
 * Builds MDS instances and moves metadata customizations between them through the MDS transfer
 * API. createMDSInstance gives each new instance a time-stamped name, getCurrentMDSDBInstance
 * reuses the instance behind the active ADF MDS session, and getMDSArchiveInstance builds one over
 * an archive store at a file path. transferEssMetaCustomization takes a source and a target
 * instance from those methods, exports the customizations matched by each document pattern in one
 * transfer call, then releases transfer state for both instances. getBaseNameFromDocumentName maps
 * a customization document name back to the name of its base document. All methods are static and
 * share only the logger.
 */
package oracle.ess.csm.model.util;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.metadata.MetadataNamespaceParamsUtil;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.config.PConfig;
import oracle.mds.config.TypeConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.InvalidReferenceException;
import oracle.mds.naming.InvalidReferenceTypeException;
import oracle.mds.naming.MOName;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.transfer.CustOption;
import oracle.mds.transfer.MDSTransfer;
import oracle.mds.transfer.TransOption;
import oracle.mds.transfer.TransferOption;
import oracle.mds.transfer.TransferOptions;
import oracle.mds.transfer.TransferType;
import oracle.mds.transfer.TransferUnitList;
import oracle.mds.transfer.store.ArchiveMetadataStore;

/**
 * This class defines utility methods for Archiving, Restore and other MDS Transfer related APIs
 *
 */
public class EssCSMigratorUtil {
		
    /**
     * Shared with every other class that asks CSMESSLogger for its logger; most tracing here is at
     * finest level.
     */
    private static ADFLogger _logger = CSMESSLogger.getLogger(); 
    
    /**
     * Holds no state, so instances add nothing over the static methods.
     */
    public EssCSMigratorUtil() {        
    }
    /**
     * Creates the MDS instance.
     *
     * @param typeConfig the type config
     * @param pConfig the p config
     * @param custConfig the cust config
     * @return the MDS instance
     * @throws MDSException
     */    
    public static MDSInstance createMDSInstance(TypeConfig typeConfig , PConfig pConfig,
        CustConfig custConfig) throws MDSException {

        // Any of the three configs may be null; getMDSArchiveInstance passes only a persistence
        // config.
        MDSConfig mdsConfig = new MDSConfig(typeConfig, pConfig, custConfig);
        // The name is "EssMDSTransfer_" plus the current milliseconds, so calls in different
        // milliseconds get different names, while two calls in the same millisecond build the same
        // name and may get back the same instance.
        MDSInstance mdsInstance =
            MDSInstance.getOrCreateInstance("EssMDSTransfer_" + System.currentTimeMillis(),
                                            mdsConfig);

        return mdsInstance;
    }
    
    /**
     * This method gets the current MDSInstance to access basic application MDS configurations .
     * @return MDSInstance
     * @throws MDSException
     */
    public static MDSInstance getCurrentMDSDBInstance() throws MDSException{
        MDSSession activeSession = null;
        MDSInstance mdsDBInstance = null;
        NamespaceConfig appsConfig = null;
        DBMetadataStore dbMDSStore = null;
        try {
                        
            // Takes the MDS session bound to the current ADF context; if that yields null, the
            // next line throws, and the catch below turns it into an MDSException.
            activeSession = 
                    (MDSSession)ADFContext.getCurrent().getMDSSessionAsObject();
            mdsDBInstance = activeSession.getMDSInstance();
          

             MDSConfig activeMdsConfig = mdsDBInstance.getMDSConfig();
             PConfig activePConfig = activeMdsConfig.getPConfig();
            List <NamespaceConfig> nsConfigList = activePConfig.getNamespaceConfig();
            
             // Looks only at namespaces backed by a database store and stops at the first whose
             // partition is "FAGlobal"; when none matches, dbMDSStore is left holding the last
             // database store seen.
             for(NamespaceConfig nsConfig: nsConfigList){
                if (!(nsConfig.getMetadataStore() instanceof DBMetadataStore))
                    continue;
                dbMDSStore = (DBMetadataStore)nsConfig.getMetadataStore();
                _logger.finest("dbMDSStore PartitionName "+ dbMDSStore.getPartitionName());
                // A null partition name throws here and ends up wrapped in an MDSException.
                if(dbMDSStore.getPartitionName().equals("FAGlobal"))
                {
                    appsConfig = nsConfig;
                    _logger.finest("BREAK::dbMDSStore Partition EXISTS");
                    break;
                }
              }
            // appsConfig is set only together with dbMDSStore, so this is true exactly when no
            // namespace has a database store; either way the caller gets the same session
            // instance.
            if(appsConfig == null && dbMDSStore == null)
                {
                    _logger.finest("dbMDSStore is null. return active Session MDS instance ...");
                    return mdsDBInstance;
                }
            if (mdsDBInstance != null){
                _logger.finest("MDS DB Instance initialized ..." + mdsDBInstance.getName());            
            }
       
        } catch (Throwable th) {
            // Every failure, including runtime errors and errors, is logged at severe and rethrown
            // as an MDSException carrying the cause.
            _logger.severe("Exception = ", th);
            throw new MDSException(th); 
                        
        }
         // Returned whether or not an "FAGlobal" partition was found; the scan above only affects
         // the log.
         return mdsDBInstance;
    }

    /**
     * Gets the MDS archive instance.
     * 
     * @param absArchivePath the absolute archive path
     * @return the MDS archive instance, or null if no path is given
     * @throws MDSException 
     */
    public static MDSInstance getMDSArchiveInstance (String absArchivePath) throws MDSException {
        MDSInstance mdsArchiveInstance = null;
        ArchiveMetadataStore mArchiveStore = null;
        // A null path creates no store, and the method returns null, so callers must check the
        // result.
        if(absArchivePath!=null){
            _logger.finest("Creating ArchiveMetadataStore " + absArchivePath);
            mArchiveStore = ArchiveMetadataStore.createStore(absArchivePath);
            // The archive store is the only persistence config; type and customization configs are
            // left null.
            PConfig targetPConfig = new PConfig(mArchiveStore);
            mdsArchiveInstance =
               EssCSMigratorUtil.createMDSInstance(null, targetPConfig, null);
            _logger.finest("MDS Archive Instance created ..."); 
        }
       
        if (mdsArchiveInstance != null){
            _logger.finest("MDS Archive Instance initialized ..." + mdsArchiveInstance.getName());               
        }
        return mdsArchiveInstance;       
    }
    
    /**
     * This method is called to initiate the MDS Source and Target transfer.
     *
     * @param sourceInstance the source instance
     * @param targetInstance the target instance
     * @param docPatternList the doc pattern list
     * @return the transfer result
     * @throws MDSException 
     */
    public static List transferEssMetaCustomization(MDSInstance sourceInstance, MDSInstance targetInstance, List<String> docPatternList) throws MDSException {
        
        // When either instance is null this empty list is returned and nothing is transferred or
        // released.
        List transferResult = new ArrayList();
        boolean isInCustomNamespace = false;
        List<String> internalDocPatternList = null;
        if (sourceInstance == null) {
            _logger.finest("EXITING - MDS SOURCE instance not initialized ...");
            return transferResult;
        }
        
        if(targetInstance == null){
            _logger.finest("EXITING - MDS TARGET instance not initialized ...");
            return transferResult;
        }
        
        MDSTransfer transferInstance = MDSTransfer.getInstance(sourceInstance);
                       
        CustOption custOption = new CustOption(new TransOption(), true, false);         
      
        TransferOptions transOps = new TransferOptions(new TransferOption[] { custOption });
        _logger.finest("TransferOptions  initialized ...");
        
        // Starts from a unit list built with an empty pattern list; each pattern's units are
        // appended to it below.
        TransferUnitList transferUnitList = TransferUnitList.create(sourceInstance, new ArrayList(), transOps, true, true);
        _logger.finest("INITIAL TransferUnitList isEmpty?: " + transferUnitList.isEmpty());
        _logger.finest("INITIAL TransferUnitList size =" + transferUnitList.size());
        // An empty pattern list sends only the initial unit list to the transfer; a null list
        // throws here.
        for(String docPattern : docPatternList){ 
            
            _logger.finest("TransferUnitList docPattern " + docPattern);
            try {
                // If this check throws, the failure is only logged and isInCustomNamespace keeps
                // its previous value, so the pattern follows the previous pattern's branch (false
                // for the first pattern); e.g. patterns A in a custom namespace, then B whose
                // check throws, both take the non-seeded path.
                isInCustomNamespace =
                    MetadataNamespaceParamsUtil.isInCustomMDSNamespace(docPattern); 
                
            } catch (MetadataServiceException mex) {
                _logger.severe("MetadataServiceException = " , mex);
            }
            
            _logger.finest("docPattern isInCustomNamespace? ::" + isInCustomNamespace);
            // A fresh one-element list per pattern keeps each pattern's unit list separate from
            // the others.
            internalDocPatternList = new ArrayList();
            internalDocPatternList.add(docPattern);
            if (isInCustomNamespace) {
                // non seeded customization
                TransferUnitList nonSeededTUL =
                TransferUnitList.createNonSeededTUL(sourceInstance,
                                                    internalDocPatternList,
                                                    transOps,
                                                    true, true);    
                
              
                transferUnitList.addAll(nonSeededTUL);              
                _logger.finest("NonSeeded TransferUnitList isEmpty?: " +
                               nonSeededTUL.isEmpty());
                _logger.finest("NonSeeded TransferUnitList size =" +
                               nonSeededTUL.size());
            } else {
                _logger.finest("Update Seeded TUL CustOption @@## ");
                // seeded customization
                TransferOption custTransferOption =
                                        new CustOption(new TransOption(),
                                                       true, false);
                // Reassigns the shared transOps, so later non-seeded iterations use this new
                // object; it is built with the same arguments as the original.
                transOps =
                        new TransferOptions(new TransferOption[]{ custTransferOption });
                _logger.finest("Going to call API = TransferUnitList.create(sourceInstance, \n" + 
                                   "                                                    internalDocPatternList,\n" + 
                                   "                                                    transOps,\n" + 
                                   "                                                    false, false)");
                _logger.finest("sourceInstance = " + sourceInstance);
                _logger.finest("internalDocPatternList = " + internalDocPatternList);
                _logger.finest("transOps = " + transOps); 
                // Unlike the non-seeded and initial lists, this one is created with both flags
                // false.
                TransferUnitList seededTUL =
                    TransferUnitList.create(sourceInstance, internalDocPatternList,
                                            transOps, false, false);
            
                _logger.finest("seededTUL = " + seededTUL);
                _logger.finest("Before Final transferUnitList = " + transferUnitList.size());
                transferUnitList.addAll(seededTUL);
                _logger.finest("Final transferUnitList = " + transferUnitList.size());
                _logger.finest("Seeded TransferUnitList isEmpty?: " +
                               seededTUL.isEmpty());
                _logger.finest("Seeded TransferUnitList size =" +
                               seededTUL.size());
            }
        }
        
        _logger.finest("FINAL TransferUnitList isEmpty?: " + transferUnitList.isEmpty());
        _logger.finest("FINAL TransferUnitList size =" + transferUnitList.size());
        // One export transfer of the combined unit list from source to target; its result list is
        // what the caller receives.
        transferResult =
            transferInstance.transfer(targetInstance, transferUnitList, TransferType.EXPORT,
                                      false);
        // Both instances are released only after the transfer call returns.
        MDSTransfer.release(sourceInstance);
        MDSTransfer.release(targetInstance);
        return transferResult;
    }
    
    /**
     * Gets the base name from document name, stripping the "/mdssys/" part of
     * the package and the extension of the local name.
     * 
     * @param docName the doc name
     * @return the base name from document name
     * @throws InvalidReferenceTypeException the invalid reference type exception
     * @throws InvalidReferenceException the invalid reference exception
     */
    public static DocumentName getBaseNameFromDocumentName(DocumentName docName) throws InvalidReferenceTypeException, InvalidReferenceException {
        _logger.finest("docName inside getBaseNameFromDocumentName= " + docName);
        // A metadata object name is returned unchanged, cast to MOName.
        if (docName.isMetadataObjectName()) {
            return (MOName)docName;
        }
        
        String pkgName = docName.getPackageName();
        int pkgStart = 0;
        // The package must contain "/mdssys/", or indexOf gives -1 and substring throws; e.g.
        // "/oracle/apps/mdssys/cust/site/x" is cut to "/oracle/apps".
        int basePkgEnd = pkgName.indexOf("/mdssys/", pkgStart);
        pkgName = pkgName.substring(pkgStart, basePkgEnd);       
        
        _logger.finest("pkgName = " + pkgName);
        String localName = docName.getLocalName();
        _logger.finest("localName = " + localName);
        // Only the last extension is removed and the local name must contain a dot; e.g. "Job.xml"
        // becomes "Job", giving "/oracle/apps/Job" with the package above.
        int extStart = localName.lastIndexOf(".");
        localName = localName.substring(0, extStart);       
        _logger.finest("final localName = " + localName);
        return DocumentName.create(pkgName + "/" + localName);
        
    }
    

}
