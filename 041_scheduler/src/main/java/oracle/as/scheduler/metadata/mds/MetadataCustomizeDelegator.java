/*
 * Applies customizations to scheduler metadata objects, either one property at a time or in bulk
 * from an XML file, and exports job definitions to an XML file. A single customization runs a
 * fixed chain: a type-specific veto, a READ plus UPDATE permission check, a check that the target
 * is a job definition or job set, a value type check, and then an MDS read of the object whose DOM
 * document receives the new value. Bulk customization parses the input file into items and matches
 * each item by name to a job definition from one package query. It then either pushes each
 * property through that single-object path or, for definitions in a custom MDS namespace, adds the
 * properties as parameters and updates the definition. Export checks three filter strings, queries
 * job definitions with them and hands the list to an XML writer. Failures that escape either bulk
 * operation go through one helper that keeps their declared exception types.
 */
package oracle.as.scheduler.metadata.mds;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.MetadataNamespaceParamsUtil;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.bulk.BulkCustomizationXmlItem;
import oracle.as.scheduler.metadata.bulk.BulkMetadataCustomizationParser;
import oracle.as.scheduler.metadata.bulk.BulkMetadataCustomizationWriter;
import oracle.as.scheduler.metadata.bulk.BulkMetadataCustomizationXmlHelper;
import oracle.as.scheduler.metadata.bulk.BulkPropertyInfo;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;
import oracle.mds.core.MetadataObject;

import org.w3c.dom.Document;

/**
 * Metadata API implementation for customizing a metadata object and
 * for bulk customization and export of job definitions through XML files.
 */
public class MetadataCustomizeDelegator extends MetadataDelegator
{
    /**
     * Supplies the MDS read of the object whose document customizeMetadata edits; it is set once
     * in the constructor and used by every single and bulk customization.
     */
    private final MetadataGetDelegator m_getDelegator;

    /**
     * Constructor
     * 
     * @param getDelegator The get delegate helper
     */
    MetadataCustomizeDelegator(
        MetadataGetDelegator getDelegator)
    {
        super(MetadataCustomizeDelegator.class);
        m_getDelegator = getDelegator;
    }

    /**
     * Customize a metadata object property
     * 
     * @param handle Metadata service handle
     * @param objectId The object to customize
     * @param property The property to customize
     * @param newValue The customized property
     * 
     * @throws MetadataServiceException
     * @throws MetadataNotFoundException Metadata object not found
     * @throws ValidationException
     *             <ul>
     *             <li>If the value is not valid for that property</li>
     *             <li>If the metadata object type is not JobDefinition or JobSet</li>
     *             </ul>
     * 
     */
    void customizeMetadata(
        MetadataServiceHandle                    handle,
        MetadataObjectId                         objectId,
        MetadataService.CustomizableProperty   property,
        Serializable                               newValue)
            throws ValidationException,
                   MetadataServiceException,
                   MetadataNotFoundException
    {
        // The object type drives the later steps: it picks the base metadata type used by the veto
        // and the permission check, and it is the value the customizable-type check tests.
        MetadataObjectType metadataObjectType = objectId.getType();

        BaseMetadataType baseMetadataType =
            BaseMetadataType.getBaseMetadataType(metadataObjectType);

        // Runs before the type and value checks below, so those checks are reached only if both
        // the veto and the permission check return normally.
        baseMetadataType.vetoCustomize(objectId,
                                       m_messages,
                                       m_logger);

        // Both READ and UPDATE are requested because the object is read from MDS before its
        // document is changed.
        checkPermission(handle,
                        "customizeMetadata",
                        /* object type     */ baseMetadataType,
                        /* object id       */ objectId,
                        /* permission sets */ MetadataPermission.Action.READ,
                                              MetadataPermission.Action.UPDATE
                       );

        /*
         * Veto customization of unsupported metadata objects
         */
        assertMetadataObjectTypeIsCustomizable(metadataObjectType);

        // A null newValue passes this check; only a non-null value of the wrong class is rejected.
        assertValueIsValid(property, newValue);

        /*
         * Force a mds read of the object - get the actual Document object from
         * mds
         */
        MetadataObject mo = m_getDelegator.getMetadataObject(handle,
                                                             objectId,
                                                             true,  // acquireReadLock
                                                             true,  // perfOnSuccessOnly
                                                             baseMetadataType);

        // The edit below works on this DOM document of the object just read.
        Document doc = mo.getDocument();

        // newValue has already been checked against the property's declared type and may be null.
        MetadataXmlizerFactory.customizeProperty(doc,
                                                 property,
                                                 newValue);
    }

