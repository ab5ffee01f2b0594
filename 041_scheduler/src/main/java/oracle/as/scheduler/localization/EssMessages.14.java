package oracle.as.scheduler.localization;

import java.util.Locale;
import java.util.logging.Level;

import oracle.annotation.logging.Category;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.logging.MessageLogger;
import oracle.as.scheduler.util.StringUtils;

public class EssMessages extends MessageLogger
{
      
  @MessageInfo(id="ESS-08001", 
    severity = Severity.SEVERE, 
    publish=Publish.YES, 
    cause="Invalid sec filter comparator.", 
    action="Choose correct comparator, GRANTED.")
  public String severeInvalidFilterComparator(String filterName)
  {
    Object[] args = new Object[] {filterName};
    return excMessage("ESS-08001", args);
  }  
  
  @MessageInfo(id="ESS-08000", 
    severity = Severity.SEVERE, 
    publish=Publish.YES, 
    cause="The value of filter is null ", 
    action="Provide the correct privilege name.")
  public String severeInvalidFilterNullValue(String filterName)
  {
    Object[] args = new Object[] {filterName};
    return excMessage("ESS-08000", args);
  }
  
  @MessageInfo(id="ESS-08002", 
    severity = Severity.SEVERE, 
    publish=Publish.YES, 
    cause="Invalid value passed to 'name' of RuntimeDataPermission", 
    action="Provide the correct permission name.")
  public String severeInvalidRuntimeDataPermissionNameValue(String permissionNames)
  {
    Object[] args = new Object[] {permissionNames};
    return excMessage("ESS-08002", args);
  }
  
  @MessageInfo(id="ESS-08003", 
    severity = Severity.SEVERE, 
    publish=Publish.YES, 
    cause="Unsupported query field name passed to 'name' of RuntimeDataPermission", 
    action="Provide a valid queryField in permission name.")
  public String severeUnsupportedQueryFieldInRuntimeDataPermissionName(String permissionNames)
  {
    Object[] args = new Object[] {permissionNames};
    return excMessage("ESS-08003", args);
  }
  
  @MessageInfo(id="ESS-09000", 
    severity = Severity.FINE, 
    category = {Category.PROGRAMMATIC},
    publish=Publish.YES, 
    cause="ESS runtime encountered a failure for the given translation request.", 
    action="Correct the bundle id, make sure it exists in the application environement.")
  public void fineTranslationRuntimeError(String[] resourceBundles, java.util.Locale locale) 
  {
    StringBuffer bundles = new StringBuffer();
    // A null bundle array is allowed and leaves the first argument as an empty string.
    if (resourceBundles != null)
    {
      for (int i = 0; i < resourceBundles.length; i++) 
      {
        bundles.append(resourceBundles[i]);
      }
    }
    // locale must not be null, because toString is called on it directly. resourceBundles, by
    // contrast, may be null.
    Object[] objs = new Object[] {bundles.toString(), locale.toString()};
    logMessage(Level.FINE, "ESS-09000", objs, null);
  }
    
  @MessageInfo(id="ESS-09001", 
    severity = Severity.FINE, 
    category = {Category.PROGRAMMATIC},
    publish=Publish.YES, 
    cause="Message with the requested key is not found in the resource bundle.", 
    action="Make sure the key is entered correctly.")
  /**
   * Message resource does not exist with the specified key
   */
  public void fineTranslationMissingResource(String key, Throwable e) 
  {
    Object[] objs = new Object[] {key};
    // The throwable goes to logMessage as its own parameter, separate from the message arguments.
    // The key is the only argument the message text receives.
    logMessage(Level.FINE, "ESS-09001", objs, e);
  }

  
  @MessageInfo(id="ESS-09002", 
    severity = Severity.SEVERE, 
    category = {Category.PROGRAMMATIC},
    publish=Publish.YES, 
    cause="The implementation class is not of expected interface type.", 
    action="Make sure the implementation class implements the proper interface.")
  public String exmTranslationInvalidImplementation(String implName, String infName) 
  {
    // The implementation name comes first and the interface name second. Swapping them would show
    // each name in the other's place.
    Object[] args = new Object[] {implName, infName};
    return excMessage("ESS-09002", args);
  }

