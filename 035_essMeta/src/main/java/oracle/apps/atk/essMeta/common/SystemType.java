/*
 * Holds two static lists of property names that are filled once when the class loads: scheduler
 * system property names and job-definition header property names. The system names come from
 * SystemProperty.getNames() and are sorted alphabetically. Callers use them in four ways: read
 * them with getTypes, copy and filter them with getDisplayTypes, test a name with isSystemType, or
 * turn one name into a ParameterPojo with getSystemParameterInfo.
 */
package oracle.apps.atk.essMeta.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.SystemProperty;

public class SystemType 
{
    /**
     * Shared by every caller for the life of the class, because getTypes hands out this list
     * itself.
     */
    final static List<String> TYPES = new ArrayList<String>();
    final static List<String> JobDefnHeaderProperties = new ArrayList<String>();
    
  static
  {
    String[] originalArray = 
      { "SYS_retries", "SYS_requestCategory", "SYS_product", 
        "SYS_priority", "SYS_application", "SYS_allowMultPending", "SYS_request_timeout" };

    List<String> originalList = Arrays.asList(originalArray);
    
    Enumeration<String> sysParamEnum = SystemProperty.getNames();
    while(sysParamEnum.hasMoreElements())
    {
      String sysParamName = sysParamEnum.nextElement();
      TYPES.add(sysParamName);
    }
    // Sorting once here gives all callers alphabetical order, for example SYS_priority before
    // SYS_retries.
    Collections.sort(TYPES);
    
    String[] headerProperties ={
        "JobDefinitionApplication", "reportID", "Program.FMG", "CustomDatacontrol", "defaultOutputExtension",
        "enableTimeStatistics", "enableTrace", "executionLanguage", "executionNumchar", "executionTerritory", 
        "incrementProc", "incrementProcArgs", "logLevel", "mlsEvaluationFunction", "mlsEvaluationType",
        "optimizerMode", "ParameterTaskflow", "srsFlag", "rollbackSegment"};
    for(String headerProperty: headerProperties)
    {
      JobDefnHeaderProperties.add(headerProperty);
    }
  }
  
  public static List<String> getTypes()
  {
    if( AppsLogger.isEnabled(AppsLogger.FINEST) )
      AppsLogger.write( SystemType.class, "Entering Method:getTypes:Parameters : ", AppsLogger.FINEST );
    // Returns the shared list, not a copy, so any add or remove by a caller changes what getTypes,
    // isSystemType and getDisplayTypes see afterwards.
    return TYPES;
  }

  public static boolean isSystemType(String paramName)
  {
    // Uses String.equals, so the match is exact and case-sensitive.
    return TYPES.contains(paramName);
  }

  public static List<String> getDisplayTypes()
  {
    if( AppsLogger.isEnabled(AppsLogger.FINEST) )
      AppsLogger.write( SystemType.class, "Entering Method:getDisplayTypes:Parameters : ", AppsLogger.FINEST );
    // A new list, so the removals below leave TYPES untouched.
    List<String> filteredTypeList = new ArrayList<String>();
    if(TYPES == null)
    {
      return filteredTypeList;
    }
    for(Iterator i = TYPES.iterator(); i.hasNext(); )
    {
      String type = (String)i.next();
      filteredTypeList.add(type);
    }
    // List.remove(Object) drops the first matching entry and does nothing if the name is absent.
    filteredTypeList.remove("SYS_className");
    filteredTypeList.remove("SYS_cmdLine");
    filteredTypeList.remove("SYS_procedureName");
    return filteredTypeList;
  }

  public static ParameterPojo getSystemParameterInfo(String paramName)
  {
    if( AppsLogger.isEnabled(AppsLogger.FINEST) )
      AppsLogger.write( SystemType.class, "Entering Method:getSystemParameterInfo:Parameters : paramName = " + paramName, AppsLogger.FINEST );
    // When the name is reported empty, the method returns null without asking the scheduler for
    // property info.
    if( AtkEssSrsModelUtil.isEmpty(paramName) )
    {
      return null;
    }
    
    ParameterInfo info = SystemProperty.getSysPropInfo(paramName);
    return ParameterUtil.createParameter(info);
  }
  
  public static void main(String args[])
  {
    if( AppsLogger.isEnabled(AppsLogger.FINEST) )
      AppsLogger.write( SystemType.class, "Entering Method:main:Parameters : args = " + args, AppsLogger.FINEST );
    if( AppsLogger.isEnabled(AppsLogger.FINEST) )
      AppsLogger.write( SystemType.class, "Here", AppsLogger.FINEST );
  }

  public static List<String> getJobDefnHeaderProperties()
  {
    if( AppsLogger.isEnabled(AppsLogger.FINEST) )
      AppsLogger.write( SystemType.class, "Entering Method:getJobDefnHeaderProperties:Parameters : ", AppsLogger.FINEST );
    // Like getTypes, returns the shared list rather than a copy.
    return JobDefnHeaderProperties; 
  }
  
}