    /**
     * Rejects a non-null value whose runtime class is neither the property's declared type nor a
     * subtype of it. For example, an Integer for a property declared as String fails, but any
     * value passes when the declared type is Object. A null value is never rejected.
     */
    private void assertValueIsValid(
        MetadataService.CustomizableProperty customizableProperty,
        Serializable                             newValue)
            throws ValidationException
    {
        Class validType = customizableProperty.getType();

        if (newValue != null)
        {
            if (!validType.isAssignableFrom(newValue.getClass()))
            {
                String msg = m_messages.warningInvalidCustomizationValueType(customizableProperty.getName(),
                                                                             newValue.getClass().getName(),
                                                                             customizableProperty.getType().getName());

                throw new ValidationException(msg);
            }
        }
    }

    /**
     * Accepts only JOB_SET and JOB_DEFINITION, compared through their value() strings rather than
     * by enum identity. Any other type raises a ValidationException whose message lists the two
     * valid types.
     */
    private void assertMetadataObjectTypeIsCustomizable(
        MetadataObjectType objectType)
            throws ValidationException
    {
        String myValue = objectType.value();

        boolean valid = MetadataObjectType.JOB_SET.value().equals(myValue) ||
                        MetadataObjectType.JOB_DEFINITION.value().equals(myValue);

        if (!valid)
        {
            MetadataObjectType[] validTypes = {
                MetadataObjectType.JOB_DEFINITION,
                MetadataObjectType.JOB_SET
            };

            String msg = m_messages.warningInvalidCustomizationMetadataType(objectType.toString(),
                                                                            validTypes);

            throw new ValidationException(msg);
        }
    }
          
