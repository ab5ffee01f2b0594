package oracle.as.scheduler.localization;

import java.util.EnumSet;

import oracle.annotation.logging.Category;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.MessageLogger;

@SuppressWarnings({"ClassWithTooManyMethods", "nls"})
public class EssMessages extends MessageLogger {

   /////////////////////////////
   // PUBLIC CLASS ATTRIBUTES //
   /////////////////////////////
   
   // name of the message bundle, based on a class in the same package
   public static final Class BUNDLE_CLASS = EssMessageBundle.class;
   // The bundle name is taken from the bundle class, so moving or renaming that class changes the
   // bundle every constructor loads. No string here needs editing.
   public static final String BUNDLE_NAME = BUNDLE_CLASS.getName();
   
   // name of the base logger
   public static final String LOGGER_NAME = "oracle.as.ess";

   ///////////////////////////////////
   // PROTECTED CLASS ATTRIBUTES    //
   ///////////////////////////////////
   // severity for including stacks with logged error messages.
   // Null disables stacks.
   protected static final java.util.logging.Level THROWABLE_THRESHOLD = null;

   //////////////////////////////////
   // PRIVATE CLASS ATTRIBUTES     //
   //////////////////////////////////
   // per-method thresholds for whether to suppress stack logging
   private static final java.util.logging.Level THRLEVEL_REQNOTFOUND = java.util.logging.Level.FINE;


   // per-method logging levels
   private static final java.util.logging.Level THRLEVEL_RP_EXEC_CANCELLED = java.util.logging.Level.FINE;
   private static final java.util.logging.Level THRLEVEL_RP_EXEC_WARNING = java.util.logging.Level.INFO;
   private static final java.util.logging.Level THRLEVEL_RP_EXEC_ERROR = java.util.logging.Level.WARNING;

   // logging level for WorkExceptions in the execute process
   private static final java.util.logging.Level THRLEVEL_WORKEXCEPTION = java.util.logging.Level.SEVERE;

   private static volatile EssMessages s_messages=null;
   // a MessageLogger instance
   public static EssMessages getInstance() {
      // Double-checked locking: the field is volatile, so a thread that sees it non-null also sees
      // a fully built logger. Without volatile, a second thread could skip the lock and use a
      // half-built instance. The lock is taken only on the first calls, so later calls do not
      // contend.
      if (null==s_messages) {
         synchronized (EssMessages.class) {
            if (null==s_messages) {
               // The shared instance always uses the base logger name and a null locale. Callers
               // needing another logger or locale must build their own instance with a
               // constructor.
               s_messages = new EssMessages(LOGGER_NAME, null);
            }
         }
      }
      return s_messages;
   }
    
   //////////////////////////////////
   // CONSTRUCTOR(S)               //
   //////////////////////////////////
   public EssMessages(String sLoggerName, java.util.Locale locale) {
         // Any logger name may be used, but the message bundle and throwable threshold are fixed
         // to this class's values.
         super(sLoggerName, BUNDLE_NAME, locale, THROWABLE_THRESHOLD);
   }

   // default logger
   public EssMessages(java.util.Locale locale) {
      // Same as the two-argument form with LOGGER_NAME as the logger.
      super(LOGGER_NAME, BUNDLE_NAME, locale, THROWABLE_THRESHOLD);
   }
   
   // This constructor takes the logger and bundle as given. BUNDLE_NAME and THROWABLE_THRESHOLD
   // from this class are not passed on.
   public EssMessages (java.util.logging.Logger log, java.util.ResourceBundle bundle) {
      super(log, bundle);
   }

   ///////////////////////
   //  PACKAGE METHODS    //
   ///////////////////////
   static Object reqIdStr(long reqID) {
      // The id is handed over as a String rather than a Long. Message formatting then sees text,
      // so 1234567 stays "1234567".
      return Long.toString(reqID);
   }

