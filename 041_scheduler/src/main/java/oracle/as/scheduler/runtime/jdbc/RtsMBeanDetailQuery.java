package oracle.as.scheduler.runtime.jdbc;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.runtime.jdbc.mappers.PropMapper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.util.Utils;

/**
 * An extension of {@link RtsMBeanQuery}.
 * This class is to be used for all functions findJobsDetail and findRequestsDetail.
 */
public abstract class RtsMBeanDetailQuery extends RtsMBeanQuery {

  // Map that will hold the filter parameter names and their corresponding values as passed in by the MBean user.Filter  parameters are those parameters
  // to be filtered on.
   protected Map <String, String> m_filterParameterValues = null;

  // List the return parameter names that was passed in in by the MBean user. Return parameters are those parameters to be returned on all the chosen columns.
   protected List <String> m_returnParameterValues = null;

   // Array of filter parameter names which are system properties
   protected List<ParameterInfo> m_filterParamInfosForSysProps = new ArrayList<ParameterInfo>();
   // Array of return parameter names which are system properties
   protected List<ParameterInfo> m_returnParamInfosForSysProps = new ArrayList<ParameterInfo>();

   // A map to hold the final results. Final results are a map of requestId's and their corresponding row maps. Each row map
   // holds (Key, value) pairs. Key is always a String field name and value is the corresponding field value for that
   // field name.
   protected  Map<String, Map<String, String>> resultsSummary  = new HashMap<String, Map<String,String>>();
   // The final results as a list of row maps
   protected List<Map <String, String> > resultsListSummary = new ArrayList<Map<String, String> >();

   // Constants for the AttrNames in the composite type
   public final String PARAMETERS = "parameters";

   // Constants for the AttrNames in the composite type
   public final String REQUEST_ID = "RequestId";
   public final String APPLICATION = "Application";
   public final String JOB_DESCRITION = "Description";
   public final String ELAPSED_MILLIS = "ElapsedMillis";
   public final String SUBMISSION_TIME = "SubmissionTime";
   public final String SCHEDULED_TIME = "ScheduledTime";
   public final String START_TIME = "StartTime";
   public final String END_TIME = "EndDate";
   public final String JOB_DEFINITION = "JobDefinition";
   public final String JOB_PRIORITY = "Priority";
   public final String REQUEST_TYPE = "RequestType";
   public final String JOB_STATE = "State";
   public final String JOB_SUBMITTER = "Submitter";
   public final String EXECUTION_TYPE = "ExecutionType";
   public final String READY_JOBS_COUNT = "ReadyJobsCount";
   public final String ABS_PARENT_ID = "RootRequestId";
   public final String PRODUCT = "Product";
   public final String DISPLAY_NAME = "JobDisplayName";
   public final String STATE_CHANGE_TIME_MILLIS = "StateChangeTimeMillis";

   // Database column names
   public final String DB_REQUEST_ID = "REQUESTID";
   public final String DB_APPLICATION = "APPLICATION";
   public final String DB_NAME = "NAME";
   public final String DB_PRIORITY = "PRIORITY";
   public final String DB_REQUEST_TYPE = "REQUESTTYPE";
   public final String DB_SCHEDULED = "SCHEDULED";
   public final String DB_PROCESSS_TART = "PROCESSSTART";
   public final String DB_PROCESS_END = "PROCESSEND";
   public final String DB_SUBMISSION = "SUBMISSION";
   public final String DB_STATE = "STATE";
   public final String DB_DEFINITION = "DEFINITION";
   public final String DB_SUBMITTER = "SUBMITTER";
   public final String DB_TYPE = "TYPE";
   public final String DB_PRODUCT = "PRODUCT";
   public final String DB_ABS_PARENT_ID = "ABSPARENTID";
   public final String DB_STATE_CHANGE_TIME = "STATECHANGETIME";
   public final String DB_ELAPSED_IN_MS = "ELAPSED_IN_MS";

   // Time metrics column names
   public final String DB_READY_JOBS_COUNT = "READY_JOBS_COUNT";
   public final String DB_LAST_UPDATED_TIME = "VALUE";

   // propMapper is used to transpose the system property name to the database column name. Values on both sides are
   // unique.
   private  PropMapper propMapper=null;

   // Open MBean types
   protected String PARAMETERS_COMPOSITE_TYPE_NAME = "parameters";