    /**
     * Reads bulk customization items from xmlInputFile and applies each one to the job definition
     * it names. The definitions are queried once, before the file is parsed, and the same list is
     * searched for every item. An exception that escapes the item loop ends the run, so the items
     * after it are not processed and the items before it are not revisited.
     */
    void customizeMetadataBulk(
        MetadataServiceCore   metadataCore,
        MetadataServiceHandle handle,
        String        xmlInputFile)
            throws ValidationException,
                   MetadataServiceException,
                   MetadataNotFoundException
    {

        List<BulkCustomizationXmlItem> items             = null;
        BulkMetadataCustomizationXmlHelper bulkXmlParser = null;
        Filter filter                                    = null;
        Enumeration<JobDefinition> jobDefEnum            = null;
        ArrayList <JobDefinition> jobDefArrList          = null;
        JobDefinition selJobDefObj                       = null;
        String jobDefName                                = null;
        String jobName                                   = null;
            
        if (m_tracer.isLoggable(Level.INFO))
        {
            m_tracer.log(Level.INFO, "customize metadata bulk operation started...");
        }

        File inputFile = new File(xmlInputFile);
        // A missing or unreadable input file is reported to the caller as a
        // ValidationException; later failures are rethrown from the catch below.
        if(inputFile.exists() && inputFile.canRead())
        {
            bulkXmlParser = new BulkMetadataCustomizationParser();
            try
            {
                // Only job definitions whose package contains this path can be matched; an item
                // naming a definition outside it finds no match and is skipped.
                filter = new Filter(MetadataService.QueryField.PACKAGE.fieldName(), 
                                    Filter.Comparator.CONTAINS, 
                                    "/oracle/apps/ess");
                    
                jobDefEnum = metadataCore.queryJobDefinitionObjects(handle,
                                                                    filter,
                                                                    MetadataService.QueryField.PACKAGE,
                                                                    true /* isPackageSearch*/);
                if (m_tracer.isLoggable(Level.FINE))
                {
                m_tracer.log(Level.FINE, "[customizeMetadataBulk] read bulk input xml file:"+xmlInputFile);
                }
                    
                // Copied into a list because it is searched once per item, and an Enumeration can
                // only be walked once.
                jobDefArrList = Collections.list(jobDefEnum);
                    
                // Parsing happens after the query, so a malformed input file still costs one query
                // before it fails.
                items = bulkXmlParser.readBulkInputXml(xmlInputFile);
                for (BulkCustomizationXmlItem bcxItem : items)
                {
                    // Reset for each item, so an item with no matching definition passes null on,
                    // which customizeJobDefinitionBulkList ignores, instead of reusing the
                    // previous item's match.
                    selJobDefObj = null; 
                    jobDefName = bcxItem.getJobDefinitionName();
                    if (m_tracer.isLoggable(Level.FINE))
                    {
                    m_tracer.log(Level.FINE, "[customizeMetadataBulk] Input Xml item JobDefintion name :"+jobDefName);
                    }
                    // Linear search where the first definition whose name equals the item's name,
                    // ignoring case, wins; for example, item name "myjob" selects a definition
                    // named "MyJob" and ends the search.
                    for (JobDefinition jobDefObj : jobDefArrList)
                    {    
                        if( jobDefObj != null)
                        {
                            jobName = jobDefObj.getName().toString();
                        }
                        if (jobName != null )
                        {
                            if(jobName.equalsIgnoreCase(jobDefName))
                            {
                                selJobDefObj = jobDefObj;
                                if (m_tracer.isLoggable(Level.FINE))
                                {
                                m_tracer.log(Level.FINE, "[customizeMetadataBulk] Selected xml item JobDefintion Name :"+jobDefName);
                                m_tracer.log(Level.FINE, "BREAK JOB DEFINTION LOOP");
                                }
                                break;
                            }
                        }
                    } 
                        
                    // Every property listed under the item goes to the selected definition
                    // together.
                    List<BulkPropertyInfo> propInfoList = bcxItem.getPropertyInfoList();
                        
                    if (m_tracer.isLoggable(Level.FINE))
                    {
                    m_tracer.log(Level.FINE, "[customizeMetadataBulk] invoke customizeJobDefinitionBulkList ...");
                    }
                    // Called once per item, even when no definition matched.
                    customizeJobDefinitionBulkList(metadataCore, handle, selJobDefObj, propInfoList);
                        
                }
            }
            catch(Exception ex)
            {
                if (m_tracer.isLoggable(Level.FINE))
                {
                    m_tracer.log(Level.FINE, "[customizeMetadataBulk]"+ex.getMessage());
                }
                ex.printStackTrace();
                // The first escaping failure reaches the caller with its declared type where
                // possible, and the items after it are skipped.
                rethrowBulkFailure(ex);
            }
                
            // Logged only when every item was handled without an exception escaping.
            if (m_tracer.isLoggable(Level.INFO))
            {
            m_tracer.log(Level.INFO, "customize metadata bulk operation completed");
            }
            // Reached only when no exception escaped the processing of the items.
            return;
        }
        else
        {
            if (m_tracer.isLoggable(Level.INFO))
            {
                m_tracer.log(Level.INFO,
                             new StringBuilder().
                                 append("XML input file [").append(xmlInputFile).append("]").
                                 append("for bulk customization operation either does not  ").
                                 append("exist or is not readable").toString());
            }
            // The message is built from the path exactly as the caller passed it.
            String msg = m_messages.exmInvalidBulkCustomizationInputFile(xmlInputFile);
            throw new ValidationException(msg);
        }
    }