   // A null boxed id becomes "" rather than the text "null". A non-null value unboxes and prints
   // as plain digits.
   static Object reqIdStr(Long reqID) {
      return (null==reqID) ? "" : Long.toString(reqID);
   }

   // A null argument becomes "", so the placeholder is left blank instead of showing "null".
   static String emptyToString(Object obj) {
      return (null==obj) ? "" : obj.toString();
   }

   // A null throwable gives "". A throwable with no detail message still returns null from
   // getMessage.
   static String emptyGetMessage(Throwable thr) {
      return (null==thr) ? "" : thr.getMessage();
   }

   ///////////////////////
   //  PUBLIC METHODS    //
   ///////////////////////
   /////////////////////////////////////////////////////////////
   @MessageInfo(
           id = "ESS-05053",
           severity = Severity.INCIDENT_ERROR,
           category = Category.OTHER,
           publish = Publish.YES,
           cause = "An error occurred converting an ESS object to a" +
           " javax.management.openmbean.CompositeData object",
           action = "Contact Oracle Support Services"
   )
   public void  severeConvMapToCompositeDataErr( String className , Throwable thr){
       // The class name fills the only placeholder of ESS-05053. The throwable is passed for its
       // stack.
       Object args[] = new Object[]{className};
       logMessage(INCIDENT_ERROR, "ESS-05053", args, thr);
   }

   @MessageInfo(
           id = "ESS-05054",
           severity = Severity.INCIDENT_ERROR,
           category = Category.OTHER,
           publish = Publish.YES,
           cause = "An error occurred converting a javax.management.openmbean.CompositeData" +
           " object to an ESS object",
           action = "Contact Oracle Support Services"
   )
   public void  severeConvMapFromCompositeDataErr( String className , Throwable thr){
       // The reverse conversion of ESS-05053, with the same single class-name argument.
       Object args[] = new Object[]{className};
       logMessage(INCIDENT_ERROR, "ESS-05054", args, thr);
   }
   
   public void severeEssConfigNotInitialized() {
      log(java.util.logging.Level.SEVERE, "ESS-00006");
   }

   // Argument order is target group, then configured group.
   public void severeWrongGroupErr(String targetGroup, String configGroup) {
      Object[] args = new Object[]{targetGroup, configGroup};
      log(java.util.logging.Level.SEVERE, "ESS-00007", args);
   }