   // Following are defined for the 'ReturnParams' composite type
   protected String[] itemNames_returnParams = null;
   protected OpenType[] itemTypes_returnParams = null;
   protected CompositeType compType_returnParams = null;

   // Following are defined for the 'QueryValues' composite type
   protected String QUERY_COMPOSITE_TYPE_NAME = null;
   protected String QUERY_TABULAR_TYPE_NAME = null;

   protected String[] itemNames_queries = null;
   protected OpenType[] itemTypes_queries = null;
   protected CompositeType compType_queries = null;
   protected String[] indexNames = null;
   private  TabularType tabularType = null;
   private TabularData returnTable = null;

   /**
    * Tells subclasses whether compType_returnParams and itemNames_returnParams were built for this
    * query. This decides whether a nested parameters composite can be produced.
    */
   protected boolean returnParamsAvailable = false;

   public RtsMBeanDetailQuery(RtsHelper rtsHelper) {
      super(rtsHelper);
      // Maps system property names to database column names
      propMapper = new PropMapper(PropMapper.PropType.SYS, PropMapper.PropType.DB);
      // The flag stays false until prePopulateOpenMBeanTypes finds return parameters to describe.
      returnParamsAvailable = false;
   }

   /**
    * Constructor
    * @param rtsHelper the runtime service helper instance
    * @param trcClassName the Class name calling this method. This is initialized whenever creating the object of this
    * class.
    */
   public RtsMBeanDetailQuery(RtsHelper rtsHelper, String trcClassName) {
      super(rtsHelper, trcClassName);
      propMapper = new PropMapper(PropMapper.PropType.SYS, PropMapper.PropType.DB);
      // Same initialisation as the single-argument constructor. The trace class name is passed to
      // the superclass only.
      returnParamsAvailable = false;
   }

   /**
    * @return the resultsSummary
    */
   protected Map<String, Map<String, String>> getResultsSummary() {
      return resultsSummary;
   }

   /**
    * @return the resultsListSummary
    */
   protected List<Map<String, String>> getResultsListSummary() {
      return resultsListSummary;
   }

   /**
    * Validates the filter parameter names and populates the parameter Infos arrays.
    * @throws ValidationException
    */
   protected void populateFilterParamaterInfos() throws ValidationException {
      // If there are filter parameters, populate the array list to be passed through the drivers to query the db
      if (m_filterParameterValues != null && m_filterParameterValues.size() > 0) {
         // Populate each parameter in the array
         Collection<String> paramNames = m_filterParameterValues.keySet();
         Iterator iter = paramNames.iterator();
         while (iter.hasNext()) {
            String paramName = (String) iter.next();
            String paramValueStr = m_filterParameterValues.get(paramName);
            // If it matches a system property get the paraminfo.
            if (SystemProperty.isCoreSystemProp(paramName) && (paramValueStr != null)) {
               ParameterInfo paramInfo = SystemProperty.getSysPropInfo(paramName);
               // Following function will raise exception when the value is invalid
               Utils.convertStringToParameterValue(paramValueStr, paramInfo.getDataType());
               // DATETIME is rejected at validation time, so bindFilterParamValues should not see
               // it for validated filters.
               checkParamsForNotSupportedDataTypes(paramInfo);
               m_filterParamInfosForSysProps.add(paramInfo);
            }
         }
      }
   }

   /**
    * Validates the return parameter names and populates the parameter Infos
    * @throws ValidationException
    */
   protected void populateReturnParamaterInfos() throws ValidationException {
      // If there are return parameters, populate the array list after validating the parameter names.
      if (m_returnParameterValues != null && m_returnParameterValues.size() > 0) {
         Iterator iter = m_returnParameterValues.iterator();
         while (iter.hasNext()) {
            String paramName = (String) iter.next();
            // Every return name is validated, including ones that are not system properties. Only
            // system properties are collected for the return columns.
            Utils.validateParameterName(paramName);
            if (SystemProperty.isCoreSystemProp(paramName)) {
               ParameterInfo paramInfo = SystemProperty.getSysPropInfo(paramName);
               m_returnParamInfosForSysProps.add(paramInfo);
            }
         }
      }
   }