  @MessageInfo(id="ESS-09003", 
    severity = Severity.SEVERE, 
    category = {Category.PROGRAMMATIC},
    publish=Publish.YES, 
    cause="Error while instantiating an instance of translation service factory.", 
    action="Check the log to find exception details.")
  public String exmTranslationFailedToCreateServiceFactory(String impl) 
  {
    Object[] args = new Object[] {impl};
    return excMessage("ESS-09003", args);
  }
  
  @MessageInfo(id="ESS-09004", 
    severity = Severity.SEVERE, 
    category = {Category.PROGRAMMATIC},
    publish=Publish.YES, 
    cause="Error while instantiating an instance of oracle.javatools.resourcebundle.ResourceBundleManager.", 
    action="None")
  public void infoTranslationFailedToCreateResourceBundleManager() 
  {
    // The message has no arguments and no throwable. The failure is recorded only by its id.
    Object[] args = new Object[] {};
    logMessage(Level.INFO, "ESS-09004", args, null);
  }

  @MessageInfo(id="ESS-09005", 
    severity = Severity.FINE, 
    category = {Category.PROGRAMMATIC},
    publish=Publish.YES, 
    cause="Encountered MDS exception.", 
    action="Check the exception for details.")
  public void fineTranslationMDSError(java.lang.Exception e) 
  {
    // No message arguments are passed. All detail about the failure comes from e, passed as the
    // throwable.
    Object[] objs = new Object[] {};
    logMessage(Level.FINE, "ESS-09005", objs, e);
  }
      
  @MessageInfo(id="ESS-09400", 
    severity = Severity.WARNING, 
    category = {Category.PROGRAMMATIC},
    publish=Publish.YES, 
    cause="Encountered exception while invoking DMS execution context API(s).", 
    action="Check exception stack trace for details.")
  public void warningExecutionContextFailure(Throwable e) 
  {
    // No message arguments are passed. All detail comes from e, passed as the throwable.
    Object[] objs = new Object[] {};
    logMessage(Level.WARNING, "ESS-09400", objs, e);
  }

  /**
   * Non intrusive log with INFO level
   */
  public void infoExecutionContextFailure(Throwable e) 
  {
    // This logs the same id, ESS-09400, as warningExecutionContextFailure; only the level differs.
    // It has no @MessageInfo of its own, so the cause and action stated above apply to both
    // methods. Changing or renumbering ESS-09400 affects both.
    Object[] objs = new Object[] {};
    logMessage(Level.INFO, "ESS-09400", objs, e);
  }
  
  @MessageInfo(id="ESS-01067", 
    severity = Severity.SEVERE, 
    category = {Category.PROGRAMMATIC},
    publish=Publish.YES, 
    cause="Error occurred mapping Filter to CompositeData.", 
    action="Correct the invalid CompositeData instance.")
  public void severeFilterErrorMappingCompositeData(Exception e) 
  {
    Object[] objs = new Object[] {};
    // The message has no arguments. The mapping failure is described only by e.
    logMessage(Level.SEVERE, "ESS-01067", objs, e);
  }

  
 @MessageInfo(id="ESS-01068", 
    severity = Severity.SEVERE, 
    category = {Category.PROGRAMMATIC},
    publish=Publish.YES, 
    cause="Unexpected Filter type for Filter value.", 
    action="Correct the invalid Filter type.")
  public String exmFilterUnexpectedFilterType(String type, String value) 
  {
    // type is the first argument and value the second, matching the order of the parameters.
    Object[] objs = new Object[] {type, value};
    return excMessage("ESS-01068", objs);
  }
 
 @MessageInfo(id="ESS-01069", 
    severity = Severity.SEVERE, 
    category = {Category.PROGRAMMATIC},
    publish=Publish.YES, 
    cause="Unexpected null input for a filter.", 
    action="Provider a non null value.")
  public String exmFilterInvalidNullInput(String s) 
  {
    Object[] args = new Object[] {s};
    return excMessage("ESS-01069", args);
  }
 
 @MessageInfo(id="ESS-01176", 
   severity = Severity.SEVERE, 
   category = {Category.PROGRAMMATIC},
   publish=Publish.YES, 
   cause="A trigger was specified to the metadata service or when submitting a request.", 
   action="Do not create triggers and specify a null value for any trigger parameter.")
 public String exmTriggersNotSupported() 
 {
   // This message takes no arguments. Here the inherited nullObjectArray() supplies the array,
   // while the other no-argument methods build an empty one inline.
   return excMessage("ESS-01176", nullObjectArray());
 }

