package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.Cause;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.State;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.core.TransactionHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContextFactory;
import oracle.as.scheduler.request.ContentCategory;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.translation.TranslatableString;
import oracle.as.scheduler.translation.TranslationContext;
import oracle.as.scheduler.translation.TranslationContextImpl;
import oracle.as.scheduler.translation.TranslationService;
import oracle.as.scheduler.translation.TranslationServiceFactory;
import oracle.as.scheduler.util.Utils;

import org.w3c.dom.Document;

/**
 * Utility methods for the EssRuntimeService implementation.
 */
public class RtUtil {

  private static final String TRC_CLASS_NAME = RtUtil.class.getName();

  // The parent IDs used by a main request and a non-recurring request.
  public static final int RECUR_REQUEST_PARENTID = -1;
  public static final int NON_RECUR_REQUEST_PARENTID = 0;

  // Step IDs for requests outside and inside a job set.
  public static final String NON_JOBSET_STEPID = "0";
  public static final String JOBSET_STEPID     = "-1";

  public static final int PRIORITY_MIN_VALUE = 0;
  public static final int PRIORITY_MAX_VALUE = 9;

  private static final String CP_PRE_PROCESS_HANDLER_11_1_1_5 =
    "oracle.apps.fnd.applcp.request.exec.CPPreProcessHandler";
  private static final String CP_POST_PROCESS_HANDLER_11_1_1_5 =
    "oracle.apps.fnd.applcp.request.exec.CPPostProcessHandler";

  /**
   * Returns the logical application associated with a Runtime Service handle.
   * @param handle A valid RuntimeServiceHandle.
   * @return The logical application.
   * @throws RuntimeServiceException if the handle is null.
   */
  public static String getLogicalAppName(RuntimeServiceHandle handle)
    throws RuntimeServiceException {
    if (handle == null) {
      String errMsg = EssMessages.getInstance().exmRtsNullHandleErr();
      throw new RuntimeServiceException(errMsg);
    }

    // The handle must be a RuntimeServiceHandleImpl; any other handle type causes a
    // ClassCastException.
    return ((RuntimeServiceHandleImpl)handle).getLogicalAppName();
  }