   /**
    * Adds an entry into the results Map.
    * @param requestId the request that is corresponding to the row
    * @param requestRowMap a map where the keys are the field names followed by the values. In MBean framework,
    * field names would be like SCHEDUELED_TIME and field value would be SYSDATE.The next time map will be used to
    * lookup request that already exists. So any conversions of the field or the field value would be done in the call
    * back function before populating the 'row' map.
    */
   protected void addRowMap(long requestId, Map<String, String> requestRowMap) {
      // The request id is stored as its decimal string, for example 1042 becomes "1042". A second
      // row for the same id replaces the first.
      resultsSummary.put(String.valueOf(requestId), requestRowMap);
   }
   
   /**
    * Adds an entry into the results array List.
    * @param requestRowMap a map where the keys are the field names followed by the values. In MBean framework,
    * field names would be like SCHEDUELED_TIME and field value would be SYSDATE.The next time map will be used to
    * lookup request that already exists. So any conversions of the field or the field value would be done in the call
    * back function before populating the 'row' map.
    */
   protected void addRowMap(Map<String, String> requestRowMap) {
      // Unlike the keyed map, this list keeps duplicates and preserves insertion order.
      resultsListSummary.add(requestRowMap);
   }
   
   /**
    * Function to bind the filter parameter values. Based on the type of the diffrent values, the right method like
    * setString or setLong will be used to bind the value.
    * @param paramInfo the filter parameter name
    * @param paramValueObj the filter parameter value 
    * @param bindList the instance of SqlBindList that is passed through to the driver object and used in the WHERE
    * clause of the SQL query.
    * @throws RuntimeServiceException
    */
   protected void bindFilterParamValues(ParameterInfo paramInfo, Object paramValueObj, SqlBindList bindList)
      throws RuntimeServiceException {
      // A null value adds nothing to bindList. The number of binds then stays one lower than the
      // number of filters passed in.
      if ( paramValueObj != null ) {
         String paramValue = String.valueOf(paramValueObj);
         if (ParameterInfo.DataType.STRING == paramInfo.getDataType()) {
            sqlAddBindParam(bindList, paramValue, SqlBindParameter.SetMethod.String);
         }
         else if (ParameterInfo.DataType.INTEGER == paramInfo.getDataType()) {
            int val=0;
            try {
               // Parsing follows Integer rules. For example "12" binds 12, while "12a" or
               // "2147483648" (one past Integer.MAX_VALUE) raise NumberFormatException, which is
               // rethrown as RuntimeServiceException.
               val = new Integer(paramValue).intValue();
               sqlAddBindParam(bindList, Integer.valueOf(val), SqlBindParameter.SetMethod.Int);
            } catch (NumberFormatException e) {
               throw new RuntimeServiceException(e);
            }
         }
         else if (ParameterInfo.DataType.LONG == paramInfo.getDataType()) {
            long val=0;
            try {
               // Same rule for long. "9223372036854775808" is out of range and ends up as
               // RuntimeServiceException.
               val = new Long(paramValue).longValue();
               sqlAddBindParam(bindList, Long.valueOf(val), SqlBindParameter.SetMethod.Long);
            } catch (NumberFormatException e) {
               throw new RuntimeServiceException(e);
            }

         }
         else if (ParameterInfo.DataType.BOOLEAN == paramInfo.getDataType()) {
            // Only "true", in any letter case, gives true. Every other text, including "yes" or
            // "Y", becomes false and is bound through booleanToYN.
            Boolean bool = Boolean.valueOf(paramValue);
            sqlAddBindParam(bindList, RtsUtil.booleanToYN(bool), SqlBindParameter.SetMethod.String);
         }
         else if ( ParameterInfo.DataType.DATETIME == paramInfo.getDataType()) {
            String exm = "Filter parameters with DATETIME datatype are not supported";
            throw new RuntimeServiceException(exm);
         }
         else {
            // What else can be the datatype - binding as string.
            sqlAddBindParam(bindList, paramValue, SqlBindParameter.SetMethod.String);
         }
      }
   }