   ///////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-07002",
        severity = Severity.SEVERE,
        category = Category.INSTALLATION,
        publish = Publish.YES,
        cause = "Possible causes include unknown job type, user login error, classloading issues...",
        action = "Review the causeBy exception clause to determine the specific failure."
   )
   public void severeRpSystemExecWrapper(long reqID, Throwable thr) {
      // ESS-07002 serves both the log entry and the exception text from exmRpSystemExecWrapper, so
      // both read alike for the same request.
      Object[] args = new Object[]{reqIdStr(reqID)};
      logMessage(java.util.logging.Level.SEVERE, "ESS-07002", args, thr);
   }

   ///////////////////////////////////////////////////////////
   public String exmRpSystemExecWrapper(long reqID) {
      // Same id and arguments as the logging form, with no throwable involved.
      Object[] args = new Object[]{reqIdStr(reqID)};
      return excMessage("ESS-07002", args);
   }
   
   
   
   
   
   
   
   
   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05038",
        severity = Severity.SEVERE,
        category = Category.CONFIGURATION,
        publish = Publish.YES,
        cause = "Failed to perform a JNDI lookup for a given resource name.",
        action = "Verify the configuration for the resource."
   )
   public void severeNamingContextLookup(String name, Throwable thr) {
      // The resource name fills the only placeholder. The lookup failure is passed as the
      // throwable.
      Object[] args = new Object[]{name};
      logMessage(java.util.logging.Level.SEVERE, "ESS-05038", args, thr);
   }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05010",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Request with the given request id can not be found in the database.",
        action = "None"
   )
   public void severeRequestNotFound(long reqID, Throwable thr) {
      Object[] args = new Object[]{reqIdStr(reqID)};
      // The stack is attached only when FINE is loggable on this logger. Otherwise the throwable
      // is dropped and just the message is written. This keeps routine not-found errors short
      // unless fine logging is turned on.
      thr = isLoggable(THRLEVEL_REQNOTFOUND) ? thr : null;
      logMessage(java.util.logging.Level.SEVERE, "ESS-05010", args, thr);
   }

   public void warningRequestNotFound(long reqID, Throwable thr) {
      Object[] args = new Object[]{reqIdStr(reqID)};
      // Same stack rule as the SEVERE variant, so the level passed to logMessage does not decide
      // whether the stack appears.
      thr = isLoggable(THRLEVEL_REQNOTFOUND) ? thr : null;
      logMessage(java.util.logging.Level.WARNING, "ESS-05010", args, thr);
   }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05013",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "The process phase of the request is inconsistent with its current status.",
        action = "None"
   )
   public String exmInvalidProcessPhase(long reqID, ProcessPhase phase, EnumSet<ProcessPhase> validPhases) {
      // phase and validPhases are dereferenced directly, so neither may be null. The set prints in
      // its own format, for example "[A, B]".
      Object[] args = new Object[]{reqIdStr(reqID), phase.toString(), validPhases.toString()};
      return excMessage("ESS-05013", args);
   }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05021",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Being of a user transaction failed.",
        action = "Review the log file for runtime cause."
   )
   public void warningTxnBeginFailed(Throwable thr) {
      // The message has no placeholders. The throwable carries the detail.
      logMessage(java.util.logging.Level.WARNING, "ESS-05021", nullObjectArray(), thr);
   }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05022",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to commit the transaction.",
        action = "Review the log file for runtime cause."
   )
   public void warningTxnCommitFailed(Throwable thr) {
      logMessage(java.util.logging.Level.WARNING, "ESS-05022", nullObjectArray(), thr);
   }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05023",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Failed to rollback the transaction.",
        action = "Review the log file for runtime cause."
   )
   public void severeTxnRollbackFailed(Throwable thr) {
      logMessage(java.util.logging.Level.SEVERE, "ESS-05023", nullObjectArray(), thr);
   }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05024",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to set transaction timeout.",
        action = "Review the log file for runtime cause."
   )
   public void warningTxnSetTimeoutFailed(Throwable thr) {
      logMessage(java.util.logging.Level.WARNING, "ESS-05024", nullObjectArray(), thr);
   }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05025",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "A recoverable SQL error was encountered",
        action = "None"
   )
   public void warningRecoverableTxnErr(Throwable thr) {
      logMessage(java.util.logging.Level.WARNING, "ESS-05025", nullObjectArray(), thr);
   }

   // Same id as warningRecoverableTxnErr, at INFO, for callers that treat the error as routine.
   public void infoRecoverableTxnErr(Throwable thr) {
      logMessage(java.util.logging.Level.INFO, "ESS-05025", nullObjectArray(), thr);
   }
   

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05039",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred while trying to close a JNDI naming context.",
        action = "Review the log file for attached exceptions to determine the nature of the problem."
  )
  public void warningNamingContextClose(Throwable thr) {
     logMessage(java.util.logging.Level.WARNING, "ESS-05039", nullObjectArray(), thr);
  }
   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05043",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "An error occurred trying to commit database transaction.",
        action = "Review the log file for attached exceptions to determine the nature of the problem."
  )
  public void warningDbCommitError(Throwable thr) {
     logMessage(java.util.logging.Level.WARNING, "ESS-05043", nullObjectArray(), thr);
  }

  ////////////////////////////////////////////////////////////
  public String exmDbCommitError() {
      // Text for the exception that goes with ESS-05043. The message takes no arguments.
      return excMessage("ESS-05043");
  }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05044",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "An error occurred trying to rollback database transaction.",
        action = "Review the log file for attached exceptions to determine the nature of the problem."
  )
  public void warningDbRollbackError(Throwable thr) {
     logMessage(java.util.logging.Level.WARNING, "ESS-05044", nullObjectArray(), thr);
  }

  ////////////////////////////////////////////////////////////
  public String exmDbRollbackError() {
      // Text for the exception that goes with ESS-05044. The message takes no arguments.
      return excMessage("ESS-05044");
  }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05045",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred while using an SQL ResultSet.",
        action = "Review the log file for attached exceptions to determine the nature of the problem."
  )
  public void warningDbResultSetErr(Throwable thr) {
      // The throwable's text goes into the message and the throwable is also passed for its stack.
      // A null throwable leaves the placeholder as "".
      Object args[] = new Object[]{emptyToString(thr)};
     logMessage(java.util.logging.Level.WARNING, "ESS-05045", args, thr);
  }

  ////////////////////////////////////////////////////////////
  public String exmDbResultSetErr() {
      // ESS-05045 has one placeholder. Passing "" lets the exception text be built without a
      // throwable to describe.
      Object args[] = new Object[]{""};
      return excMessage("ESS-05045", args);
  }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05046",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred trying to close an SQL ResultSet.",
        action = "Review the log file for attached exceptions to determine the nature of the problem."
  )
  public void warningDbCloseResultSet(Throwable thr) {
      // ESS-05046 takes no arguments, so a null array is passed.
      Object args[] = null;
     logMessage(java.util.logging.Level.WARNING, "ESS-05046", args, thr);
  }

  // Same id as warningDbCloseResultSet, at INFO. No message arguments are used.
  public void infoDbCloseResultSet(Throwable thr) {
      Object args[] = null;
     logMessage(java.util.logging.Level.INFO, "ESS-05046", args, thr);
  }

  ////////////////////////////////////////////////////////////
  public String exmDbCloseResultSet() {
      return excMessage("ESS-05046");
  }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05047",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred trying to close an SQL Statement.",
        action = "Review the log file for attached exceptions to determine the nature of the problem."
  )
  public void warningDbCloseStatement(Throwable thr) {
      Object args[] = null;
     logMessage(java.util.logging.Level.WARNING, "ESS-05047", args, thr);
  }

  // Same id as warningDbCloseStatement, at INFO. No message arguments are used.
  public void infoDbCloseStatement(Throwable thr) {
      Object args[] = null;
     logMessage(java.util.logging.Level.INFO, "ESS-05047", args, thr);
  }

  ////////////////////////////////////////////////////////////
  public String exmDbCloseStatement() {
      return excMessage("ESS-05047");
  }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05048",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "An error occurred trying to obtain a database connection.",
        action = "Review the log file for attached exceptions to determine the nature of the problem."
  )
  public void warningDbGetConnection(Throwable thr) {
      Object args[] = null;
     logMessage(java.util.logging.Level.WARNING, "ESS-05048", args, thr);
  }

  ////////////////////////////////////////////////////////////
  public String exmDbGetConnection() {
      return excMessage("ESS-05048");
  }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05049",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred trying to close a database connection.",
        action = "Review the log file for attached exceptions to determine the nature of the problem."
  )
  public void warningDbCloseConnection(Throwable thr) {
      Object args[] = null;
     logMessage(java.util.logging.Level.WARNING, "ESS-05049", args, thr);
  }

  ////////////////////////////////////////////////////////////
  public String exmDbCloseConnection() {
      return excMessage("ESS-05049");
  }

   ////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05055",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "An update event's timing may have tried to change the state after the request has begun a transition to a terminal state.",
        action = "This warning can be ignored."
  )
  public void severeIllegalStateTransition(State currState, State newState, long requestID) {
      // Argument order is current state, new state, request id, matching the ESS-05055 text. No
      // throwable is attached.
      Object args[] = new Object[]{localizedStr(currState), localizedStr(newState), reqIdStr(requestID)};
      logMessage(java.util.logging.Level.SEVERE, "ESS-05055", args, nullThrowable());
  }

  ////////////////////////////////////////////////////////////
  @MessageInfo(
        id = "ESS-05105",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An invalid metadata type was provided.",
        action = "Provide a valid customizable metadata type."
   )
   public String warningInvalidCustomizationMetadataType(String providedMetadataType, MetadataObjectId.MetadataObjectType[] validMetadataTypes) {
      // Builds a comma-separated list with the separator only between items. Three types give "A,
      // B, C", one gives "A", and an empty array gives "". The array itself must be non-null.
      String validTypes = "";
      for (int i = 0; i < validMetadataTypes.length; i++) {
          validTypes += localizedMOTypeStr(validMetadataTypes[i]);
          if (i + 1 < validMetadataTypes.length) {
              validTypes += ", ";
          }
      }
      // The provided type is a String while the valid types are enum values, so they go through
      // different localizedMOTypeStr overloads.
      Object args[] = new Object[]{localizedMOTypeStr(providedMetadataType),validTypes};
      return excMessage("ESS-05105", args);
   }
   //////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05106",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The data type of the provided property is not valid.",
        action = "Provide a value with the correct data type."
   )
   public String warningInvalidCustomizationValueType(String propertyName, String providedType, String validTypes) {
      // Argument order is property name, provided type, valid types.
      Object args[] = new Object[]{propertyName, providedType, validTypes};
      return excMessage("ESS-05106", args);
   }

   ///////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05107",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred while parsing a metadata object id string.",
        action = "See base exception for detailed underlying cause."
   )
   public String warningMetadataNamespaceParseError(String metadataObjectIdString) {
      // The unparsed id string is reported as given. The parse failure itself is carried by the
      // base exception.
      Object args[] = new Object[]{metadataObjectIdString};
      return excMessage("ESS-05107", args);
   }

   ////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05108",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The metadata type specified by the user does not match the metadata type specified by the metadata object id string.",
        action = "Check the metadata repository to ensure the metadata is correct or specify the correct type and try again."
   )
   public String warningMetadataNamespaceParseMismatch(String userSpecifiedMetadataType, String metadataObjectIdMetadataType) {
      // Both types are localized before use, so the message shows display names rather than raw
      // type strings.
      Object args[] = new Object[]{localizedMOTypeStr(userSpecifiedMetadataType), localizedMOTypeStr(metadataObjectIdMetadataType)};
      return excMessage("ESS-05108", args);
   }

   ///////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05101",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Comparator is invalid for the given query field.",
        action = "Use a valid comparator."
   )
   public String warningInvalidQueryComparator(String queryField, String invalidComparator, String validComparators) {
      // Argument order is field, rejected comparator, allowed comparators.
      Object args[] = new Object[]{queryField, invalidComparator, validComparators};
      return excMessage("ESS-05101", args);
   }

   /////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05100",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Operator is invalid for the given query field.",
        action = "Use a valid operator."
   )
   public String warningInvalidQueryOperator(String queryField, String invalidOperator, String validOperators) {
      // Argument order is field, rejected operator, allowed operators.
      Object args[] = new Object[]{queryField, invalidOperator, validOperators};
      return excMessage("ESS-05100", args);
   }

   ///////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05102",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Value type is invalid for the given query field.",
        action = "Use a valid value type."
   )
   public String warningInvalidQueryValueType(String queryField, String invalidValueType, String validValueTypes) {
      // Argument order is field, rejected value type, allowed value types.
      Object args[] = new Object[]{queryField, invalidValueType, validValueTypes};
      return excMessage("ESS-05102", args);
   }

      ////////////////////////////////////////////////////////////////////
      @MessageInfo(
        id = "ESS-05103",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Null value type is invalid for the given query field.",
        action = "Use a valid non-null value type."
      )
      public String warningInvalidQueryNullValue(String queryField) {
         // The query field is the only argument. The null value itself is not shown.
         Object args[] = new Object[]{queryField};
         return excMessage("ESS-05103", args);
      }
   ///////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05104",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The work unit for the given request could not be checked in or " +
                "deleted.",
        action = "The work unit operation should be automatically retried, " +
                 "so no action is necessary."
   )
   public void warningWorkUnitCheckinFailure(String workId, String workType,
                                             long requestId, Throwable thr) {
       // Placeholder order is type, id, request, text. This differs from the parameter order, so
       // keep it in step with the ESS-05104 bundle entry, not the signature.
       Object args[] = new Object[]{workType, workId, reqIdStr(requestId), emptyToString(thr)};
       logMessage(java.util.logging.Level.WARNING, "ESS-05104",args, thr);
   }

   ///////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05114",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The work unit could not be checked in or deleted.",
        action = "The work unit operation should be automatically retried, " +
                 "so no action is necessary."
   )
   public void warningWorkUnitCheckinFailure2(String workId, String workType,
                                              Throwable thr) {
       // Same argument order as ESS-05104 without the request id. ESS-05114 is used where no
       // request is known.
       Object args[] = new Object[]{workType, workId, emptyToString(thr)};
       logMessage(java.util.logging.Level.WARNING, "ESS-05114",args, thr);
   }

   ///////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05202",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "ESS connections.xml property lookup returns NULL.",
        action = "Verify adf-domain-config for ESS is set up and configured."
   )
   public void warningEssConnectionPropertyNullValueError(String propertyName) {
       Object args[] = new Object[]{propertyName};
       // Logged without a throwable. Only the property name is reported.
       logMessage(java.util.logging.Level.WARNING, "ESS-05202", args, nullThrowable());
   }
   
   ///////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05203",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "ESS connections.xml property lookup returns Unresolved EL Expression.",
        action = "Verify adf-domain-config for ESS is set up and configured."
   )
   public void warningEssConnectionPropertyUnresolvedValueError(String propertyName) {
       Object args[] = new Object[]{propertyName};
       // Logged without a throwable. Only the property name whose value stayed unresolved is
       // reported.
       logMessage(java.util.logging.Level.WARNING, "ESS-05203", args, nullThrowable());
   }
   
   ///////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05204",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "NamingException looking up EssConnection.",
        action = "Review the log file for attached exceptions to determine the cause."
   )
   public void severeEssConnectionLookupError(String connectionName, Throwable thr) {
       // The connection name fills the placeholder. The naming failure is passed for its stack.
       Object args[] = new Object[]{connectionName};
       logMessage(java.util.logging.Level.SEVERE, "ESS-05204", args, thr);
   }

   ///////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05205",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Error reading EssConnection Tokens from adf-domain-config.",
        action = "Review the log file for attached exceptions to determine the cause."
   )
   public void severeEssConnectionAdfDomainConfigReadError(Throwable thr) {
       logMessage(java.util.logging.Level.SEVERE, "ESS-05205", nullObjectArray(), thr);
   }
   // Exception text for ESS-05205. The message takes no arguments.
   public String  exmEssConnectionAdfDomainConfigReadError() {
       return excMessage("ESS-05205");
   }

   ///////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05206",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Error writing EssConnection Tokens to adf-domain-config.",
        action = "Review the log file for attached exceptions to determine the cause."
   )
   public void severeEssConnectionAdfDomainConfigWriteError(Throwable thr) {
       logMessage(java.util.logging.Level.SEVERE, "ESS-05206", nullObjectArray(), thr);
   }
   // Exception text for ESS-05206. The message takes no arguments.
   public String exmEssConnectionAdfDomainConfigWriteError() {
       return excMessage("ESS-05206");
   }

   //////////////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05490",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Service MBeans registration failed.",
        action = "Review the log file for underlying causes."
   )
   public void warningServiceMBeansRegistration(Throwable cause) {
       // The message has no arguments. The cause carries the detail of the failed registration.
       logMessage(java.util.logging.Level.WARNING, "ESS-05490", nullObjectArray(), cause);
   }

   //////////////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05700",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Failed to obtain a metadata service instance.",
        action = "Review the log file for underlying causes."
   )

   public void severeMdsFactoryInstance(Throwable cause) {
       // The cause is itself the message argument, so its text shows in the message even when no
       // stack is logged.
       Object args[] = new Object[]{cause};
       logMessage(java.util.logging.Level.SEVERE, "ESS-05700", args, nullThr(cause));
   }

   /////////////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-00503",
        severity = Severity.SEVERE,
        category = Category.PROGRAMMATIC,
        publish = Publish.YES,
        cause = "The ESS metadata service handle is null.",
        action = "Specify a valid ESS metadata service handle."
   )
   public String exmMdsNullHandleErr() {
       return excMessage("ESS-00503");
   }

   ///////////////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-00500",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred while starting a Metadata session.",
        action = "See the base exception for details."
   )
   public String exmMdsOpen() {
      // An empty array rather than no array, for a message with no placeholders.
      Object args[] = new Object[]{};
      return excMessage("ESS-00500", args);
   }

   //////////////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-00501",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred while closing a Metadata session.",
        action = "See the base exception for details."
   )
   public String exmMdsClose() {
      Object args[] = new Object[]{};
      return excMessage("ESS-00501", args);
   }

   ///////////////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-00502",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The metadata type was not specified when creating the metadata object",
        action = "Specify a valid value for the metadata object type"
   )
   public String exmMetadataObjectTypeMissing() {
      Object args[] = new Object[]{};
      return excMessage("ESS-00502", args);
   }

   ///////////////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-05711",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "A value of null was used as the query value.",
        action = "Provide a non-null argument."
   )
   public String exmMdsQueryNullValue(String fieldName) {
      // The field whose query value was null fills the only placeholder.
      Object args[] = new Object[]{fieldName};
      return excMessage("ESS-05711", args);
   }

   ///////////////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-06000",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Failed to obtain a runtime service instance.",
        action = "Review log file for underlying cause."
   )
   public void severeRtsFactoryInstance(Throwable cause) {
       // The cause fills the message placeholder as well as being passed on for logging.
       Object args[] = new Object[]{cause};
       logMessage(java.util.logging.Level.SEVERE, "ESS-06000", args, nullThr(cause));
   }

   //////////////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-06002",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Failed to close runtime service handle.",
        action = "Review the log file for underlying causes."
   )

   public void severeRtsClose(Throwable cause) {
       // ESS-06002 is logged at SEVERE here. The WARNING and INFO variants below use the same id
       // and arguments, so callers pick the level.
       Object args[] = new Object[]{cause};
       logMessage(java.util.logging.Level.SEVERE, "ESS-06002", args, nullThr(cause));
   }

   // Same message as severeRtsClose, written at WARNING.
   public void warningRtsClose(Throwable cause) {
       Object args[] = new Object[]{cause};
       logMessage(java.util.logging.Level.WARNING, "ESS-06002", args, nullThr(cause));
   }

   // Same message as severeRtsClose, written at INFO for closes that are expected to fail quietly.
   public void infoRtsClose(Throwable cause) {
       Object args[] = new Object[]{cause};
       logMessage(java.util.logging.Level.INFO, "ESS-06002", args, nullThr(cause));
   }

   //////////////////////////////////////////////////////////////////////////////
   @MessageInfo(
        id = "ESS-06003",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Runtime service system failure.",
        action = "Review the log file for underlying causes."
   )

   public void severeRtsSystem(Throwable cause) {
       // Unlike the other runtime-service methods, the cause is passed on as given.
       Object args[] = new Object[]{cause};
       logMessage(java.util.logging.Level.SEVERE, "ESS-06003", args, cause);
   }
}