    /**
     * Writes each job definition matching a caller-supplied filter to xmlOutputFile. The three
     * filter strings are checked before any query runs. The query passes PACKAGE and the
     * package-search flag, as in bulk customization, whatever field the filter itself names.
     */
    void exportMetadataBulk(
        MetadataServiceCore   metadataCore,
        MetadataServiceHandle handle,
        String                xmlOutputFile,
        String                filterQueryField,
        String                filterComparator,
        String                filterValue)
            throws ValidationException,
                   MetadataServiceException,
                   MetadataNotFoundException
    {
        
        BulkMetadataCustomizationXmlHelper bulkXmlWriter = null;
        Filter filter                                    = null;
        Enumeration<JobDefinition> jobDefEnum            = null;
        ArrayList <JobDefinition> jobDefArrList          = null;
        
        File outputFile = new File(xmlOutputFile);
        
        // All three filter arguments must be non-null and non-empty; these are reported to the
        // caller as ValidationException.
        if( filterQueryField == null || filterQueryField.length() < 1)
        {
            if (m_tracer.isLoggable(Level.INFO))
            {
                m_tracer.log(Level.INFO,
                             "Null value type is invalid for the given query field");
            }
            // This message is built from the raw argument, null or empty, while the other two
            // checks prefix a label to theirs.
            String msg = m_messages.warningInvalidQueryNullValue(filterQueryField);
            throw new ValidationException(msg);
            
        }
        if( filterComparator == null || filterComparator.length() < 1)
        {
            if (m_tracer.isLoggable(Level.INFO))
            {
                m_tracer.log(Level.INFO,
                             new StringBuilder().
                                 append("Comparator [").append(filterComparator).append("] is ").
                                 append("invalid for the given query field.").toString());
            }
            String msg = m_messages.warningInvalidQueryNullValue("Comparator "+filterComparator);
            throw new ValidationException(msg);
            
        }
        if( filterValue == null || filterValue.length() < 1)
        {
            if (m_tracer.isLoggable(Level.INFO))
            {
                m_tracer.log(Level.INFO,
                             new StringBuilder().
                                 append("Filter value [").append(filterValue).append("] is ").
                                 append("invalid for the given query criteria.").toString());
            }
            String msg = m_messages.warningInvalidQueryNullValue("Filter Value "+filterValue);
            throw new ValidationException(msg);
        }
        
        // The writer is created only once all three arguments have passed.
        bulkXmlWriter = new BulkMetadataCustomizationWriter();
        
        try
        {    
            if (m_tracer.isLoggable(Level.INFO))
            {
            m_tracer.log(Level.INFO, "export metadata bulk operation started ...");
            }
           
            // The query field is lowercased and the comparator uppercased, so callers may pass
            // either case; an unknown comparator name makes valueOf throw
            // IllegalArgumentException, which the catch below rethrows and no output file is
            // written.
            filter = new Filter(filterQueryField.toLowerCase(), 
                                Filter.Comparator.valueOf(filterComparator.toUpperCase()),
                                filterValue);
           
            if (m_tracer.isLoggable(Level.FINE))
            {
            m_tracer.log(Level.FINE, "[exportMetadataBulk] xmlOutputFile "+xmlOutputFile);
            m_tracer.log(Level.FINE, "[exportMetadataBulk] filterQueryField "+filterQueryField);
            m_tracer.log(Level.FINE, "[exportMetadataBulk] filterComparator "+filterComparator); 
            m_tracer.log(Level.FINE, "[exportMetadataBulk] filterValue "+filterValue);
            }
            
            // The caller's filter replaces the fixed package filter used by bulk customization, so
            // any field, comparator and value the Filter accepts select what is exported.
            jobDefEnum = metadataCore.queryJobDefinitionObjects(handle,
                                                                filter,
                                                                MetadataService.QueryField.PACKAGE,
                                                                true /* isPackageSearch */); 
               
                // The whole result is gathered before writing, so the writer receives every match
                // at once; an empty result is passed on as an empty list.
                jobDefArrList = Collections.list(jobDefEnum); 
                
                if (m_tracer.isLoggable(Level.FINE))
                {
                m_tracer.log(Level.FINE, "[exportMetadataBulk] write2 bulk output XML file");
                }
                // Output is written only after the query has fully succeeded; a failed query
                // writes nothing.
                bulkXmlWriter.writeBulkOutputXml(jobDefArrList, xmlOutputFile);            
        }
        catch(Exception ex)
        {
            if (m_tracer.isLoggable(Level.FINE))
            {
                m_tracer.log(Level.FINE, "[exportMetadataBulk]"+ex.getMessage());
            }
            ex.printStackTrace();
            // The caller gets the failure with its declared type where possible, and the
            // completion message below is not logged.
            rethrowBulkFailure(ex);
        }
        if (m_tracer.isLoggable(Level.INFO))
        {
            m_tracer.log(Level.INFO, "export metadata bulk operation completed");
        }
    }
    
    /**
     * Sorts a caught exception back into the declared ones. MetadataServiceException and
     * MetadataNotFoundException are rethrown as they are, and unchecked exceptions pass through
     * unchanged. Any exception matched by none of the three checks is wrapped in a new
     * MetadataServiceException. The checks run in this order, so a type matching more than one is
     * handled by the first.
     */
    private static void rethrowBulkFailure(Exception ex)
            throws ValidationException,
                   MetadataServiceException,
                   MetadataNotFoundException
    {
        if (ex instanceof MetadataServiceException) throw (MetadataServiceException) ex;
        if (ex instanceof MetadataNotFoundException) throw (MetadataNotFoundException) ex;
        if (ex instanceof RuntimeException) throw (RuntimeException) ex;
        throw new MetadataServiceException(ex);
    }