   /**
    * Function to convert the given return parameter value into proper data type based on the type of the parameter
    * as passed to the MBean function.Before conversion,all the return parameter strings would be of type string.
    * @param paramInfo the return parameter name
    * @param paramValueObj the return parameter value 
    * @return the converted parameter value as an object.
    * @throws RuntimeServiceException
    */
   protected Object convertReturnParamValue(ParameterInfo paramInfo, Object paramValueObj)
      throws RuntimeServiceException {
      Object objValue = null;
      ParameterInfo.DataType dataType = paramInfo.getDataType();
      if (null != paramValueObj) {
         if (ParameterInfo.DataType.STRING == dataType) {
            // The value is returned as its String.valueOf text, so non-string objects give their
            // toString form.
            objValue = String.valueOf(paramValueObj);
         } else if (ParameterInfo.DataType.LONG == dataType) {
            try {
               // Values read back are parsed from their text form. For example the object 15
               // becomes "15", then Long 15. Non-numeric text is rethrown as
               // RuntimeServiceException.
               objValue = new Long(String.valueOf(paramValueObj));
            } catch (NumberFormatException e) {
               throw new RuntimeServiceException(e);
            }
         } else if (ParameterInfo.DataType.INTEGER == dataType) {
            try {
               objValue = new Integer(String.valueOf(paramValueObj));
            } catch (NumberFormatException e) {
               throw new RuntimeServiceException(e);
            }           
         } else if (ParameterInfo.DataType.BOOLEAN == dataType) {
            String paramValue = String.valueOf(paramValueObj);
            // Y/N text is mapped to a boolean with false as the default. Unrecognised text
            // therefore yields false rather than an error.
            objValue = Boolean.valueOf(RtsUtil.YNtoboolean(paramValue, false));            
         } else if (ParameterInfo.DataType.DATETIME == dataType) {
            String exm = "Filter parameters with DATETIME datatype are not supported";
            throw new RuntimeServiceException(exm);
         }
      }
      else{
          // A null value stays null for every type except BOOLEAN, which becomes false. This keeps
          // boolean columns populated.
          if (ParameterInfo.DataType.BOOLEAN == dataType) {
              objValue = Boolean.valueOf(false);
          }
      }
      return objValue;
   }   
   
   /**
    * Checks if the date time type is present for filter parameters. This is applicable only for filter parameters.
    * @param paramInfo
    * @throws ValidationException on detecting filter parameters have invalid datatypes
    */
   private void checkParamsForNotSupportedDataTypes(ParameterInfo paramInfo) throws ValidationException {
      ParameterInfo.DataType dataType = paramInfo.getDataType();
      // Datatype DATETIME is not supported currently for the filter parameters
      if (ParameterInfo.DataType.DATETIME == dataType) {
         String msg = essMessages().exmDateTimeNotSupportedForFilters();
         throw new ValidationException(msg);
      }
   }

   /**
    * Convenience function to convert timestamps to dates
    * @param timestamp The timestamp to be converted
    * @return The resulting date from the given timestamp
    */
   protected Date getDateFromTimestamp(Timestamp timestamp) {
      Date date = null;
      if (null != timestamp) {
         // Timestamp.getTime() already includes the millisecond part of the nanos. Sub-millisecond precision is lost
         // here.
         long milliseconds = timestamp.getTime();
         date = new Date(milliseconds);
      }
      return date;
   }

   /**
    * This is a convenience function that transposes the system property name to the corresponding db column name.
    * @param paramInfo the ParameterInfo object whose database field name is to be returned.
    * @return the database column name for the system parameter
    */
   protected String getDatabaseFieldName(ParameterInfo paramInfo) {
      // propMapper translates from the system property name space to the database column name
      // space. For example a system property maps to a column such as REQUESTID.
      return propMapper.getToName(paramInfo.getName());
   }

   /**
    * This is a convenience function that converts the datatype of each parameter into the right MBean types
    * @param paramInfo the ParameterInfo object whose OpenType is to be returned.
    * @return OpenType the open type equivalent of the parameter info datatype
    */
   protected OpenType getOpenTypeForParamType(ParameterInfo paramInfo) {
      OpenType equivalentOpenType = null;
      // Each type is compared by identity against the ParameterInfo.DataType constants. Any type
      // not matched here returns null.
      if (ParameterInfo.DataType.STRING == paramInfo.getDataType()) {
         equivalentOpenType = SimpleType.STRING;
      }
      else if (ParameterInfo.DataType.INTEGER == paramInfo.getDataType()) {
         equivalentOpenType = SimpleType.INTEGER;
      }
      else if (ParameterInfo.DataType.LONG == paramInfo.getDataType()) {
         equivalentOpenType = SimpleType.LONG;
      }
      else if (ParameterInfo.DataType.BOOLEAN == paramInfo.getDataType()) {
         equivalentOpenType = SimpleType.BOOLEAN;
      }
      else if ( ParameterInfo.DataType.DATETIME == paramInfo.getDataType()) {
         // DATETIME has no open type mapping
         equivalentOpenType = null;
      }
      return equivalentOpenType;
   }