  public static String getLogicalAppName(RuntimeServiceHandle handle, Long requestId)
    throws RuntimeServiceException, RequestNotFoundException {
    if (handle == null) {
      String errMsg = EssMessages.getInstance().exmRtsNullHandleErr();
      throw new RuntimeServiceException(errMsg);
    }

    RuntimeCore runtime = Factory.getInstance();
    try {
      // The application name comes from the stored SYS_application parameter of the request, not
      // from the handle. A validation failure is rethrown as RuntimeServiceException.
      String appName = (String)runtime.getRequestParameter(
        handle, requestId, "SYS_application");
      return appName;
    }
    catch(ValidationException e) {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Determines whether or not the given handle needs to re-evaluate its
   * subject request.
   * @param handle A RuntimeServiceHandle to check
   * @return true if the subject request is to be re-evaluated, false
   * otherwise.
   * @throws RuntimeServiceException if the handle is null.
   */
  public static boolean needReevaluateSubject(RuntimeServiceHandle handle)
    throws RuntimeServiceException {
    if (handle == null) {
      String errMsg = EssMessages.getInstance().exmRtsNullHandleErr();
      throw new RuntimeServiceException(errMsg);
    }

    return ((RuntimeServiceHandleImpl)handle).needReevaluateSubject();
  }

 /**
   * Merges parameter information from different sources, such as the
   * job type metadata and job definition metadata.
   *
   * In case of conflict, the parameter with the smallest scope takes
   * priority, unless the existing parameter is read only.  For example a
   * job definition parameter takes priority over a writable job type
   * parameter.
   *
   * @param jobType May be null.
   * @param jobDef May be null.
   * @param requestParams May be null
   * @param errorOnReadOnly If true, an exception is thrown
   * if the requestParams object references a read only parameter.
   * @param messages EssMessages object.
   * @return A new ParameterList object. Never returns null.
   *
   * @throws ValidationException If errorOnReadOnly is true, thrown if the
   * requestParams contains a read only parameter.
   *
   * @see #mergeParameterList
   * @see #mergeRequestParameters
   */
  public static ParameterList
    mergeParameters(JobType jobType,
                    JobDefinition jobDef,
                    RequestParameters requestParams,
                    boolean errorOnReadOnly,
                    EssMessages messages)
    throws ValidationException {

    // The job type parameters are copied into a new list, so merging later never changes the job
    // type's own list. With no job type, the merge starts from an empty list.
    ParameterList paramList = null;
    ParameterList tmpList = null;

    tmpList = null;
    if( null != jobType) {
      tmpList = jobType.getParameters();
    }
    if( null == tmpList) {
      paramList = new ParameterList();
    }
    else {
      paramList = new ParameterList( tmpList);
    }

    // The order matters: the job definition is merged over the job type, then the request
    // parameters over both. Read-only entries from an earlier source are not replaced, because
    // overrideReadOnly is false.
    if( null != jobDef) {
      tmpList = jobDef.getParameters();
      mergeParameterList( paramList, tmpList, false);
    }

    if( null != requestParams) {
      // Passing false for overrideReadOnly means a request value aimed at a read-only parameter is
      // either dropped silently or rejected, depending on errorOnReadOnly.
      mergeRequestParameters( paramList, requestParams,
                              false, errorOnReadOnly, messages);
    }

    return paramList;
  }


  /**
   * Merges parameter information from different sources, such as the
   * job definition metadata (represented by a JobSet) and RequestParameters.
   *
   * In case of conflict, the parameter with the smallest scope takes
   * priority, unless the existing parameter is read only.  For example
   * RequestParameters takes priority over a JobSet.
   *
   * @param jobSet May be null.
   * @param requestParams May be null
   * @param errorOnReadOnly If true, an exception is thrown
   * if the requestParams object references a read only parameter.
   * @param messages EssMessages object.
   * @return A new ParameterList object. Never returns null.
   *
   * @throws ValidationException If errorOnReadOnly is true, thrown if the
   * requestParams contains a read only parameter.
   *
   * @see #mergeParameterList
   * @see #mergeRequestParameters
   */
  public static ParameterList mergeParameters( JobSet jobSet,
                                               RequestParameters requestParams,
                                               boolean errorOnReadOnly,
                                               EssMessages messages)
    throws ValidationException 
  {
    ParameterList paramList = null;

    if( null != jobSet) {
      paramList = jobSet.getParameters();
    }

    if( null == paramList) {
      paramList = new ParameterList();
    }
    else {
      // The job set's list is copied so that merging request values cannot change the job set
      // metadata.
      paramList = new ParameterList( paramList);
    }

    if( null != requestParams) {
      mergeRequestParameters( paramList, requestParams,
                              false, errorOnReadOnly, messages);
    }

    return paramList;
  }


  /**
   * Merges all of the ParameterInfo objects from paramList into
   * paramBundle.
   *
   * If a parameter already exists in paramBundle, it is overwritten,
   * unless it is read only and overriding of read only parameters
   * is not allowed.
   *
   * @param paramBundle The target ParameterList.  May be null, in which
   * case nothing is done.
   * @param paramList The source ParameterList.  May be null, in which
   * case nothing is done.
   * @param overrideReadOnly Set to true if overriding of read only
   * parameters is allowed, false otherwise.
   *
   */
  public static void mergeParameterList( ParameterList paramBundle,
                                         ParameterList paramList,
                                         boolean overrideReadOnly) {

    if( null == paramBundle || null == paramList) {
      return;           // Nothing to do.
    }

    ParameterInfo paramInfo = null;
    String paramName = null;

    ParameterInfo bundleParamInfo = null;
    Enumeration<String> paramListNames = paramList.getNames();

    while( paramListNames.hasMoreElements()) {
      paramName =  paramListNames.nextElement();

      // Process parameters from the parameterList object
      paramInfo = paramList.get( paramName);
      bundleParamInfo = paramBundle.get( paramName);

      // A parameter that is new to the bundle is added as the same ParameterInfo object as in the
      // source, not a copy.
      if( null == bundleParamInfo) {
        // Create a new parameter.
        paramBundle.add( paramInfo);
      }
      else if( bundleParamInfo.isReadOnly()) {
        if( overrideReadOnly) {
          // Overriding a read only parameter
          paramBundle.add( paramInfo);
        }
      }
      else {
        paramBundle.add( paramInfo);
      }

    } // while
  }


  /**
   * Converts the parameter list in a RequestParameters object into
   * a strongly typed list in a ParameterList, using the
   * ParameterInfo.DataType.getDataType(Object) method for parameters
   * not yet present in paramBundle.
   *
   * If a parameter already exists in paramBundle, its value is overwritten,
   * unless it is read only and overriding is not allowed.
   *
   * @param paramBundle The target ParameterList.  May be null, in which
   * case nothing is done.
   * @param requestParams The request parameters.
   * May be null, in which case nothing is done.
   * @param overrideReadOnly If true, overrides read only parameters.
   * @param errorOnReadOnly If overriding of read-only parameters is not
   * allowed, this argument must be set to true for an exception to be thrown
   * on an attempt to override a read-only parameter.
   *
   * @throws ValidationException Thrown if a read only parameter exists,
   * overriding is not allowed and error on read only is true.
   */
  public static void
    mergeRequestParameters( ParameterList paramBundle,
                            RequestParameters requestParams,
                            boolean overrideReadOnly,
                            boolean errorOnReadOnly,
                            EssMessages messages)
    throws ValidationException {

    if( null == requestParams || null == paramBundle) {
      return;           // Nothing to do.
    }

    Collection<String> reqParamNames = requestParams.getNames();
    for( String paramName : reqParamNames) {
      ParameterInfo bundleParamInfo = paramBundle.get( paramName);
      // get the dataType from the parameter bundle
      //   OR infer the data type from the object.
      //   This is the data type that should be used when adding the param.

      if( null == bundleParamInfo) {
        // Create a new parameter
        Object paramValue = requestParams.getValue( paramName);

        ParameterInfo.DataType dataType = ParameterInfo.DataType.getDataType( paramValue);
        paramBundle.add( paramName, dataType, paramValue, false);
      }
      else if( bundleParamInfo.isReadOnly()) {
        if( overrideReadOnly) {
          paramBundle.add(paramName,
                          bundleParamInfo.getDataType(),
                          requestParams.getValue(paramName),
                          bundleParamInfo.isReadOnly(),
                          bundleParamInfo.isLegacy());
                          
        }
        else if( errorOnReadOnly) {
          String exm = messages.exmRtsRequestParamReadOnly( paramName);
          throw new ValidationException( exm);
        }
      }
      else {
        paramBundle.add(paramName,
                        bundleParamInfo.getDataType(),
                        requestParams.getValue(paramName),
                        bundleParamInfo.isReadOnly(),
                        bundleParamInfo.isLegacy());
      }
    }
  }


  /**
   * Checks the specified ParameterList for null dataType in all ParameterInfo
   * objects, and sets the value to DataType.getDataType(ParameterInfo.getValue()),
   * or to STRING if the value is null.
   *
   * @param paramList The ParameterList to examine.
   * @param messages a EssMessages instance for exception messages.
   * @throws ValidationException Thrown if a null datatype is found and no
   * valid datatype can be inferred from the current value of the parameter.
   */
  public static void checkNullDataType( ParameterList paramList,
                                        EssMessages messages)
    throws ValidationException {

    if( null == paramList) {
      return;           // nothing to do
    }

    String paramName = null;
    ParameterInfo paramInfo = null;
    ParameterInfo.DataType dataType = null;
    Object paramValue = null;

    Collection<ParameterInfo> paramColl = paramList.getAll();
    Iterator<ParameterInfo> paramItr;
    for(paramItr = paramColl.iterator(); paramItr.hasNext(); ) {
      paramInfo = paramItr.next();

      // Only entries with a null type are changed. A null value defaults to STRING, and a value
      // whose type cannot be inferred fails validation.
      if( paramInfo.getDataType() == null) {
        // Null data type.
        paramValue = paramInfo.getValue();

        if( paramValue == null) {
          // Set the data type to a string.
          paramList.add(paramInfo.getName(),
                        ParameterInfo.DataType.STRING,
                        null,
                        paramInfo.isReadOnly(),
                        paramInfo.isLegacy());
        }
        else {
          dataType = ParameterInfo.DataType.getDataType( paramValue);
          if( null != dataType) {
            // Valid data type.
            paramList.add(paramInfo.getName(),
                          dataType, paramInfo.getValue(),
                          paramInfo.isReadOnly(),
                          paramInfo.isLegacy());
          }
          else {
            String exm = messages.exmRtsParamInvalidDatatypeErr(paramInfo.getName(),
                                                                paramValue.getClass().getName());
            throw new ValidationException(exm);
          }
        }
      }
    }
  }


  /**
   * Calls validateParameterNameAndType on each member of the specified
   * ParameterList object, if it is not null.
   *
   * @param paramList The ParameterList to validate.
   * @param messages EssMessages object.
   *
   * @throws ValidationException If any parameter in the ParameterList has
   * invalid value.
   *
   * @see #validateParameterNameAndType
   */
  public static void
    validateParameterListNameAndType(ParameterList paramList,
                                     EssMessages messages)
    throws ValidationException {

    if( null != paramList) {
      ParameterInfo paramInfo = null;
      Collection<ParameterInfo> paramColl = paramList.getAll();
      for(Iterator<ParameterInfo> i = paramColl.iterator(); i.hasNext(); ) {
        paramInfo = i.next();
        validateParameterNameAndType(paramInfo, messages);
      }
    }
  }


  /**
   * Delegates to Utils.
   *
   * @param paramInfo A ParameterInfo object to validate.
   * @param messages EssMessages object.
   *
   * @throws ValidationException If the parameter has an invalid name
   * or value.
   */
  public static void
    validateParameterNameAndType(ParameterInfo paramInfo,
                                 EssMessages messages)
    throws ValidationException {

    if( null != paramInfo) {
      String basicName = Utils.getBasicParameterName( paramInfo.getName());
      // System parameters are matched on the basic name and checked only by data type. Other
      // parameters must also pass the name rules.
      if( SystemProperty.getSysPropInfo(basicName) != null) {
        Utils.validateSystemParameterDataType( paramInfo.getName(),
                                               paramInfo.getValue());
      }
      else {
        Utils.validateParameterName( paramInfo.getName());
        Utils.validateParameterDataType( paramInfo.getName(),
                                         paramInfo.getValue(),
                                         paramInfo.getDataType());
      }
    }
  }

  /**
   * Delegates to Utils.
   *
   * @param param A ParameterInfo object to validate.
   * @param messages EssMessages object.
   *
   * @throws ValidationException if the parameter has an invalid
   * data type.
   *
   * @see Utils#validateSystemParameterDataType
   */
  public static void
    validateSystemParameterDataType(ParameterInfo param,
                                    EssMessages messages)
    throws ValidationException {

    if( null != param) {
      Utils.validateSystemParameterDataType( param.getName(), param.getValue());
    }
  }
  /**
   * Gets the ParameterInfo object associated with the given parameter name.
   * The parameter in the job definition takes priority over the job type,
   * if it is present and the job type parameter is not read only.
   *
   * @param jobType The JobType. May be null.
   * @param jobDefn The JobDefinition. May be null.
   * @param name The parameter name.
   * @return The ParameterInfo object, otherwise null if the parameter was not
   * detected.
   */
  public static ParameterInfo getParameterInfo( JobType jobType,
                                                JobDefinition jobDefn,
                                                String name) {

    ParameterList jtParams = null;
    if( null != jobType) {
      jtParams = jobType.getParameters();
    }

    ParameterList jdParams = null;
    if( null != jobDefn) {
      jdParams = jobDefn.getParameters();
    }

    ParameterInfo paramInfo = null;
    // The job type entry is param1, so a read-only job type parameter wins over the job
    // definition's entry.
    paramInfo = chooseParameter( getParameterInfo( jtParams, name),
                                 getParameterInfo( jdParams, name),
                                 true);
    return paramInfo;
  }


    /**
     * Gets the ParameterInfo object associated with the given parameter name
     * from a given job set.
     *
     * @param jobSet The JobSet. May be null.
     * @param name The parameter name.
     * @return The ParameterInfo object, otherwise null if the parameter was not
     * detected.
     */
  public static ParameterInfo getParameterInfo( JobSet jobSet,
                                                String name) 
  {
    ParameterList jsParams = null;
    if( null != jobSet) {
      jsParams = jobSet.getParameters();
    }

    return getParameterInfo( jsParams, name);
  }

    /**
     * Gets the ParameterInfo object associated with the given parameter name
     * from a given parameter list.
     *
     * @param paramList The ParameterList. May be null.
     * @param name The parameter name.
     * @return The ParameterInfo object, otherwise null if the parameter was not
     * detected.
     */
  public static ParameterInfo getParameterInfo( ParameterList paramList,
                                                String name) 
  {
    ParameterInfo paramInfo = null;
    if( null != paramList) {
      paramInfo = paramList.get( name);
    }

    return paramInfo;
  }


  /**
   * Chooses the "higher priority" of two ParameterInfo objects.
   * The objects may be null.
   *
   * If either value is null, the non-null object is returned.
   * If both values are non-null, param2 is returned unless read only
   * checking applies.
   * @param param1
   * @param param2
   * @param checkReadOnly if true, param1 is kept when it is read only.
   * If false, param2 always is returned if non-null.
   */
  public static ParameterInfo chooseParameter( ParameterInfo param1,
                                               ParameterInfo param2,
                                               boolean checkReadOnly) {
    ParameterInfo result = param1;

    // When param2 is null, param1 is returned as is, even if it is null too.
    if( null != param2) {
      // param2 is valid
      if( checkReadOnly  && null != param1) {
        // Check read-only property.
        if( ! param1.isReadOnly()) {
          // Use param2 if param1 writable.
          result = param2;
        }
      }
      else {
        // Always use param2 when not checking any precedence rules.
        result = param2;
      }
    }

    return result;
  }


  /**
   * Sets the read only property on the read only system properties
   * present within the ParameterList.
   */
  public static void setReadOnlySysPropFlags( ParameterList paramList) {
    Set<String> roSysProps = SystemProperty.getReadOnlySysProps();
    RtUtil.markReadOnlyInParameterLists(roSysProps, paramList);
  }


  /**
   * Marks the specified parameter names as read only in each of the specified
   * ParameterList objects.
   * @param readOnlyNames May be null, in which case nothing is done.
   * @param paramLists Null entries are ignored.
   */
  public static void markReadOnlyInParameterLists( Set<String> readOnlyNames,
                                                   ParameterList ... paramLists) {
    if( null == readOnlyNames) {
      return;
    }

    String name = null;
    ParameterInfo paramInfo = null;

    // Every name is looked up in every list. Read-only flags are set in place on the ParameterInfo
    // objects the lists hold.
    for(Iterator<String> it2 = readOnlyNames.iterator(); it2.hasNext(); ) {
      name = it2.next();

      for(ParameterList paramList : paramLists) {
        if( null != paramList) {
          paramInfo = paramList.get( name);
          if( null != paramInfo){
            paramInfo.setReadOnly( true);
          }
        }
      }
    }
  }

  /**
   * Disallows a particular request parameter.
   * If present, an exception is thrown.
   * @param parameters The request parameters
   * @param paramName The parameter name to validate.
   */
  public static void disallowRequestParam( RequestParameters parameters,
                                           String paramName,
                                           EssMessages messages)
    throws ValidationException {
    if( null != parameters) {
      if( parameters.contains( paramName)) {
        String exm = messages.exmRtsRequestParamNotAllowed(paramName);
        throw new ValidationException( exm);
      }
    }
  }



  /**
   * Validates that a particular parameter has been specified in the
   * parameters list.
   * If absent, an exception is thrown.
   * @param parameters The parameters
   * @param paramName The parameter name to validate.
   * @throws ValidationException If the parameter is not present.
   */
  public static void checkRequiredParameter( ParameterList parameters,
                                             String paramName,
                                             EssMessages messages)
    throws ValidationException {

    // parameters must not be null; there is no null guard here, unlike the other checks in this
    // class.
    ParameterInfo paramInfo = parameters.get(paramName);
    if (null == paramInfo) {
      String exm = messages.exmRtsParamNotSpecifiedErr(paramName);
      throw new ValidationException(exm);
    }
  }
  
  
  public static void checkPriorityValue( int priority, 
                                         EssMessages messages)
    throws ValidationException {

    // The valid range is inclusive, 0 to 9. For example, 9 passes and 10 or -1 is rejected.
    if( priority < PRIORITY_MIN_VALUE ||
        priority > PRIORITY_MAX_VALUE ) {
      String exm = messages.exmRtsInvalidPriorityValue(PRIORITY_MIN_VALUE,
                                                       PRIORITY_MAX_VALUE);
      throw new ValidationException(exm);
    }
  }

  public static RequestType getRecurChildRequestType(RequestType parentReqType, 
                                                     boolean isTriggerChild)
  {
    // Recurring children are never sub-requests, singletons or job sets here. Only the parent type
    // and the trigger flag decide the result.
    return getRequestType( parentReqType, false, false, false, isTriggerChild);
  }

  public static RequestType getSubmittedRequestType(RequestType parentReqType, 
                                                    boolean isSubRequest, 
                                                    boolean isSingleton, 
                                                    boolean isJobSet)
  {
    return getRequestType( parentReqType, isSubRequest, isSingleton, isJobSet, false);
  }

  public static RequestType getRequestType(RequestType parentReqType, 
                                           boolean isSubRequest, 
                                           boolean isSingleton, 
                                           boolean isJobSet, 
                                           boolean isTriggerChild)
  {
    RequestType reqType = null;

    // A sub-request is checked first, so isSubRequest wins over every other flag, including
    // isTriggerChild.
    if( isSubRequest ) {
      reqType = RequestType.SUB_REQUEST;
    }
    else 
    if( isTriggerChild) {
      // A trigger child takes its type from the parent: RECUR_PARENT gives TRIGGER_CHILD and
      // JOBSET_RECUR_PARENT gives JOBSET_TRIGGER_CHILD. Any other parent type leaves the result
      // null.
      if( parentReqType == RequestType.RECUR_PARENT) {
        reqType = RequestType.TRIGGER_CHILD;
      }
      else
      if( parentReqType == RequestType.JOBSET_RECUR_PARENT) {
        reqType = RequestType.JOBSET_TRIGGER_CHILD;
      }
    }
    else
    if( null == parentReqType) {
      if( isJobSet) {
        reqType = isSingleton
                    ? RequestType.JOBSET_SINGLETON
                    : RequestType.JOBSET_RECUR_PARENT;
      }
      else {
        reqType = isSingleton
                    ? RequestType.SINGLETON
                    : RequestType.RECUR_PARENT;
      }
    }
    else if( null != parentReqType) {
      // With a parent, recurring parents yield their matching child type. Every job-set-related
      // parent yields JOBSET_STEP. Other parent types fall through and null is returned.
      if( parentReqType == RequestType.RECUR_PARENT) {
        reqType = RequestType.RECUR_CHILD;
      }
      else
      if( parentReqType == RequestType.JOBSET_RECUR_PARENT) {
        reqType = RequestType.JOBSET_RECUR_CHILD;
      }
      else
      if( parentReqType == RequestType.JOBSET_SINGLETON   ||
          parentReqType == RequestType.JOBSET_RECUR_CHILD ||
          parentReqType == RequestType.JOBSET_TRIGGER_CHILD ||
          parentReqType == RequestType.JOBSET_STEP) {
        reqType = RequestType.JOBSET_STEP;
      }
    }

    return reqType;
  }

  /**
   * Returns the parent request ID.  This will be -1 for a recurring parent,
   * the input parent request ID if positive, or 0 otherwise.
   */
  public static long getParentId( RequestType requestType,
                                  long parentRequestId) {
    // Recurring parents always get -1 whatever parentRequestId is. Otherwise a positive id is
    // kept, and 0 or a negative id maps to 0. For example, (RECUR_CHILD, 42) gives 42 and
    // (SINGLETON, -5) gives 0.
    long parentId = RtUtil.NON_RECUR_REQUEST_PARENTID;

    if( RequestType.RECUR_PARENT == requestType ||
        RequestType.JOBSET_RECUR_PARENT == requestType) {
      parentId = RtUtil.RECUR_REQUEST_PARENTID;
    }
    else if( parentRequestId > 0) {
      parentId = parentRequestId;
    }
    else {
      parentId = RtUtil.NON_RECUR_REQUEST_PARENTID;
    }

    return parentId;
  }


  /**
   * Returns the parent instance request ID.  This will be 0 for a recurring
   * parent, the request ID for a recurring or trigger child, otherwise the
   * parent instance ID if positive, or the request ID if not.
   */
  public static long getInstanceParentId( RequestType requestType,
                                          long requestId,
                                          long parentRequestInstanceId) {
    long instanceParentId = RtUtil.NON_RECUR_REQUEST_PARENTID;

    // A recurring parent has no instance parent and gets 0. Recurring and trigger children are
    // their own instance parent, so requestId is returned even when parentRequestInstanceId is
    // set.
    if( RequestType.RECUR_PARENT == requestType ||
        RequestType.JOBSET_RECUR_PARENT == requestType) {
      instanceParentId = RtUtil.NON_RECUR_REQUEST_PARENTID;
    }
    else  if(RequestType.RECUR_CHILD   ==  requestType ||
          RequestType.TRIGGER_CHILD ==  requestType ||
          RequestType.JOBSET_RECUR_CHILD ==  requestType ||
          RequestType.JOBSET_TRIGGER_CHILD ==  requestType) {
      instanceParentId=requestId;
    }
    else if( parentRequestInstanceId > 0) {
      instanceParentId = parentRequestInstanceId;
    }
    else {
      instanceParentId = requestId;
    }

    return instanceParentId;
  }


  /**
   * Returns the string value of an execution type.
   * @param execType The execution type.
   * @param isJobSet The job set flag.
   * @return The string value of the execution type if it is not null,
   * "JOB_SET" if it is null and the request is a job set, null otherwise.
   */
  public static String getExecutionTypeStr( JobType.ExecutionType execType,
                                            boolean isJobSet) {
    String str = null;
    // An explicit execution type wins. "JOB_SET" is returned only when no type is given and the
    // request is a job set.
    if( null != execType) {
      str = execType.value();
    }
    else if( isJobSet) {
      str = "JOB_SET";
    }

    return str;
  }


  /**
   * Returns the ExecutionType associated with the input string.
   * @param execTypeStr The string value of the exec type.
   * @return A ExecutionType, or null if the input string is null,
   * or an unsupported type.
   */
  public static JobType.ExecutionType getExecutionType( String execTypeStr) {

    JobType.ExecutionType retValue = null;

    if( null != execTypeStr) {
      JobType.ExecutionType[] typeList = JobType.ExecutionType.values();
      // The match is an exact, case-sensitive comparison on value(). An unknown string gives null.
      for(JobType.ExecutionType execType : typeList) {
        if( execType.value().equals( execTypeStr)) {
          retValue = execType;
          break;
        }
      }
    }

    return retValue;
  }


  /**
   * Gets the JobType.ExecutionType matching the exec type string
   * of a Request.
   *
   * If no execution type can be derived from the Request, a null value
   * is returned.
   *
   * @param request The current Request. May be null.
   * @return A ExecutionType enumeration or null.
   */
  public static JobType.ExecutionType getExecutionType( Request request) {
    JobType.ExecutionType retValue = null;

    if( null != request) {
      retValue = getExecutionType( request.getExecType());
    }

    return retValue;
  }


  /**
   * Calculates the scheduled time that will actually be used for
   * a recurring request. We use this code to determine the actual
   * start in order to determine if any executions will occur between
   * now and the end, if specified.
   *
   * @param start The specified start date.
   * @param end The specified end date.
   * @param currentTime The current time.
   * @param schedule The current schedule.
   * @return The actual starting time of the request.
   *
   * @throws ValidationException If end is before currentTime, or if the
   * schedule is already expired, or if no executions will occur before the
   * specified end date.
   */
  public static ScheduleState
    getActualStart( Calendar start,
                    Calendar end,
                    Calendar currentTime,
                    Schedule schedule,
                    EssMessages messages)
    throws ValidationException {

    // An end time already in the past is rejected before the schedule is consulted.
    if( end != null && end.before( currentTime)) {
      String exm = messages.exmRtsEndTimeAfterCurrentTime();
      throw new ValidationException( exm);
    }

    // The first occurrence is computed from both the requested start and the current time. Null
    // means the schedule has no occurrence left.
    ScheduleState startState = schedule.getFirstOccurrence(start, currentTime);
    if( startState == null) {
      String exm = messages.exmRtsScheduleExpired();
      throw new ValidationException( exm);
    }

    // If the first run would fall after the end, the request could never execute, so it is
    // rejected.
    if( end != null && startState.after( end)) {
      String exm = messages.exmRtsNoExecutionsBeforeEndDate();
      throw new ValidationException( exm);
    }

    return startState;
  }


  /**
   * Calculates the expiration time for a request.
   * This can be used for immediately executable requests, or requests
   * which are to be enabled right away. It may also be used to pre-calculate
   * the expiration time of a future request.
   *
   * @param params A ParameterList instance. If the
   * SYS_requestExpiration parameter is present, a calculation
   * is performed by adding the expiration time in minutes to
   * the value in fromTime.
   *
   * @param fromTime If a null value is specified, then
   * the value is obtained by invoking TimeManager.calendarInstance().
   * Otherwise the time specified by this parameter is cloned
   * and used as the base time.
   *
   * @return Returns the calculated expiration time, null otherwise.
   *
   * @throws RuntimeServiceException Thrown if an error occurs in
   * calling TimeManager.calendarInstance().
   *
   * @see #calculateExpiration(Integer, Calendar)
   */
  public static Calendar
    calculateExpiration( ParameterList params,
                         Calendar fromTime)
    throws RuntimeServiceException {

    Calendar expiration = null;

    ParameterInfo pInfo =
      params.get("SYS_requestExpiration");

    if( pInfo != null) {
      // The value is cast to Integer, so SYS_requestExpiration must hold an Integer. Any other
      // type causes a ClassCastException.
      Integer expireMins = (Integer)pInfo.getValue();
      expiration = calculateExpiration( expireMins, fromTime);
    }

    return expiration;
  }


  /**
   * Calculates the request expiration.
   * @param expireMins The expiration in minutes. May be null.
   * @param fromTime The time used as the base value of the
   * calculation.  If a null value is specified, then
   * the value is obtained by invoking TimeManager.calendarInstance().
   * Otherwise the time specified by this parameter is cloned
   * and used as the base time.
   *
   * @return Returns the expiration time as a Calendar object, or null
   * if expireMins is null or not positive.
   *
   * @throws RuntimeServiceException Thrown if an error occurs in
   * calling TimeManager.calendarInstance().
   */
  public static Calendar
    calculateExpiration(Integer expireMins,
                        Calendar fromTime)
    throws RuntimeServiceException {
    Calendar expiration = null;

    // Null, zero or negative minutes mean there is no expiration, and null is returned.
    if( expireMins != null && expireMins.intValue() > 0) {
      // Expiration value is specified.
      try {
        if( null == fromTime) {
          expiration = TimeManager.calendarInstance();
        }
        else {
          // Calculate the expiration time.
          expiration = Utils.cloneCalendar( fromTime);
        }
        // For example, a base time of 10:50 with 15 minutes gives 11:05; Calendar carries the
        // result into the next hour or day.
        expiration.add(Calendar.MINUTE, expireMins.intValue());
      }
      catch( EssCoreException e) {
        throw new RuntimeServiceException( e);
      }
    }

    return( expiration);
  }



  /**
   * Determines if a Request can be placed on hold.
   */
  public static boolean isRequestHoldable( Request request) {
    boolean isHoldable = false;
    State state = request.getState();
    ProcessPhase processPhase = request.getProcessPhase();

    // WAIT can always be held. READY can be held unless the process phase is ProcessSetupReady.
    // All other states return false.
    if( state == State.WAIT) {
      isHoldable = true;
    }
    else if( state == State.READY &&
             processPhase != ProcessPhase.ProcessSetupReady) {
      isHoldable = true;
    }
    return isHoldable;
  }


  /**
   * Verifies that the specified Request may be deleted. If not, an
   * exception is thrown.
   *
   * @param request The target request.
   * @param essMessages ESS messages object.
   * @throws oracle.as.scheduler.IllegalStateException If the request is in
   * the incorrect state for the delete operation.
   */
  public static void verifyRequestDelete( Request request,
                                          EssMessages essMessages)
    throws oracle.as.scheduler.IllegalStateException {

    State state = request.getState();
    ProcessPhase processPhase = request.getProcessPhase();
    // Deletion requires a terminal state and the Complete phase together. A terminal state alone
    // is not enough.
    if (state.isTerminal() && processPhase == ProcessPhase.Complete) {
      // Do nothing.
    }
    else {
      String exm = essMessages.exmRtsDeleteRequestIncorrectState(
                                  request.getRequestId(),
                                  state,
                                  processPhase);
      throw new oracle.as.scheduler.IllegalStateException( exm);
    }
  }


  /**
   * Verifies that the specified Request may be purged. If not, an
   * exception is thrown.
   *
   * @param request The target request.
   * @param essMessages ESS messages object.
   * @throws oracle.as.scheduler.IllegalStateException If the request is in
   * the incorrect state for the purge operation.
   */
  public static void verifyRequestPurge( Request request,
                                         EssMessages essMessages)
    throws oracle.as.scheduler.IllegalStateException {

    State state = request.getState();
    ProcessPhase processPhase = request.getProcessPhase();

    // Purging additionally requires that the request was already marked deleted, so delete must
    // come before purge.
    if( state.isTerminal()   &&
        ProcessPhase.Complete == processPhase &&
        request.isDeleted()) {
      // Do nothing.
    }
    else {
      String exm = essMessages.exmRtsPurgeRequestIncorrectState(
                                  request.getRequestId(),
                                  state,
                                  processPhase);
      throw new oracle.as.scheduler.IllegalStateException( exm);
    }
  }


  /**
   * Sets the transaction rollback only on a RuntimeServiceHandle.
   * @param handle The handle used by the current environment. Must be the
   * same handle used by other operations in the transaction.
   * @throws IllegalArgumentException If the handle is not a
   * RuntimeServiceHandleImpl.
   */
  public static void setHandleRollbackOnly( RuntimeServiceHandle handle) {
    // Any other handle type is rejected. A null handle fails the instanceof test and then throws
    // NullPointerException when the message is built.
    if( handle instanceof RuntimeServiceHandleImpl) {
      RuntimeServiceHandleInfo info =
        ((RuntimeServiceHandleImpl)handle).getInfo();
      info.setRollbackOnly();
    }
    else {
      String exm =
        new StringBuilder().append("Handle of type ").
                            append(handle.getClass()).
                            append(" is not supported. ").
                            append("Only RuntimeServiceHandleImpl is supported.").
                            toString();
      throw new IllegalArgumentException( exm);
    }
  }


  /**
   * Gets the rollback only flag of a RuntimeServiceHandle.
   * @param handle The handle used by the current environment. Must be the
   * same handle used by other operations in the transaction.
   * @throws IllegalArgumentException If the handle is not a
   * RuntimeServiceHandleImpl.
   */
  public static boolean isHandleRollbackOnly( RuntimeServiceHandle handle) {
    if( handle instanceof RuntimeServiceHandleImpl) {
      RuntimeServiceHandleInfo info =
        ((RuntimeServiceHandleImpl)handle).getInfo();
      return info.isRollbackOnly();
    }
    else {
      String exm =
        new StringBuilder().append("Handle of type ").
                            append(handle.getClass()).
                            append(" is not supported. ").
                            append("Only RuntimeServiceHandleImpl is supported.").
                            toString();
      throw new IllegalArgumentException( exm);
    }
  }

  public static Locale getLocale( RuntimeServiceHandle handle) {
    // Same handle requirement as setHandleRollbackOnly: only a RuntimeServiceHandleImpl carries
    // the locale.
    if( handle instanceof RuntimeServiceHandleImpl) {
      RuntimeServiceHandleInfo info =
        ((RuntimeServiceHandleImpl)handle).getInfo();
      return info.getLocale();
    }
    else {
      String exm =
        new StringBuilder().append("Handle of type ").
                            append(handle.getClass()).
                            append(" is not supported. ").
                            append("Only RuntimeServiceHandleImpl is supported.").
                            toString();
      throw new IllegalArgumentException(exm);
    }
  }


  /**
   * Sets the transaction rollback only on a RuntimeServiceHandle and on the
   * current transaction, if any.
   * @param handle The handle used by the current environment. Must be the
   * same handle used by other operations in the transaction.
   * @throws RuntimeException If there was an error marking the
   * transaction as rollback only.
   */
  public static void setRollbackOnly( RuntimeServiceHandle handle) {
    // The handle is flagged first. If marking the container transaction then fails, the handle
    // stays marked and the failure is rethrown unchecked.
    setHandleRollbackOnly(handle);

    try {
      TransactionHelper.setRollbackOnlyIfTransacted();
    }
    catch( Throwable t) {
      final String exm = "Error occurred marking the transaction as rollback only.";
      throw new RuntimeException(exm, t);
    }
  }


  /**
   * Determines whether or not a job is scheduled as an
   * Asynchronous job.  Must specified a valid request.
   * Return values mean the following:
   *
   * <ul>
   *   <li>NULL indicates to caller that the executable does
   *       not support the flag.  It is up to the caller
   *       to interpret NULL.</li>
   *   <li>TRUE indicates the job is asynchronous.</li>
   *   <li>FALSE indicated the job is synchronous.</li>
   * </ul>
   * @param request A valid Request
   * @return NULL to indicate that the flag does not apply to
   * the executable type.
   */
  public static Boolean isJobAsynchronous(Request request) {
    Boolean isAsynchronous = null;
    // The Asynchronous flag is only meaningful when AsynchronousValid is set. Without it, null is
    // returned whatever the Asynchronous flag says.
    if( request.hasFlag(RequestFlag.AsynchronousValid)) {
      if( request.hasFlag(RequestFlag.Asynchronous)) {
        isAsynchronous = Boolean.TRUE;
      }
      else {
        isAsynchronous = Boolean.FALSE;
      }
    }

    return isAsynchronous;
  }

  
  /**
   * Sets the cancellation info.
   * @param updateInfo
   * @param currState Current state of request.
   * @param cancelCause If null, cause is not updated.
   */
  public static void setCancelledInfo( UpdateRequest updateInfo,
                                       State currState,
                                       Cause cancelCause) {
    // The current state is passed along with the new state, presumably so the update can check it
    // against the stored state.
    updateInfo.setState( State.CANCELLED, currState);

    if( null != cancelCause) {
      updateInfo.setCause( cancelCause);
    }

    updateInfo.setRequestFlag( RequestFlag.CancelInitiated);
  }


  /**
   * Sets the cancellation in progress info.
   * @param updateInfo
   * @param currState Current state of request.
   * @param cancelCause If null, cause is not updated.
   * @param isGraceful If true, the graceful cancel flag is set.
   */
  public static void setCancellingInfo( UpdateRequest updateInfo,
                                        State currState,
                                        Cause cancelCause,
                                        boolean isGraceful) {

    updateInfo.setState( State.CANCELLING, currState);

    if( null != cancelCause) {
      updateInfo.setCause( cancelCause);
    }

    // A graceful cancel records GracefulCancelInitiated instead of CancelInitiated, so the two
    // flags are never set together by this method.
    RequestFlag cancelFlag = isGraceful
                               ? RequestFlag.GracefulCancelInitiated
                               : RequestFlag.CancelInitiated;

    updateInfo.setRequestFlag( cancelFlag);
  }


  /**
   * <p>Returns a flag indicating whether or not the request supports graceful
   * cancellation.</p>
   * @param request
   * @return True if graceful cancel is supported, false if not.
   */
  static boolean supportsGracefulCancel( Request request) {
    boolean supportsGC = true;

    String execType = request.getExecType();

    // Only SQL and process job types depend on the SupportsGracefulCancel flag. Every other
    // execution type, including a null one, is treated as supporting graceful cancel.
    if( JobType.ExecutionType.SQL_TYPE.value().equals( execType) ||
        JobType.ExecutionType.PROCESS_TYPE.value().equals( execType)) {
      supportsGC = request.getFlags().contains( RequestFlag.SupportsGracefulCancel);
    }

    return supportsGC;
  }


  /**
   * Determines if the given metadata object ID is a job set.
   * Returns false for a null ID.
   */
  public static boolean isJobSetMetaId( MetadataObjectId metaId) {
    boolean isJobSet = false;
    if( null != metaId) {
      // Only the JOB_SET type counts; a null id or any other type gives false.
      MetadataObjectId.MetadataObjectType moType = metaId.getType();
      if( MetadataObjectId.MetadataObjectType.JOB_SET == moType) {
        isJobSet = true;
      }
    }

    return isJobSet;
  }

  /**
   * Returns the request ID from the content handle.
   * If the content handle is not valid, an exception is thrown.
   *
   * @param ch The input content handle.
   * @return The request identifier.
   *
   * @throws RuntimeServiceException Thrown if the content handle is not valid.
   */
  public static long getRequestIdFromContentHandle(ContentHandle ch)
    throws RuntimeServiceException {

    if( ch == null) {
      String errMsg = EssMessages.getInstance().exmRtcsInvalidContentHandle();
      throw new RuntimeServiceException( errMsg);
    }

    // Only null is rejected here; other checks on the handle are left to the handle itself.
    return ch.getRequestId();
  }


  /**
   * Returns the content category from the content handle.
   * If the content handle is not valid, an exception is thrown.
   *
   * @param ch The input content handle.
   * @return The content category.
   *
   * @throws RuntimeServiceException Thrown if the content handle is not valid.
   */
  public static ContentCategory getContentCategory(ContentHandle ch)
    throws RuntimeServiceException {

    if( ch == null) {
      String errMsg = EssMessages.getInstance().exmRtcsInvalidContentHandle();
      throw new RuntimeServiceException( errMsg);
    }

    return ch.getContentCategory();
  }

  /**
   * Determines if the JobType is a Fusion Concurrent Processing job type based
   * on examination of the parameters for markers.
   * @param jobType
   * @return If the job type has Fusion Concurrent Processing markers in its
   * parameter list, true is returned, false otherwise.
   */
  public static boolean isFusionCPJobType(JobType jobType) {
    boolean retValue = false;
    // jobType must not be null; there is no guard here. A null parameter list gives false.
    ParameterList paramList = jobType.getParameters();
    if( null != paramList &&
        RtUtil.isFusionCPJob( paramList)) {
      // It's a Fusion CP Job type
      retValue = true;
    }

    return retValue;
  }


  /**
   * Determines if this parameter list is for a Fusion Concurrent Processing
   * job based on looking for markers in the parameter list.
   * @param paramList
   * To determine whether this is a Fusion CP job, this routine first looks
   * for an SYS_EXT_fusionJob parameter.  If the parameter is not found,
   * it looks for the SYS_postProcess parameter and checks whether its value
   * is the CP post-process handler class.
   * @return True if the parameter list specifies a Fusion Concurrent
   * Processing job, false otherwise.
   */
  public static boolean isFusionCPJob( ParameterList paramList) {

    boolean retValue = false;

    if( null == paramList) {
      return false;
    }
    // An explicit SYS_EXT_fusionJob value decides the result, even when false. Only when that
    // parameter is absent is SYS_postProcess compared with the CP post-process handler class name.
    Boolean isFusionJob = (Boolean)paramList.getValue("SYS_EXT_fusionJob");
    if( null != isFusionJob) {
      if ( isFusionJob.booleanValue()) {
        retValue = true;
      }
    }
    else {
      String postProc = (String)paramList.getValue("SYS_postProcess");
      if( null != postProc) {
        // No Fusion Job marker.  Check for the post-process handler marker.
        if ( CP_POST_PROCESS_HANDLER_11_1_1_5.equals(postProc)) {
          retValue = true;
        }
      }
    }

    return retValue;
  }  

  /**
   * <p>Localizes the base metadata using the resource bundles associated
   * with it.  If params specifies a counter resource bundle, the counter
   * names in params are localized as well and replaced in params.</p>
   * @param baseMeta The base metadata to localize.
   * @param logicalAppName The submitting application's logical app name.  Used
   * to obtain the metadata service context.
   * @param locale The locale to translate to.  If null, the locale of the
   * metadata service handle is used.
   * @param params The parameters holding the counter names.  May be null.
   * @throws MetadataServiceException If metadata access errors occur.
   */
  public static void localizeBaseMetadata( BaseMetadata baseMeta,
                                           String logicalAppName,
                                           Locale locale,
                                           ParameterList params)
    throws MetadataServiceException {

    if( null == baseMeta) {
      return; // Nothing to do.
    }

    // Fetch the Counter name resource bundle name from params 
    // and check if Counter names have to be localized.
    String counterResBundle = null;
    boolean bundleExists = false;
    if (params != null) {
      counterResBundle = (String)params.getValue("FA_EMCC_counter_bundle_id");
      String[] baseMetaResBundles = baseMeta.getResourceBundles();
      if (baseMetaResBundles != null) {
        for (String bundle : baseMetaResBundles) {
          // Only an exact match counts. A null counterResBundle never matches, so bundleExists
          // stays false and the counter block below is skipped.
          if (bundle.equals(counterResBundle)) {
            bundleExists = true;
          }
        }
      }
    }

    MetadataServiceContext context =
      MetadataServiceContextFactory.getContext( logicalAppName);

    MetadataServiceCore mdsCore = null;
    MetadataServiceHandle msh = null;

    try {
      mdsCore = MetadataServiceFactory.createServiceInstance();
      msh = mdsCore.open(context);

      // A null locale falls back to the metadata handle's locale. That is why the handle must be
      // opened before the translation service is built.
      if( null == locale) {
        locale = msh.getLocale();
      }
  
      TranslationServiceFactory factory = TranslationServiceFactory.getInstance( logicalAppName);
      // The translation service is built from the metadata's own resource bundles, so counter
      // names are translated with it only when the counter bundle is one of those bundles.
      TranslationService service = factory.getTranslationService( locale, baseMeta.getResourceBundles());
      TranslationContext tCtx = new TranslationContextImpl( msh);
  
      baseMeta.localize( service, tCtx);

      // Localize the metric counter names using the counter resource bundle.
      if (counterResBundle != null) {
        String baseName = null;
        String counterName = null;
        String counterKey = null;
        String counterResBundles[] = new String[1];
        TranslationService tService = null;

        // When the counter bundle is not among the metadata bundles, a second service is built for
        // that single bundle. tService stays null otherwise and is never used on that path.
        if (!bundleExists) {
          // The counter bundle is not among the metadata bundles, so a separate
          // translation service is needed for it.
          counterResBundles[0] = counterResBundle;
          tService = factory.getTranslationService( locale, counterResBundles);
        }

        // Localize metric counter names
        for (int i=1; i <= 5; i++) {
          baseName = "FA_EMCC_counter_" + i + "_";
          if (params.getValue(baseName + "key") != null) {
            counterName = (String)params.getValue(baseName + "name");
            counterKey = (String)params.getValue(baseName + "key");
            TranslatableString tCounterName = new TranslatableString(counterKey, counterName);
            if (!bundleExists) {
              tCounterName.localize(tService, tCtx);
            }
            else {
              tCounterName.localize(service, tCtx);
            }
            // This overwrites the counter name in the caller's params, so the caller sees the
            // localized value after the method returns.
            params.add(baseName + "name", tCounterName.getLocalizedString(), true);
          } 
        } 
      }
    }
    finally {
      // The handle is closed even when localization throws. A failure while closing is swallowed
      // so it cannot replace the exception already in flight.
      if( msh != null) {
        try {
          mdsCore.close(msh);
        }
        catch( Exception dontcare) {
          // Do not mask original exception.
        }
        msh = null;
      }
    }
  }

  public static void localizeBaseMetadata( BaseMetadata baseMeta,
                                           String logicalAppName,
                                           Locale locale)
    throws MetadataServiceException {

    localizeBaseMetadata( baseMeta, logicalAppName, locale, null);
  }


  /**
   * Extracts a BaseMetadata object from a metadata document of the type
   * represented by the specified metadata object type.
   *
   * Currently, only Job Types, Job Definitions, and Job Sets are supported.
   *
   * The actual type of the returned object will be JobType, JobDefinition, or
   * JobSet, respectively.
   * @param metaDoc
   * @param type
   * @return A BaseMetadata object, or null.
   * @throws RuntimeServiceException
   */
  public static BaseMetadata
    getBaseMetadataFromDocument( Document metaDoc,
                                 MetadataObjectId.MetadataObjectType type)
    throws RuntimeServiceException {
    if( null == metaDoc) {
      return null;
    }

    BaseMetadata baseMeta = null;

    // Types other than job type, job definition and job set leave the result null. A null type
    // throws NullPointerException at the switch.
    switch( type) {
      case JOB_TYPE:
        baseMeta = RequestMetadataHelper.getMetaObjFromDoc( BaseMetadataType.JOB_TYPE, metaDoc);
        break;
      case JOB_DEFINITION:
        baseMeta = RequestMetadataHelper.getMetaObjFromDoc( BaseMetadataType.JOB_DEFINITION, metaDoc);
        break;
      case JOB_SET:
        baseMeta = RequestMetadataHelper.getMetaObjFromDoc( BaseMetadataType.JOB_SET, metaDoc);
    }

    return baseMeta;
  }

}