    /**
     * Applies one item's properties to the selected definition and does nothing for a null
     * definition. A definition whose package is in the custom MDS namespace is updated through its
     * parameters in one call. Every other definition gets each property through customizeMetadata,
     * one property at a time.
     */
    private void customizeJobDefinitionBulkList(
        MetadataServiceCore      metadataCore,
        MetadataServiceHandle    handle,
        JobDefinition            jobDefObj,
        List<BulkPropertyInfo>   propInfoList) throws Exception
    {

        String pkgNameSpace = null;
        boolean customizeFlag = false;
            
        if(jobDefObj != null)
        {
            pkgNameSpace = jobDefObj.getMetadataObjectId().getPackagePart();
            if (m_tracer.isLoggable(Level.FINE))
            {
            m_tracer.log(Level.FINE, "[customizeJobDefinitionBulkList] selected jobDef pkgNameSpace:"+pkgNameSpace);
            }
            // A null package part takes the per-property customize path below.
            if(pkgNameSpace != null && MetadataNamespaceParamsUtil.isInCustomMDSNamespace(pkgNameSpace))
            {
                if (m_tracer.isLoggable(Level.FINE))
                {
                m_tracer.log(Level.FINE,
                             new StringBuilder().
                             append("[customizeJobDefinitionBulkList] metadata objectId with JobDefinition [").
                             append(jobDefObj.getName().toString()).
                             append("] cannot be ").
                             append(" customized. Updating jobDefn in progress....").toString());
                }
                updateJobDefinitionBulkList(metadataCore, handle, jobDefObj, propInfoList);
                    
            }
            else
            {
                    // The same object id is used for every property of this definition.
                    MetadataObjectId metadataObjId = jobDefObj.getMetadataObjectId();
                    // Each property is tried on its own. Any failure, even an Error, is caught and
                    // logged, so the remaining properties are still tried and nothing thrown in
                    // this loop reaches customizeMetadataBulk.
                    for (BulkPropertyInfo propInfo : propInfoList)
                    {
                         
                         try
                         {
                             if (m_tracer.isLoggable(Level.FINE))
                             {
                             m_tracer.log(Level.FINE, "[customizeJobDefinitionBulkList] customizing metadata property"+
                                                       propInfo.getCustomizableProperty());
                             m_tracer.log(Level.FINE, "[customizeJobDefinitionBulkList] customizing metadata property value to "+ 
                                                         propInfo.getValue());
                             }
                             customizeMetadata(handle, metadataObjId, propInfo.getCustomizableProperty(),propInfo.getValue());
                             // Set only after customizeMetadata returns normally, so it reflects
                             // this property alone.
                             customizeFlag = true;
                         }
                         catch(ValidationException vex)
                         {
                             // Cleared so a failure right after a success does not log the success
                             // message.
                             customizeFlag = false;
                             if (m_tracer.isLoggable(Level.FINE))
                             {
                                 m_tracer.log(Level.FINE, "[customizeJobDefinitionBulkList] "+vex.getMessage());
                             }
                             vex.printStackTrace();
                         }
                         catch(MetadataServiceException mex)
                         {
                             customizeFlag = false;
                             if (m_tracer.isLoggable(Level.FINE))
                             {
                                 m_tracer.log(Level.FINE, "[customizeJobDefinitionBulkList] "+mex.getMessage());
                             }
                             mex.printStackTrace();
                         }
                         catch(MetadataNotFoundException ex)
                         {
                             customizeFlag = false;
                             if (m_tracer.isLoggable(Level.FINE))
                             {
                             m_tracer.log(Level.FINE, "[customizeJobDefinitionBulkList]"+ex.getMessage());
                             }
                             ex.printStackTrace();
                         }
                         catch(Throwable th)
                         {
                             customizeFlag = false;
                             th.printStackTrace();
                         }
                         
                         // Checked once per property, so a definition with three successful
                         // properties logs the success message three times.
                         if( customizeFlag)
                         {
                             if (m_tracer.isLoggable(Level.INFO))
                             {
                                 m_tracer.log(Level.INFO,
                                              new StringBuilder().
                                              append("Metadata object with JobDefinitionid [ ").
                                              append(jobDefObj.getName().toString()).
                                              append("] is ").
                                              append("customized successfully").toString());
                             }
                         }
                    }
            }
        }
    }