 @MessageInfo(id="ESS-09402", 
   severity = Severity.SEVERE, 
   category = {Category.PROGRAMMATIC},
   publish=Publish.YES, 
   cause="Failed to compile recurrence expression", 
   action="Correct the invalid recurrence expression.")
 public String exmRecurrenceCompilationFailure() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-09402", args);
 }

 /*
  * Exceptions/messages for Schedule Expressions
  */
 
 @MessageInfo(id="ESS-09404", 
   severity = Severity.SEVERE, 
   category = {Category.PROGRAMMATIC},
   publish=Publish.YES, 
   cause="Invalid Null Schedule Begin date.", 
   action="Provide a non-null begin date for the schedule.")
 public String exmScheduleNullBeginDate() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-09404", args);
 }
 
 @MessageInfo(id="ESS-09403", 
   severity = Severity.SEVERE, 
   category = {Category.PROGRAMMATIC},
   publish=Publish.YES, 
   cause="Schedule List limit is invalid.", 
   action="List limit must be a non-negative integer.")
 public String exmInvalidScheduleListLimit() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-09403", args);
 }
 
 @MessageInfo(id="ESS-09405", 
   severity = Severity.SEVERE, 
   category = {Category.PROGRAMMATIC},
   publish=Publish.YES, 
   cause="Begin Date for the schedule is after the end date.", 
   action="Correct the invalid begin date or end  date.")
 public String exmInvalidBeginDateAfterEndDate() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-09405", args);
 }
 
 /*
  * Exceptions/messages for recurrence
  */
 
 @MessageInfo(id="ESS-09406", 
   severity = Severity.SEVERE, 
   category = {Category.PROGRAMMATIC},
   publish=Publish.YES, 
   cause="More than one of BYDAY, BYMONTHDAY, BYYEARDAY was specified", 
   action="Correct the invalid recurrence.")
 public String exmRecurrenceByDayUnique() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-09406", args);
 }
 
 @MessageInfo(id="ESS-09407", 
   severity = Severity.SEVERE, 
   category = {Category.PROGRAMMATIC},
   publish=Publish.YES, 
   cause="A BYWEEKNO clause was specified with a frequency other than YEARLY", 
   action="Correct the invalid recurrence.")
 public String exmRecurrenceByWeekNoWithYearly() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-09407", args);
 }
 
 @MessageInfo(id="ESS-09408", 
   severity = Severity.SEVERE, 
   category = {Category.PROGRAMMATIC},
   publish=Publish.YES, 
   cause="More than one of BYWEEKNO, BYMONTH was specified", 
   action="Correct the invalid recurrence.")
 public String exmRecurrenceByWeekNoByMonthConflict() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-09408", args);
 }
 
 @MessageInfo(id="ESS-09409", 
   severity = Severity.SEVERE, 
   category = {Category.PROGRAMMATIC},
   publish=Publish.YES, 
   cause="One of the recurrence rule BYSETPOS, UNTIL, COUNT, WKST was specified", 
   action="Correct the unsupported Recurrence Expression.")
 public String exmRecurrenceNotSupportedICalExpr(String clause) 
 {
   // clause is the only argument and names the part of the expression that is not supported.
   // ESS-09410 and ESS-09411 below take their clause the same way.
   Object[] args = new Object[] {clause};
   return excMessage("ESS-09409", args);
 }
 
 @MessageInfo(id="ESS-09410", 
   severity = Severity.SEVERE, 
   category = {Category.PROGRAMMATIC},
   publish=Publish.YES, 
   cause="Out of range value for recurrence rule was specified", 
   action="Correct the invalid recurrence.")
 public String exmRecurrenceVerifyClause(String clause) 
 {
   // clause is the sole argument and names the rule part whose value is out of range.
   Object[] args = new Object[] {clause};
   return excMessage("ESS-09410", args);
 }
 
 @MessageInfo(id="ESS-09411", 
   severity = Severity.SEVERE, 
   category = {Category.PROGRAMMATIC},
   publish=Publish.YES, 
   cause="Redundant recurrence rule was specified", 
   action="Correct the invalid recurrence.")
 public String exmRecurrenceUniqueClause(String clause) 
 {
   // clause is the sole argument and names the rule part that was given more than once.
   Object[] args = new Object[] {clause};
   return excMessage("ESS-09411", args);
 }
 
 @MessageInfo(id="ESS-09412", 
   severity = Severity.SEVERE, 
   category = {Category.PROGRAMMATIC},
   publish=Publish.YES, 
   cause="Invalid recurrence expression was specified.", 
   action="Correct the invalid recurrence and verify that it should be followed by a semicolon at the end of the expression.")
 public String exmRecurrenceInvalidExpr() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-09412", args);
 }
 
 @MessageInfo(id="ESS-05111", 
   severity = Severity.SEVERE, 
   publish=Publish.YES, 
   cause="Invalid XML input file specified for bulk customization.", 
   action="Provide the correct input XML file for bulk customization.")
 public String exmInvalidBulkCustomizationInputFile(String xmlInputFile) 
 {
   // The file name given by the caller is the only argument.
   Object[] args = new Object[] {xmlInputFile};
   return excMessage("ESS-05111", args);
 }
 
 @MessageInfo(id="ESS-05112", 
   severity = Severity.SEVERE, 
   publish=Publish.YES, 
   cause="Invalid XML output file specified for bulk customization.", 
   action="Provide the correct output XML file absolute pathname.")
 public String exmInvalidBulkCustomizationOutputFile(String xmlOutputFile) 
 {
   // The output file name given by the caller is the only argument.
   Object[] args = new Object[] {xmlOutputFile};
   return excMessage("ESS-05112", args);
 }
 
 @MessageInfo(id="ESS-05113", 
   severity = Severity.WARNING, 
   publish=Publish.YES, 
   cause="The type of argument is unsupported.", 
   action="Use a supported argument type.")
 public String exmUnsupportedArgumentType(String argType) 
 {
   Object[] args = new Object[] {argType};
   return excMessage("ESS-05113", args);
 }
 
 @MessageInfo(id="ESS-02008", 
   severity = Severity.SEVERE, 
   publish=Publish.YES, 
   cause="Invalid value specified for FADataSecurityPolicyOverrides property in ess-config", 
   action="Use a supported value.")
 public String exmInvalidDataSecurityOverride(String[] overideValues) 
 {
   // The whole array goes in as a single joined argument, so {"A", "B"} becomes "A, B". The
   // message therefore takes exactly one argument, whatever the array's length.
   String policiesStr = StringUtils.join(", ", overideValues);
   Object[] args = new Object[] {policiesStr};
   return excMessage("ESS-02008", args);
 }
 
   /**
    * This shares ESS-02008 with exmInvalidDataSecurityOverride and has no annotation of its own.
    * The two methods build the same argument in the same way, but this one logs it at SEVERE
    * instead of returning the text. If one changes how the values are joined, the other must
    * change too, or the log and the exception will differ.
    */
   public void severeInvalidDataSecurityOverride(String[] overideValues) 
   {
     // The values are joined with ", " into one argument, so {"A", "B"} is shown as "A, B".
     String policiesStr = StringUtils.join(", ", overideValues);
     Object[] args = new Object[] {policiesStr};
     logMessage(Level.SEVERE, "ESS-02008", args, null);
   }
 
 @MessageInfo(id="ESS-03000", 
   severity = Severity.SEVERE, 
   publish=Publish.NO, 
   cause="Invalid metdata type name", 
   action="Provide a valid metadata name")
 public String exmInvalidMetadataName(String argType) 
 {
   Object[] args = new Object[] {argType};
   return excMessage("ESS-03000", args);
 }
 
 @MessageInfo(id="ESS-03001", 
   severity = Severity.SEVERE,
   publish=Publish.NO, 
   cause="Both explicit date and recurrence cannot be null.", 
   action="Provide explicit date or recurrence.")
 public String exmDateandRecurrenceNull() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03001", args);
 }
 
 @MessageInfo(id="ESS-03002", 
   severity = Severity.WARNING,
   publish=Publish.NO, 
   cause="ExclusionDefinition is empty ", 
   action="Include atleast one exclusion in ExclusionDefinition.")
 public String exmNoExclusionInExclDef() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03002", args);
 }
 
 @MessageInfo(id="ESS-03003", 
   severity = Severity.WARNING, 
   publish=Publish.NO, 
   cause="Incompatibility already has the corresponding job definition.", 
   action="Don't add the job definition to the Incompatibility.")
 public String exmIncomtaibilityHasJobDef(String argType) 
 {
   // argType is the sole argument and names the job definition already present.
   Object[] args = new Object[] {argType};
   return excMessage("ESS-03003", args);
 }
 
 @MessageInfo(id="ESS-03004", 
   severity = Severity.WARNING, 
   publish=Publish.NO, 
   cause="Incompatibility defined for a single entity must be self-incompatible on that entity", 
   action="A valid incompatibility definition must have at least two entities or one self-incompatible entity")
 public String exmSelfIncompatability() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03004", args);
 }
 
 @MessageInfo(id="ESS-03005", 
   severity = Severity.WARNING, 
   publish=Publish.NO, 
   cause="Identifier not specified for incompatibility entity.", 
   action="Specify identifier for incompatibility entity.")
 public String exmNoIncompatIdentifier() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03005", args);
 }
 
 // ESS-03006
 @MessageInfo(id="ESS-03006", 
   severity = Severity.WARNING, 
   publish=Publish.NO, 
   cause="Property not specified for Incompatibility entity.", 
   action="Specify property for Incompatibility entity.")
 public String exmIncompatPropNotSpecified(String argType) 
 {
   Object[] args = new Object[] {argType};
   return excMessage("ESS-03006", args);
 }
 
 // ESS-03007
 @MessageInfo(id="ESS-03007", 
   severity = Severity.WARNING, 
   publish=Publish.NO, 
   cause="Read-only property is defined in JobType definition", 
   action="Make sure that no read-only property is specified for Jobtype Definition.")
 public String exmJobTypePropReadOnly(String argType) 
 {
   Object[] args = new Object[] {argType};
   return excMessage("ESS-03007", args);
 }
 
 @MessageInfo(id="ESS-03008", 
   severity = Severity.SEVERE,
   publish=Publish.NO, 
   cause="Conversion of JobSet's JobSetStep objects to an XML Document failed", 
   action="Internal error")
 public String exmStepToXmlFailure() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03008", args);
 }
 
 @MessageInfo(id="ESS-03009", 
   severity = Severity.SEVERE,
   publish=Publish.NO, 
   cause="Failed to validate Jobset/JobsetSteps document against the schema", 
   action="Internal error")
 public String exmJobsetSchemaValidationFailure(String argType) 
 {
   Object[] args = new Object[] {argType};
   return excMessage("ESS-03009", args);
 }
 
 @MessageInfo(id="ESS-03010", 
   severity = Severity.SEVERE,
   publish=Publish.NO, 
   cause="Unable to convert XML steps to objects", 
   action="Internal error")
 public String exmXmlToJobstepFailure() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03010", args);
 }
 
 @MessageInfo(id="ESS-03011", 
   severity = Severity.WARNING,
   publish=Publish.NO, 
   cause="Jobset has steps, but the first step is not defined.", 
   action="First step must be defined for serial jobset.")
 public String exmJobsetFirststepMissing() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03011", args);
 }
 
 @MessageInfo(id="ESS-03012", 
   severity = Severity.WARNING,
   publish=Publish.YES, 
   cause="First step id of Jobset does not specify a defined step", 
   action="First step must be a defined one for serial jobset.")
 public String exmNoDefinedStepFirststepId(String argType) 
 {
   Object[] args = new Object[] {argType};
   return excMessage("ESS-03012", args);
 }
 
 @MessageInfo(id="ESS-03013", 
   severity = Severity.WARNING,
   publish=Publish.YES, 
   cause="Invalid link step id", 
   action="Check that step links are valid step ids..")
 public String exmInvalidLinkstepId(String argType) 
 {
   Object[] args = new Object[] {argType};
   return excMessage("ESS-03013", args);
 }
 
 @MessageInfo(id="ESS-03014", 
   severity = Severity.WARNING, 
   publish=Publish.YES,
   cause="Jobset has no steps", 
   action="Ensure Jobset have steps")
 public String exmNoStepsInJobset() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03014", args);
 }
 
 @MessageInfo(id="ESS-03015", 
   severity = Severity.SEVERE,
   publish=Publish.YES, 
   cause="Invalid Serial JobSet:loops are not allowed", 
   action="Avoid loops in serial Jobset")
 public String exmInvalidSerialJobset(String argType) 
 {
   // argType is the sole argument for the serial jobset in which the loop was found.
   Object[] args = new Object[] {argType};
   return excMessage("ESS-03015", args);
 }
 
 @MessageInfo(id="ESS-03016", 
   severity = Severity.WARNING, 
   publish=Publish.NO, 
   cause="Step already exists in Jobset", 
   action="Avoid adding duplicate step")
 public String exmStepAlreadyExists(String argType) 
 {
   Object[] args = new Object[] {argType};
   return excMessage("ESS-03016", args);
 }
 
 @MessageInfo(id="ESS-03017", 
   severity = Severity.SEVERE,
   publish=Publish.YES, 
   cause="Cannot define Procedure Name, or CmdLine for a Java JobType definition", 
   action="Java job type cannot have properties of SQL or PROCESS Job Type.")
 public String exmCantDefineJavaJobtypeProc() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03017", args);
 }
 
 //ESS-03018
 @MessageInfo(id="ESS-03018", 
   severity = Severity.SEVERE,
   publish=Publish.YES, 
   cause="Cannot define Class Name, CmdLine for a SQL JobType definition", 
   action="Procedure name can be defined for SQL JobType.")
 public String exmCantDefineSqlJobtypeProc() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03018", args);
 }
 
 @MessageInfo(id="ESS-03019", 
   severity = Severity.SEVERE,
   publish=Publish.YES, 
   cause="Cannot define Class Name or Procedure name for a Process JobType definition", 
   action="CmdLine supported for Process JobType.")
 public String exmCantDefineBinaryJobtypeProc() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03019", args);
 }
 
 @MessageInfo(id="ESS-03020", 
   severity = Severity.SEVERE,
   publish=Publish.YES, 
   cause="Both FREQUENCY and ICAL Expression cannot be null", 
   action="Specify either Frequency or Ical expression.")
 public String exmFreqIcalNull() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03020", args);
 }
 
 @MessageInfo(id="ESS-03021", 
   severity = Severity.WARNING, 
   publish=Publish.NO, 
   cause="Cannot have start date after end date", 
   action="Correct the start or end date")
 public String exmStartDateAfterEndDate() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03021", args);
 }
 
 @MessageInfo(id="ESS-03022", 
   severity = Severity.WARNING, 
   publish=Publish.NO, 
   cause="Cannot specify recurrence fields WEEK_OF_MONTH without DAY_OF_WEEK", 
   action="Given weeks of month, days of week is must.")
 public String exmRecurWOMWithoutDOW() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03022", args);
 }
 
 @MessageInfo(id="ESS-03023", 
   severity = Severity.WARNING, 
   publish=Publish.NO, 
   cause="Cannot specify recurrence fields MONTH_OF_YEAR for MONTHLY frequency.", 
   action="Month of year can be specified for yearly frequency.")
 public String exmRecurMOYWithoutMonthly() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03023", args);
 }
 
 @MessageInfo(id="ESS-03024", 
   severity = Severity.SEVERE, 
   publish=Publish.YES, 
   cause="Cannot specify recurrence fields MONTH_OF_YEAR, WEEK_OF_MONTH or DAY_OF_MONTH for WEEKLY frequency", 
   action="Other fields cannot have bigger scope then frequency")
 public String exmRecurWeeklyValidation() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03024", args);
 }
 
 @MessageInfo(id="ESS-03025", 
   severity = Severity.SEVERE, 
   publish=Publish.YES, 
   cause="Only time of day field can be specified with daily frequency.", 
   action="Only time of day field can be specified with daily frequency.")
 public String exmRecurTODWithDaily() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03025", args);
 }
 
 @MessageInfo(id="ESS-03026", 
   severity = Severity.WARNING, 
   publish=Publish.NO, 
   cause="Recurrence fields cannot be specified with HOURLY, MINUTELY or SECONDLY frequency", 
   action="Recurrence fields cannot be specified with HOURLY, MINUTELY or SECONDLY frequency")
 public String exmRecurNoHMSFrequency() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03026", args);
 }
 
 //ESS-03027
 @MessageInfo(id="ESS-03027", 
   severity = Severity.WARNING, 
   publish=Publish.NO, 
   cause="Recurrence fields have invalid Month, Date combinations.", 
   action="Specify correct month, date combinations.")
 public String exmRecurInvalidDateMonthCombination() 
 {
   Object[] args = new Object[] {};
   return excMessage("ESS-03027", args);
 }
 
}
