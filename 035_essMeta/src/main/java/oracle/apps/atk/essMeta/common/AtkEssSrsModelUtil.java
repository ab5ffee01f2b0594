package oracle.apps.atk.essMeta.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ejb.RuntimeServiceBean;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewObjectImpl;
import oracle.mds.naming.DocumentName;

/**
 * 
 * Utility methods. 
 */
public class AtkEssSrsModelUtil {
    public AtkEssSrsModelUtil() {
        super();
    }
    
    /**
     * Fetches a metadata service handle given the jndi path.
     * @param aJNDIPath
     * @return
     * @throws Exception
     */
    public static MetadataService getMetadataService(String aJNDIPath) throws Exception {
        
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:getMetadataService:Parameters :aJNDIPath = "+aJNDIPath, AppsLogger.FINEST);    
        }
        
        MetadataService metadataService = null;
        // A null or empty path falls back to "ess/metadata", so callers may pass the possibly null
        // JNDI name read from the system info VO.
        if(aJNDIPath == null || "".equals(aJNDIPath)) {
            aJNDIPath = "ess/metadata";
        }
        Context initial = new InitialContext();          
        // The name is resolved relative to the component environment, so the path must be declared
        // as a resource reference of the calling component, not as a global JNDI name.
        metadataService = (MetadataService) initial.lookup("java:comp/env/" + aJNDIPath);    
        return metadataService;
    }
    
    
    /**
     * Returns the effective applications registered with the effective
     * Oracle Scheduler instance.
     * 
     * @return List<String>
     */
    public static List<String> getSysEffectiveAppNames() {
        // Stays null when the lookup fails, the handle is null or no names come back, so callers
        // must handle null as well as an empty list.
        List<String> appNamesList = null;
        RuntimeServiceHandle runtimeHandle = null;
        RuntimeService runtimeService = null;
        try {
            Context initialCtxt = new InitialContext();
            //Get ESSRuntimeServiceBean using user lookup.
            runtimeService = (RuntimeService)initialCtxt.lookup("java:comp/env/ess/runtime");
            runtimeHandle = runtimeService.open();
            // The bean is built directly rather than looked up; only the handle opened above ties
            // it to the running scheduler.
            RuntimeServiceBean runtimeBean = new RuntimeServiceBean();
            if (runtimeBean != null && runtimeHandle != null) {
                Set<String> appNames = runtimeBean.getLogicalApplicationNames(runtimeHandle);
                if (appNames != null) {
                    appNamesList = new ArrayList<String>(appNames);
                }
            }
        } catch (Exception _ex) {
            if(AppsLogger.isEnabled(AppsLogger.FINEST)){
                AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:runtimeServiceInitializer:Parameters :ex ="+_ex, AppsLogger.FINEST);    
            }
        } finally{
            try {
                // Only a handle that was actually opened is closed; when open() threw,
                // runtimeService may be set but there is nothing to release.
                if (runtimeHandle != null) {
                    runtimeService.close(runtimeHandle);
                }
            } catch (Exception _ex2) {
            }
        }
        return appNamesList;
    }
    
	/**
	 * Gets the metadata service handle using the jndi name <br/>
	 * through overloaded method
	 * 
	 * @see getMetadataService(String jndiPath)
	 * @param systemInfoTransVO
	 * @return
	 * @throws Exception
	 */ 
    public static MetadataService getMetadataServiceHandle(ViewObject systemInfoTransVO) throws Exception {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:getMetadataServiceHandle:Parameters : systemInfoTransVO = "+systemInfoTransVO, AppsLogger.FINEST);    
        }
        // A null VO yields null instead of the default service; the "ess/metadata" fallback
        // applies only when a VO is given whose row has no JNDI name.
        if(systemInfoTransVO != null) {
            return getMetadataService(getMataDataServiceName(systemInfoTransVO));
        }
        return null;
    }
    
    /**
     * Retrieves the host name 
     * from the system info VO
     * @param systemInfoTransVO
     * @return
     */
    public static String getHostName(ViewObject systemInfoTransVO){
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:getHostName:Parameters : systemInfoTransVO = "+systemInfoTransVO, AppsLogger.FINEST);    
        }
        String hostName =null;
        if(systemInfoTransVO == null){
            return null;
        }
        Row row = getSystemInfoTranRow(systemInfoTransVO);
            hostName = row == null ? null : (String)row.getAttribute("hostName");
        return hostName;
    }
    
    /**
     * retrieved the port from the system info VO
     * @param systemInfoTransVO
     * @return
     */
    public static int getPort(ViewObject systemInfoTransVO) {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:getPort:Parameters : systemInfoTransVO = "+systemInfoTransVO, AppsLogger.FINEST);    
        }
        // -1 marks "no port": a null VO, no first row, or a null port attribute all give -1.
        int port = -1;
        if(systemInfoTransVO == null){
            return -1;
        }
        Row row = getSystemInfoTranRow(systemInfoTransVO);
        if(row != null) {
            // The attribute must hold an Integer; any other numeric type fails the cast with a
            // ClassCastException.
            Integer p = (Integer)row.getAttribute("port");
            port = p == null ? -1 : p.intValue();
        }
        return port;
    }
    
    /**
     * retrieves mata data service name from the system info VO
     * @param systemInfoTransVO
     * @return
     */
    public static String getMataDataServiceName(ViewObject systemInfoTransVO) {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:getMataDataServiceName:Parameters : systemInfoTransVO = "+systemInfoTransVO, AppsLogger.FINEST);    
        }
        String jndiName = null;
        if(systemInfoTransVO == null){
            return null;
        }
        Row row = getSystemInfoTranRow(systemInfoTransVO);
            jndiName = row == null ? null : (String)row.getAttribute("jndiName");
        return jndiName;
    }
    
    /**
     * Validates a metadata and package combination to ensure 
     * that they qualify for use to create an MDSid (i.e the xml file name) for a job def, param defn etc.
     * This method will error if one of the paramenters have invalid characters. 
     * i.e valid characters are the chaacters valid for a file name.
     * @param packageName
     * @param name
     * @throws Exception
     */
    public static void validateMetadataNameNPackage(String packageName, String name) throws Exception
      {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:validateMetadataNameNPackage:Parameters :" +
                                " packageName = "+packageName + " , name = "+name, AppsLogger.FINEST);    
        }
        try {
          String myMetadataName = null;
          String myPackageName = "";
          myMetadataName = name;
          // Composing an MDS maximized name
          if (packageName == null || packageName.trim().length() == 0) {                
            myPackageName = "/";
          }else {
              if(!packageName.startsWith("/")) {
                myPackageName = "/" + packageName;
              }else {
                  myPackageName = packageName;
              }
          }          
        
          // Only called for its validation; the created name is discarded and a rejected package
          // or name surfaces as an exception.
          DocumentName.create(myPackageName, myMetadataName);
        } catch (Exception _e) {
            if(AppsLogger.isEnabled(AppsLogger.SEVERE)){
                AppsLogger.write(AtkEssSrsModelUtil.class, _e);    
            }         
          // Every failure is rethrown as a plain Exception carrying only the message, so callers
          // cannot tell failure kinds apart by type.
          throw new Exception("ESS metadata validation failed. " + _e.getLocalizedMessage());
        }
      }
    
    /**
     * Transforms the string representation of executionType 
     * to the JobExecutionType type.
     * @param aJobExecutionTypeString
     * @return
     */
    public static JobExecutionType getJobExecutionTypeFromString(String aJobExecutionTypeString) {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:getJobExecutionTypeFromString:Parameters : " +
                "aJobExecutionTypeString = "+aJobExecutionTypeString, AppsLogger.FINEST);   
        }
        // Matching ignores case and unknown or null input falls back to JAVA, so a misspelt type
        // is never reported.
        if(JobExecutionType.JAVA.toString().equalsIgnoreCase(aJobExecutionTypeString)) {
            return JobExecutionType.JAVA;
        }else if(JobExecutionType.PROCESS.toString().equalsIgnoreCase(aJobExecutionTypeString)) {
            return JobExecutionType.PROCESS;
        }else if(JobExecutionType.SQL.toString().equalsIgnoreCase(aJobExecutionTypeString)) {
            return JobExecutionType.SQL;
        }
        return JobExecutionType.JAVA;
    }
    
    /**
     * Transforms the String representation of dataType
     * to the ParamType type
     * @param dataTypeAsString
     * @return
     */
    public static ParameterPojo.ParamType getParamTypeFromString(String dataTypeAsString){
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:getParamTypeFromString:Parameters : " +
                "dataTypeAsString = "+dataTypeAsString, AppsLogger.FINEST);   
        }
        // Unknown or null input falls back to STRING, the same as an explicit "string".
        if(ParameterPojo.ParamType.STRING.toString().equalsIgnoreCase(dataTypeAsString)) {
            return ParameterPojo.ParamType.STRING;
        }else if(ParameterPojo.ParamType.DATETIME.toString().equalsIgnoreCase(dataTypeAsString)) {
            return ParameterPojo.ParamType.DATETIME;
        }else if(ParameterPojo.ParamType.NUMERIC.toString().equalsIgnoreCase(dataTypeAsString)) {
            return ParameterPojo.ParamType.NUMERIC;
        } else if(ParameterPojo.ParamType.BOOLEAN.toString().equalsIgnoreCase(dataTypeAsString)) {
            return ParameterPojo.ParamType.BOOLEAN;
        } else if(ParameterPojo.ParamType.INTEGER.toString().equalsIgnoreCase(dataTypeAsString)) {
            return ParameterPojo.ParamType.INTEGER;
        }
        return ParameterPojo.ParamType.STRING;
    }
    
    /**
     * This method returns the desription of the attribute that is used as a 
     * searchValue in the SRS security shared service LOV.This method is needed
     * by the LOV mapped attributes in the view object and the UI to display the description
     * of the LOV.
     * 
     * @param sharedLOVAM
     * @param viewObjectName
     * @param attributeName
     * @param descrAttrName
     * @param LOVValue
     * @return
     */
    public static String deriveLOVDescription(ApplicationModule sharedLOVAM, 
                                         String viewObjectName, String attributeName, String descrAttrName, Object LOVValue){
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:deriveLOVDescription:Parameters : " +
                "sharedLOVAM = "+sharedLOVAM + " , viewObjectName = "+viewObjectName + " , attributeName = "+attributeName+
                " , descrAttrName = "+descrAttrName + " , LOVValue = "+LOVValue, AppsLogger.FINEST);   
        }
        // Any missing argument gives null instead of an error, so the UI shows an empty
        // description.
        if(LOVValue != null && sharedLOVAM != null && (!isEmpty(viewObjectName)) &&
           (!isEmpty(attributeName)) && (!isEmpty(descrAttrName))){                               
             ViewObjectImpl lovVVO = (ViewObjectImpl) sharedLOVAM.findViewObject(viewObjectName);
             // When several rows match the value, the first filtered row supplies the description.
             Row[] rows = lovVVO.getFilteredRows(attributeName, LOVValue);
             if (rows != null && rows.length > 0) {
                 return (String)rows[0].getAttribute(descrAttrName);
             }
         }
        return null;
    }
    
    /** 
     * This method returns the first row of the SRS system info VO, from which the properties
     * such as host,port, metadat service, are chosen to make a connection to the 
     * ESS server from within the SRS code.
     * 
     * @param systemInfoTransVO
     * @return
     */
    public static Row getSystemInfoTranRow(ViewObject systemInfoTransVO){
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:getSystemInfoTranRow:Parameters : " +
                "systemInfoTransVO = "+systemInfoTransVO, AppsLogger.FINEST);   
        }
        // first() moves the VO's current row, so calling this repositions the shared VO for other
        // users of it.
        return systemInfoTransVO != null ? systemInfoTransVO.first() : null;
    }
    
    /**
     * Generates a short name of at most 12 characters for a job definition name.
     * Names shorter than 12 characters are returned as they are, longer ones
     * are replaced by their hash code.
     * 
     * @param currentJobDefinitionName
     * @return
     */
    public static String encryptJobDefinitionName(String currentJobDefinitionName){
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:encryptJobDefinitionName:Parameters" +
                " : currentJobDefinitionName = "+currentJobDefinitionName, AppsLogger.FINEST);   
        }
         int hashCode;
         String hashCodeStr;
         // Null or empty input gives null, not an empty string.
         if (isEmpty(currentJobDefinitionName)) {
             return null;
         }

         // Names of 11 characters or fewer are kept; a name of exactly 12 characters is already
         // hashed.
         if (currentJobDefinitionName.length() < 12) {
             return currentJobDefinitionName;
         }

         // The result is not unique: different names can share a hash code, and a negative hash
         // keeps its leading "-".
         hashCode = currentJobDefinitionName.hashCode();
         hashCodeStr = String.valueOf(hashCode);
         // String.valueOf of an int has at most 11 characters (e.g. "-2147483648"), so this cut
         // never takes effect.
         if (hashCodeStr != null && hashCodeStr.length() > 12) {
             hashCodeStr = hashCodeStr.substring(0, 12);
         }
         return hashCodeStr;
     }
    
    /**
     * Checks whether the value sent isEmpty
     * @param value
     * @return
     */
    public static boolean isEmpty(String value){
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:isEmpty:Parameters : value = "+value, AppsLogger.FINEST);    
        }
        // Whitespace-only values are not treated as empty.
        return value == null || "".equals(value);   
    }
    
    /**
     * This method formatts the VO name of the concatenated properties if any. Rule is no
     * spaces.
     * 
     * @param value The name as keyed in by the user.
     * @return
     */
    public static String buildConcatenatedVOName(String value) {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:buildConcatenatedVOName:Parameters " +
                ": value = "+value, AppsLogger.FINEST);   
        }
        if(isEmpty(value)){
            return null;
        }
        // Only the space character is removed; tabs and other whitespace stay in the name.
        value = value.replaceAll(" ", "");
        return value;
    }
    
    /**
     * Checks whether the value sent isUserProperty. A user property is one that is
     * neither a system type nor a job definition header property. The non db col
     * parametersVO is excluded as well.
     * @param parameterName
     * @return
     */
    public static boolean isUserProperty(String parameterName){
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:isUserProperty:Parameters : parameterName = "+parameterName, AppsLogger.FINEST);    
        }
        // Null or empty names are never user properties.
        if(isEmpty(parameterName)){
            return false;
        }
        List<String> systemTypes = SystemType.getTypes();
        List<String> jobDefnHeaderProperties = SystemType.getJobDefnHeaderProperties();
        // The system types and header property lists are matched case-sensitively, while
        // "parametersVO" is matched ignoring case.
        return (!systemTypes.contains(parameterName))&&
                        (!jobDefnHeaderProperties.contains(parameterName))&&(!"parametersVO".equalsIgnoreCase(parameterName));   
    }
    
    /**
     * Returns the customer namespace to be used for referring to 
     * all customer mds metadata.
     * @return customer namespace.
     */
    public static String getCustomerNameSpace(MetadataService metadataService) {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(AtkEssSrsModelUtil.class, "Entering Method:getCustomerNameSpace " +
                "metadataService="+metadataService, AppsLogger.FINEST);    
        }
        MetadataServiceHandle mdsHandle = null;
        String customerNameSpace = null;
        try {
            // A null metadataService throws here and is caught below, so the method still returns
            // the default namespace.
            mdsHandle = metadataService.open();
            String[] nameSpaces =
                metadataService.getCustomMDSNamespace(mdsHandle);
            if (nameSpaces != null && nameSpaces.length > 0) {
                // When several custom namespaces exist, only the first is used.
                customerNameSpace = nameSpaces[0];
            }
        } catch (Exception _e) {
            if(AppsLogger.isEnabled(AppsLogger.SEVERE)){
                AppsLogger.write(AtkEssSrsModelUtil.class, _e);    
            }
        } finally {
            try {
                // Runs even when open() failed, so close may receive a null handle; its failure is
                // only logged.
                metadataService.close(mdsHandle);
            } catch (Exception e) {
                if(AppsLogger.isEnabled(AppsLogger.SEVERE)){
                    AppsLogger.write(AtkEssSrsModelUtil.class, e);    
                }
            }
        }
        // Any lookup failure or missing namespace falls back to this fixed customer namespace, so
        // the result is never null.
        return customerNameSpace != null ? customerNameSpace : "/oracle/apps/ess/customer";
    }
}