   protected void prePopulateOpenMBeanTypes() throws OpenDataException {
      // Do for only when required
      // This basically handles the itemnames_returnParams[] and itemTypes_returnParams[] arrays.
      if (m_returnParamInfosForSysProps.size() > 0) {
         // Both lists are presized to the number of system-property return parameters and stay
         // parallel, index by index.
         List<String> returnParamNames = new ArrayList<String>(m_returnParamInfosForSysProps.size());
         List<OpenType> returnParamTypes = new ArrayList<OpenType>(m_returnParamInfosForSysProps.size());

         // Item order follows m_returnParamInfosForSysProps. Callers of
         // constructReturnParamsCompData must supply values in this same order.
         for (int i=0; i<m_returnParamInfosForSysProps.size(); i++) {
            ParameterInfo paramInfo = m_returnParamInfosForSysProps.get(i);
            returnParamNames.add(paramInfo.getName());
            returnParamTypes.add(getOpenTypeForParamType(paramInfo));
         }

         itemNames_returnParams = returnParamNames.toArray(new String[0]);
         itemTypes_returnParams = returnParamTypes.toArray(new OpenType[0]);
         // CompositeType rejects empty item arrays, so it is built only when at least one
         // system-property return parameter exists. The same names serve as the item descriptions.
         // Any other case leaves compType_returnParams as it was and clears returnParamsAvailable.
         compType_returnParams  = new CompositeType(PARAMETERS_COMPOSITE_TYPE_NAME, PARAMETERS_COMPOSITE_TYPE_NAME,
                                                    itemNames_returnParams, itemNames_returnParams, itemTypes_returnParams);
         returnParamsAvailable = true;
      } else {
         returnParamsAvailable = false;
      }
   }
   
   /**
    * To be overidden in each of the sub-classes.
    * @throws RuntimeServiceException
    */
   protected abstract void populateOpenMBeanTypes() throws RuntimeServiceException;

   protected void postPopulateOpenMBeanTypes() throws OpenDataException {
      // Runs after the subclass has set QUERY_COMPOSITE_TYPE_NAME, QUERY_TABULAR_TYPE_NAME,
      // itemNames_queries, itemTypes_queries and indexNames in populateOpenMBeanTypes. Those
      // fields start as null, and the open type constructors throw if they are still null. The
      // names double as descriptions.
      compType_queries  = new CompositeType(QUERY_COMPOSITE_TYPE_NAME, QUERY_COMPOSITE_TYPE_NAME,
                                            itemNames_queries, itemNames_queries, itemTypes_queries);
      // indexNames must be a non-empty subset of itemNames_queries. The values in those columns
      // form the row key of the table.
      tabularType = new TabularType(QUERY_TABULAR_TYPE_NAME, QUERY_TABULAR_TYPE_NAME, compType_queries, indexNames);
      // Each call replaces the table, so rows added earlier are dropped.
      returnTable = new TabularDataSupport(tabularType);
   }

   protected void addCompositeToTable( CompositeData compositeData) throws OpenDataException {
      // Valid only after postPopulateOpenMBeanTypes has created returnTable.
      // TabularDataSupport.put throws KeyAlreadyExistsException when a row's index values repeat
      // an existing row. It throws InvalidOpenTypeException when the composite type differs from
      // compType_queries.
      returnTable.put(compositeData);
   }

   protected CompositeData constructReturnParamsCompData(Object[] itemValues) throws OpenDataException {
      // itemValues must line up one to one with itemNames_returnParams. Each value must match the
      // corresponding type from getOpenTypeForParamType, or CompositeDataSupport throws
      // OpenDataException. Call only when returnParamsAvailable is true, since the composite type
      // is otherwise unset.
      return new CompositeDataSupport(compType_returnParams, itemNames_returnParams, itemValues);
   }

   protected CompositeData constructFullCompData(Object[] itemValues) throws OpenDataException {
      // Create a new instance of the CompositeData holding a full query row
      return new CompositeDataSupport(compType_queries, itemNames_queries, itemValues);
   }

   protected TabularData getResultTable() {
      return returnTable;
   }
}