    /**
     * Turns each property into a non-required parameter named after the property and adds it to
     * the definition's parameter list. It then stores the definition with one updateJobDefinition
     * call. The namespace test repeats the caller's, so a definition outside the custom namespace
     * only gets an INFO log that it cannot be updated.
     */
    private void updateJobDefinitionBulkList(
        MetadataServiceCore      metadataCore,
        MetadataServiceHandle    handle,
        JobDefinition            jobDefObj,
        List<BulkPropertyInfo>   propInfoList) throws Exception
    {
        String pkgNameSpace      = null;
        MetadataObjectId metadataObjId = null;
        ParameterList paramsList = null;
        ParameterInfo paramInfo  = null;
        boolean updateFlag       = false;
            
        if (jobDefObj != null)
        {
            pkgNameSpace = jobDefObj.getMetadataObjectId().getPackagePart();
            metadataObjId = jobDefObj.getMetadataObjectId();
                
            if (m_tracer.isLoggable(Level.FINE))
            {
            m_tracer.log(Level.FINE, "[updateJobDefinitionBulkList] selected jobDefName pkgNameSpace:"+pkgNameSpace);
            m_tracer.log(Level.FINE, "[updateJobDefinitionBulkList] selected  jobDefName metadataObjId:"+metadataObjId.toString());
            }
                
            if ((pkgNameSpace != null) && 
                 MetadataNamespaceParamsUtil.isInCustomMDSNamespace(pkgNameSpace))
            {   
                // Properties are added to the definition's existing parameters, which are then set
                // back as a whole.
                paramsList = jobDefObj.getParameters();
                for (BulkPropertyInfo propInfo : propInfoList)
                {
                    MetadataService.CustomizableProperty cprop = propInfo.getCustomizableProperty();
                    // A null customizable property is skipped; if every one is skipped, the
                    // parameter list is still set and the definition still updated.
                    if(cprop != null)
                    {
                        String propType = cprop.getType().getName();
                        // The data type is looked up from the Java class name of the property's
                        // declared type; for example, a property declared as java.lang.String is
                        // looked up under "java.lang.String".
                        ParameterInfo.DataType dataType = ParameterInfo.DataType.getType(propType);
                        paramInfo = new ParameterInfo(cprop.toString(),
                                                      dataType, 
                                                      propInfo.getValue(), 
                                                      false); /* required */
            
                        paramsList.add(paramInfo);
                    }
                }
                // may throw exception if bad params set..
                
                try
                {
                    // Setting and updating share one try, so a checked failure of either is logged
                    // and swallowed. Unlike the per-property loop, other exceptions propagate
                    // through the throws clause to customizeMetadataBulk, which rethrows them and
                    // ends the bulk run.
                    jobDefObj.setParameters(paramsList);
                    metadataCore.updateJobDefinition(handle,
                                                     metadataObjId,
                                                     jobDefObj);
                    updateFlag = true;
                }
                catch(ValidationException vex)
                {
                    updateFlag = false;
                    if (m_tracer.isLoggable(Level.FINE))
                    {
                        m_tracer.log(Level.FINE, "[updateJobDefinitionBulkList] "+vex.getMessage());
                    }
                    vex.printStackTrace();
                }
                catch(MetadataServiceException mex)
                {
                    updateFlag = false;
                    if (m_tracer.isLoggable(Level.FINE))
                    {
                        m_tracer.log(Level.FINE, "[updateJobDefinitionBulkList] "+mex.getMessage());
                    }
                    mex.printStackTrace();
                }
                catch(MetadataNotFoundException ex)
                {
                    updateFlag = false;
                    if (m_tracer.isLoggable(Level.FINE))
                    {
                        m_tracer.log(Level.FINE, "[updateJobDefinitionBulkList]"+ex.getMessage());
                    }
                    ex.printStackTrace();
                }
                
                // The success message is logged only when both setParameters and
                // updateJobDefinition returned normally.
                if(updateFlag)
                {
                        if (m_tracer.isLoggable(Level.INFO))
                        {
                            m_tracer.log(Level.INFO,
                                                new StringBuilder().
                                                append("Metadata object with JobDefinitionid [ ").
                                                append(jobDefObj.getName().toString()).
                                                append("] is ").
                                                append("updated successfully").toString());
                        }
                }
	    }
            else
            {
                // Reached only when the definition's package part is null or outside the custom
                // MDS namespace.
                if (m_tracer.isLoggable(Level.INFO))
                {
                    m_tracer.log(Level.INFO,
                                 new StringBuilder().
                                 append("Metadata object with JobDefinitionid [ ").
                                 append(jobDefObj.getName().toString()).
                                 append("] is ").
                                 append("cannot be updated").toString());
                }
            }
        }
    }
}
// end of MetadataCustomizeDelegator.java
