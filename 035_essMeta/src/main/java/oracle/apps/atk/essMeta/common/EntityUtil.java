/*
 * Converts between the scheduler's metadata objects (ids, object types, parameter lists, job types
 * and job definitions) and this module's Pojo classes, and answers permission and seeded-folder
 * checks. A job type or definition stores its executable (a Java class, SQL procedure or command
 * line) as a STRING system parameter. The execution type picks its name: SYS_className,
 * SYS_procedureName or SYS_cmdLine. The toMDS methods append that parameter to the combined
 * application and system parameters before toMDSParamList converts them, and the reverse methods
 * search the system parameters for it. toJobDefinition calls toJobType on the associated type. All
 * methods are static, share no state and log their entry at FINEST.
 */
package oracle.apps.atk.essMeta.common;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.apps.atk.essMeta.common.EntityObjectIdPojo.EntityObjectType;
import oracle.apps.atk.essMeta.common.ParameterPojo.ParamType;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.JobType.ExecutionType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.security.MetadataPermission.Action;

/**
 * Util class containing utility methods to convert between EntityObjectId and
 * MetadataObjectId objects.
 *
 */
public class EntityUtil
{
  /**
   * Wraps the scheduler id in a new EntityObjectIdPojo. A null id gives null, so a caller that
   * dereferences the result, as toJobDefinition does, needs a non-null id.
   */
  public static EntityObjectIdPojo toEntityObjectId(MetadataObjectId a_mdsId)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
      AppsLogger.write(EntityUtil.class, "Entering Method:toEntityObjectId:Parameters : a_mdsId = " + a_mdsId ,AppsLogger.FINEST);
    }
    return (a_mdsId == null) ? null : new EntityObjectIdPojo(a_mdsId);
  }

  /**
   * Inverse of toEntityObjectId: it returns the wrapped scheduler id, and null stays null.
   */
  public static MetadataObjectId toMDSId(EntityObjectIdPojo a_Id)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
      AppsLogger.write(EntityUtil.class, "Entering Method:toMDSId:Parameters : a_Id = " + a_Id ,AppsLogger.FINEST);
    }
    return (a_Id == null) ? null : a_Id.getMDSId();
  }

  /**
   * Maps four entity types one to one onto scheduler types; entity JOBSET becomes JOB_SET. Null or
   * any other constant returns null, so callers must check the result.
   */
  public static MetadataObjectType toMDSType(EntityObjectType a_entityType)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
      AppsLogger.write(EntityUtil.class, "Entering Method:toMDSType:Parameters : a_entityType = " + a_entityType ,AppsLogger.FINEST);
    }
    if (a_entityType == null)
    {
      return null;
    }
    else if (a_entityType.equals(EntityObjectType.JOB_DEFINITION))
    {
      return MetadataObjectType.JOB_DEFINITION;
    }
    else if (a_entityType.equals(EntityObjectType.JOB_TYPE))
    {
      return MetadataObjectType.JOB_TYPE;
    }
    else if (a_entityType.equals(EntityObjectType.JOBSET))
    {
      return MetadataObjectType.JOB_SET;
    }
    else if (a_entityType.equals(EntityObjectType.INCOMPATIBILITY))
    {
      return MetadataObjectType.INCOMPATIBILITY;
    }
    return null;
  }

  /**
   * Mirror of toMDSType: scheduler JOB_SET becomes entity JOBSET. Null or an unmapped constant
   * returns null.
   */
  public static EntityObjectType toEntityType(MetadataObjectType a_mdsType)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
      AppsLogger.write(EntityUtil.class, "Entering Method:toEntityType:Parameters : a_mdsType = " + a_mdsType ,AppsLogger.FINEST);
    }
    if (a_mdsType == null)
    {
      return null;
    }
    else if (a_mdsType.equals(MetadataObjectType.JOB_DEFINITION))
    {
      return EntityObjectType.JOB_DEFINITION;
    }
    else if (a_mdsType.equals(MetadataObjectType.JOB_TYPE))
    {
      return EntityObjectType.JOB_TYPE;
    }
    else if (a_mdsType.equals(MetadataObjectType.JOB_SET))
    {
      return EntityObjectType.JOBSET;
    }
    else if (a_mdsType.equals(MetadataObjectType.INCOMPATIBILITY))
    {
      return EntityObjectType.INCOMPATIBILITY;
    }
    return null;
  }

  /**
   * Builds one ParameterInfo per pojo, in input order, choosing the data type from the pojo's
   * ParamType. A String initial value is parsed into Integer, Long, Boolean or Calendar; values of
   * any other class pass through unchanged. A null or empty list returns null rather than an empty
   * ParameterList.
   */
  public static ParameterList toMDSParamList(List<ParameterPojo> a_paramList)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
      AppsLogger.write(EntityUtil.class, "Entering Method:toMDSParamList:Parameters : a_paramList = " + a_paramList ,AppsLogger.FINEST);
    }
    // Created before the emptiness check, so on the null path it is simply discarded.
    ParameterList paramList = new ParameterList();
    if (a_paramList != null && a_paramList.size() != 0)
    {
        ParameterPojo param = null;
        ParameterInfo paramInfo = null;
        Object value = null;
        Iterator<ParameterPojo> iterator = a_paramList.iterator();
        while (iterator.hasNext())
        {
          param = iterator.next();
          // Reset on every pass so that a type the switch does not handle cannot carry over the
          // previous parameter's ParameterInfo.
          paramInfo = null;
          value = param.getInitialValue();
          ParamType pType = param.getType();
          // A pojo whose type is null makes this switch throw NullPointerException.
          switch (pType)
          {
            case INTEGER:
              // A non-numeric string such as "abc" throws NumberFormatException out of this
              // method, as an unparsable DATETIME string throws IllegalArgumentException.
              if (value != null && value instanceof String){
                Integer intValue = Integer.valueOf((String)value);
                value = intValue;
              }
              paramInfo = new ParameterInfo(param.getName(), ParameterInfo.DataType.INTEGER, value,
                                            param.isReadOnly());
              break;
            // STRING applies no conversion: the initial value is passed as it is, whatever its
            // class.
            case STRING:
              paramInfo = new ParameterInfo(param.getName(), ParameterInfo.DataType.STRING, param.getInitialValue(),
                                            param.isReadOnly());
              break;
            // NUMERIC and LONG both map to DataType.LONG: "42" becomes Long 42, while a decimal
            // such as "4.5" throws NumberFormatException.
            case NUMERIC:
              if (value != null && value instanceof String){
                Long longValue = Long.valueOf((String)value);
                value = longValue;
              }
              paramInfo = new ParameterInfo(param.getName(), ParameterInfo.DataType.LONG, value, param.isReadOnly());
              break;
            case LONG:
              if (value != null && value instanceof String){
                Long longValue = Long.valueOf((String)value);
                value = longValue;
              }
              paramInfo = new ParameterInfo(param.getName(), ParameterInfo.DataType.LONG, value, param.isReadOnly());
              break;
            // Boolean.valueOf never throws: "TRUE" in any letter case gives true, and every other
            // string, including "yes", gives false.
            case BOOLEAN:
              if (value != null && value instanceof String){
                Boolean boolValue = Boolean.valueOf((String)value);
                value = boolValue;
              }
              paramInfo = new ParameterInfo(param.getName(), ParameterInfo.DataType.BOOLEAN, value,
                                            param.isReadOnly());
              break;
            // A String or Date becomes a Calendar in the default time zone and locale. A Calendar
            // or any other object passes through, and null stays null.
            case DATETIME:
              if (value != null)
              {
                try{
                  if (value instanceof String)
                  {
                    // The pattern uses a 12-hour clock with an AM/PM marker, so "03/04/2024
                    // 01:30:00 PM" parses to 13:30; a string without the marker fails to parse.
                    // The dash form that ParameterUtil.getParameters writes parses too.
                    DateFormat df = ParameterUtil.dateTimeFormat((String)value);
                    Date dateValue = df.parse((String)value);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dateValue);
                    value = cal;
                  }else if (value instanceof Date){
                    Calendar cal = Calendar.getInstance();
                    cal.setTime((Date)value);
                    value = cal;
                  }
                }catch (ParseException e){
                  if(AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                    AppsLogger.write(EntityUtil.class, e);
                  }
                  throw new IllegalArgumentException(e);
                }
              }
              paramInfo =
                  new ParameterInfo(param.getName(),
                                    ParameterInfo.DataType.DATETIME,
                                    value,
                                    param.isReadOnly());
              break;
            // For an unhandled ParamType, paramInfo stays null and that null is what gets added
            // below.
            default:
              break;
          }
          if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(EntityUtil.class, "paramInfo = " + paramInfo ,AppsLogger.FINEST);
          }
          paramList.add(paramInfo);
        }
    }
    else
    {
      return null;
    }
    return paramList;
  }

  /**
  * Creates JobType from JobTypePojo instances
  * @param aJobType
  */
  public static JobType toMDSJobType(JobTypePojo aJobType) throws Exception{
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
      AppsLogger.write(EntityUtil.class, "Entering Method:toMDSJobType:Parameters : aJobType = " + aJobType ,AppsLogger.FINEST);
    }
    JobType anMDSJobType=null;
    JobType.ExecutionType anMDSExecutionType = null;

    // Application parameters go first, then system parameters, then the executable parameter built
    // below. aJobType must be non-null, because unlike toJobType this method does not check it
    // before calling its getters.
    List<ParameterPojo> paramListTemp = new ArrayList<ParameterPojo>();//ParamList will contain a combined list of application and system parameters of the JobTypePojo
    ParameterList mdsParamList = null;
    if(aJobType.getParamList() != null){
      paramListTemp.addAll(aJobType.getParamList());//applicationParameterList
    }
    if(aJobType.getSysPropList()!= null){
      paramListTemp.addAll(aJobType.getSysPropList());//systemParameterList
    }
    // Carries the job type's executable as a STRING system parameter. Its value is getClassName,
    // whatever the execution type.
    SystemParameterPojo jobBaseClassParam = new SystemParameterPojo();
    jobBaseClassParam.setType(ParamType.STRING);
    jobBaseClassParam.setInitialValue(aJobType.getClassName());

    // One switch sets both the scheduler ExecutionType and the parameter name, e.g. SQL gives
    // SQL_TYPE and SYS_procedureName. The default case leaves the execution type null and the
    // parameter unnamed; a null execution type throws NullPointerException here.
    switch(aJobType.getExecutionType()){
      case JAVA:
        anMDSExecutionType = ExecutionType.JAVA_TYPE;
        jobBaseClassParam.setName("SYS_className");
        break;
      case SQL:
        anMDSExecutionType = ExecutionType.SQL_TYPE;
        jobBaseClassParam.setName("SYS_procedureName");
        break;
      case PROCESS:
        anMDSExecutionType = ExecutionType.PROCESS_TYPE;
        jobBaseClassParam.setName("SYS_cmdLine");
        break;
      default:
        break;
    }
    jobBaseClassParam.setReadOnly(aJobType.isClassNameReadOnly());
    // Added even if the system property list already holds an entry with the same name, so both
    // reach toMDSParamList.
    paramListTemp.add(jobBaseClassParam);

    // The list is never empty here, since the executable parameter was just added, so a non-null
    // ParameterList comes back.
    mdsParamList = toMDSParamList(paramListTemp);

    anMDSJobType = new JobType(aJobType.getName(),aJobType.getDescription(),anMDSExecutionType, mdsParamList);
    return anMDSJobType;
    }

  /**
  * Creates JobTypePojo from JobType instances
  * @param aJobType
  */
  public static JobTypePojo toJobType(JobType aJobType) throws Exception{
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
      AppsLogger.write(EntityUtil.class, "Entering Method:toJobType:Parameters : aJobType = " + aJobType ,AppsLogger.FINEST);
    }
    // Null returns null before any getter is called.
    if(aJobType==null)
      return null;

    JobTypePojo aJobTypeVO =new JobTypePojo();
    aJobTypeVO.setEntityObjectId(new EntityObjectIdPojo(aJobType.getMetadataObjectId()));
    aJobTypeVO.setName(aJobType.getName());
    aJobTypeVO.setDescription(aJobType.getDescription());
    // Only the system parameters are searched for the executable parameter.
    List<ParameterPojo> mySysPropertiesList = ParameterUtil.getSystemParameters(aJobType.getParameters());

    // Each execution type scans for its own parameter name. If the name repeats, the last match
    // wins. The read-only flag is copied even when the value is null. With no match, className
    // stays unset. The default case leaves the execution type unset.
    switch(aJobType.getExecutionType())
    {
      case JAVA_TYPE:
        aJobTypeVO.setExecutionType(JobExecutionType.JAVA);
        for(ParameterPojo myParameter:mySysPropertiesList){
          if(myParameter.getName().equals("SYS_className")){
            if(myParameter.getInitialValue() !=null){
              aJobTypeVO.setClassName((myParameter.getInitialValue()).toString());
            }
            aJobTypeVO.setClassNameReadOnly(myParameter.isReadOnly());
          }
        }
        break;
      case SQL_TYPE:
        aJobTypeVO.setExecutionType(JobExecutionType.SQL);
        for(ParameterPojo myParameter:mySysPropertiesList){
          if(myParameter.getName().equals("SYS_procedureName")){
            if(myParameter.getInitialValue() !=null){
              aJobTypeVO.setClassName((myParameter.getInitialValue()).toString());
            }
            aJobTypeVO.setClassNameReadOnly(myParameter.isReadOnly());
          }
        }
        break;
      case PROCESS_TYPE:
        aJobTypeVO.setExecutionType(JobExecutionType.PROCESS);
        for(ParameterPojo myParameter:mySysPropertiesList){
          if(myParameter.getName().equals("SYS_cmdLine")){
            if(myParameter.getInitialValue() !=null){
              aJobTypeVO.setClassName((myParameter.getInitialValue()).toString());
            }
            aJobTypeVO.setClassNameReadOnly(myParameter.isReadOnly());
          }
        }
        break;
      default:
        break;
    }

    aJobTypeVO.setParamList(ParameterUtil.getParameters(aJobType.getParameters()));
    aJobTypeVO.setSysPropList(ParameterUtil.getSystemParameters(aJobType.getParameters()));
    // The package comes from the id's package part, whereas toJobDefinition goes through
    // EntityObjectIdPojo.getPackage.
    aJobTypeVO.setPackage(aJobType.getMetadataObjectId().getPackagePart());
    return aJobTypeVO;
  }

  /**
  * Creates JobDefinition from JobDefinitionPojo instances
  * @param aJobDefinition
  */
  public static JobDefinition toMDSJobDefinition(JobDefinitionPojo aJobDefinition) throws Exception{
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
      AppsLogger.write(EntityUtil.class, "Entering Method:toMDSJobDefinition:Parameters : aJobDefinition = " + aJobDefinition ,AppsLogger.FINEST);
    }
    // Null returns null. A non-null definition must have a job type that has an entity id, which
    // the lines below dereference.
    if(aJobDefinition == null){
      return null;
    }
    JobDefinition aMDSJobDefinition = null;
    List<ParameterPojo> paramListTemp = new ArrayList<ParameterPojo>();//ParamList will contain a combined list of application and system parameters of the JobDefinitionPojo
    ParameterList mdsParamList = null;

    if(aJobDefinition.getParamList() != null){
      paramListTemp.addAll(aJobDefinition.getParamList());//applicationParameterList
    }
    if(aJobDefinition.getSysPropList()!= null){
      paramListTemp.addAll(aJobDefinition.getSysPropList());//systemParameterList
    }
    // The override parameter is added only when the definition has a class name. Its name follows
    // the linked job type's execution type: PROCESS gives SYS_cmdLine.
    if(aJobDefinition.getClassName() != null){
      SystemParameterPojo jobDefOverriddenClassParam = new SystemParameterPojo();
      jobDefOverriddenClassParam.setType(ParamType.STRING);
      jobDefOverriddenClassParam.setInitialValue(aJobDefinition.getClassName());

      switch(aJobDefinition.getJobType().getExecutionType()){
        case JAVA :
           jobDefOverriddenClassParam.setName("SYS_className");
           break;
        case SQL:
           jobDefOverriddenClassParam.setName("SYS_procedureName");
           break;
        case PROCESS:
          jobDefOverriddenClassParam.setName("SYS_cmdLine");
          break;
        default:
          break;
      }
      // Always editable, whatever the job type's own read-only setting.
      jobDefOverriddenClassParam.setReadOnly(false);
      paramListTemp.add(jobDefOverriddenClassParam);
    }

    // This can be null when the definition has no parameters and no class name; the JobDefinition
    // constructor then receives null.
    mdsParamList = toMDSParamList(paramListTemp);
    // The definition refers to its job type by scheduler id, taken from the job type pojo's
    // EntityObjectIdPojo.
    aMDSJobDefinition = new JobDefinition(aJobDefinition.getName(),aJobDefinition.getJobType().getEntityObjectId().getMDSId(),aJobDefinition.getDescription(),mdsParamList);
    // The display name is not among the constructor arguments, so it is set after construction.
    aMDSJobDefinition.setDisplayName(aJobDefinition.getDisplayName());
    return aMDSJobDefinition;
  }

  /**
   * Creates JobDefinitionPojo from JobDefinition instances
   * @param aJobDefinition
   * @param associatedJobType
   */
  public static JobDefinitionPojo toJobDefinition(JobDefinition aJobDefinition,JobType associatedJobType) throws Exception{
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
      AppsLogger.write(EntityUtil.class, "Entering Method:toJobDefinition:Parameters : aJobDefinition = " + aJobDefinition + " , associatedJobType = " + associatedJobType ,AppsLogger.FINEST);
    }
    // Both arguments are required; either null gives null.
    if(aJobDefinition==null || associatedJobType==null)
      return null;
    JobDefinitionPojo aJobDefinitionVO = new JobDefinitionPojo();
    aJobDefinitionVO.setEntityObjectId(new EntityObjectIdPojo(aJobDefinition.getMetadataObjectId()));
    aJobDefinitionVO.setName(aJobDefinition.getName());
    aJobDefinitionVO.setDisplayName(aJobDefinition.getDisplayName());
    aJobDefinitionVO.setDescription(aJobDefinition.getDescription());
    aJobDefinitionVO.setParamList(ParameterUtil.getParameters(aJobDefinition.getParameters()));
    aJobDefinitionVO.setSysPropList(ParameterUtil.getSystemParameters(aJobDefinition.getParameters()));
    aJobDefinitionVO.setPackage(toEntityObjectId(aJobDefinition.getMetadataObjectId()).getPackage());
    // associatedJobType is non-null here, so toJobType returns a populated pojo that supplies the
    // default class name.
    JobTypePojo associatedJobTypeVO = toJobType(associatedJobType);
    aJobDefinitionVO.setJobType(associatedJobTypeVO);
    aJobDefinitionVO.setClassName(associatedJobTypeVO.getClassName());
    // A definition's own executable replaces the type's only when the type allows it. Example: a
    // JAVA type has SYS_className "a.B" and is not read-only, and the definition's system
    // properties hold SYS_className "c.D"; className becomes "c.D". If the type is read-only,
    // className stays "a.B". getSysPropList must be non-null for these loops.
    if(!associatedJobTypeVO.isClassNameReadOnly()){
      switch (associatedJobTypeVO.getExecutionType()) {
      case JAVA:
        for(ParameterPojo myParameter : aJobDefinitionVO.getSysPropList()){
          if(myParameter.getName().equals("SYS_className")){
            if(myParameter.getInitialValue() != null){
              aJobDefinitionVO.setClassName((myParameter.getInitialValue()).toString());
            }
          }
        }
        break;

      case SQL:
        for(ParameterPojo myParameter : aJobDefinitionVO.getSysPropList()){
          if(myParameter.getName().equals("SYS_procedureName")){
            if(myParameter.getInitialValue() != null){
              aJobDefinitionVO.setClassName((myParameter.getInitialValue()).toString());
            }
          }
        }
        break;
      case PROCESS:
        for(ParameterPojo myParameter : aJobDefinitionVO.getSysPropList()){
          if(myParameter.getName().equals("SYS_cmdLine")){
            if(myParameter.getInitialValue() != null){
              aJobDefinitionVO.setClassName((myParameter.getInitialValue()).toString());
            }
          }
        }
        break;
      default:
        break;
      }
    }
    return aJobDefinitionVO;
  }

  /**
  * Checks if the current user has permissions to invoke the functionality on the JobDefinition or JobType
  * depending on the MetadataObjectType and the action to be performed
   * @param metadataService
   * @param metaDataObjectId
   * @param actionStr
  */
  public static boolean getPermissions(MetadataService metadataService,MetadataObjectId metaDataObjectId,String actionStr) throws Exception{
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
      AppsLogger.write(EntityUtil.class, "Entering Method:getPermissions:Parameters : metadataService = " + metadataService + " , metaDataObjectId = " + metaDataObjectId  + " , actionStr = " + actionStr ,AppsLogger.FINEST);
    }
    // A null argument returns false without opening a handle.
    if(metadataService==null || metaDataObjectId==null || actionStr==null){
      return false;
    }
    MetadataServiceHandle mdsHandle=null;
    try{
      // The handle is closed in the finally block on every path, including the returns below and
      // thrown exceptions. If open itself throws, close receives null.
      mdsHandle = metadataService.open();
      // Matching ignores letter case, so "read" checks Action.READ. Any other string returns
      // false, with the handle still closed.
      if(actionStr.equalsIgnoreCase("CREATE")){
          Action[] action ={Action.CREATE};
          return metadataService.hasPermission(mdsHandle, metaDataObjectId, action);
      }else if(actionStr.equalsIgnoreCase("UPDATE")){
          Action[] action ={Action.UPDATE};
          return metadataService.hasPermission(mdsHandle, metaDataObjectId, action);
      }else if(actionStr.equalsIgnoreCase("READ")){
          Action[] action ={Action.READ};
          return metadataService.hasPermission(mdsHandle, metaDataObjectId, action);
      }else if(actionStr.equalsIgnoreCase("DELETE")){
          Action[] action ={Action.DELETE};
          return metadataService.hasPermission(mdsHandle, metaDataObjectId, action);
      }else{
        return false;
      }
    }catch(Exception e){
      if(AppsLogger.isEnabled(AppsLogger.SEVERE)) {
        AppsLogger.write(EntityUtil.class, e);
      }
      throw e;
    }finally{
      metadataService.close(mdsHandle);
    }
  }

//Check if the package is SRS seeded
  public static boolean isJobSeeded(MetadataService metadataService, String folderPath){
    if (AppsLogger.isEnabled(AppsLogger.FINEST)){
        AppsLogger.write(EntityUtil.class, "Entering Method:isJobSeeded:Parameters : metadataService=" + metadataService + " folderPath = " +folderPath, AppsLogger.FINEST);
        }
    // A null or empty folder path counts as not seeded.
    if(AtkEssSrsModelUtil.isEmpty(folderPath)){
      return false;
    }
    boolean isSeeded=false;
    // Seeded means the path is not under the customer namespace followed by "/". With namespace
    // "N", "N/jobs" is not seeded but "M/jobs" is. A path equal to "N" alone also counts as
    // seeded, because it lacks the slash.
    if(!folderPath.startsWith(AtkEssSrsModelUtil.getCustomerNameSpace(metadataService)+"/")){
      isSeeded = true;
    }
    return isSeeded;
  }
}
