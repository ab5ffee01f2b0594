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
import java.util.logging.Level;
import java.util.List;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.core.ChangeHelper;
import oracle.as.scheduler.RequestType;
import static java.util.logging.Level.INFO;
import static oracle.annotation.logging.Category.PROGRAMMATIC;
import static oracle.annotation.logging.Publish.YES;
import static oracle.annotation.logging.Severity.SEVERE;
import static oracle.annotation.logging.Severity.WARNING;
import oracle.as.scheduler.request.ImportExportResult;
import java.util.Locale;
import oracle.as.scheduler.Incompatibility;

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

    // ---- from slice 2 ----


    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06100
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          A request was not found in ESS runtime 
     *                    storage corresponding to the indicated request 
     *                    identifier.
     *    Action:         Specify a request identifier for an existing request.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06100",
                 severity = Severity.SEVERE,
                 category = Category.PROGRAMMATIC,
                 publish  = Publish.YES,
                 cause    = "A request was not found in ESS runtime " + 
                            "storage corresponding to the indicated " +
                            "request identifier.", 
                 action   = "Specify a request identifier for an existing " +
                            "request.")
    public void severeRtmNoReqFound(long reqID, Throwable thr) {
        // The long request id is converted by reqIdStr before it becomes the message's single
        // parameter.
        Object[] args = new Object[] {reqIdStr(reqID)};
        logMessage(Level.SEVERE, "ESS-06100", args, thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06102
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred invoking the RuntimeService MBean.
     *    Action:         Review the log file for attached exceptions to 
     *                            determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06102",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "An error occurred invoking the RuntimeService MBean.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningRtmMbeanErr(Throwable thr) {
        // The throwable fills the message's only parameter and is also attached as the exception,
        // so its text appears in the message body as well as in the stack trace.
        Object[] args = new Object[] {thr};
        logMessage(Level.WARNING, "ESS-06102", args, thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06521
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    request dispatcher.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06521",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "request dispatcher.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningRaDispatcherStart(Throwable thr) {
        // ESS-06521 has no message parameters. nullObjectArray() supplies the argument array and
        // thr is attached as the exception.
        logMessage(Level.WARNING, "ESS-06521", nullObjectArray(), thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06522
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    request processor.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06522",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "request processor.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningRaProcessorStart(Throwable thr) {
        logMessage(Level.WARNING, "ESS-06522", nullObjectArray(), thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06523
     *    Log Level:      SEVERE/WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    system event service.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06523",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "system event service.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaSystemEventServiceStart(Throwable thr) {
        logMessage(Level.SEVERE, "ESS-06523", nullObjectArray(), thr);
    }
    // Duplicated msg but with different severity
    public void warningRaSystemEventServiceStart(Throwable thr) {
        logMessage(Level.WARNING, "ESS-06523", nullObjectArray(), thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06529
     *    Log Level:      SEVERE/WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    change event service.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06529",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "change event service.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaChangeEventServiceStart(Throwable thr) {
        logMessage(Level.SEVERE, "ESS-06529", nullObjectArray(), thr);
    }
    // Duplicated msg but with different severity
    public void warningRaChangeEventServiceStart(Throwable thr) {
        logMessage(Level.WARNING, "ESS-06529", nullObjectArray(), thr);
    }
    
    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06524
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    application event service.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06524",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "application event service.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaAppEventServiceStart(Throwable thr) {
        logMessage(Level.SEVERE, "ESS-06524", nullObjectArray(), thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06525
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    heartbeat monitor.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06525",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "heartbeat monitor.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningRaHeartbeatMonitorStart(Throwable thr) {
        logMessage(Level.WARNING, "ESS-06525", nullObjectArray(), thr);
    }
    
    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06528
     *    Log Level:      SEVERE/WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    work unit worker.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06528",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "work unit worker.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaWorkUnitWorkerStart(Throwable thr) {
        logMessage(Level.SEVERE, "ESS-06528", nullObjectArray(), thr);
    }
    // duplicated message with different severity
    public void warningRaWorkUnitWorkerStart(Throwable thr) {
        logMessage(Level.WARNING, "ESS-06528", nullObjectArray(), thr);
    }
        
    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06526
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to update 
     *                    configuration information.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06526",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to update " +
                            "configuration information.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaConfigUpdate(Throwable thr) {
        logMessage(Level.SEVERE, "ESS-06526", nullObjectArray(), thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06527
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          An error occurred while trying to start the 
     *                    deferred monitor.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06527",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while trying to start the " +
                            "deferred monitor.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaDeferredMonitorStart(Throwable thr) {
        logMessage(Level.SEVERE, "ESS-06527", nullObjectArray(), thr);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06530
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Dispatcher cannot be started when it is
     *                    in the specified state.
     *    Action:         Start the dispatcher when it is in STOPPED state.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06530",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Dispatcher cannot be started when it is " +
                            "in the specified state.", 
                 action   = "Start the dispatcher when it is in STOPPED state.")
    public void warningRaBadDispatcherStartState(String state) {
        Object[] args = new Object[] {state};
        // This is a state-check message with no underlying exception, so nullThrowable() fills the
        // throwable slot. state is the only parameter.
        logMessage(Level.WARNING, "ESS-06530", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06531
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Dispatcher cannot be stopped when it is in the 
     *                    specified state.
     *    Action:         Stop the dispatcher when it is in STARTING or
     *                    RUNNING state.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06531",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Dispatcher cannot be stopped when it is " +
                            "in the specified state.", 
                 action   = "Stop the dispatcher when it is in STARTING or " +
                            "RUNNING state.")
    public void warningRaBadDispatcherStopState(String state) {
        Object[] args = new Object[] {state};
        // This is the stop-side counterpart of ESS-06530. The rejected state is the only parameter
        // and no exception is attached.
        logMessage(Level.WARNING, "ESS-06531", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06532
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Processor cannot be started when it is in the 
     *                    specified state.
     *    Action:         Start the processor when it is in STOPPED state.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06532",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Processor cannot be started when it is " +
                            "in the specified state.", 
                 action   = "Start the processor when it is in STOPPED state.")
    public void warningRaBadProcessorStartState(String state) {
        Object[] args = new Object[] {state};
        // This is a state-check message for the processor. It has the same layout as the
        // dispatcher variants: a state string and no exception.
        logMessage(Level.WARNING, "ESS-06532", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06533
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Processor cannot be stopped when it is 
     *                    in the specified state.
     *    Action:         Stop the processor when it is in 
     *                    STARTING or RUNNING state.
     *---------------------------------------------------------------------*/
    @MessageInfo(id      = "ESS-06533",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Processor cannot be stopped when it is " +
                            "in the specified state.", 
                 action   = "Stop the processor when it is in STARTING or " +
                            "RUNNING state.")
    public void warningRaBadProcessorStopState(String state) {
        Object[] args = new Object[] {state};
        // This is the stop-side counterpart of ESS-06532. The state string is the only parameter
        // and no exception is attached.
        logMessage(Level.WARNING, "ESS-06533", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06534
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          The ESS hosting application does is not versioned.
     *    Action:         Make the application versioned or expect certain 
     *                    features not to work.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06534",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "The ESS hosting application does is not versioned.", 
                 action   = "Make the application versioned or expect certain " +
                             "features not to work.")
    public void warningRaUnversionedApp(String appName) {
        Object[] args = new Object[] {appName};
        logMessage(Level.WARNING, "ESS-06534", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06538
     *    Log Level:      SEVERE/WARNING
     *    Publish Level:  YES
     *    Cause:          An application using the specified endpoint application
     *                    name is not deployed.
     *    Action:         Review the log file for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06538",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An application using the specified endpoint application "+
                            "name is not deployed.", 
                 action   = "Review the log file for underlying causes.")
    public void severeRaEndpointNotExist(String appName) {
        Object[] args = new Object[] {appName};
        logMessage(Level.SEVERE, "ESS-06538", args, nullThrowable());    
    }
    // duplicated msg with different severity
    public void warningRaEndpointNotExist(String appName) {
        Object[] args = new Object[] {appName};
        logMessage(Level.WARNING, "ESS-06538", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06539
     *    Log Level:      SEVERE/WARNING
     *    Publish Level:  YES
     *    Cause:          An error occurred creating an application endpoint.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06539",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred creating an application endpoint.", 
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void severeRaEndpointCreate(String appName, Throwable thr) {
        Object[] args = new Object[] {appName};
        logMessage(Level.SEVERE, "ESS-06539", args, thr);    
    }
    // Duplicated msg with different severity level
    public void warningRaEndpointCreate(String appName, Throwable thr) {
        Object[] args = new Object[] {appName};
        logMessage(Level.WARNING, "ESS-06539", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06541
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Error during dispatch for application.
     *    Action:         Review the log for underlying causes.
     *---------------------------------------------------------------------*/    
     @MessageInfo(id      = "ESS-06541",
                  severity = Severity.WARNING,
                  publish  = Publish.YES,
                  cause    = "Error during dispatch for application.", 
                  action   = "Review the log for underlying causes.")
    public void warningDispatchMonCallEndpoint(String appName, Throwable thr) {
        Object[] args = new Object[] {appName};
        logMessage(Level.WARNING, "ESS-06541", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06542
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Error getting applications for dispatch.
     *    Action:         Review the log for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06542",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Error getting applications for dispatch.", 
                 action   = "Review the log for underlying causes.")
    public void warningDispatchMonDBQuery(Throwable e) {
        // The argument array is a literal null here, where other parameterless messages use
        // nullObjectArray(). Only the exception carries detail for ESS-06542.
        Object[] args = null;
        logMessage(Level.WARNING, "ESS-06542", args, e);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06543
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          An error occurred while removing an application endpoint.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06543",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "An error occurred while removing an application endpoint.", 
                 action   = "Review the log file for attached exceptions to "
                            + "determine the nature of the problem.")
    public void severeRaEndpointRemove(String appName, Throwable thr) {
        Object[] args = new Object[] {appName};
        logMessage(Level.SEVERE, "ESS-06543", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06557
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          ESS heart beat monitor failed to start due to a system failure.
     *    Action:         Check the causeBy clause of this exception to find more details.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06557",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "ESS heart beat monitor failed to start due to a system failure.", 
                 action   = "Check the causeBy clause of this exception to find more details.")
    public void warningHeartbeatWorkerStartError(Throwable thr) {
        // The argument array is a literal null. All detail for ESS-06557 comes from the attached
        // throwable.
        Object[] args = null;
        logMessage(Level.WARNING, "ESS-06557", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06560
     *    Log Level:      SEVERE/WARNING
     *    Publish Level:  YES
     *    Cause:          Error encountered by event worker. 
     *    Action:         Review the log for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06560",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "Error encountered by event worker. ", 
                 action   = "Review the log for underlying causes.")
    public void severeEvtwError(Throwable thr) {
        // The argument array is a literal null, as in warningEvtwError, which logs the same id.
        Object[] args = null;
        logMessage(Level.SEVERE, "ESS-06560", args, thr);    
    }
    // duplicated semantic with different severity level
    public void warningEvtwError(Throwable thr) {
        Object[] args = null;
        logMessage(Level.WARNING, "ESS-06560", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06570
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Unable to retrieve work assignment metadata when analyzing 
     *                    work assignment bindings.  The work assignment is ignored.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06570",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Unable to retrieve work assignment metadata when " +
                            "analyzing work assignment bindings.  " +
                            "The work assignment is ignored.",
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningWaWorkAssignmentMetadata(String waName, Throwable thr) {
        Object[] args = new Object[] {waName};
        logMessage(Level.WARNING, "ESS-06570", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06571
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Unable to retrieve workshift metadata when analyzing a work 
     *                    assignment binding. The work assignment processing will 
     *                    ignore the workshift.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06571",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Unable to retrieve workshift metadata when " +
                            "analyzing a work assignment binding. The work " +
                            "assignment processing will ignore the workshift.",
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningWaWorkshiftMetadata(String wsName, String waName, 
                                           Throwable thr) {
        // Positional order is workshift name, then work assignment name. The ESS-06571 text
        // depends on this order.
        Object[] args = new Object[] {wsName, waName};
        logMessage(Level.WARNING, "ESS-06571", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06572
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Unable to retrieve schedule metadata when analyzing a 
     *                    work assignment binding. The work assignment processing 
     *                    will ignore the workshift associated with the schedule.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06572",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Unable to retrieve schedule metadata when " +
                            "analyzing a work assignment binding. The work " +
                            "assignment processing will ignore the workshift " +
                            "associated with the schedule.",
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningWaScheduleMetadata(String schName, String waName, 
                                           Throwable thr) {
        // Positional order is schedule name, then work assignment name. This matches the layout of
        // ESS-06571, with the schedule in the first slot.
        Object[] args = new Object[] {schName, waName};
        logMessage(Level.WARNING, "ESS-06572", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06573
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Unable to start the first worker for the work assignment. 
     *                    The start will be retried in a short time.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06573",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Unable to start the first worker for the work " +
                            "assignment. The start will be retried in a short time.",
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningWaStartFailed(String waName, Throwable thr) {
        Object[] args = new Object[] {waName};
        // log out the exception only if logLevel == INFO and higher
        thr = isLoggable(Level.INFO) ? thr : null;
        // Only the throwable is gated. The WARNING message with the work assignment name is logged
        // either way. When isLoggable(Level.INFO) is false, the stack trace is left out of the
        // record, but the message is not.
        logMessage(Level.WARNING, "ESS-06573", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06574
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Unable to start the starvation worker for the work 
     *                    assignment. The work assignment will be activated 
     *                    without the starvation worker.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06574",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Unable to start the starvation worker for the " +
                            "work assignment. The work assignment will be " +
                            "activated without the starvation worker.",
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningWaStarvationStartFailed(String waName, Throwable thr) {
        Object[] args = new Object[] {waName};
        // Unlike warningWaStartFailed, the throwable is always attached for this message.
        logMessage(Level.WARNING, "ESS-06574", args, thr);    
    }


    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06588
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Unable to bind the ESS internal work assignment. The 
     *                    server will be started without the binding, and the 
     *                    default work assignment will be used.
     *    Action:         Review the log file for attached exceptions to 
     *                    determine the nature of the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06588",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Unable to bind the ESS internal work assignment. " +
                            "The server will be started without the binding, " +
                            "and the default work assignment will be used.",
                 action   = "Review the log file for attached exceptions to "
                          + "determine the nature of the problem.")
    public void warningWaInternalBindFailed(Throwable thr) {
        // The throwable is passed twice: once in string form, via emptyToString, as the message
        // parameter, and once as the attached exception.
        Object[] args = new Object[] {emptyToString(thr)};
        logMessage(Level.WARNING, "ESS-06588", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06575
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          The work assignment is defined as inactive and is being skipped.
     *    Action:         If the work assignment should be active, change it
     *                    to active and reload work assignment metadata.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06575",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "The work assignment is defined as inactive " +  
                            "and is being skipped.",
                 action   = "If the work assignment should be active, " + 
                            "change it to active and reload work " +
                            "assignment metadata.")
    public void infoWaInactiveWA(String waName) {
        Object[] args = new Object[] {waName};
        logMessage(Level.INFO, "ESS-06575", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06576
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          The default work assignment is being bound because no 
     *                    user-defined work assignments were bound.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06576",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "The default work assignment is being bound because " + 
                            "no user-defined work assignments were bound.",
                 action   = "No action is necessary.")
    public void infoWaBindingDefault() {
        // This message has neither parameters nor an exception. Both slots are filled by the
        // helper placeholders, nullObjectArray() and nullThrowable().
        logMessage(Level.INFO, "ESS-06576", nullObjectArray(), nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06589
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          The ESS internal work assignment is being bound for a 
     *                    new server.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06589",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "The ESS internal work assignment is being bound " +
                            "for a new server.",
                 action   = "No action is necessary.")
    public void infoWaBindingInternalWA() {
        // This message has no parameters and no exception. Both slots come from the shared
        // helpers.
        logMessage(Level.INFO, "ESS-06589", nullObjectArray(), nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06577
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          The workshift is being skipped because it is inactive. 
     *                    It may have an allocation of 0 or a duration of 0.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06577",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "The workshift is being skipped because it is inactive. " + 
                            "It may have an allocation of 0 or a duration of 0.",
                 action   = "No action is necessary.")
    public void infoWaInactiveWS(String wsName, String waName) {
        // Positional order is workshift name, then work assignment name, as in ESS-06571.
        Object[] args = new Object[] {wsName, waName};
        logMessage(Level.INFO, "ESS-06577", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06578
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          Started the work assignment.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06578",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "Started the work assignment.",
                 action   = "No action is necessary.")
    public void infoWaStartedWA(String waName) {
        Object[] args = new Object[] {waName};
        logMessage(Level.INFO, "ESS-06578", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06579
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          Stopped the work assignment.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06579",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "Stopped the work assignment.",
                 action   = "No action is necessary.")
    public void infoWaStoppedWA(String waName) {
        Object[] args = new Object[] {waName};
        logMessage(Level.INFO, "ESS-06579", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06584
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          Reloaded the work assignment metadata.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06584",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "Reloaded the work assignment metadata.",
                 action   = "No action is necessary.")
    public void infoWaReloadedWA(String waName) {
        Object[] args = new Object[] {waName};
        logMessage(Level.INFO, "ESS-06584", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06580
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          The work assignment is being ignored because it is invalid.
     *    Action:         Check the work assignment and correct the problem.
     *                    Ensure the work assignment has at least one workshift defined.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06580",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "The work assignment is being ignored because it " +
                            "is invalid.",
                 action   = "Check the work assignment and correct the " +
                            "problem.  Ensure the work assignment has at " +
                            "least one workshift defined.")
    public void severeWaInvalidWA(String waName) {
        Object[] args = new Object[] {waName};
        logMessage(Level.SEVERE, "ESS-06580", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06581
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          The work assignment is being ignored because the 
     *                    binding is invalid.
     *    Action:         Check the work assignment binding mode and correct the problem.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06581",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "The work assignment is being ignored because " +
                            "the binding is invalid.",
                 action   = "Check the work assignment binding mode " +
                            "and correct the problem.")
    public void severeWaInvalidBinding(String waName, String instanceId, 
                                       String groupId, String bindingMode) {
        // There are four positional parameters, in the order waName, instanceId, groupId,
        // bindingMode. Reordering them changes which value fills which slot in the ESS-06581 text.
        Object[] args = new Object[] {waName, instanceId, groupId, bindingMode};
        logMessage(Level.SEVERE, "ESS-06581", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06582
     *    Log Level:      INFO
     *    Publish Level:  YES
     *    Cause:          The work assignment has completed and will never again 
     *                    become active. It is being skipped.
     *    Action:         If the work assignment should not be completed, 
     *                    check the workshift schedules to ensure they are
     *                    correct and reload work assignment metadata.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06582",
                 severity = Severity.INFO,
                 publish  = Publish.YES,
                 cause    = "The work assignment has completed and will " +
                            "never again become active. It is " +
                            "being skipped.",
                 action   = "If the work assignment should not be completed, " +
                            "check the workshift schedules to ensure " +
                            "they are correct and reload work assignment metadata.")
    public void infoWaCompletedWA(String waName) {
        Object[] args = new Object[] {waName};
        logMessage(Level.INFO, "ESS-06582", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06583
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          A work assignment that is bound may not be deleted.
     *    Action:         Unbind the work assignment and then delete it. 
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06583",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "A work assignment that is bound may not be deleted.",
                 action   = "Unbind the work assignment and then delete it.")
    public String exmWaBoundDeleteErr(String waName) {
        // Returns the resolved message text instead of logging it through logMessage. The caller
        // decides whether to throw or log it. The WARNING severity in the annotation is catalog
        // information and is not applied here.
        Object[] args = new Object[] {waName};
        return excMessage("ESS-06583", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06587
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          A work assignment that is bound must have at least 
     *                    one workshift.
     *    Action:         Add at least one workshift to the work assignment 
     *                    and retry the update.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06587",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "A work assignment that is bound must have at " +
                            "least one workshift.",
                 action   = "Add at least one workshift to the work " +
                            "assignment and retry the update.")
    public String exmWaBoundUpdateErr(String waName) {
        // Builds text for ESS-06587 to be used by the caller. No log level is passed on this path.
        Object[] args = new Object[] {waName};
        return excMessage("ESS-06587", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06585
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          In order to bind a work assignment, each of its 
     *                    workshifts must have an allocation of at least one.
     *                    If the workshift has a schedule, the schedule must
     *                    be unexpired, and the workshift duration must be > 0.
     *    Action:         Fix the workshift and try again to bind the work assignment.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06585",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "In order to bind a work assignment, each of its " +
                            "workshifts must have an allocation of at " +
                            "least one. If the workshift has a schedule, " +
                            "the schedule must be unexpired, and the " +
                            "workshift duration must be > 0.",
                 action   = "Fix the workshift and try again to bind the " +
                            "work assignment.")
    public String exmWaInvalidWorkshift(String waName, String wshiftName) {
        // Builds text only. The work assignment name comes first and the offending workshift name
        // second.
        Object[] args = new Object[] {waName, wshiftName};
        return excMessage("ESS-06585", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06586
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          To be bound, a work assignment must have at least one workshift and be active.
     *    Action:         Fix the work assignment and try again to bind it.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06586",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "To be bound, a work assignment must have at " +
                            "least one workshift and be active.",
                 action   = "Fix the work assignment and try again to bind it.")
    public String exmWaInvalidWorkAssignment(String waName) {
        // Builds text only, with the work assignment name as the only argument.
        Object[] args = new Object[] {waName};
        return excMessage("ESS-06586", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06645
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          The work assignment specialization is incorrectly
     *                    formed and invalid.
     *    Action:         Fix the work assignment specialization and try again.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06645",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "The work assignment specialization is incorrectly " +
                            "formed and invalid.",
                 action   = "Fix the work assignment specialization " +
                            "and try again.")
    public String exmWaInvalidSpecialization(String waName, String elt) {
        // Builds text only. elt, the specialization element being reported, follows the work
        // assignment name.
        Object[] args = new Object[] {waName, elt};
        return excMessage("ESS-06645", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06646
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Exclusive binding requires the work assignment 
     *                    specialization is non-empty.
     *    Action:         Define a specialization for the work assignment and try binding it again.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06646",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Exclusive binding requires the work assignment " +
                            "specialization is non-empty.",
                 action   = "Define a specialization for the work assignment " +
                            "and try binding it again.")
    public String exmWaInvalidExclusiveBinding(String waName) {
        // Builds text only, with the work assignment name as the only argument.
        Object[] args = new Object[] {waName};
        return excMessage("ESS-06646", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06647
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Invalid binding mode for binding with the given scope.
     *    Action:         Either bind the work assignment in standard mode or 
     *                    use a different scope (standard or group).
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06647",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Invalid binding mode for binding with the given scope.",
                 action   = "Either bind the work assignment in standard mode " +
                            "or use a different scope (standard or group).")
    public String exmWaInvalidBindingMode(String waName, String scope) {
        // Builds text only. scope follows the work assignment name.
        Object[] args = new Object[] {waName, scope};
        return excMessage("ESS-06647", args);
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06640
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Error encountered by worker.
     *    Action:         Review the log file for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06640",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Error encountered by worker.", 
                 action   = "Review the log file for underlying causes.")
    public void warningWuwError(Throwable thr) {
        // ESS-06640 takes no parameters. The throwable is always attached, with no loggability
        // check, unlike the work-exception messages below.
        logMessage(Level.WARNING, "ESS-06640", nullObjectArray(), thr);    
    }


    // Level that must be loggable for work exceptions to be logged with their throwable
    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06641
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Failed to schedule additional work. 
     *    Action:         Review the log file for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06641",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Failed to schedule additional work. ", 
                 action   = "Review the log file for underlying causes.")
    public void warningWuwWorkException(Throwable thr) {
        Object[] args = new Object[] {emptyToString(thr)};
        // Suppresses the stack trace unless SEVERE is loggable on this logger, while the message
        // itself is still written at WARNING. The args line above was built from the original
        // throwable before this reassignment, so the message text keeps the exception's string
        // form even when the throwable is dropped. Moving this line above the args line would pass
        // emptyToString a null.
        thr = isLoggable(THRLEVEL_WORKEXCEPTION) ? thr : null;
        logMessage(Level.WARNING, "ESS-06641", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06590
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Error encountered by worker for work assignment.
     *    Action:         Review the log file for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06590",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Error encountered by worker for work assignment.", 
                 action   = "Review the log file for underlying causes.")
    public void warningWawError(String waName, Throwable thr) {
        Object[] args = new Object[] {waName};
        // The throwable is attached unconditionally here. Only warningWawWorkException gates it on
        // THRLEVEL_WORKEXCEPTION.
        logMessage(Level.WARNING, "ESS-06590", args, thr);    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-06594
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Failed to schedule additional work for work assignment.
     *    Action:         Review the log file for underlying causes.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-06594",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Failed to schedule additional work for work assignment.", 
                 action   = "Review the log file for underlying causes.")
    public void warningWawWorkException(String waName, Throwable thr) {
        Object[] args = new Object[] {waName, emptyToString(thr)};
        // Same gating as ESS-06641: the throwable is attached only when THRLEVEL_WORKEXCEPTION
        // (SEVERE) is loggable. The exception summary was already captured into args, so it
        // survives the reassignment. Keep this line after the args line.
        thr = isLoggable(THRLEVEL_WORKEXCEPTION) ? thr : null;
        logMessage(Level.WARNING, "ESS-06594", args, thr);    
    }
    
    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-07020
     *    Log Level:      WARNING
     *    Publish Level:  YES
     *    Cause:          Failed get an endpoint for application.
     *    Action:         No action is necessary.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-07020",
                 severity = Severity.WARNING,
                 publish  = Publish.YES,
                 cause    = "Failed get an endpoint for application.", 
                 action   = "No action is necessary.")
    public void warningRpNoEndpoint(String appName) {
        Object[] args = new Object[] {appName};
        logMessage(Level.WARNING, "ESS-07020", args, nullThrowable());    
    }
    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-07021
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          Invalid work unit action for request.
     *    Action:         Report the failure to Oracle support as it could be a bug in ESS.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-07021",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "Invalid work unit action for request.", 
                 action   = "Report the failure to Oracle support as it could be a bug in ESS.")
    public void severeRpInvalidWorkUnitAction(long requestId, 
                                              String workType,
                                              String processAction) {
        // The request id goes through reqIdStr instead of being boxed as a long. ESS-06100 does
        // the same, so both messages render request ids in one form. The order is request id,
        // workType, processAction.
        Object[] args = new Object[] {reqIdStr(requestId),workType,processAction};
        logMessage(Level.SEVERE, "ESS-07021", args, nullThrowable());    
    }

    /*-----------------------------------------------------------------------
     *  Message ID:       ESS-07060
     *    Log Level:      SEVERE
     *    Publish Level:  YES
     *    Cause:          Invalid work unit action.
     *    Action:         Report the failure to Oracle support as it could be a bug in ESS.
     *---------------------------------------------------------------------*/    
    @MessageInfo(id      = "ESS-07060",
                 severity = Severity.SEVERE,
                 publish  = Publish.YES,
                 cause    = "Invalid work unit action.", 
                 action   = "Report the failure to Oracle support as it could be a bug in ESS.")
    public void severeRpInvalidWorkUnitAction2(String processAction, String workType) {
        // The order here is processAction, then workType, which is the reverse of ESS-07021's
        // workType, processAction. Each method follows the placeholder order of its own message
        // id, so they must not be aligned to each other.
        Object[] args = new Object[] {processAction, workType};
        Throwable thr = nullThrowable();
        // thr is always the value from nullThrowable(), so no exception is attached to ESS-07060.
        logMessage(Level.SEVERE, "ESS-07060", args, thr);
    }


    // ---- from slice 3 ----

  // 7022 - Invalid endpoint action for request.
  @MessageInfo(id = "ESS-07022", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Invalid endpoint action for request.",
               action = "Report the failure to oracle support.")
  public void severeRpInvalidEndpointAction(long requestId, String epStage, String epAction)
  {
    // The same three details are built by exmRpInvalidEndpointAction. Both must stay in this order
    // for ESS-07022 to read alike in the log and in an exception.
    Object[] details = { reqIdStr(requestId), epStage, epAction };
    logMessage(Level.SEVERE, "ESS-07022", details, nullThrowable());
  }

  public String exmRpInvalidEndpointAction(long requestId, String epStage, String epAction)
  {
    Object[] details = { reqIdStr(requestId), epStage, epAction };
    return excMessage("ESS-07022", details);
  }

  // 7028 - An error occurred invoking a method on the endpoint of this application.
  @MessageInfo(id = "ESS-07028", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "An error occurred invoking a method on the endpoint of this application.",
               action = "Check that the application is deployed and running successfully.")
  public void severeRpEndpointInvokeErr(long requestId, String application, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId), application };
    logMessage(Level.SEVERE, "ESS-07028", details, thr);
  }

  // 6592 - Error while processing request.
  @MessageInfo(id = "ESS-06592", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Error while processing request for application ",
               action = "Review the log file for underlying causes.")
  public void severeWawCallEndpoint(String appName, long reqID, Throwable thr)
  {
    // appName is the first parameter but the second detail. The details order follows the
    // ESS-06592 template, not the parameter list.
    Object[] details = { reqIdStr(reqID), appName };
    logMessage(Level.SEVERE, "ESS-06592", details, thr);
  }

  // 6595 - Failed to update request history for request.
  @MessageInfo(id = "ESS-06595", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Failed to update request history for request.",
               action = "Review the log file for underlying causes.")
  public void severeWawUpdateReqHistory(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID) };
    logMessage(Level.SEVERE, "ESS-06595", details, thr);
  }

  // 6593 - Required property is not present in
  //        message received for work assignment.
  @MessageInfo(id = "ESS-06593", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Required property is not present in message received for work assignment.",
               action = "Add the required request property for work assignment.")
  public void severeWawRequiredPropMissing(String propName, String waName)
  {
    Object[] details = { propName, waName };
    logMessage(Level.SEVERE, "ESS-06593", details, nullThrowable());
  }

  // 6610 - Failed processing request.
  @MessageInfo(id = "ESS-06610", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Failed processing request.",
               action = "Review the log file for underlying causes.")
  public void warningEpiProcessRequest(long reqID, String stage, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID), stage };
    logMessage(Level.WARNING, "ESS-06610", details, thr);
  }

  // 6617
  @MessageInfo(id = "ESS-06617", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Failed to extract event information for event name.",
               action = "Review the log file for underlying causes.")
  public void severeExtractEventErr(String eventName, Throwable thr)
  {
    Object[] details = { eventName };
    logMessage(Level.SEVERE, "ESS-06617", details, thr);
  }

  // 6618 - Error while dispatching event to request listeners.
  @MessageInfo(id = "ESS-06618", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Error while dispatching event to request listeners.",
               action = "Review the log file for underlying causes.")
  public void severeProcessRequestEventErr(String eventName, Long requestId, Throwable thr)
  {
    // requestId is a boxed Long here, as in the other event messages. The event name always comes
    // before the request ID in the details.
    Object[] details = { eventName, reqIdStr(requestId) };
    logMessage(Level.SEVERE, "ESS-06618", details, thr);
  }

  // 6620 - Failed to get an endpoint for application. Endpoint not available for processing.
  @MessageInfo(id = "ESS-06620", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Failed to get an endpoint for application. Endpoint not available for processing.",
               action = "Make sure endpoint application is available for processing.")
  public void warningEpiEndpointNotAvailable(String appName)
  {
    Object[] details = { appName };
    logMessage(Level.WARNING, "ESS-06620", details, nullThrowable());
  }

  // 6621 - Failure encountered while calling endpoint for application.
  @MessageInfo(id = "ESS-06621", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Failure encountered while calling endpoint for application. ",
               action = "Ensure application is deployed and running.")
  public void severeEpiInvokeEndpoint(Throwable thr, String appName)
  {
    // Only appName fills the template. thr is attached as the logged throwable and is not rendered
    // into the message text.
    Object[] details = { appName };
    logMessage(Level.SEVERE, "ESS-06621", details, thr);
  }

  // 6622 - Error occured while calling endpoint for application.
  @MessageInfo(id = "ESS-06622", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Error occured while calling endpoint for application. ",
               action = "Ensure application is deployed and running.")
  public void severeEpiInvokeEndpointMethod(Throwable thr, String appName, String methodName)
  {
    Object[] details = { appName, methodName };
    logMessage(Level.SEVERE, "ESS-06622", details, thr);
  }

  // 6630 - An error occurred starting work mananger work.
  @MessageInfo(id = "ESS-06630", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred starting work mananger work.", action = "None")
  public String exmWrkStartWorkErr()
  {
    // ESS-06630 has no placeholders, so this form takes no details.
    return excMessage("ESS-06630");
  }

  public void warningWrkStartWorkErr(Throwable thr)
  {
    // ESS-06630 has no placeholders. An empty details array is passed with the throwable that
    // stopped the work from starting.
    logMessage(Level.WARNING, "ESS-06630", nullObjectArray(), thr);
  }

  // 6631 - The maximum threads for a work pool has been reached.
  @MessageInfo(id = "ESS-06631", severity = Severity.INFO, publish = Publish.YES,
               cause = "The maximum threads for a work pool has been reached.",
               action = "None")
  public String exmWrkMaxPoolLimitAllocated(int limit)
  {
    // The limit is turned into a plain string first. The placeholder then gets exactly its digits,
    // e.g. 1500 becomes "1500", whatever number formatting the template might apply.
    Object[] details = { Integer.toString(limit) };
    return excMessage("ESS-06631", details);
  }

  // 6632 - The client maximum threads for a work pool has been reached.
  @MessageInfo(id = "ESS-06632", severity = Severity.INFO, publish = Publish.YES,
               cause = "The client maximum threads for a work pool has been reached.",
               action = "None")
  public String exmWrkClientPoolLimitAllocated(int limit)
  {
    Object[] details = { Integer.toString(limit) };
    return excMessage("ESS-06632", details);
  }

  // 6700 - The event work for the given event could not be checked in or deleted.
  @MessageInfo(id = "ESS-06700", severity = Severity.WARNING, publish = Publish.YES,
               cause = "The event work for the given event could not be checked in or deleted.",
               action = "The event work operation should be automatically retried, so no action is necessary.")
  public void warningEvtWorkCheckinFailed(Throwable thr, String workId, String eventName, Long requestId)
  {
    Object[] details = { workId, eventName, reqIdStr(requestId) };
    // The work ID comes first, then the event name and request ID. ESS-06701 uses the same three
    // in the same order.
    logMessage(Level.WARNING, "ESS-06700", details, thr);
  }

  // 6701 - An error occurred during an attempt to publish an event to be sent to the
  //        event listener of a request.
  @MessageInfo(id = "ESS-06701", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred during an attempt to publish an event to be sent to the event listener of a request.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningEvtPublishRequestListenerEvent(Throwable thr, String workId, String eventName, Long requestId)
  {
    Object[] details = { workId, eventName, reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-06701", details, thr);
  }

  // 6710 - The event work is not checked out to a specific instance.
  @MessageInfo(id = "ESS-06710", severity = Severity.WARNING, publish = Publish.YES,
               cause = "The event work is not checked out to a specific instance.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningEvtLsnrDispatchError(Throwable thr, String eventName, Long requestId)
  {
    Object[] details = { eventName, reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-06710", details, thr);
  }

  // 6711 - Event listener was invoked and failed with an error.
  @MessageInfo(id = "ESS-06711", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Event listener was invoked and failed with an error.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningEvtLsnrInvokeError(Throwable thr, Long lsnrRequestId, String eventName, Long requestId)
  {
    // This message carries two request IDs. The first is the request whose listener failed, the
    // last is the request the event concerns.
    Object[] details = { reqIdStr(lsnrRequestId), eventName, reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-06711", details, thr);
  }

  // 6712 - Information from EventListenerAction returned by the listener.
  @MessageInfo(id = "ESS-06712", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Information from EventListenerAction returned by the listener.",
               action = "None")
  public void logEventListenerAction(Level level, String eventName, Long requestId,
                                    String lsnrStatus, String lsnrMessage, Throwable lsnrThrowable)
  {
    Object[] details = { eventName, reqIdStr(requestId), lsnrStatus, lsnrMessage };
    // The caller picks the level, so the same ESS-07012 text can appear at any severity. The
    // throwable, if any, is the one the listener returned, not one raised here.
    logMessage(level, "ESS-06712", details, lsnrThrowable);
  }

  // 6713 - The event has been delivered to the event listener the maximum allowed times.
  @MessageInfo(id = "ESS-06713", severity = Severity.WARNING, publish = Publish.YES,
               cause = "The event has been delivered to the event listener the maximum allowed times.",
               action = "None")
  public void warningEvtLsnrDeliveryLimitReached(String eventName, Long requestId)
  {
    Object[] details = { eventName, reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-06713", details, nullThrowable());
  }

  // 6714 - Failed to authenticate user. Event listener will be invoked in an unprivileged block.
  @MessageInfo(id = "ESS-06714", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Failed to authenticate user. Event listener will be invoked in an unprivileged block.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void logEvtLsnrUnprivilegedAuthFailed(Level level, Throwable thr, String userName, String eventName,
                                          Long requestId, String errMessage)
  {
    Object[] details = { userName, eventName, reqIdStr(requestId), errMessage };
    // The level comes from the caller, as in logEventListenerAction. errMessage is a separate
    // detail, so the text still shows if thr is null.
    logMessage(level, "ESS-06714", details, thr);
  }

  // 6805 - Request is in illegal state. Skipping processing and deleting from wait queue.
  @MessageInfo(id = "ESS-06805", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Request is in illegal state. Skipping processing and deleting from wait queue.",
               action = "Review the log for underlying causes.")
  public void warningRdIllegalStateDeleteWaitQ(long reqID, State state)
  {
    // The state appears twice, as its localized form and as its localized value. state must not be
    // null here, since state.value() is called on it.
    Object[] details = { reqIdStr(reqID), localizedStr(state), localizedStateStr(state.value()) };
    logMessage(Level.WARNING, "ESS-06805", details, nullThrowable());
  }

  // 6806 - Request not found in runtime store. Skipping processing and deleting from wait queue.
  @MessageInfo(id = "ESS-06806", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Request not found in runtime store. Skipping processing and deleting from wait queue.",
               action = "No Action is necessary.")
  public void warningRdNotFoundDeleteWaitQ(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID) };
    // The WARNING message is always logged; only the stack trace depends on FINE. At a logger
    // level of INFO, the request ID is logged without the trace. At FINE or lower, the trace is
    // attached too.
    thr = isLoggable(THRLEVEL_REQNOTFOUND) ? thr : null;  // suppress stack trace based on custom level
    logMessage(Level.WARNING, "ESS-06806", details, thr);
  }

  // 6807
  @MessageInfo(id = "ESS-06807", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred while attempting to dispatch one or more requests.",
               action = "Review the log file to determine the nature of the problem.")
  public void warningRdDispatchRequestsErr(Throwable thr)
  {
    // ESS-06807 takes no details. Only the throwable describes which dispatch failed.
    logMessage(Level.WARNING, "ESS-06807", null, thr);
  }

  // 6800 - Error handling event for request by request dispatcher.
  @MessageInfo(id = "ESS-06800", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Error handling event for request by request dispatcher.",
               action = "Review the log for underlying causes.")
  public void warningRdProcessEvent(String eventName, Long requestId, Throwable thr)
  {
    Object[] details = { eventName, reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-06800", details, thr);
  }

  // 6816 - An error occurred during the request dispatching process for the given request.
  @MessageInfo(id = "ESS-06816", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred during the request dispatching process for the given request.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningRdProcessRequest(long requestId, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-06816", details, thr);
  }

  // 6817 - No sub-requests are active for this paused request.
  @MessageInfo(id = "ESS-06817", severity = Severity.INFO, publish = Publish.YES,
               cause = "No sub-requests are active for this paused request.",
               action = "None")
  public void infoRdNoSubrequestsForPausedReq(long requestId)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.INFO, "ESS-06817", details, nullThrowable());
  }

  // 6820 - Failed to retrieve Schedule needed to determine the next schedule execution time.
  @MessageInfo(id = "ESS-06820", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Failed to retrieve Schedule needed to determine the next schedule execution time.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void severeRdpRetrieveSchedule(long requestId, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.SEVERE, "ESS-06820", details, thr);
  }

  // 6821 - Failed to update the error information for a request.
  @MessageInfo(id = "ESS-06821", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Failed to update the error information for a request.",
               action = "Review the log file for to determine the nature of the problem.")
  public void severeRdpSetRequestErrorInfoFailed(long requestId, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.SEVERE, "ESS-06821", details, thr);
  }

  // 6830 - An error occurred while processing a post-execution work unit.
  @MessageInfo(id = "ESS-06830", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred while processing a post-execution work unit.",
               action = "Review the log file to determine the nature of the problem.")
  public void warningRdpPostExecuteProcessErr(long requestId, String workId, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId), workId };
    logMessage(Level.WARNING, "ESS-06830", details, thr);
  }

  // 6831 - The request state and/or process phase prevents a post-execution work unit for a request
  //        from being processed. The work will be discarded.
  @MessageInfo(id = "ESS-06831", severity = Severity.WARNING, publish = Publish.YES,
               cause = "The request state and/or process phase prevents a post-execution work unit for a request" +
                       " from being processed. The work will be discarded.",
               action = "None")
  public void warningRdpPostExecuteRejectWork(long requestId, State state, ProcessPhase processPhase, String workId)
  {
    // processPhase is passed as the object itself, without a string conversion, unlike
    // warningRdpCannotMarkRequestComplete.
    Object[] details = { reqIdStr(requestId), localizedStr(state), processPhase, workId };
    logMessage(Level.WARNING, "ESS-06831", details, nullThrowable());
  }

  // 1606 - An error prevented the request from being marked completed
  @MessageInfo(id = "ESS-01606", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error prevented the request from being marked completed",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningRdpMarkRequestCompleteFailed(Throwable thr, long requestId)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-01606", details, thr);
  }

  // 1607 - The request state and/or process phase prevents a request from being completed.
  @MessageInfo(id = "ESS-01607", severity = Severity.WARNING, publish = Publish.YES,
               cause = "The request state and/or process phase prevents a request from being completed.",
               action = "None")
  public void warningRdpCannotMarkRequestComplete(long requestId, State state, ProcessPhase phase)
  {
    // phase.toString() is called directly, so phase must not be null.
    // warningRdpPostExecuteRejectWork instead passes the ProcessPhase object unconverted.
    Object[] details = { reqIdStr(requestId), localizedStr(state), phase.toString() };
    logMessage(Level.WARNING, "ESS-01607", details, nullThrowable());
  }

  // 7000 - Error handling event for request by request processor.
  @MessageInfo(id = "ESS-07000", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Error handling event for request by request processor.",
               action = "Review the log file for underlying causes.")
  public void severeRpProcessEvent(String eventName, Long requestId, Throwable thr)
  {
    Object[] details = { eventName, reqIdStr(requestId) };
    logMessage(Level.SEVERE, "ESS-07000", details, thr);
  }

  // 7001 - Error processing request.
  @MessageInfo(id = "ESS-07001", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Error processing request.",
               action = "Review the log file for underlying causes.")
  public void severeRpProcessRequest(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID) };
    logMessage(Level.SEVERE, "ESS-07001", details, thr);
  }

  /**
   * This reuses ESS-07001 at WARNING. The SEVERE in the annotation describes the catalog entry,
   * not this call. The details must keep the same order as severeRpProcessRequest(long,
   * Throwable).
   */
  public void warningRpProcessRequest(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID) };
    logMessage(Level.WARNING, "ESS-07001", details, thr);
  }

  // 7019 - Error processing request.
  @MessageInfo(id = "ESS-07019", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Error processing request.",
               action = "Review the log file for underlying causes.")
  public void severeRpProcessRequest(long reqID, String msg)
  {
    Object[] details = { reqIdStr(reqID), msg };
    // This has no throwable, only the caller's text as the second detail, so there is no stack
    // trace to suppress.
    logMessage(Level.SEVERE, "ESS-07019", details, null);
  }

  /**
   * This is the WARNING counterpart of severeRpProcessRequest(long, String) and shares template
   * ESS-07019. Its details must keep the same order: request ID, then message.
   */
  public void warningRpProcessRequest(long reqID, String msg)
  {
    Object[] details = { reqIdStr(reqID), msg };
    logMessage(Level.WARNING, "ESS-07019", details, null);
  }

  // 7003 - Execution error warning for request.
  @MessageInfo(id = "ESS-07003", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Execution error warning for request.",
               action = "Review the log file for underlying causes.")
  public void severeRpExecutionWarning(long reqID, String msg)
  {
    Object[] details = { reqIdStr(reqID), msg };
    logMessage(Level.SEVERE, "ESS-07003", details, null);
  }

  /**
   * These levels only decide whether a throwable is attached to a message that is itself logged at
   * a higher level. Lowering the logger to one of them brings back stack traces that are otherwise
   * dropped as noise.
   */

  /**
   * This is the WARNING counterpart of ESS-07003. Unlike severeRpExecutionWarning, it takes a
   * Throwable and derives the message text from it.
   */
  public void warningRpExecutionWarning(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID), emptyGetMessage(thr) };
    // The details are built before thr may be replaced with null. The throwable's text therefore
    // still reaches the message when the trace is dropped. Swapping these two lines would lose
    // that text.
    thr = isLoggable(THRLEVEL_RP_EXEC_WARNING) ? thr : null;  // suppress stack trace based on custom level
    logMessage(Level.WARNING, "ESS-07003", details, thr);
  }

  // 7004 - Execution error for request.
  @MessageInfo(id = "ESS-07004", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Execution error for request.",
               action = "Review the log file for underlying causes.")
  public void severeRpExecutionError(long reqID, String msg)
  {
    Object[] details = { reqIdStr(reqID), msg };
    logMessage(Level.SEVERE, "ESS-07004", details, null);
  }

  /**
   * This equals the level the message is logged at. The trace is kept whenever the WARNING itself
   * is loggable, unlike the FINE and INFO thresholds that drop it by default.
   */

  /**
   * This is the WARNING counterpart of ESS-07004. It takes a Throwable instead of a ready message,
   * like warningRpExecutionWarning.
   */
  public void warningRpExecutionError(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID), emptyGetMessage(thr) };
    thr = isLoggable(THRLEVEL_RP_EXEC_ERROR) ? thr : null;  // suppress stack trace based on custom level
    logMessage(Level.WARNING, "ESS-07004", details, thr);
  }

  // 7005 - The job execution has been cancelled.
  @MessageInfo(id = "ESS-07005", severity = Severity.WARNING, publish = Publish.YES,
               cause = "The job execution has been cancelled.",
               action = "Check the cause for the exception.  If the cause is not given, you can adjust logging level to fine and retry it.")
  public void warningRpExecutionCancelled(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID), emptyGetMessage(thr) };
    // The details are filled from thr before this line for the same reason as in
    // warningRpExecutionWarning. Only the stack trace depends on FINE, not the cancellation text.
    thr = isLoggable(THRLEVEL_RP_EXEC_CANCELLED) ? thr : null;  // suppress stack trace based on custom level
    logMessage(Level.WARNING, "ESS-07005", details, thr);
  }

  /**
   * This is declared after the method that reads it. That works because it is a static constant,
   * and the reader is an instance method.
   */

  // 7005
  public void warningRpExecutionCancelled(long reqID, String msg)
  {
    // The String overload has no throwable, so nothing is suppressed. The caller's text goes
    // straight into the second placeholder of the same ESS-07005 template.
    Object[] details = { reqIdStr(reqID), msg };
    logMessage(Level.WARNING, "ESS-07005", details, null);
  }

  // 7006 - Failed to cancel request.
  @MessageInfo(id = "ESS-07006", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Failed to cancel request.",
               action = "Review the log file for underlying causes.")
  public void warningRpRequestCancel(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID) };
    logMessage(Level.WARNING, "ESS-07006", details, thr);
  }

  // 7027 - Failed to terminate request.
  @MessageInfo(id = "ESS-07027", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Failed to terminate request.",
               action = "Review the log file for underlying causes.n")
  public void warningRpRequestTerminate(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID) };
    logMessage(Level.WARNING, "ESS-07027", details, thr);
  }

  // 7012 - Invalid action returned from pre-process callout for the request.
  @MessageInfo(id = "ESS-07012", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Invalid action returned from pre-process callout for the request. ",
               action = "Review the log for underlying causes.")
  public void severeRpPreProcessInvalidAction(long reqID, String value, State state)
  {
    // Here the returned value comes first and the request ID second, unlike most messages.
    // exmRpPreProcessInvalidAction must keep this same order.
    Object[] details = { value, reqIdStr(reqID), localizedStr(state) };
    logMessage(Level.SEVERE, "ESS-07012", details, nullThrowable());
  }

  // 7012
  public String exmRpPreProcessInvalidAction(long reqID, String value, State state)
  {
    Object[] details = { value, reqIdStr(reqID), localizedStr(state) };
    return excMessage("ESS-07012", details);
  }

  // 7013 - Invalid action returned from post-process callout for the request.
  @MessageInfo(id = "ESS-07013", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Invalid action returned from pre-process callout for the request.",
               action = "Review the log for underlying causes.")
  public void severeRpPostProcessInvalidAction(long reqID, String value, State state)
  {
    // The order is value, request ID, then state, matching ESS-07012.
    // exmRpPostProcessInvalidAction must build the identical array.
    Object[] details = { value, reqIdStr(reqID), localizedStr(state) };
    logMessage(Level.SEVERE, "ESS-07013", details, nullThrowable());
  }

  // 7013
  public String exmRpPostProcessInvalidAction(long reqID, String value, State state)
  {
    Object[] details = { value, reqIdStr(reqID), localizedStr(state) };
    return excMessage("ESS-07013", details);
  }

  // 7015
  @MessageInfo(id = "ESS-07015", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred while performing post-execution clean tasks for an Oracle Scheduler job used to execute a SQL job request.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningRpSqlDBJobCleanup(long requestId, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-07015", details, thr);
  }

  // 7037
  @MessageInfo(id = "ESS-07037", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred while performing substitution in a request parameter or other user input. " +
                       "This may be for process type job command line  or environment variable.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningRpSubstitutionError(long requestId, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-07037", details, thr);
  }

  // 7041
  @MessageInfo(id = "ESS-07041", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred while retrieving alternate application environment properties.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRpAltAppEnvErr(String application, Throwable thr)
  {
    // An exm method returns text rather than logging. The throwable is therefore folded into the
    // details as text, or its cause would not appear in the message at all.
    Object[] details = { application, emptyToString(thr) };
    return excMessage("ESS-07041", details);
  }

  // 7038
  @MessageInfo(id = "ESS-07038", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred while initializing job context extensions.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRpInitJobContextExtErr(long requestId, String stage, Throwable thr)
  {
    // As with exmRpAltAppEnvErr, the throwable survives only as its text in the third placeholder,
    // after the request ID and stage.
    Object[] details = { reqIdStr(requestId), stage, emptyToString(thr) };
    return excMessage("ESS-07038", details);
  }

    // ---- from slice 4 ----


    // ~ Non-exception log messages -----------------------------------------------

    // For request processor messages

    public void warningRpInitJobContextExtErr(
        long requestId, String extClass, Throwable thr) {

        // ESS-07038 carries the request id and the extension class name. The throwable is attached
        // to the record, not formatted into the text.
        Object[] args = { reqIdStr(requestId), extClass };
        logMessage(Level.WARNING, "ESS-07038", args, thr);
    }

    @MessageInfo(
            id = "ESS-07040", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "An error occurred while terminating job context extensions.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmRpTerminateJobContextExtErr(long requestId, Throwable thr) {

        // This text variant of ESS-07040 formats the throwable's text into a second argument.
        // warningRpTerminateJobContextExtErr below passes only the request id and attaches the
        // throwable to the record instead.
        Object[] args = { reqIdStr(requestId), emptyToString(thr) };
        return excMessage("ESS-07040", args);
    }
    
    public void warningRpTerminateJobContextExtErr(long requestId, Throwable thr) {
        
        // Log variant of ESS-07040: one argument, with the throwable attached rather than
        // formatted into the text.
        Object[] args = { reqIdStr(requestId) };        
        logMessage(Level.WARNING, "ESS-07040", args, thr);
    }

    @MessageInfo(
            id = "ESS-07039", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "An error occurred while cleaning job context extensions.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public void warningRpCleanJobContextExtErr(
        long requestId, String extClass, Throwable thr) {

        // Same arguments as ESS-07038: request id and extension class, with the throwable
        // attached.
        Object[] args = { reqIdStr(requestId), extClass };
        logMessage(Level.WARNING, "ESS-07039", args, thr);
    }

    @MessageInfo(
            id = "ESS-07042", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "An error instantiating an extensions class.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmRpExtClassInstExtErr(String className, String requestMode, Throwable thr) {

        // Class name and request mode come before the throwable text.
        Object[] args = { className, requestMode, emptyToString(thr) };
        return excMessage("ESS-07042", args);
    }    
    
    
    
    @MessageInfo(
            id = "ESS-07043", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "An error occurred discovering the platform request file directory.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public void warningRpPlatformReqFileDirErr(long requestId, Throwable thr) {
        
        Object[] args = { reqIdStr(requestId) };        
        logMessage(Level.WARNING, "ESS-07043", args, thr);
    }
    
    
    
    @MessageInfo(
            id = "ESS-07044", 
            severity = Severity.SEVERE, 
            publish = Publish.YES,
            cause = "Failed to instantiate RemoteExecutable object for a EJB request.",
            action = "Make sure the bean implements RemoteExecutable and the parameters JNDI_MAPPED_NAME, JNDI_PROVIDER_URL are specified in job definition.")    
    public String severeEjbJobInstantiationErr(long requestId, Throwable thr) {

        // The throwable is reduced with emptyGetMessage here, not emptyToString as in most other
        // methods. Nothing is attached, since only a string is returned.
        Object[] args = { reqIdStr(requestId), emptyGetMessage(thr) };
        return excMessage("ESS-07044", args);
    }
    
    

    @MessageInfo(
            id = "ESS-07045", 
            severity = Severity.SEVERE, 
            publish = Publish.YES,
            cause = "Failed to execute RemoteExecutable object for a EJB request.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")    
    public String severeEjbJobExecutionErr(long requestId, Throwable thr) {

        // Same argument shape as ESS-07044: request id, then the throwable reduced with
        // emptyGetMessage.
        Object[] args = { reqIdStr(requestId), emptyGetMessage(thr) };
        return excMessage("ESS-07045", args);
    }

    
    
    @MessageInfo(
            id = "ESS-07046", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "Failed to cancel RemoteCancellableExecutable object for a EJB request.",
            action = "Review the log file for attached exceptions to determine the nature of the problem. Make sure the EJB implement RemoteCancellableExecutable interface.")    
    public void warningEjbJobCancellationErr(long requestId, Throwable thr) {
        
        Object[] args = { reqIdStr(requestId) };        
        logMessage(Level.WARNING, "ESS-07046", args, thr);
    }
    
    
    
    @MessageInfo(
            id = "ESS-07047", 
            severity = Severity.SEVERE, 
            publish = Publish.YES,
            cause = "Validation failed for EJB request. One or more mandatory parameters of EJB job not set.",
            action = "Make sure the mandatory parameters are specified in job definition.")    
    public String severeEjbJobValidationErr(long requestId, String paramName) {

        // The parameter name comes before the request id here, the reverse of the method's
        // parameter order.
        Object[] args = { paramName, reqIdStr(requestId) };
        return excMessage("ESS-07047", args);
    }
    
    
    @MessageInfo(
            id = "ESS-07048", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "Error while retrieving CSF credentials. The configuration is either null or invalid.",
            action = "Make sure the CSF configuration is proper.")
    public void warningCsfLookupErr(long requestId, String paramName, Throwable thr) {
        
        // Same ordering as ESS-07047: parameter name first, then request id. The throwable is
        // attached rather than formatted.
        Object[] args = { paramName, reqIdStr(requestId) };        
        logMessage(Level.WARNING, "ESS-07048", args, thr);
    }
    
    
    @MessageInfo(
            id = "ESS-07049", 
            severity = Severity.WARNING, 
            publish = Publish.YES,
            cause = "Error while retrieving values of EssConfiguration . The configuration is either null or invalid.",
            action = "Make sure the configuration is proper.")
    public void warningEssConfigLookupErr(long requestId, String paramName, Throwable thr) {
        
        // Parameter name first, then request id, matching ESS-07048.
        Object[] args = { paramName, reqIdStr(requestId) };        
        logMessage(Level.WARNING, "ESS-07049", args, thr);
    }
    
    
    
    @MessageInfo(
            id = "ESS-07050", 
            severity = Severity.INFO, 
            publish = Publish.YES,
            cause = "Refreshing runtime incompatibilities for the request.",
            action = "No action is required.")
    public void infoRefreshIncompats(long requestId) {
        
        Object[] args = { reqIdStr(requestId) };       
        // nullThrowable() marks that no exception is attached to this informational record.
        logMessage(Level.INFO, "ESS-07050", args, nullThrowable());
    }  
    
  
    // General error and state messages

    /**
     * Generate a generic log message for an error situation.
     * 
     * @param thr The exception to log.
     * @param addStackTraceToMessage If this parameter is {@code TRUE} then the
     *                               exception's stack trace (if any) will be added
     *                               to the log message. The stack trace will always
     *                               be added if {@code FINE} logging is enabled.
     */
    @MessageInfo(id="ESS-05000", severity=Severity.SEVERE, publish=Publish.YES,
                 cause = "Enterprise Scheduler Service encountered an error.",
                 action = "Review the log file for indications of the problem.")
    public void severeError(Throwable thr, boolean addStackTraceToMessage) {

        Object[] args = { emptyToString(thr) };
        // The argument array is built before thr may be cleared, so the exception text always
        // reaches the message. Only the attached throwable, and with it the stack trace, is
        // dropped. It is kept when the caller asks for it or when FINE is loggable.
        if (!addStackTraceToMessage  &&  !isLoggable(Level.FINE)) 
            thr = null;
          
        logMessage(Level.SEVERE, "ESS-05000", args, thr);
    }

    
    /**
     * Generate a generic log message for a problem capable of being handled.
     * 
     * @param thr The exception to log.
     * @param addStackTraceToMessage If this parameter is {@code TRUE} then the
     *                               exception's stack trace (if any) will be added
     *                               to the log message. The stack trace will always
     *                               be added if {@code FINE} logging is enabled.
     */    
    public void infoError(Throwable thr, boolean addStackTraceToMessage) {
        
        Object[] args = { emptyToString(thr) };
        // Same rule as severeError: args already hold the exception text, and thr is detached
        // unless the caller wants the trace or FINE logging is on.
        if (!addStackTraceToMessage  &&  !isLoggable(Level.FINE)) 
            thr = null;

        // Shares id ESS-05000 with severeError but logs it at INFO, for errors the caller can
        // handle.
        logMessage(Level.INFO, "ESS-05000", args, thr);
    }    



    @MessageInfo(id="ESS-05011", severity=Severity.INFO, publish=Publish.YES)
    public void infoRequestStateSet(long reqID, State toState) {

        Object[] args = { reqIdStr(reqID), localizedStr(toState) };
        // Two-argument form: the request id and the localized new state.
        logMessage(Level.INFO, "ESS-05011", args, nullThrowable());
    }


    @MessageInfo(id="ESS-05012", severity=Severity.INFO, publish=Publish.YES)
    public void infoRequestStateSet(long reqID, State toState, State fromState) {

        // A missing previous state falls back to ESS-05011, which reports only the new state, so
        // callers may pass null for fromState.
        if (null == fromState)
            infoRequestStateSet(reqID, toState);
        else {
            // The from-state comes before the to-state in the argument array, the reverse of the
            // parameter order.
            Object[] args = { reqIdStr(reqID), localizedStr(fromState),
                                                   localizedStr(toState) };
            logMessage(Level.INFO, "ESS-05012", args, nullThrowable());
        }
    }


    @MessageInfo(
        id = "ESS-05015", 
        severity = Severity.INFO,
        publish = Publish.YES,
        cause = "Information about release version and build label of Oracle Enterprise Scheduler.",
        action = "No action is necessary.")
    public void infoReleaseBuildVersion(String buildVersion, String buildLabel) {
        
        Object[] args = { buildVersion, buildLabel };
        logMessage(Level.INFO, "ESS-05015", args, nullThrowable()); 
    }
    
    
    @MessageInfo(
            id = "ESS-05016", 
            severity = Severity.INFO,
            publish = Publish.YES, 
            cause = "Information about the runtime store used by Oracle Enterprise Scheduler.",
            action = "No action is necessary.")
    public void infoRuntimeStoreInfo(String schemaVersion, String schemaStatus, String schemaUser) {
        
        // The schema user goes first in the argument array even though it is the last parameter.
        // The array order, not the parameter order, is what the message receives.
        Object[] args = { schemaUser, schemaVersion, schemaStatus };
        logMessage(Level.INFO, "ESS-05016", args, nullThrowable()); 
    }

    
    // For request data messages
    @MessageInfo(id="ESS-06802", severity=Severity.INFO, publish=Publish.YES)
    public void infoRdRequestStateSkipping(long reqID, State state) {

        Object[] args = { reqIdStr(reqID), localizedStr(state) };
        logMessage(Level.INFO, "ESS-06802", args, nullThrowable());
    }


    @MessageInfo(id="ESS-06803", severity=Severity.INFO, publish=Publish.YES)
    public void infoRdRequestStateDeleteWaitQ(long reqID, State state) {

        Object[] args = { reqIdStr(reqID), localizedStr(state) };
        logMessage(Level.INFO, "ESS-06803", args, nullThrowable());
    }


    @MessageInfo(id="ESS-06804", severity=Severity.INFO, publish=Publish.YES)
    public void infoRdRequestExpiredDeleteWaitQ(long reqID) {

        Object[] args = { reqIdStr(reqID) };
        logMessage(Level.INFO, "ESS-06804", args, nullThrowable());
    }


    ////// For the Dispatch Resource Adapter

    @MessageInfo(id="ESS-06500", severity=Severity.INFO, publish=Publish.YES)
    public void infoRaStart() {

        // Message with no arguments and no attached exception.
        logMessage(Level.INFO, "ESS-06500", nullObjectArray(), nullThrowable());
    }


    @MessageInfo(id="ESS-06501", severity=Severity.INFO, publish=Publish.YES)
    public void infoRaStop() {

        // Counterpart of infoRaStart, likewise with no arguments and no exception.
        logMessage(Level.INFO, "ESS-06501", nullObjectArray(), nullThrowable());
    }


    @MessageInfo(id="ESS-06540", severity=Severity.INFO, publish=Publish.YES,
                 cause = "Dispatch monitor was unable to obtain an application endpoint. " +
                         "This may happen when the system is busy and does not necessary " +
                         "indicate a problem.",
                 action = "Review the log file for indications of a problem if this persists.")
    public void infoDispatchMonNoEndpoint(String appName) {

        Object[] args = { appName };
        logMessage(Level.INFO, "ESS-06540", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06558", severity=Severity.INFO, publish=Publish.YES,
                 cause = "Heartbeat monitor was unable to obtain an application endpoint. " +
                         "This may happen when the system is busy and does not necessary " +
                         "indicate a problem.",
                 action = "Review the log file for indications of a problem if this persists.")
    public void infoHeartbeatNoEndpoint(String appName) {

        Object[] args = { appName };
        logMessage(Level.INFO, "ESS-06558", args, nullThrowable());
    }

    
////////////////////////////// For the Request Processor messages

    @MessageInfo(id="ESS-07014", severity=Severity.INFO, publish=Publish.YES,
                 cause = "The pre-process callback return value indicated that " + 
                         "request processing should be delayed.",
                 action = "No action required. The request will be retried after the delay.")
    public void infoDelayingQueuedRequest(long reqID, int delaySeconds) {
        
        // The delay is passed as its decimal string, after the request id.
        Object[] args = { reqIdStr(reqID), Integer.toString(delaySeconds) };
        logMessage(Level.INFO, "ESS-07014", args, nullThrowable());
    }


    @MessageInfo(id="ESS-07016", severity=Severity.WARNING, publish=Publish.YES,
                 cause = "An error occurred processing an update event.",
                 action = "Contact Oracle Support Services")
    public void warningProcessUpdateEvent(long reqID, Throwable thr) {
        
        Object[] args = { reqIdStr(reqID) };
        logMessage(Level.WARNING, "ESS-07016", args, thr);
    }

    
    @MessageInfo(id="ESS-07017", severity=Severity.WARNING, publish=Publish.YES,
                 cause = "The request is in an illegal state for an update event.",
                 action = "None")
    public void warningRpUpdateEventState(long reqID, State state) {
        
        Object[] args = { reqIdStr(reqID), localizedStr(state) };
        logMessage(Level.WARNING, "ESS-07017", args, nullThrowable());
    }
  
    
    @MessageInfo(id="ESS-07024", severity=Severity.WARNING, publish=Publish.YES,
                 cause = "The request is in an illegal state for an update event.",
                 action = "None")
    public void warningRpRejectUpdateEvent(
        long reqID, String errMsg, AsyncStatus resultValue, String resultMessage, String messageBody) {

        // resultValue is dereferenced, so it must not be null or the call throws
        // NullPointerException before anything is logged. The other strings go in as given.
        Object[] args = { reqIdStr(reqID), errMsg, 
                          resultValue.toString(), resultMessage, messageBody };
        logMessage(Level.WARNING, "ESS-07024", args, nullThrowable());
    }


    @MessageInfo(id="ESS-07061", severity=Severity.WARNING, publish=Publish.YES,
                 cause = "The asynchronous java job callback to update the status " +
                         "could not be processed.",
                         action = "Examine error message")
    public void warningRpUpdateWorkSetupErr(
            long reqID, AsyncStatus resultValue, String resultMessage, String errStack) {

        // resultValue must not be null, since toString() is called on it directly.
        Object[] args = { reqIdStr(reqID), resultValue.toString(), 
                resultMessage, errStack };
        logMessage(Level.WARNING, "ESS-07061", args, nullThrowable());
    }
    
    /**
     * Logs the same id and arguments as warningRpUpdateWorkSetupErr, but at SEVERE.
     */
    public void severeRpUpdateWorkSetupErr(
            long reqID, AsyncStatus resultValue, String resultMessage, String errStack) {
        
        Object[] args = { reqIdStr(reqID), resultValue.toString(), 
                resultMessage, errStack };
        logMessage(Level.SEVERE, "ESS-07061", args, nullThrowable());
    }

  
    @MessageInfo(id="ESS-07023", severity=Severity.SEVERE, publish=Publish.YES,
                 cause="An error occurred attempting to process a timed out request.",
                 action="None")
    public void severeRpTimeoutProcessingError(Throwable thr) {
        
        // ESS-07023 takes no message arguments; only the throwable is attached.
        Object[] args = null;
        logMessage(Level.SEVERE, "ESS-07023", args, thr);
    }
    
    
    /**
     * FINE-level variant of ESS-07023, for when the timeout error should not appear at normal
     * logging levels.
     */
    public void fineRpTimeoutProcessingError(Throwable thr) {
        
        Object[] args = null;
        logMessage(Level.FINE, "ESS-07023", args, thr);
    }
    
    
    @MessageInfo(id="ESS-07025", severity=Severity.SEVERE, publish=Publish.YES,
            cause = "Failed to allocate an asynchronous worker.",
            action = "None")
    public void severeRpAsyncAllocationFailure(long requestId,
            String workAssignmentId, String workshiftId, String execType, String errMsg) {
        
        // Allocation failures carry the error as a fifth text argument and attach no throwable,
        // unlike the release failure below.
        Object[] args = { reqIdStr(requestId), 
                workAssignmentId, workshiftId, execType, errMsg } ;
        logMessage(Level.SEVERE, "ESS-07025", args, nullThrowable());
    }
    
    
    @MessageInfo(id="ESS-07026", severity=Severity.SEVERE, publish=Publish.YES,
            cause = "Failed to release an asynchronous worker.",
            action = "None")
    public void severeRpAsyncReleaseFailure(long requestId,
            String workAssignmentId, String workshiftId, String execType, Throwable thr) {
        
        // Release failures pass four arguments and attach the throwable instead of an error
        // message.
        Object[] args = { reqIdStr(requestId), 
                workAssignmentId, workshiftId, execType } ;
        logMessage(Level.SEVERE, "ESS-07026", args, thr);
    }
    
    
    @MessageInfo(id="ESS-07029", severity=Severity.SEVERE, publish=Publish.YES,
            cause = "The async throttle configuration does not exist for the workshift.",
            action = "Contact Oracle Support Services")
    public void severeRpAsyncExistsFailure(String workshiftId) {
        
        Object[] args = { workshiftId };
        logMessage(Level.SEVERE, "ESS-07029", args, nullThrowable());
    }

    
    @MessageInfo(id="ESS-07030", severity=Severity.WARNING, publish=Publish.YES,
            cause = "An update event is being recovered from a stage where redelivery is possible.",
            action = "None")
    public void warningRpUpdateRedelivery(String updateEventDesc, long requestId) {
    		 	  		
        // The event description comes before the request id.
        Object[] args = { updateEventDesc, reqIdStr(requestId) };
        logMessage(Level.WARNING, "ESS-07030", args, nullThrowable());
    }

    // For RA administrative messages

    @MessageInfo(id="ESS-06502", severity=Severity.CONFIG, publish=Publish.YES)
    public void configRaEndpointActivation(String appName) {

        Object[] args = { appName };
        logMessage(Level.CONFIG, "ESS-06502", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06503", severity=Severity.CONFIG, publish=Publish.YES)
    public void configRaEndpointDeactivation(String appName) {

        Object[] args = { appName };
        logMessage(Level.CONFIG, "ESS-06503", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06510", severity=Severity.CONFIG, publish=Publish.YES)
    public void configRaAppConfigRegistering(String appName, String classLoader) {

        // The class loader is passed as a string, after the application name.
        Object[] args = { appName, classLoader };
        logMessage(Level.CONFIG, "ESS-06510", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06511", severity=Severity.CONFIG, publish=Publish.YES)
    public void configRaAppConfigRegistered(String appName, String adfConfigUrl, String connUrl) {

        // Application name, then the configuration URL, then the connection URL, in that order.
        Object[] args = { appName, adfConfigUrl, connUrl };
        logMessage(Level.CONFIG, "ESS-06511", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06512", severity=Severity.CONFIG, publish=Publish.YES)
    public void configRaAppConfigUnregister(String appName) {

        Object[] args = { appName };
        logMessage(Level.CONFIG, "ESS-06512", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06514", severity=Severity.CONFIG, publish=Publish.YES)
    public void configRaAppConfigAlreadyRegistered(String appName) {

        Object[] args = { appName };
        logMessage(Level.CONFIG, "ESS-06514", args, nullThrowable());
    }

    @MessageInfo(id="ESS-06515", severity=Severity.CONFIG, publish=Publish.YES,
            cause="The logical name of this application is already in use by other " + 
                   "applications using a different deployed name as this application.",
            action="If this is the same application as one of the above applications " + 
                    "then its deployed name should be changed to match. " + 
                    "Otherwise, select a unique logical name for this application.")
    public String exmRaAppLogicalNameSharedByDeployedApps(String logicalName, List<String> deployedNames) {
        
        // The names collapse into one argument separated by ", ", so the message has two arguments
        // whatever the list size.
        String appNames = StringUtils.join(", ", deployedNames);          
        Object[] args = { logicalName, appNames };  
        return excMessage("ESS-06515", args);
    }

    @MessageInfo(id="ESS-06516", severity=Severity.CONFIG, publish=Publish.YES,
            cause="The deployed name of the application is already in use by other " + 
                   "applications using a different logical name as this application.",
            action="If this is the same application as one of the above applications " + 
                   "then its logical name should be changed to match. " + 
                   "Otherwise, select a unique deployed name for this application.")
    public String exmRaAppDeployedNameSharedByLogicalApps(String deployedName, List<String> logicalNames) {

        // Same collapsing as ESS-06515: the deployed name, then all logical names as one joined
        // argument.
        String appNames = StringUtils.join(", ", logicalNames);          
        Object[] args = { deployedName, appNames };        
        return excMessage("ESS-06516", args);
    }

    @MessageInfo(id="ESS-06517", severity=Severity.CONFIG, publish=Publish.YES,
            cause="The specified logical application name is a reserved keyword.",
            action="Change the name of the logical application.")
    public String exmRaAppConfigReservedAppName(String appName) {
        
        Object[] args = { appName }; 
        return excMessage("ESS-06517", args);
    }
    

    // ~ Exception messages --------------------------------------------------------

    @MessageInfo(id = "ESS-00001", severity = Severity.SEVERE, publish = Publish.YES,
                cause = "Internal error occurred.",
                action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmInternalError(String msg) {

        // The internal message text goes through emptyToString like the throwables elsewhere.
        Object[] args = { emptyToString(msg) };
        return excMessage("ESS-00001", args);
    }


    @MessageInfo(id = "ESS-00002", severity = Severity.SEVERE, publish = Publish.YES,
                cause = { 
                    "An attempt was made to create an object that already exists.",
                    "An attempt was made to change the value of an object that" + 
                        "is read-only."},
                action = { 
                    "Specifiy an identifier for the object that is not currently in use.",
                    "Retry the operation without changing the value of the object."})
    public String exmConstraintErr(String objectType, String objectName, Throwable thr) {

        // The throwable's text becomes the third argument, after the object type and name.
        String emsg = emptyToString(thr);
        Object[] args = { objectType, objectName, emsg };
        return excMessage("ESS-00002", args);
    }


    @MessageInfo(id = "ESS-00003", severity = Severity.SEVERE, publish = Publish.YES,
                cause = "A JNDI lookup of the given resource failed.",
                action = "Ensure the resource is deployed properly and is available via jndi lookup.")
    public String exmLookupFailed(String resource, Throwable thr) {

        Object[] args = { resource, emptyToString(thr) };
        return excMessage("ESS-00003", args);
    }


    @MessageInfo(id = "ESS-00004", severity = Severity.SEVERE, publish = Publish.YES,
                category = Category.PROGRAMMATIC,
                cause = "An invalid value was specified for a timestamp.",
                action = "Specify a correct value for the parameter.")
    public String exmBadTimestampFormatErr(String value, Throwable thr) {

        Object[] args = { value, emptyToString(thr) };
        return excMessage("ESS-00004", args);
    }


    @MessageInfo(id = "ESS-00005", severity = Severity.SEVERE, publish = Publish.YES,
                category = Category.PROGRAMMATIC,
                cause = "A value being used for an SQL bind parameter has a data type that " +
                        "is not suitable for the SQL Statement.",
                action = "Specify a parameter value having an appropriate data type.")
    public String exmSqlBindTypeErr(String dataType) {

        Object[] args = { dataType };
        return excMessage("ESS-00005", args);
    }


    @MessageInfo(id = "ESS-00006", severity = Severity.SEVERE, publish = Publish.YES,
                category = Category.PROGRAMMATIC,
                cause = "An operation attempted to access Enterprise Scheduler configuration information " +
                        "before the configuration was initialized.",
                action = "Re-try the operation at a later time.")
    public String exmEssConfigNotInitialized() {
        // ESS-00006 takes no arguments.
        return excMessage("ESS-00006");
    }


    @MessageInfo(id = "ESS-00007", severity = Severity.SEVERE, publish = Publish.YES,
                category = Category.OTHER,
                cause = "An Enterprise Scheduler instance received an event, message, " +
                        "or other data that was intended for an instance of a different group.",
                action = "Contact Oracle Support Services.")
    public String exmWrongGroupErr(String targetGroup, String configGroup) {

        // Target group first, configured group second.
        Object[] eArgs = { targetGroup, configGroup };
        return excMessage("ESS-00007", eArgs);
    }

    ////// For getting database transactions

    public String exmTxnGetFailed(Throwable thr) {

        // ESS-05020 to ESS-05023 cover getting, beginning, committing and rolling back a
        // transaction. Each takes only the throwable's text as its argument.
        Object[] args = { emptyToString(thr) };
        return excMessage("ESS-05020", args);
    }


    public String exmTxnBeginFailed(Throwable thr) {

        Object[] args = { emptyToString(thr) };
        return excMessage("ESS-05021", args);
    }


    public String exmTxnCommitFailed(Throwable thr) {

        Object[] args = { emptyToString(thr) };
        return excMessage("ESS-05022", args);
    }


    public String exmTxnRollbackFailed(Throwable thr) {

        Object[] args = { emptyToString(thr) };
        return excMessage("ESS-05023", args);
    }


    // ////// For the Dispatcher
    @MessageInfo(id = "ESS-00120", severity = Severity.SEVERE, publish = Publish.YES,
                cause = "Attempted to configure an invalid value for the dispatcher" + 
                        " minimum or maximum poll interval.",
                action = "Retry the operation with a non-negative numeric value.")
    public String exmCfgDispatchPollInvalid() {

        // ESS-00120 takes no arguments, so the text names neither the rejected value nor which
        // interval was bad.
        return excMessage("ESS-00120");
    }


    // ---- from slice 5 ----

  /**
   * Minimum limit is greater than maximum limit.
   */
  @MessageInfo(id = "ESS-00121",
      severity = Severity.SEVERE,
      publish = Publish.YES,
      cause =
        {"Attempted to configure a value for the dispatcher minimum poll " +
         "interval that is greater than the maximum value.",
         "Attempted to configure a value for the dispatcher maximum poll " +
         "interval that is less than the minimum value."
        },
      action =
        {"Retry the operation with a value that is less than or equal to the " +
         "maximum value.",
         "Retry the operation with a value that is equal to or greater than " +
         "the minimum value."
        })
    public String exmCfgDispatchPollMinMax()
    {
      // No arguments are passed. The annotation lists two causes and two actions in the same
      // order, first for a minimum set too high and then for a maximum set too low.
      return excMessage("ESS-00121");
    }


  /**
   * Invalid value for number of processor threads.
   */
  @MessageInfo(id = "ESS-00122",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Attempted to configure an invalid value for the processor " +
     "maximum threads.",
    action = "Retry the operation with a non-negative numeric value.")
  public String exmCfgProcessorThreadsInvalid()
  {
    return excMessage("ESS-00122");
  }

  /**
   * Invalid value for the starvation threshold.
   */
  @MessageInfo(id = "ESS-00123",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Attempted to configure an invalid value for the processor " +
       "starvation threshold.",
    action = "Retry the operation with a non-negative numeric value.")
  public String exmCfgProcessorStarvationThresholdInvalid()
  {
    return excMessage("ESS-00123");
  }

  /**
   * Invalid work assignment for add/remove binding method.
   */
  @MessageInfo(id = "ESS-00124",
      severity = Severity.SEVERE,
      publish = Publish.YES,
      cause = "Attempted to add or remove bindings for an work assignment.",
      action = "Retry the operation with a valid work assignment name.")
  public String exmCfgValidateWorkAssignment(String workAssignment)
  {
    Object[] args = {workAssignment};
    // The work assignment name is the only argument.
    return excMessage("ESS-00124", args);
  }

  /**
   * The dispatcher is in an invalid state for starting.
   */
  @MessageInfo(id = "ESS-01500",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Attempted to start the dispatcher when it is in a state " +
       "for which the operation is not allowed.",
    action = "Retry the operation when the dispatcher state is STOPPED.")
  public String exmRaDispatcherStartState(String state)
  {
    Object args[] = {state};
    // The current dispatcher state is passed as text. The matching action tells the operator that
    // start is allowed only from STOPPED.
    return excMessage("ESS-01500", args);
  }

  /**
   * The dispatcher is in an invalid state for stopping.
   */
  @MessageInfo(id = "ESS-01501",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Attempted to stop the dispatcher when it is in a state " +
       "for which the operation is not allowed.",
    action = "Retry the operation when the dispatcher state is STARTING " +
       "or RUNNING."
    )
  public String exmRaDispatcherStopState(String state)
  {
    Object args[] = {state};
    // The current state is passed as text. The matching action names STARTING or RUNNING as the
    // states from which stop is allowed.
    return excMessage("ESS-01501", args);
  }

  /**
   * The processor is in an invalid state for starting.
   */
  @MessageInfo(id = "ESS-01502",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Attempted to start the processor when it is in a state " +
       "for which the operation is not allowed.",
    action = "Retry the operation when the processor state is STOPPED."
    )
  public String exmRaProcessorStartState(String state)
  {
    Object args[] = {state};
    // Same pattern as the dispatcher start message, applied to the processor.
    return excMessage("ESS-01502", args);
  }

  /**
   * The processor is in an invalid state for stopping.
   */
  @MessageInfo(id = "ESS-01503",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Attempted to stop the processor when it is in a state " +
       "for which the operation is not allowed.",
    action = "Retry the operation when the processor state is STARTING " +
       "or RUNNING.")
  public String exmRaProcessorStopState(String state)
  {
    Object args[] = {state};
    // Same pattern as the dispatcher stop message, applied to the processor.
    return excMessage("ESS-01503", args);
  }

  /**
   * A endpoint conflicts with an already registered endpoint.
   */
  @MessageInfo(id = "ESS-01504",
    severity = Severity.SEVERE,
    category = Category.DEPLOYMENT,
    publish = Publish.YES,
    cause = "The endpoint to add conflicts with an already " +
       "existing endpoint.",
    action = "Modify the endpoint name.")
  public String exmRaEndpointExists(String logicalAppNameToAdd,
      String deployedAppNameToAdd, String existingLogicalAppName,
      String existingDeployedAppName)
  {
    // The pair being added comes first, logical name then deployed name, followed by the existing
    // pair in the same order.
    Object args[] = {logicalAppNameToAdd, deployedAppNameToAdd,
        existingLogicalAppName, existingDeployedAppName};

        return excMessage("ESS-01504", args);
  }

  /**
   * Failed to retrieve runtime data for a request.
   */
  @MessageInfo(id = "ESS-01505",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Failed to retrieve runtime information for a request.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
  public String exmRaGetRequestInfo(long requestId)
  {
    // The long id is passed through reqIdStr rather than boxed, so every request id in this class
    // is rendered the same way.
    Object args[] = {reqIdStr(requestId)};
    return excMessage("ESS-01505", args);
  }


  /**
   * Failed to create diagnostic incident.
   */
  @MessageInfo(id = "ESS-01506",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Failed to create diagnostic incident.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
    public String exmDiagCreateIncidentErr(Throwable thr)
    {
      // The Throwable is turned into text with emptyToString and embedded in the returned message.
      // The caller decides whether to attach the exception itself.
      Object[] args = {emptyToString(thr)};
      return excMessage("ESS-01506", args);
    }

  /**
   * Failed to register diagnostic dump.
   */
  @MessageInfo(id = "ESS-01507",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Failed to register diagnostic dumps or rules.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
  public String exmDiagRegisterDumps(Throwable thr)
  {
    Object[] args = {emptyToString(thr)};
    return excMessage("ESS-01507", args);
  }

  /**
   * Failed to unregister diagnostic dump.
   */
  @MessageInfo(id = "ESS-01508",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Failed to unregister diagnostic dumps or rules.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
  public String exmDiagUnregisterDumps(Throwable thr)
  {
    Object[] args = {emptyToString(thr)};
    return excMessage("ESS-01508", args);
  }

  /**
   * Failed to create diagnostic dump.
   */
  @MessageInfo(id = "ESS-01509",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Failed to create the diagnostic dump.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
  public String exmDiagCreateDumpErr(String dumpName, Throwable thr)
  {
    // dumpName is the first argument and the throwable text the second.
    Object[] args = {dumpName, emptyToString(thr)};
    return excMessage("ESS-01509", args);
  }


  /**
   * Job running in 2nd stage of quiesce.
   */
  @MessageInfo(id = "ESS-06750",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "A job is still running in 2nd stage of ESS Quiesce and holding up ESS server from quiescing.",
    action = "Update job logic to ensure it checks server quiesce and exits in time.")
  public void warningSvrJobStillRunningInQuiesceStage2(long requestId, String jobDefinition, String hostingApp)
  {
    // The argument order is request id, job definition, then hosting app. No Throwable accompanies
    // this warning.
    Object[] args = {reqIdStr(requestId), jobDefinition, hostingApp};
    logMessage(Level.WARNING, "ESS-06750", args, (Throwable)null);
  }
  /**
   * Quiesce state update in Hosting App cache failed.
   */
  @MessageInfo(id = "ESS-06751",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Quiesce state update in Hosting App cache failed for specified hosting app.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningSvrQuiesceStateUpdateInHostingAppCacheFailed(String hostingApp, Throwable thr)
  {
    Object[] args = {hostingApp};
    // thr is passed to logMessage rather than placed in args, so the message arguments hold only
    // the hosting app name.
    logMessage(Level.WARNING, "ESS-06751", args, thr);
  }
  /**
   * Quiesce state initialized to persisted state.
   */
  @MessageInfo(id = "ESS-06752",
    severity = Severity.INFO,
    publish = Publish.YES,
    cause = "ESS instance Quiesce state initialized to retrieved persisted quiesce state.",
    action = "No action is necessary.")
  public void infoSvrQuiesceStateInitializedToPersistedState(String qs)
  {
    Object[] args = {qs};
    logMessage(Level.INFO, "ESS-06752", args, (Throwable)null);
  }
  /**
   * No quiesce state found in this instance.
   */
  @MessageInfo(id = "ESS-06753",
    severity = Severity.INFO,
    publish = Publish.YES,
    cause = "No persisted quiesce state found for this instance.",
    action = "No action is necessary.")
  public void infoSvrNoPersistedQuiesceStateFound()
  {
    // This message takes no arguments and no exception. Both are passed as typed nulls.
    logMessage(Level.INFO, "ESS-06753", (Object[])null, (Throwable)null);
  }
  /**
   * Setting Quiesce state to specified state.
   */
  @MessageInfo(id = "ESS-06754",
    severity = Severity.INFO,
    publish = Publish.YES,
    cause = "Setting Quiesce state to specified quiesce state.",
    action = "No action is necessary.")
  public void infoSvrSettingQuiesceState(String qs)
  {
    Object[] args = {qs};
    logMessage(Level.INFO, "ESS-06754", args, (Throwable)null);
  }
  /**
   * Incompatible state for setting Quiesce State.
   */
  @MessageInfo(id = "ESS-06755",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "ESS instance is in an incompatible state and cannot transition to specified quiesce state.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningSvrIncompatibleStateForQuiesceStateTransition(String qs)
  {
    Object[] args = {qs};
    logMessage(Level.WARNING, "ESS-06755", args, (Throwable)null);
  }
  /**
   * QuiesceESS operation invoked with args.
   */
  @MessageInfo(id = "ESS-06756",
    severity = Severity.INFO,
    publish = Publish.YES,
    cause = "QuiesceESS operation invoked with specified args.",
    action = "No action is necessary.")
  public String exmSvrQuiesceOperationInvoked()
  {
    // The message is built with no arguments, though the id's cause text refers to arguments.
    return excMessage("ESS-06756", (Object[])null);
  }
  /**
   * QuiesceESS operation invoked with invalid args.
   */
  @MessageInfo(id = "ESS-06757",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "QuiesceESS operation invoked with invalid argumentss.",
    action = "Check quiesceESS operations arguments and correct them.")
  public void warningSvrQuiesceOperationInvalidArgs()
  {
    logMessage(Level.WARNING, "ESS-06757", (Object[])null, (Throwable)null);
  }
  /**
   * Forced UnQuiesce done for Non-idempotent operation on active quiesce state.
   */
  @MessageInfo(id = "ESS-06758",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Forced UnQuiesce done, as Non-idempotent quiesce operation invoked, with an active quiesce state.",
    action = "No action is necessary.")
  public void warningSvrForcedUnQuiesceForNonIdempotentOperation(String qs)
  {
    Object[] args = {qs};
    logMessage(Level.WARNING, "ESS-06758", args, (Throwable)null);
  }
  /**
   * Quiesce schedule override for Non-idempotent operation when invoked by scheduler.
   */
  @MessageInfo(id = "ESS-06759",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Non-idempotent scheduled operation invoked resulting in Quiesce schedule override.",
    action = "No action is necessary.")
  public void warningSvrNonIdempotentScheduledOperationOverride()
  {
    logMessage(Level.WARNING, "ESS-06759", (Object[])null, (Throwable)null);
  }
  /**
   * UnQuiesce operation invoked from specified quiesce state.
   */
  @MessageInfo(id = "ESS-06760",
    severity = Severity.INFO,
    publish = Publish.YES,
    cause = "UnQuiesce operation transitioning instance from specified Quiesce state to POST_QUIESCE state.",
    action = "No action is necessary.")
  public void infoSvrUnQuiesceOperationInvoked(String fromQS)
  {
    Object[] args = {fromQS};
    logMessage(Level.INFO, "ESS-06760", args, (Throwable)null);
  }
  /**
   * Runtime service exception getting request details.
   */
  @MessageInfo(id = "ESS-06761",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Runtime service exception encountered retrieving request details in Quiesce state.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningSvrRuntimeServiceExceptionGettingRequestDetails(String jobtype, Throwable thr)
  {
    Object[] args = {jobtype};
    // The exception goes to the logger directly; jobtype is the only message argument.
    logMessage(Level.WARNING, "ESS-06761", args, thr);
  }
  /**
   * Runtime service exception querying for running jobs.
   */
  @MessageInfo(id = "ESS-06762",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Runtime service exception querying for running jobs in Quiesce state.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningSvrRuntimeServiceExceptionQueryingRunningJobs(String jobtype, Throwable thr)
  {
    Object[] args = {jobtype};
    // As with ESS-06761, thr is handed to the logger and only jobtype fills the message.
    logMessage(Level.WARNING, "ESS-06762", args, thr);
  }
  /**
   * Error retrieving persisted quiesce state and schedule.
   */
  @MessageInfo(id = "ESS-06763",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Error retrieving persisted quiesce state or schedule for this instance.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmSvrErrorRetrievingPersistedQuiesceSchedule(Throwable thr)
  {
    Object[] args = {emptyToString(thr)};
    return excMessage("ESS-06763", args);
  }
  /**
   * Error persisting quiesce state and schedule.
   */
  @MessageInfo(id = "ESS-06764",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Error persisting quiesce state or schedule for this instance.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmSvrErrorPersistingQuiesceSchedule(Throwable thr)
  {
    Object[] args = {emptyToString(thr)};
    return excMessage("ESS-06764", args);
  }
  /**
   * Unable to kill runnable job in 2nd stage of quiesce.
   */
  @MessageInfo(id = "ESS-06765",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Error terminating running job in second stage of quiesce state.",
    action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningSvrErrorTerminatingRunningJobInQuiesceState(long requestId, Throwable thr)
  {
    Object args[] = {reqIdStr(requestId)};
    // The request id is formatted by reqIdStr, and the failure goes to the logger as thr, not into
    // the message text.
    logMessage(Level.WARNING, "ESS-06765", args, thr);
  }

  /**
   * JobSet request has unexpected state.
   */
  @MessageInfo(id = "ESS-01601",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "A JobSet request has been marked as completed, but has an " +
       "unexpected final state.",
    action = "Review the log file for errors pertaining to the request.")
  public String exmRdpJobsetInvalidFinalState(long requestId, State state)
  {
    // The state is passed through localizedStr rather than toString, so its text follows the
    // message locale.
    Object args[] = {reqIdStr(requestId), localizedStr(state)};
    return excMessage("ESS-01601", args);
  }

  /**
   * Cannot process JobSet request due to missing first step.
   */
  @MessageInfo(id = "ESS-01602",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Cannot process a JobSet request due to invalid JobSet " +
       "definition. The first step of a serial JobSet is not defined.",
    action = "None")
  public String exmRdpJobsetNoFirstStep(String jobsetMetaId)
  {
    Object args[] = {jobsetMetaId};
    return excMessage("ESS-01602", args);
  }


  /**
   *  Error occurred dispatching sub-requests
   */
  @MessageInfo(id = "ESS-01603",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "An error occurred while attempting to dispatch subrequests " +
       "for a parent request in PAUSED state.",
    action = "Review the log file to determine the nature of the problem.")
  public String exmRdpDispatchSubrequests(long parentId)
  {
    Object args[] = {reqIdStr(parentId)};
    return excMessage("ESS-01603", args);
  }

  /**
   * Couldn't create work unit of a certain type for a request.
   */
  @MessageInfo(id = "ESS-01604",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Unable to create the specified work unit for a request.",
    action = "Review the log file to determine the nature of the problem.")
  public String exmRdpCreateWorkUnitType(String workType, long requestId)
  {
    Object args[] = {workType, reqIdStr(requestId)};
    // The work unit type comes before the request id.
    return excMessage("ESS-01604", args);
  }

  /**
   * Couldn't create the specified event.
   */
  @MessageInfo(id = "ESS-01605",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "An error occurred while attempting to create an event " +
       "for a request.",
    action = "Review the log file to determine the nature of the problem.")
  public String exmRdpCreateEvent(String eventName, long requestId)
  {
    Object args[] = {eventName, reqIdStr(requestId)};
    // The event name comes before the request id.
    return excMessage("ESS-01605", args);
  }

  /**
   * Couldn't mark the specified request as complete.
   */
  public String exmRdpMarkRequestCompleteFailed(long requestId)
  {
    Object args[] = {reqIdStr(requestId)};
    return excMessage("ESS-01606", args);
  }

  /**
   * Couldn't mark the specified request as complete.
   */
  public String exmRdpCannotMarkRequestComplete(long requestId, State state,
                                                  ProcessPhase phase)
  {
    // State goes through localizedStr but phase uses plain toString, so the phase text is not
    // localized. phase must be non-null, or this line throws NullPointerException.
    Object args[] = {reqIdStr(requestId), localizedStr(state), phase.toString()};
    return excMessage("ESS-01607", args);
  }

  /**
   * Couldn't perform dispatch processing for a request.
   */
  @MessageInfo(id = "ESS-01608",
    severity = Severity.SEVERE,
    publish = Publish.YES,
    cause = "Failed to perform dispatch proccessing for the specified request.",
    action = "Review the log file to determine the nature of the problem.")
  public String exmRdpDispatchProcessingError(long requestId)
  {
    Object args[] = {reqIdStr(requestId)};
    return excMessage("ESS-01608", args);
  }

  /**
   * An event handler for metadata change notifications failed to publish an
   * event.
   */
  @MessageInfo(id = "ESS-06832",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Failed to publish the change event for the metadata " +
       "change notification.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
    public void warningMchPublishChangeEvent(String changedId, String appName,
                                          Throwable thr)
    {

      // thr reaches the message only as text through emptyToString. The log call receives no
      // Throwable argument, so thr itself is never handed to the logger.
      Object[] args = {changedId, appName, emptyToString(thr)};
      log(Level.WARNING, "ESS-06832", args);
    }

  /**
   * An event handler for metadata change notifications received an
   * unrecognized change type.
   */
  @MessageInfo(id = "ESS-06833",
    severity = Severity.WARNING,
    publish = Publish.YES,
    cause = "Unrecognized metadata change type in metadata change " +
       "event.",
    action = "Review the log file for attached exceptions " +
       "to determine the nature of the problem.")
    public void warningMchUnknownChangeType(String changeType, String appName,
                                          String changedId, String origServer)
    {
      Object[] args = {changeType, appName, changedId, origServer};
      log(Level.WARNING, "ESS-06833", args);
    }

    /**
     * A metadata change notification was received by an event handler,
     * but the metadata object does not exist.  It may have been deleted
     * since the change happened.
     */
    @MessageInfo(id = "ESS-06834",
      severity = Severity.INFO,
      publish = Publish.YES,
      cause = "Received metadata change event and metadata does not " +
         "exist; it may have been deleted since the change happened.",
      action = "Review the log file for attached exceptions " +
         "to determine the nature of the problem, if any.")
      public void infoMchMetadataNotExist(String changedId, String appName,
                                            Throwable thr)
      {

        // As in warningMchPublishChangeEvent, the throwable appears only as a text argument, and
        // log is given no separate Throwable.
        Object[] args = {changedId, appName, emptyToString(thr)};
        log(Level.INFO, "ESS-06834", args);
      }

    /**
     * An METADATA_UPDATE notification was received, and it has been
     * marked for auto-refresh.  Generally speaking, this means that
     * only customizable metadata was changed.
     */
    @MessageInfo(id = "ESS-06835",
      severity = Severity.INFO,
      publish = Publish.YES,
      cause = "Metadata used by the request has changed and is " +
         "being automatically refreshed.",
      action = "No action is required.")
    public void infoMchAutoRefresh(long requestId, MetadataObjectId moid)
    {
      // moid must be non-null, since toString is called on it here. The request id is formatted by
      // reqIdStr like every other request id in this class.
      Object[] args = {reqIdStr(requestId), moid.toString()};
      log(Level.INFO, "ESS-06835", args);
    }


  /**
   * An METADATA_UPDATE notification was received, but it has not been
   * marked for auto-refresh.  Generally speaking, this means that
   * more than just customizable metadata was changed.
   */
  @MessageInfo(id = "ESS-06836",
      severity = Severity.INFO,
      publish = Publish.YES,
      cause = "Metadata used by the request has changed but cannot be " +
         "refreshed because the changes are not allowed for " +
         "automatic refresh.",
      action = "No action is required. For automatic refresh, only " +
         "customizable parameters may have been changed.")
  public void infoMchCannotAutoRefresh(long requestId, MetadataObjectId moid)
  {
    // moid must be non-null for the toString call.
    Object[] args = {reqIdStr(requestId), moid.toString()};
    log(Level.INFO, "ESS-06836", args);
  }

  /**
   * An METADATA_UPDATE notification was received and marked for
   * auto-refresh, but the request cannot be refreshed at this time.
   */
  @MessageInfo(id = "ESS-06837",
      severity = Severity.INFO,
      publish = Publish.YES,
      cause = "Temporarily unable to refresh changed metadata for " +
          "the request.",
      action = "No action is required. The request may be refreshed " +
          "in the future.")
  public void infoMchCannotAutoRefreshNow(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    log(Level.INFO, "ESS-06837", args);
  }


  /**
   * Error reading from the cache during a metadata refresh.
   */
  @MessageInfo(id = "ESS-06838",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Unable to access cached metadata for the request.",
      action = "Review the log file for attached exceptions " +
         "to determine the nature of the problem.")
  public String exmMchCachedMetaAccessErr(long requestId, String metaId)
  {
    // The array keeps three entries so the message for ESS-06838 always gets its full argument
    // count. No Throwable reaches this method, so the blank is the only value that slot ever
    // holds.
    Object[] args = {reqIdStr(requestId), metaId, ""}; // blank is exception string
    return excMessage("ESS-06838", args);
  }


  /**
   * Error inserting results into cache during a metadata refresh.
   */
  @MessageInfo(id = "ESS-06839",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "The metadata already exists in the cache in the " +
          "runtime store for the request.",
      action = "Review the log file for attached exceptions " +
          "to determine the nature of the problem.")
  public String exmMchCachedMetaExistsErr(long requestId, MetadataObjectId moid)
  {
    // moid must be non-null for the toString call.
    Object[] args = {reqIdStr(requestId), moid.toString()};
    return excMessage("ESS-06839", args);
  }


  /**
   * Failed to insert a metadata change notification into the runtime store.
   */
  @MessageInfo(id = "ESS-06840",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Failed to add the metadata change notification " +
         "to the runtime store.",
      action = "Review the log file for attached exceptions " +
         "to determine the nature of the problem.")
  public String exmRtjiMchInsertChangeNotifErr(String app,
                      ChangeHelper.MetaChangeType changeType,
                      MetadataObjectId changedId)
  {

    // The fourth, blank entry keeps the argument count for ESS-06840, because this method takes no
    // Throwable. changedId must be non-null, or toString throws NullPointerException before any
    // message is built.
    Object[] args = {app, localizedMetaChangeTypeStr(changeType),
        changedId.toString(), ""}; // blank is exception string
    // The returned text carries a blank where exception text would go.
    return excMessage("ESS-06840", args);
  }


  /**
   * Failed to insert a metadata change notification into the runtime store.
   */
  @MessageInfo(id = "ESS-06841",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Failed to add the metadata change notification " +
         "to the runtime store.",
      action = "Review the log file for attached exceptions " +
         "to determine the nature of the problem.")
  public void warningMchInsertChangeNotifErr(String app,
                      ChangeHelper.MetaChangeType changeType,
                      MetadataObjectId changedId,
                      Throwable thr)
  {

    // Unlike exmRtjiMchInsertChangeNotifErr, this passes three arguments and hands thr to the
    // logger separately instead of carrying a blank exception slot. changedId must be non-null.
    Object[] args = {app, localizedMetaChangeTypeStr(changeType), changedId.toString()};
    logMessage(Level.WARNING, "ESS-06841", args, thr);
  }


  /**
   * Unable to access metadata change notifications.
   */
  @MessageInfo(id = "ESS-06842",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Unable to access metadata change notifications.",
      action = "Review the log file for attached exceptions " +
         "to determine the nature of the problem.")
  public String exmMchAccessMetaChangeNotifsErr()
  {
    // With no parameters, the single blank entry is the only argument ESS-06842 ever receives.
    Object[] args = {""};
    return excMessage("ESS-06842", args);
  }


  /**
   * A logical app could not be determined for a particular deployed
   * app name.
   */
  @MessageInfo(id = "ESS-06843",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Unable to determine the logical application that " +
         "should be used for a metadata change notification.",
      action = "Review the log file for information to determine the " +
         "nature of the problem, and ensure the logical application " +
         "name is defined.")
  public String exmMchCannotDetermineLogicalApp(String deployedApp)
  {
    Object[] args = {deployedApp};
    return excMessage("ESS-06843", args);
  }


  /**
   * The metadata change handler was unable to remove a request parameter
   * during automatic refresh.
   */
  @MessageInfo(id = "ESS-06844",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Unable to remove the parameter for the request during " +
         "a metadata refresh.",
      action = "Review the log file for information to determine the " +
         "nature of the problem.")
  public String exmMchRemoveParamErr(long requestId, String propName)
  {
    // The parameter name comes first and the request id second, the reverse of the method's
    // parameter order. The message text depends on this array order, not on the signature.
    Object[] args = {propName, reqIdStr(requestId)};
    return excMessage("ESS-06844", args);
  }


  /**
   * The metadata change handler was unable to remove a read-only
   * constraint on a request parameter during automatic refresh.
   */
  @MessageInfo(id = "ESS-06845",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Unable to remove the read-only constraint for the " +
         "request parameter during a metadata refresh.",
      action = "Review the log file for information to determine the " +
         "nature of the problem.")
  public String exmMchRemoveRdOnlyErr(long requestId, String propName)
  {
    // As in exmMchRemoveParamErr, propName comes before the request id here, opposite to the
    // parameter order.
    Object[] args = {propName, reqIdStr(requestId)};
    return excMessage("ESS-06845", args);
  }


  /**
   * The metadata change handler noted that a request parameter has
   * been updated and is now read-only, which means that the
   * parameter value was previously updated but that value has
   * been discarded.
   */
  @MessageInfo(id = "ESS-06846",
      severity = Severity.INFO,
      publish = Publish.YES,
      cause = "Due to a metadata refresh, the parameter is now read-only.  " +
         "The parameter had been updated previously, and that update " +
         "has been discarded.",
      action = "No action is required.")
  public void infoMchParamNowRdOnly(long requestId, String paramName)
  {
    // paramName precedes the request id, matching the other parameter messages rather than this
    // method's signature.
    Object[] args = {paramName, reqIdStr(requestId)};
    log(Level.INFO, "ESS-06846", args);
  }


  /**
   * The metadata change handler was unable to remove cached
   * runtime metadata for a request during a metadata refresh.
   */
  @MessageInfo(id = "ESS-06847",
      severity = Severity.WARNING,
      publish = Publish.YES,
      cause = "Unable to remove cached runtime metadata for the request.",
      action = "Review the log file for attached exceptions " +
         "to determine the nature of the problem.")
  public String exmMchRemoveCachedMetaErr(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-06847", args);
  }

    // ---- from slice 6 ----


  /**
   * Returns an exception message for ESS-01005 with the given arguments.
   *
   * @param reqID  the request execution id of the execution
   * @param param name of param which does not exist
   *
   * @return an exception message for ESS-01005.
   */
  @MessageInfo(id     = "ESS-01005",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The given parameter name does not exist for this request.",
               action     = "Specify an existing parameter.")
  public String exmRtsParamDoesNotExistErr(long reqID, String param)
  {
    // The parameter name comes first and the request id second, the reverse of most other messages
    // in this class, so the text for ESS-01005 expects them in this order.
    Object[] args = { param, reqIdStr(reqID) };
    return excMessage("ESS-01005", args);
  }

  /**
   * Returns an exception message for ESS-01006 with the given arguments.
   *
   * @return an exception message for ESS-01006.
   */
  @MessageInfo(id     = "ESS-01006",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The ESS runtime service handle has been marked for rollback only.",
               action     = "Close the ESS runtime service session. Another session may be created " +
               "for further operations.")
  public String exmRtsRollbackErr()
  {
    // The no-argument excMessage call is used because the text for this id takes no values; adding
    // placeholders to that text would need an args array here as well.
    return excMessage("ESS-01006");
  }

  /**
   * Returns an exception message for ESS-01007 with the given arguments.
   *
   * @return an exception message for ESS-01007.
   */
  @MessageInfo(id     = "ESS-01007",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The ESS runtime service handle is null.",
               action     = "Specify a valid ESS runtime service handle.")
  public String exmRtsNullHandleErr()
  {
    return excMessage("ESS-01007");
  }

  /**
   * Returns an exception message for ESS-01008 with the given arguments.
   *
   * @param paramName the name of the parameter
   * @param dataType data type of supplied value
   *
   * @return an exception message for ESS-01008.
   */
  @MessageInfo(id     = "ESS-01008",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The value for a parameter has an unsupported data type.",
               action     = "Specify a value which has a supported data type for the parameter.")
  public String exmRtsParamInvalidDatatypeErr(String paramName,
                                              String dataType)
  {
    // Both values are Strings, so swapping paramName and dataType would still compile but would
    // put each value in the other's slot.
    Object[] args = { paramName, dataType };
    return excMessage("ESS-01008", args);
  }

  /**
   * Returns an exception message for ESS-01009 with the given arguments.
   *
   * @param paramName the name of the parameter
   *
   * @return an exception message for ESS-01009.
   */
  @MessageInfo(id     = "ESS-01009",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The value for a parameter is not valid.",
               action     = "Specify a valid value for the parameter.")
  public String exmRtsParamInvalidValueErr(String paramName)
  {
    // The parameter name is the only value, so any extra placeholder in the text for this id would
    // have nothing to fill it.
    Object[] args = { paramName };
    return excMessage("ESS-01009", args);
  }

  /**
   * Returns an exception message for ESS-01010 with the given arguments.
   *
   * @param paramName the name of the parameter
   *
   * @return an exception message for ESS-01010.
   */
  @MessageInfo(id     = "ESS-01010",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The given parameter does not support a null value, " +
               "or empty string for string parameter.",
               action     = "Specify a non-null value for the parameter.")
  public String exmRtsParamNullValueErr(String paramName)
  {
    Object[] args = { paramName };
    return excMessage("ESS-01010", args);
  }

  /**
   * Returns an exception message for ESS-01011 with the given arguments.
   *
   * @param paramName the name of the parameter
   *
   * @return an exception message for ESS-01011.
   */
  @MessageInfo(id     = "ESS-01011",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The given parameter is required but was not specified.",
               action     = "Specify the required parameter.")
  public String exmRtsParamNotSpecifiedErr(String paramName)
  {
    Object[] args = { paramName };
    return excMessage("ESS-01011", args);
  }

  /**
   * Returns an exception message for ESS-01012 with the given arguments.
   *
   * @param reqID  the request execution id of the execution.
   *
   * @return an exception message for ESS-01012.
   */
  @MessageInfo(id     = "ESS-01012",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "A request that was the target of a RuntimeService operation " +
               "was not found in the runtime store.",
               action     = "Specify a valid request identifier.")
  public String exmRtsRequestNotFound(long reqID)
  {
    // The request id goes through reqIdStr, so the message receives a String rather than the raw
    // long. The other request-id messages below follow the same rule.
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01012", args);
  }

  /**
   * Returns an exception message for ESS-01013 with the given arguments.
   *
   * @param reqID  the request execution id of the execution.
   *
   * @return an exception message for ESS-01013.
   */
  @MessageInfo(id     = "ESS-01013",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "Attemped to lock a request that was not found in the runtime store.",
               action     = "Specify a valid request identifier.")
  public String exmRtsLockRequestNotFound(long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01013", args);
  }

  /**
   * Returns an exception message for ESS-01014 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   *
   * @return an exception message for ESS-01014.
   */
  @MessageInfo(id     = "ESS-01014",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred attempting to lock a request in the " +
               "runtime store.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsLockRequestErr(long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01014", args);
  }

  /**
   * Returns an exception message for ESS-01015 with the given arguments.
   *
   * @return an exception message for ESS-01015.
   */
  @MessageInfo(id     = "ESS-01015",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred attempting to generate a new request " +
               "identifier.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsGenerateRequestId()
  {
    return excMessage("ESS-01015");
  }

  /**
   * Returns an exception message for ESS-01016 with the given arguments.
   *
   * @return an exception message for ESS-01016.
   */
  @MessageInfo(id     = "ESS-01016",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred attempting to generate a new request " +
               "handle.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsGenerateRequestHandle()
  {
    return excMessage("ESS-01016");
  }

  /**
   * Returns an exception message for ESS-01017 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   *
   * @return an exception message for ESS-01017.
   */
  @MessageInfo(id     = "ESS-01017",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred attempting to access information for a " +
               "request.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsAccessRequestErr(long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01017", args);
  }

  /**
   * Returns an exception message for ESS-01079 with the given arguments.
   *
   * @return an exception message for ESS-01079.
   */
  @MessageInfo(id     = "ESS-01079",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred attempting to access request information.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsAccessRequestInfoErr()
  {
    return excMessage("ESS-01079");
  }

  /**
   * Returns an exception message for ESS-01018 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   *
   * @return an exception message for ESS-01018.
   */
  @MessageInfo(id     = "ESS-01018",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred attempting to update information for a " +
               "request.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsUpdateRequestErr(long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01018", args);
  }

  /**
   * Logs a severe message for ESS-01094 with the given arguments.
   *
   * @param messageID the wsMsgId of getCompletionstatus call
   *
   * @param thr cause exception
   */
  @MessageInfo(id      = "ESS-01094",
               severity    = Severity.WARNING,
               publish     = Publish.YES,
               cause       = "An error occured attempting to process " +
               "getCompletionStatus call since another getCompletionStatus call with messageid {0} is pending for reply.",
               action      = "Attach different ws message id or wait for the previous call finished before " +
               "submit getCompletionStatus call.")
  public void severeWSUpdateRequestWSInfoErr(String messageID, Throwable thr)
  {
    // Only messageID goes into the text. The Throwable goes to logMessage as a separate argument,
    // so it is attached to the log record instead of being formatted into the message.
    Object[] args = { messageID };
    logMessage(Level.SEVERE, "ESS-01094", args, thr);
  }

  /**
   * Returns an exception message for ESS-01019 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param  expected   the request state expected for the operation.
   * @param  actual   the current request state.
   *
   * @return an exception message for ESS-01019.
   */
  @MessageInfo(id     = "ESS-01019",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An operation was attempted when the request was not in " +
               "an expected state.",
               action     = "Retry the operation when the request is the correct state.")
  public String exmRtsRequestNotInState(long reqID, State expected, State actual)
  {
    // Expected comes before actual. Both are State, so swapping them compiles but reports the
    // states the wrong way round. Each state goes through localizedStr so that a localized name,
    // not the raw State value, reaches the text.
    Object[] args = { reqIdStr(reqID), localizedStr(expected), localizedStr(actual) };
    return excMessage("ESS-01019", args);
  }

  /**
   * Returns an exception message for ESS-01000 with the given arguments.
   *
   * @param causeThr cause exception
   *
   * @return an exception message for ESS-01000.
   */
  @MessageInfo(id     = "ESS-01000",
               severity   = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish    = Publish.YES,
               cause      = "An error occurred opening the RuntimeService handle",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsOpenErr(final Throwable causeThr)
  {
    // Only the text produced by emptyToString reaches the message, because excMessage receives no
    // Throwable here. A caller that needs the stack trace must chain causeThr to the exception it
    // throws.
    Object[] args = { emptyToString(causeThr) };
    return excMessage("ESS-01000", args);
  }

  /**
   * Returns an exception message for ESS-01073 with the given arguments.
   *
   * @param msg the exception message
   * @param causeThr cause exception
   *
   * @return an exception message for ESS-01073.
   */
  @MessageInfo(id     = "ESS-01073",
               severity   = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish    = Publish.YES,
               cause      = "An error occurred opening the RuntimeService handle",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsOpenFailure(final String msg,final Throwable causeThr)
  {
    // The caller's message comes first and the rendered cause second. As with ESS-01000, the
    // Throwable itself is not passed to excMessage.
    Object[] args = { msg, emptyToString(causeThr) };
    return excMessage("ESS-01073", args);
  }

  /**
   * Returns an exception message for ESS-01074 with the given arguments.
   *
   * @param thr cause exception
   *
   * @return an exception message for ESS-01074.
   */
  @MessageInfo(id     = "ESS-01074",
               severity   = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish    = Publish.YES,
               cause      = "A resource error occurred opening the RuntimeService handle.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsOpenResourceErr(final Throwable thr)
  {
    // Same handling as ESS-01000: the cause is reduced to text, and the Throwable has to be
    // chained by the caller.
    Object[] args = { emptyToString(thr) };
    return excMessage("ESS-01074", args);
  }

  /**
   * Returns an exception message for ESS-01001 with the given arguments.
   *
   * @param  thr cause exception
   *
   * @return an exception message for ESS-01001.
   */
  @MessageInfo(id      = "ESS-01001",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred closing the RuntimeService handle",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsCloseErr(final Throwable thr)
  {
    // The close failure is reported only through the rendered text of thr, so the caller keeps
    // ownership of chaining the Throwable.
    Object[] args = { emptyToString(thr) };
    return excMessage("ESS-01001", args);
  }

  /**
   * Returns an exception message for ESS-01002 with the given arguments.
   *
   * @param reqID  the request execution id of the execution.
   * @param state the request state.
   *
   * @return an exception message for ESS-01002.
   */
  @MessageInfo(id     = "ESS-01002",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "A request is in an illegal state for validation.",
               action     = "None")
  public String exmRtsPendingValidErr(long reqID, State state)
  {
    // The request id comes first and the localized state second. ESS-01004 uses the same order.
    Object[] args = { reqIdStr(reqID), localizedStr(state) };
    return excMessage("ESS-01002", args);
  }

  /**
   * Returns an exception message for ESS-01004 with the given arguments.
   *
   * @param reqID  the request execution id of the execution.
   * @param state the request state.
   *
   * @return an exception message for ESS-01004.
   */
  @MessageInfo(id = "ESS-01004",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "An internal error occurred.",
               action = "None")
  public String exmRtsSetToValidFailedErr(long reqID, State state)
  {
    Object[] args = { reqIdStr(reqID), localizedStr(state) };
    return excMessage("ESS-01004", args);
  }

  /**
   * Returns an exception message for ESS-01003 with the given arguments.
   *
   * @param reqID  the request execution id of the execution.
   *
   * @return an exception message for ESS-01003.
   */
  @MessageInfo(id = "ESS-01003",
               category = Category.PROGRAMMATIC, severity = Severity.SEVERE,
               publish = Publish.YES,
               cause   = "The operation is not supported for an unvalidated request.",
               action  = "Do not attempt this operation unless the request is validated." )
  public String exmRtsIllegalOpUnvalidatedErr(long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01003", args);
  }

  /**
   * Returns an exception message for ESS-01021 with the given arguments.
   *
   * @return an exception message for ESS-01021.
   */
  @MessageInfo(id = "ESS-01021",
               category = Category.PROGRAMMATIC,
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "Failed to create a DMS context for a new request.",
               action = "Review any linked exceptions to identify the root cause of the error.")
  public String exmRtsDmsContextForNewRequest()
  {
    return excMessage("ESS-01021");
  }

  /**
   * Returns an exception message for ESS-01700 with the given arguments.
   *
   * @param specifiedType the specified job type
   *
   * @return an exception message for ESS-01700.
   */
  @MessageInfo(id     = "ESS-01700",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish  = Publish.YES,
               cause    = "The job type used for the request is not supported.",
               action   = "Correct the job type definition.")
  public String exmRpUnknownRequestType(final String specifiedType)
  {
    Object[] args = { specifiedType };
    return excMessage("ESS-01700", args);
  }

  /**
   * Returns an exception message for ESS-01701 with the given arguments.
   *
   * @param executionType the type of job, e.g. Java
   *
   * @return an exception message for ESS-01701.
   */
  @MessageInfo(id     = "ESS-01701",
               severity = Severity.SEVERE,
               category = Category.INSTALLATION,
               publish  = Publish.YES,
               cause    =
                 "Unable to instantiate wrapper class used to process the request.",
               action   = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRpInstantiateWrapper(final String executionType)
  {
    Object[] args = { executionType };
    return excMessage("ESS-01701", args);
  }

  /**
   * Returns an exception message for ESS-01702 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param handleClass the fully qualified pre-process handler class name
   *
   * @return an exception message for ESS-01702.
   */
  @MessageInfo(id     = "ESS-01702",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish  = Publish.YES,
               cause    = "Failed to instantiate an object for the pre-process callback " +
               "handler class associated with a request.",
               action   = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRpInstantiatePreProcess(final long reqID,
                                           final String handleClass)
  {
    // The request id comes first and the handler class name second. The class name is placed as
    // given, without emptyToString, unlike the throwable and message arguments elsewhere in this
    // class.
    Object[] args = { reqIdStr(reqID), handleClass };
    return excMessage("ESS-01702", args);
  }

  /**
   * Returns an exception message for ESS-01703 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param handleClass the fully qualified post-process handler class name
   *
   * @return an exception message for ESS-01703.
   */
  @MessageInfo(id     = "ESS-01703",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish  = Publish.YES,
               cause    = "Failed to instantiate an object for the post-process callback " +
               "handler class associated with a request.",
               action   = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRpInstantiatePostProcess(final long reqID,
                                            final String handleClass)
  {
    // Same order as ESS-01702: the request id, then the post-process handler class name as given.
    Object[] args = { reqIdStr(reqID), handleClass };
    return excMessage("ESS-01703", args);
  }

  /**
   * Returns an exception message for ESS-01704 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param cause the cause exception
   *
   * @return an exception message for ESS-01704.
   */
  @MessageInfo(id = "ESS-01704",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "An error occurred during the initiate stage of a request"
               + " execution.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpInitiateStageErr(final long reqID, final Throwable cause)
  {
    // The cause is rendered to text through emptyToString and not passed as a Throwable, so the
    // caller must chain it to keep the trace. ESS-01705 does the same.
    Object[] args = { reqIdStr(reqID), emptyToString(cause) };
    return excMessage("ESS-01704", args);
  }

  /**
   * Returns an exception message for ESS-01705 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param cause the cause exception
   *
   * @return an exception message for ESS-01705.
   */
  @MessageInfo(id = "ESS-01705",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "An error occurred during the finalize stage of a request"
               + " execution.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpFinalizeStageErr(final long reqID, final Throwable cause)
  {
    Object[] args = { reqIdStr(reqID), emptyToString(cause) };
    return excMessage("ESS-01705", args);
  }

  /**
   * Returns an exception message for ESS-01706 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param resultCode   the execution result code
   *
   * @return an exception message for ESS-01706.
   */
  @MessageInfo(id = "ESS-01706",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "A REQUEST_FINALIZATION event contained an unknown " +
               "result code.",
               action = "This indicates an internal error. Contact Oracle " +
               "Support Services.")
  public String exmRpInvalidExecutionResultCode(final long reqID,
                                                final String resultCode)
  {
    // The result code comes before the request id here, unlike the neighbouring request-processor
    // messages. The text for ESS-01706 expects the code at the first position.
    Object[] args = { emptyToString(resultCode), reqIdStr(reqID) };
    return excMessage("ESS-01706", args);
  }

  /**
   * Returns an exception message for ESS-01707 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param handleClass the fully qualified Java handler class name
   *
   * @return an exception message for ESS-01707.
   */
  @MessageInfo(id = "ESS-01707",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "Failed to instantiate Executable object for a Java"
               + " request.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpJavaInstantiateExecutable(final long reqID,
                                               final String handleClass)
  {
    // The request id comes first and the Java handler class name second, with the class name
    // placed as given.
    Object[] args = { reqIdStr(reqID), handleClass };
    return excMessage("ESS-01707", args);
  }

  /**
   * Returns an exception message for ESS-01708 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param message the execution result message
   *
   * @return an exception message for ESS-01708.
   */
  @MessageInfo(id = "ESS-01708",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "Execution of a SQL request has ended with a error.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpSqlExecutionError(final long reqID, final String message)
  {
    // The job's result message goes through emptyToString before formatting. The warning, paused
    // and business-error SQL variants below handle their message argument the same way.
    Object[] args = { reqIdStr(reqID), emptyToString(message) };
    return excMessage("ESS-01708", args);
  }

  /**
   * Returns an exception message for ESS-01709 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param message the execution result message
   *
   * @return an exception message for ESS-01709.
   */
  @MessageInfo(id = "ESS-01709",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "Execution of a SQL request has ended with a warning.",
               action = "None.")
  public String exmRpSqlExecutionWarning(final long reqID,
                                         final String message)
  {
    Object[] args = { reqIdStr(reqID), emptyToString(message) };
    return excMessage("ESS-01709", args);
  }

  /**
   * Returns an exception message for ESS-01710 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   *
   * @return an exception message for ESS-01710.
   */
  @MessageInfo(id = "ESS-01710",
               severity = Severity.INFO,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "Execution of a SQL request has been cancelled.",
               action = "None.")
  public String exmRpSqlExecutionCancelled(final long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01710", args);
  }

  /**
   * Returns an exception message for ESS-01711 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param pausedState the paused request state description
   *
   * @return an exception message for ESS-01711.
   */
  @MessageInfo(id = "ESS-01711",
               severity = Severity.INFO,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "Execution of a SQL job request has been paused to allow " +
                 "one or more sub-requests to execute.",
               action = "None. The execution of the paused request will be " +
                 "resumed once the sub-requests have completed.")
  public String exmRpSqlExecutionPaused(final long reqID,
                                        final String pausedState)
  {
    Object[] args = { reqIdStr(reqID), emptyToString(pausedState) };
    return excMessage("ESS-01711", args);
  }


  /**
   * Returns an exception message for ESS-01712 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   *
   * @return an exception message for ESS-01712.
   */
  @MessageInfo(id = "ESS-01712",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "An error occurred trying to create an Oracle Scheduler " +
                 "job used to execute a SQL job request.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpSqlDBJobCreate(final long reqID)
  {
    // The request id is the only value, and the cause of the create failure is not part of this
    // text. ESS-01713 is built the same way.
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01712", args);
  }

  /**
   * Returns an exception message for ESS-01713 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   *
   * @return an exception message for ESS-01713.
   */
  @MessageInfo(id = "ESS-01713",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "An error occurred during post-execution clean tasks for " +
                 "an Oracle Scheduler job used to execute a SQL job request.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpSqlDBJobCancel(final long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01713", args);
  }

  /**
   * Returns an exception message for ESS-01714 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param message the execution result message
   *
   * @return an exception message for ESS-01714.
   */
  @MessageInfo(id = "ESS-01714",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "Execution of a SQL request has ended with a biz error.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpSqlExecutionBizError(final long reqID,
                                          final String message)
  {
    Object[] args = { reqIdStr(reqID), emptyToString(message) };
    return excMessage("ESS-01714", args);
  }


  /**
   * Returns an exception message for ESS-01715 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param className the Oracle Scheduler job class used for the request
   *
   * @return an exception message for ESS-01715.
   */
  @MessageInfo(id = "ESS-01715",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "An error occurred trying to create an Oracle Scheduler " +
                 "job used to execute a SQL job request with the given Oracle " +
                 "Scheduler job class.",
               action = "Verify the EXECUTE privilege on the Oracle Scheduler job " +
                 "class has been granted to the ESS schema user. Review the log " +
                 "file for attached exceptions to determine the nature of the problem.")
  public String exmRpSqlDBJobCreateWithJobClass(final long reqID,
                                                final String className)
  {
    // The job class name is placed as given, after the request id, so the text can name the class
    // whose privilege needs checking.
    Object[] args = { reqIdStr(reqID), className };
    return excMessage("ESS-01715", args);
  }


  /**
   * Returns an exception message for ESS-01716 with the given arguments.
   *
   * @param reqID the request execution id of the JobSet execution.
   * @param metaID the JobSet metadata id
   *
   * @return an exception message for ESS-01716.
   */
  @MessageInfo(id = "ESS-01716",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "The JobSet definition associated with a JobSet request " +
                 "has no steps.",
               action = "Review the metadata of the JobSet definition for the " +
                 "specified metadata id.")
  public String exmRpJobsetDefnHasNoSteps(final long reqID,
                                          final String metaID)
  {
    // The metadata id is a String placed as given, after the request id of the JobSet execution.
    Object[] args = { reqIdStr(reqID), metaID };
    return excMessage("ESS-01716", args);
  }


/**
   * Returns an exception message for ESS-07018 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param expectedState the request state
   *
   * @return an exception message for ESS-07018.
   */
  @MessageInfo(id = "ESS-07018",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "The request is in an illegal state for an update event.",
               action = "None")
  public String exmRpUpdateEventState(final long reqID,
                                      final State expectedState)
  {
    // The state goes through localizedStr, as with ESS-01002, so the text shows a localized state
    // name.
    Object[] args = { reqIdStr(reqID), localizedStr(expectedState) };
    return excMessage("ESS-07018", args);
  }

  /**
   * Returns an exception message for ESS-07032 with the given arguments.
   *
   * @param wuAttemptCount the retry count from the work unit
   * @param requestAttemptCount  the retry count currently in the request
   * @param reqID the reqeust id
   *
   * @return an exception message for ESS-07032.
   */
  @MessageInfo(id = "ESS-07032",
               severity = Severity.WARNING,
               publish = Publish.YES,
               cause = "The current work unit is for an older request " +
                 "execution attempt",
               action = "None")
  public String exmRpExecutionAttempt(Integer wuAttemptCount,
                                      Integer requestAttemptCount,
                                      long reqID)
  {
    // The two attempt counts are Integer objects placed as given, so either may be null when it
    // reaches the text. The request id is last here, unlike most messages in this class.
    Object[] args = { wuAttemptCount, requestAttemptCount, reqIdStr(reqID)};
    return excMessage("ESS-07032", args);
  }

  /**
   * Returns an exception message for ESS-07033 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param msg the error msg from the job
   *
   * @return an exception message for ESS-07033.
   */
  @MessageInfo(id = "ESS-07033",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "The job indicated that an error occurred",
               action = "Examine the innermost exception, if present,  for " +
                 "the cause")
  public String exmRpAsyncJobError(long reqID, String msg)
  {
    // The job's msg is placed as given, not passed through emptyToString as in the SQL-request
    // messages. ESS-07034 and ESS-07035 follow the same rule.
    Object[] args = {reqIdStr(reqID), msg};
    return excMessage("ESS-07033", args);
  }

  /**
   * Returns an exception message for ESS-07034 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param msg the error msg from the job
   *
   * @return an exception message for ESS-07034.
   */
  @MessageInfo(id = "ESS-07034",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "The job indicated that a business error occurred",
               action = "Examine the innermost exception, if present,  for " +
                 "the cause")
  public String exmRpAsyncJobBizError(long reqID, String msg)
  {
    Object[] args = {reqIdStr(reqID), msg};
    return excMessage("ESS-07034", args);
  }

  /**
   * Returns an exception message for ESS-07035 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param msg the error msg from the job
   *
   * @return an exception message for ESS-07035.
   */
  @MessageInfo(id = "ESS-07035",
               severity = Severity.WARNING,
               publish = Publish.YES,
               cause = "The job indicated that a warning occurred",
               action = "Examine the innermost exception, if present,  for " +
                 "the cause")
  public String exmRpAsyncJobWarning(long reqID, String msg)
  {
    Object[] args = {reqIdStr(reqID), msg};
    return excMessage("ESS-07035", args);
  }

  /**
   * Returns an exception message for ESS-07028 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param appName the name of the application invoked
   *
   * @return an exception message for ESS-07028.
   */
  public String exmRpEndpointInvokeErr(final long reqID,
                                       final String appName)
  {
    // The application name is placed as given after the request id.
    Object[] args = { reqIdStr(reqID), appName };
    return excMessage("ESS-07028", args);
  }

  /**
   * Logs a warning message for ESS-07031 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param causeThr the cause exception
   */
  @MessageInfo(id = "ESS-07031",
               severity = Severity.WARNING,
               publish = Publish.YES,
               cause = "A recoverable SQL error was encountered",
               action = "None")
  public void warningRpRecoverableTxnErr(final long reqID,
                                         final Throwable causeThr)
  {
    // ESS-07031 is also logged by infoRpRecoverableTxnErr at Level.INFO. Both methods must pass
    // the same arguments in the same order, since they share one message text.
    Object[] args = { reqIdStr(reqID) };
    logMessage(Level.WARNING, "ESS-07031", args, causeThr);
  }

  /**
   * Logs an info message for ESS-07031 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param causeThr the cause exception
   */
  public void infoRpRecoverableTxnErr(final long reqID, final Throwable causeThr)
  {
    // This logs the same id as warningRpRecoverableTxnErr, only at INFO. The caller chooses the
    // level by choosing the method, and the text and args must stay identical to the warning
    // variant.
    Object[] args = { reqIdStr(reqID) };
    logMessage(Level.INFO, "ESS-07031", args, causeThr);
  }

  /**
   * Returns an exception message for ESS-07036 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param state the processing phase of the request
   *
   * @return an exception message for ESS-07036.
   */
  @MessageInfo(id = "ESS-07036",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "The request needed to be recovered because of a " +
               "system error, but cannot be recovered safely",
               action = "None")
  public String rpUnrecoverableProcessPhase(final long reqID, final int state)
  {
    // The int phase is boxed into the Object array next to the request id.
    // severeRpUnrecoverableProcessPhase builds the same array, so both must change together if the
    // text for ESS-07036 changes.
    Object[] args = { reqIdStr(reqID), state };
    return excMessage("ESS-07036", args);
  }
  /**
   * Logs a severe message for ESS-07036 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param state the processing phase of the request
   */
  public void severeRpUnrecoverableProcessPhase(final long reqID,
                                                final int state)
  {
    Object[] args = { reqIdStr(reqID), state };
    // A null Throwable is passed because this variant has no cause exception to attach. The record
    // carries only the request id and phase.
    logMessage(Level.SEVERE, "ESS-07036", args, null);
  }

  /**
   * Returns an exception message for ESS-02200 with the given arguments.
   *
   * @param reqID  the request execution id of the execution.
   *
   * @return an exception message for ESS-02200.
   */
  @MessageInfo(id = "ESS-02200",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The request may have been retried.",
               action     = "Update with request execution context from new execution if desired.")
  public String exmAsyncMismatchedHandles(long reqID)
  {
      Object[] args = { reqIdStr(reqID) };
      return excMessage("ESS-02200", args);
  }


  /**
   * Returns an exception message for ESS-02220 with the given arguments.
   *
   * @param messageId the messageId that is logged
   * @param reqId     the request execution id of the execution
   *
   * @return an exception message for ESS-02220.
   */
  @MessageInfo(id = "ESS-02220",
               severity   = Severity.WARNING,
               publish    = Publish.YES,
               cause      =
    "The web service asynchronous callback message could not be delivered.",
               action     = "The action may be retried. Check the log files.")
  public String exmWSCallbackError(final String messageId, long reqId)
  {
    // ESS-02220 is also logged by warningWSCallbackError. Both put the message id first and the
    // request id second, and must keep that order in step.
    Object[] args = { messageId, reqIdStr(reqId) };
    return excMessage("ESS-02220", args);
  }

  /**
   * Logs a warning message for ESS-02220 with the given arguments.
   *
   * @param messageId the messageId that is logged
   * @param reqId     the request execution id of the execution
   * @param thr       cause exception
   */
  public void warningWSCallbackError(String messageId, final long reqId, Throwable thr)
  {
    // This array must match exmWSCallbackError element for element, because both render the same
    // text for ESS-02220. The Throwable is attached to the log record, not formatted into it.
    Object[] args = {messageId, reqIdStr(reqId)};
    logMessage(Level.WARNING, "ESS-02220", args, thr);
  }

  /**
   * Logs a message for ESS-02221 with the given arguments.
   *
   * @param messageId the messageId that is logged
   * @param thr       cause exception
   */
  @MessageInfo(id       = "ESS-02221",
               severity = Severity.WARNING,
               publish  = Publish.YES,
               cause    = 
                 "The web service request to getCompletionStatus was invalid.",
               action   = "Check the attached exceptions and fix the web service request.")
  public void severeWSGetCompletionStatusError(String messageId, Throwable thr)
  {
    // Only messageId goes into the text, and thr is handed to logMessage to be attached to the
    // record.
    Object[] args = {messageId};
    logMessage(Level.SEVERE, "ESS-02221", args, thr);
  }


    // ---- from slice 7 ----

    //========================================================================
    // Request-related exceptions.
    //========================================================================

    @MessageInfo(id="ESS-01022",
                 severity=Severity.SEVERE,
                 publish=Publish.YES,
                 cause="An error occurred attempting to retrieve request or " +
                       "application summary information.",
                 action="Review the log file for attached exceptions to determine " +
                       "the nature of the problem.")
    public String exmRtsRetrieveSummaryData(Throwable thr) {
        // The throwable goes through emptyToString rather than thr.toString(), so this method
        // never dereferences thr itself.
        Object[] args = {emptyToString(thr)};
        return excMessage("ESS-01022", args);
    }

    @MessageInfo(id="ESS-01023",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Attempted to modify the value for a request parameter " +
                       "that is read-only.",
                 action="None")
    public String exmRtsReadOnlyParameter(long requestId, String paramName) { 
        // The parameter name comes first and the request id second, the reverse of most messages
        // below. Keep the array positions matched to the ESS-01023 message text.
        Object[] args = {paramName, reqIdStr(requestId)};
        return excMessage("ESS-01023", args); 
    }

    @MessageInfo(id="ESS-01024",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="The invoked operation is not legal for this request.",
                 action="None")
    public String exmRtsIllegalOperation(long requestId) {
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01024", args);
    }

    @MessageInfo(id="ESS-01025",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="This operation can only be applied to a request with a schedule.",
                 action="None")
    public String exmRtsRequestNoSchedule(long requestId) {
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01025", args);
    }

    @MessageInfo(id="ESS-01026",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="The schedule for this request cannot be replaced in " +
                       "the current state.",
                 action="None")
    public String exmRtsScheduleUnchangeable(long requestId, String state) {
        // state arrives here as a String, so it is rendered through localizedStateStr. The
        // State-typed methods further down use localizedStr instead.
        Object[] args = {reqIdStr(requestId), localizedStateStr(state)};
        return excMessage("ESS-01026", args); 
    }
    
    @MessageInfo(id="ESS-01071",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="The schedule for this request cannot be replaced during a retry.",
            action="None")
    public String exmRtsScheduleUnchangeableRetry(long requestId) {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01071", args); 
    }

    @MessageInfo(id="ESS-01070",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="The start and end times cannot be updated for a request this type.",
            action="None")
    public String exmRtsStartEndRequestType(RequestType type) {
    // type must not be null, because toString() is called on it directly and would throw
    // NullPointerException before any message is built. The value is its plain toString() text and
    // does not pass through a localizing helper.
    Object[] args = {type.toString()};
    return excMessage("ESS-01070", args); 
    }
    
    @MessageInfo(id="ESS-01027",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="The schedule cannot be converted to a string.",
                 action="None")
    public String exmRtsScheduleConversionFailure() { return excMessage("ESS-01027"); }

    @MessageInfo(id="ESS-01028",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="An error occurred during request submission or validation.",
                 action="None")
    public String exmRtsSubmitValidateRequestErr(Throwable thr) { 
        // As in ESS-01022, the throwable is handed to emptyToString and is not dereferenced here.
        Object[] args = {emptyToString(thr)};
        return excMessage("ESS-01028", args); 
    }
    
    @MessageInfo(id="ESS-01029",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="An error occurred while attempting to create a child " +
                       "request for a parent that was submitted with a Schedule or Trigger.",
                 action="None")
    public String exmRtsCreateChildRequestErr(long requestId) {
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01029", args);
    }

    @MessageInfo(id="ESS-01030",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="An error occurred while attempting to create a request " +
                       "for a JobSet step.",
                 action="None")
    public String exmRtsCreateJobsetStepRequestErr(long requestId, String stepID) {
        Object[] args = {reqIdStr(requestId), stepID};
        return excMessage("ESS-01030", args);
    }

    @MessageInfo(id="ESS-01031",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Attempted to submit a request for an application " +
                       "associated with a logical name but no such application was found.",
                 action="Deploy the application")
    public String exmRtsApplicationNotFound(String appName) {
        Object[] args = {appName};
        return excMessage("ESS-01031", args);
    }
    
    @MessageInfo(id="ESS-01032",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Attempted to submit a request for an application " +
                       "that is deployed to multiple process groups. Unable to determine correct group to use.",
                 action="Application should be deployed to only one group.")
    public String exmRtsApplicationInMultipleGroups(String appName) {
        Object[] args = {appName};
        return excMessage("ESS-01032", args);
    }
    
    @MessageInfo(id="ESS-01033",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Attempted to submit a request for an application " +
                       "that is deployed to multiple process groups. Unable to determine correct group to use.",
                 action="Application should be deployed to only one group.")
    public String exmRtsApplicationNotInGroup(String appName, String groupName) {
        // This message takes two arguments where ESS-01032 takes one: the application name, then
        // the group name.
        Object[] args = {appName, groupName};
        return excMessage("ESS-01033", args);
    }
    
    @MessageInfo(id="ESS-01034",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Unable to determine the name of the deployed application " +
                       "for the specified logical name.",
                 action="Check for deployment errors.")
    public String exmRtsCannotDetermineDeployedName(String appName) {
        Object[] args = {appName};
        return excMessage("ESS-01034", args);
    }
    
    @MessageInfo(id="ESS-01035",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Unable to determine the logical application " +
                       "that should be used for a submitted request.",
                 action="Specify a value for the SystemProperty.EFFECTIVE_APPLICATION parameter " +
                        "in the metatadata for the JobDefinition or JobSet.")
    public String exmRtsCannotDetermineLogicalApp() {
        // This message has no arguments, so it uses the excMessage overload that takes only the
        // id.
        return excMessage("ESS-01035");
    }

    /**
     * The {0} in the cause text refers to the first array element, logicalAppName.
     */
    @MessageInfo(id="ESS-01095",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Unable to find ess hosting app with logical application name {0}.",
            action="Specify a correct parameter of application or deploy the ess " +
                   "hosting app with expected logical application name.")
    public String exmRtsInvalidLogicalAppName(String logicalAppName) {
        // This array has exactly one element, matching the single placeholder in the cause.
        Object[] args = {logicalAppName};
        return excMessage("ESS-01095", args);
    }

    @MessageInfo(id="ESS-01036",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Unable to determine the process group that " +
                       "should be used for a submitted request.",
                 action="None")
    public String exmRtsCannotDetermineProcessGroup() {
        return excMessage("ESS-01036");
    }
    
    @MessageInfo(id="ESS-01037",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="A submit operation was attempted for a non-adhoc job " +
                       "but no metadata id for a JobDefinition or JobSet was given.",
                 action="Retry the submit operation and specify a job defintion.")
    public String exmRtsJobDefinitionRequired() {
        return excMessage("ESS-01037");
    }
    
    @MessageInfo(id="ESS-01038",
                severity=Severity.SEVERE,
                category=Category.PROGRAMMATIC,
                publish=Publish.YES,
                cause="The given parameter is marked as read-only " +
                      "and was specified as a request parameter. ",
                action="Retry the operation without the parameter.")
    public String exmRtsRequestParamReadOnly(String paramName) {
        Object[] args = {paramName};
        return excMessage("ESS-01038", args);
    }
    
    
    @MessageInfo(id="ESS-01039",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="The given parameter is not allowed to be included as a " +
                  "request parameter for a submit operation. Usually such paramters " +
                  "can be set only via a metadata parameter.",
            action="Retry the operation without the given parameter.")
    public String exmRtsRequestParamNotAllowed(String paramName) {
        Object[] args = {paramName};
        return excMessage("ESS-01039", args);
    }
    
    @MessageInfo(id="ESS-01040",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="A scoped parameter was included in the request parameters " +
                       "specified for the request submisssion of a JobDefinition. " +
                       "Scoped parameters are supported only for a JobSet.",
                 action="Retry the submit operation without the scoped parameter.")
    public String exmRtsScopedParamNotSupported(String paramName) {
        Object[] args = {paramName};
        return excMessage("ESS-01040", args);
    }
    
    @MessageInfo(id="ESS-01041",
                severity=Severity.SEVERE,
                category=Category.PROGRAMMATIC,
                publish=Publish.YES,
                cause="The request parameters for a JobSet submission include " +
                      "a scoped parameter that is not allowed to be specified as " +
                      "a scoped parameter for a JobSet step.",
                action="Retry the submit operation without the scoped parameter.")
    public String exmRtsScopedStepParamNotAllowed(String paramName, String stepID) {
        Object[] args = {paramName, stepID};
        return excMessage("ESS-01041", args);
    }
    
    @MessageInfo(id="ESS-01086",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="A scoped parameter was specified for an operation " +
                  "that is not supported for scoped parameter.",
           action="None")
    public String exmRtsNotSupportedScopedParam(String paramName) {
        Object[] args = {paramName};
        return excMessage("ESS-01086", args);
    }


    @MessageInfo(id="ESS-01042",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Attempted to submit a sub-request for an unsupported definition type. " +
                       "Subrequest supported only for a JobDefinition.",
                 action="Retry the operation using a valid defintion type.")
    public String exmRtsUnsupportedSubrequestJob(String metaObjType) {
        Object[] args = {metaObjType};
        return excMessage("ESS-01042", args);
    }
    
    @MessageInfo(id="ESS-01043",
                 severity=Severity.SEVERE,
                 category=Category.PROGRAMMATIC,
                 publish=Publish.YES,
                 cause="Error occurred creating XML representation of an adhoc Schedule.",
                 action="Fix the adhoc Schedule and retry the operation.")
    public String exmRtsAdhocScheduleXMLErr() { 
        return excMessage("ESS-01043"); 
    }

    @MessageInfo(id="ESS-01046",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to submit a request where the start time is after the end time.",
            action="Retry the operation with valid start and end times.")
    public String exmRtsStartTimeBeforeEndTime() { 
        return excMessage("ESS-01046");
    }

    @MessageInfo(id="ESS-01179",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to submit a reuqest with Adhoc schedule that contains time that are before the current time.",
            action="Retry the operation after modifying the times in Adhoc Schedule.")
    public String exmRtsAdhocScheduleHasTimesInPast() { 
        return excMessage("ESS-01179");
    }
    
    @MessageInfo(id="ESS-01047",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to submit a request where the end time is before the current time.",
            action="Retry the operation with value end time.")
    public String exmRtsEndTimeAfterCurrentTime() { 
        return excMessage("ESS-01047");
    }

    @MessageInfo(id="ESS-01048",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to submit a request with a Schedule that has expired.",
            action="Retry the operation with a different Schedule.")
    public String exmRtsScheduleExpired() { 
        return excMessage("ESS-01048");
    }

    @MessageInfo(id="ESS-01049",
                severity=Severity.SEVERE,
                category=Category.PROGRAMMATIC,
                publish=Publish.YES,
                cause="Attempted to submit a request with a Schedule for " +
                      "which there no executions prior to the end date.",
                action="Retry the operation with a different Schedule.")
    public String exmRtsNoExecutionsBeforeEndDate() { 
        return excMessage("ESS-01049");
    }
    
    @MessageInfo(id="ESS-01050",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="The SystemProperty.ALLOW_MULT_PENDING property is disabled " +
                  "for the request being submitted. Execution is already pending " +
                  "for one or more requests with the same job definition.",
            action="None")
    public String exmRtsAllowMultPendingErr(String definition) { 
        Object[] args = {definition};
        return excMessage("ESS-01050", args);
    }
    
    @MessageInfo(id="ESS-01051",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to submit a sub-request that is incompatible " +
                  "with its parent request due to an Incompatibility definition",
            action="None")
 public String exmRtsIncompatibleWithParent(long requestId, String incompatDefn) { 
     // The second element is the Incompatibility definition name, passed through unchanged.
     Object[] args = {reqIdStr(requestId), incompatDefn};
     return excMessage("ESS-01051", args);
 }

 @MessageInfo(id="ESS-01052",
         severity=Severity.SEVERE,
         category=Category.PROGRAMMATIC,
         publish=Publish.YES,
         cause="The SystemProperty.ALLOW_MULT_PENDING property is disabled " +
               "for the request being submitted. Execution is already pending " +
               "for one or more requests with the same job definition.",
         action="None")
 public String exmRtsBadRequestHandleForParentExecContext(long requestId) { 
    // Only the request id is passed, even though the cause text speaks of pending requests for a
    // job definition.
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01052", args);
 }
    
 @MessageInfo(id="ESS-01053",
         severity=Severity.SEVERE,
         category=Category.PROGRAMMATIC,
         publish=Publish.YES,
         cause="Attempted to cancel a request whose current state does not allow the operation to be performed.",
         action="None")
 public String exmRtsCancelRequestIncorrectState(long requestId, State state) { 
     // The request id comes first and the localized state second. Hold, release and
     // change-priority use the same order; recover does not.
     Object[] args = {reqIdStr(requestId), localizedStr(state)};
     return excMessage("ESS-01053", args); 
    }
 
 @MessageInfo(id="ESS-01221",
         severity=Severity.SEVERE,
         category=Category.PROGRAMMATIC,
         publish=Publish.YES,
         cause="Requests can not be cancelled as there may be errors " +
               "in cancelling the requests.",
         action="Please check server logs for more details")
 public String exmRtsCancelRequests(String reqIds) { 
     // reqIds is a single String that the caller has already formatted. This method neither splits
     // nor joins ids.
     Object[] args = {reqIds};
     return excMessage("ESS-01221", args); 
    }
 
 /**
  * The limit of 100 appears only in the cause and action text, and this method passes no
  * arguments. If the enforced maximum changes, both strings must be edited to match.
  */
 @MessageInfo(id="ESS-01222",
         severity=Severity.SEVERE,
         category=Category.PROGRAMMATIC,
         publish=Publish.YES,
         cause="Number of requests that needs to be cancelled in one go, " +
               "should not exceed max limit of 100 records",
         action="Please provide requests less than 100 records.")
 public String exmRtsCancelRequestMaxCount() { 
     return excMessage("ESS-01222"); 
    }
 
 @MessageInfo(id="ESS-01223",
         severity=Severity.SEVERE,
         category=Category.PROGRAMMATIC,
         publish=Publish.YES,
         cause="Filter with null value is not supported.",
         action="Please provide valid filters which includes requests " +
                "with non-terminal states.")
 public String exmRtsCancelRequestFilterNull() { 
     return excMessage("ESS-01223"); 
    }
    
    @MessageInfo(id="ESS-01054",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to hold a request whose current state does not allow the operation to be performed.",
            action="None")
    public String exmRtsHoldRequestIncorrectState(long requestId, State state) { 
        Object[] args = {reqIdStr(requestId), localizedStr(state)};
        return excMessage("ESS-01054", args); 
       }
    
    @MessageInfo(id="ESS-01055",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to release a request whose current state does not allow the operation to be performed.",
            action="None")
    public String exmRtsReleaseRequestIncorrectState(long requestId, State state) { 
        Object[] args = {reqIdStr(requestId), localizedStr(state)};
        return excMessage("ESS-01055", args); 
       }
    
    @MessageInfo(id="ESS-01056",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to delete a request whose current state or " +
                  "process phase does not allow the operation to be performed.",
            action="Retry the operation at a later time.")
    public String exmRtsDeleteRequestIncorrectState(long requestId, State state, ProcessPhase phase) { 
        // phase is dereferenced through toString(), so a null phase throws NullPointerException
        // here. Unlike state, phase is not localized. The order is request id, state, phase.
        Object[] args = {reqIdStr(requestId), localizedStr(state), phase.toString()};
        return excMessage("ESS-01056", args);
       }
    
    @MessageInfo(id="ESS-01057",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to purge a request whose current state or " +
                  "process phase does not allow the operation to be performed.",
            action="Retry the operation at a later time.")
    public String exmRtsPurgeRequestIncorrectState(long requestId, State state, ProcessPhase phase) { 
        // This follows the same rules as the delete message: phase must be non-null, and the order
        // is request id, state, phase.
        Object[] args = {reqIdStr(requestId), localizedStr(state), phase.toString()};
        return excMessage("ESS-01057", args);
       }
    
    @MessageInfo(id="ESS-01058",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to change the priority for a request whose current state does not allow the operation to be performed.",
            action="None")
    public String exmRtsChangePriorityIncorrectState(long requestId, State state) { 
        Object[] args = {reqIdStr(requestId), localizedStr(state)};
        return excMessage("ESS-01058", args); 
       }

    
    @MessageInfo(id="ESS-01059",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to perform a delete operation on a child request. " +
                  "Only an absolute parent or instance parent can be the target " +
                  "of a delete operation.",
            action="None")
    public String exmRtsDeleteRequestNotSupported(long requestId) {
        // Delete and purge each have two messages, one for a blocking state or phase and one for a
        // child-request target. Pick the one that matches the check that failed.
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01059", args);
    }
    
    @MessageInfo(id="ESS-01060",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Attempted to perform a purge operation on a child request. " +
                  "Only an absolute parent or instance parent can be the target " +
                  "of a purge operation.",
            action="None")
    public String exmRtsPurgeRequestNotSupported(long requestId) {
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01060", args);
    }
    
    @MessageInfo(id="ESS-01061",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="An error occurred attempting to purge a request.",
            action="Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmRtsRequestPurgeFailed(long requestId) { 
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01061", args); 
       }
    
    @MessageInfo(id="ESS-01062",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="An invalid value for request priority is specified.",
            action="Specify a value in the indicated range.")
    public String exmRtsInvalidPriorityValue(int minValue, int maxValue) {
        // The ints are autoboxed into Integer elements with the minimum first. For bounds 1 and 10
        // the array is {Integer 1, Integer 10}.
        Object[] args = {minValue, maxValue};
        return excMessage("ESS-01062", args);
    }
    
    @MessageInfo(id="ESS-01063",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="Failed to retrieve the Schedule associated with the given request.",
            action="None")
    public String exmRtsRetrieveRequestSchedule(long requestId) {
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01063", args);
    }
    
    @MessageInfo(id="ESS-01065",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="An attempt was made to manually recover a request with at least " +
                  "one child not in ProcessPhase.Complete.",
            action="Wait for the incomplete child to complete or recover.")
    public String exmRtsRecoverIncompleteChild(long requestId) { 
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-01065", args); 
       }
    
    @MessageInfo(id="ESS-01066",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="An attempt was made to manually recover a request that was in an illegal state.",
            action="Cancel the request.")
    public String exmRtsRecoverIncorrectState(State state, long requestId) { 
        // Here the state comes before the request id, the opposite of the cancel, hold and release
        // messages. Keep this order matched to the ESS-01066 text.
        Object[] args = {localizedStr(state), reqIdStr(requestId)};
        return excMessage("ESS-01066", args); 
       }
    
    @MessageInfo(id="ESS-09420",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="A system property that should have been set has not been set.",
            action="Contact Oracle Support Services.")
    public String exmRtsPropNotSet(String prop, long requestId) {
        // prop is the name of the property that was expected to be set, and it precedes the
        // request id.
        Object[] args = {prop, reqIdStr(requestId)};
        return excMessage("ESS-09420", args); 
    }
    
    @MessageInfo(id="ESS-09421",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
            cause="The request is not yet eligible to be recovered.",
            action="Wait until the prescribed time to attempt this operation.")
    public String exmRtsRecoverTimingErr(long requestId, String time) {
        // time is passed as a String that is already formatted. This class does no date or time
        // formatting of its own.
        Object[] args = {reqIdStr(requestId), time};
        return excMessage("ESS-09421", args); 
    }

    /**
     * This message is declared WARNING rather than SEVERE, the only such message in this file.
     */
    @MessageInfo(id="ESS-09422",
            category=Category.PROGRAMMATIC,
            severity=Severity.WARNING,
            publish=Publish.YES,
            cause="A hard cancel of this request must be attempted before trying a force cancel.",
            action="Cancel the request using the old-style hard cancel.")
    public String exmRtsHardCancelRequired(long requestId) { 
        Object[] args = {reqIdStr(requestId)};
        return excMessage("ESS-09422", args); 
    }
    
    @MessageInfo(
            id="ESS-01072",
            severity=Severity.SEVERE,
            category=Category.PROGRAMMATIC,
            publish=Publish.YES,
               cause="A metadata schedule and an adhoc schedule were specified for an operation. Only one schedule should be specified.",
               action="Retry the operation with only one schedule")
    public String exmRtsMetadataAndAdhocSchedule() { 
        // No arguments are passed; the message only reports that both kinds of schedule were
        // supplied together.
        return excMessage("ESS-01072"); 
    }
    

    // ---- from slice 8 ----

  // Application Execution Runtime
  @MessageInfo(
      id="ESS-01075",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="A execution group must not be deleted when active instances exist in its cluster.",
      action="Use only when the cluster associated with the execution group no longer exists.")
  public String exmRtsRmProcGrpActiveInstErr(String processGroup)
    { Object[] args = {processGroup}; return excMessage("ESS-01075", args); }
    
  /**
   * Takes the same single argument as ESS-01075 and differs from it only in id, severity and
   * cause.
   */
  @MessageInfo(
          id="ESS-01076",
          severity=Severity.WARNING,
          category=Category.PROGRAMMATIC,
          publish=Publish.YES,
          cause="The execution group is already being deleted.",
            action="Wait for first deletion to complete.")
    public String exmRtsRmProcGrpBegunErr(String processGroup)
    { Object[] args = {processGroup}; return excMessage("ESS-01076", args); }
    
    /**
     * ESS-01077 and ESS-01185 have the same cause text but different keys. This one takes a
     * message id string and ESS-01185 takes a numeric request id, so callers pick by the key they
     * hold.
     */
    @MessageInfo(
            id="ESS-01077",
            severity=Severity.WARNING,
            publish=Publish.YES,
            cause="Failed to retrieve information for web service asynchronous callback.",
              action="Check the logs.")
      public String exmRtsWSAsyncGetErr(String messageId)
      { Object[] args = {messageId}; return excMessage("ESS-01077", args); }
      
    /**
     * requestId goes into args as a boxed Long, not through reqIdStr as the other request ids in
     * this class do.
     */
    @MessageInfo(
            id="ESS-01185",
            severity=Severity.WARNING,
            publish=Publish.YES,
            cause="Failed to retrieve information for web service asynchronous callback.",
              action="Check the logs.")
      public String exmRtsWSAsyncGetErrReq(long requestId)
      { Object[] args = {requestId}; return excMessage("ESS-01185", args); }
      
    /**
     * Keyed by message id string, like ESS-01077, but reports an update failure rather than a
     * retrieval failure.
     */
    @MessageInfo(
            id="ESS-01186",
            severity=Severity.WARNING,
            publish=Publish.YES,
            cause="Failed to update information for web service asynchronous callback.",
              action="Check the logs.")
      public String exmRtsWSAsyncUpdateErr(String messageId)
      { Object[] args = {messageId}; return excMessage("ESS-01186", args); }

    /**
     * The long request id is converted by reqIdStr before it goes into args, so excMessage
     * receives a String here.
     */
    @MessageInfo(
        id="ESS-01078",
        severity=Severity.WARNING,
        publish=Publish.YES,
        cause="This operation cannot be executed on a synchronous request.",
        action="Do not invoke the operation on this request.")
    public String exmRtsNotAsync(long requestId)
      { Object[] args = {reqIdStr(requestId)}; return excMessage("ESS-01078", args); }

  /**
   * Takes no arguments and calls the excMessage overload that has no args array.
   */
  @MessageInfo(
      id="ESS-01080",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to persist request information to the runtime store.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsPersistRequest()
    { return excMessage("ESS-01080"); }

  /**
   * Argument order is name, then scope.
   */
  @MessageInfo(
      id="ESS-01081",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to store a request parameter.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsPersistReqParam(String name, String scope)
    { Object[] args = {name, scope}; return excMessage("ESS-01081", args); }

  @MessageInfo(
      id="ESS-01082",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to store parameter read-only constraint.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsPersistParamRdOnly(String name)
    { Object[] args = {name}; return excMessage("ESS-01082", args); }

  @MessageInfo(
      id="ESS-01083",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to retrieve request parameters.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsRetrieveReqParamErr(long requestId)
    { Object[] args = {reqIdStr(requestId)}; return excMessage("ESS-01083", args); }

  /**
   * name comes first and the request id second in args, the reverse of the parameter order.
   */
  @MessageInfo(
      id="ESS-01084",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to update a request parameter.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsUpdateReqParamErr(long requestId, String name)
    { Object[] args = {name, reqIdStr(requestId)}; return excMessage("ESS-01084", args); }

  /**
   * Args order is name, scope, request id, so the first parameter becomes the last argument.
   */
  @MessageInfo(
      id="ESS-01085",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to add a request parameter.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsAddReqParamErr(long requestId, String name, String scope)
    { Object[] args = {name, scope, reqIdStr(requestId)}; return excMessage("ESS-01085", args); }

  @MessageInfo(
      id="ESS-01087",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred converting a Document to byte sequence.",
      action="None")
  public String exmRtsDocumentToBytesErr()
    { return excMessage("ESS-01087"); }

  @MessageInfo(
      id="ESS-01088",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred converting a byte sequence to a Document.",
      action="None")
  public String exmRtsBytesToDocumentErr()
    { return excMessage("ESS-01088"); }

  @MessageInfo(
      id="ESS-01089",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred converting a parameter value to its stored representation.",
      action="None")
  public String exmRtsParamValueTypedToStorable(String paramName)
    { Object[] args = {paramName}; return excMessage("ESS-01089", args); }

  /**
   * dataType follows paramName, matching the parameter order.
   */
  @MessageInfo(
      id="ESS-01090",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred converting a parameter value from its stored representation to a typed value.",
      action="None")
  public String exmRtsParamValueStorableToTyped(String paramName, String dataType)
    { Object[] args = {paramName, dataType}; return excMessage("ESS-01090", args); }

  @MessageInfo(
      id="ESS-01091",
      severity=Severity.WARNING,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="Unable to materialize an incompatibility value for the specified property.",
      action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtsPropertyIncompatValueErr(String propName)
    { Object[] args = {propName}; return excMessage("ESS-01091", args); }

  /**
   * Logs at Level.INFO as soon as it is called and returns nothing. It passes null as the last
   * logMessage argument. Args order is step request, parent request, incompatibility id.
   */
  @MessageInfo(
      id="ESS-01092",
      severity=Severity.WARNING,
      publish=Publish.YES,
      cause="Incompatibility conflict detected between a JobSet step request and a JobSet request of its parent chain. An incompatibility lock for that incompatibility will not be acquired for the step request.",
      action="None")
  public void infoParentIncompatConflict(long requestId, long parentReqId, String incompatId)
    { Object[] args = {reqIdStr(requestId), reqIdStr(parentReqId), incompatId}; logMessage(Level.INFO, "ESS-01092", args, null); }

  /**
   * Both counts are turned into strings with Integer.toString and placed ahead of the request id.
   * For example, counts 3 and 2 for request 7 give args "3", "2", reqIdStr(7). Logs at
   * Level.SEVERE rather than returning text.
   */
  @MessageInfo(
      id="ESS-01093",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Runtime service system failure.",
      action="Review the log file for underlying causes.")
  public void severeRtsAcquiredRequestIncompatLockMismatch(long requestId, int numAcquiredReqIncomp, int numAcquiredLocks)
    { Object[] args = {Integer.toString(numAcquiredReqIncomp), Integer.toString(numAcquiredLocks), reqIdStr(requestId)}; logMessage(Level.SEVERE, "ESS-01093", args, null); }
    
  /**
   * The application name is the only argument.
   */
  @MessageInfo(
          id="ESS-01198",
          severity=Severity.SEVERE,
          category=Category.PROGRAMMATIC,
          publish=Publish.YES,
          cause="Unable to retrieve configuration information for application.",
          action="None")
        public String exmRtsGetConfigInfoForApp(String appName)
        	{ Object[] args = {appName}; return excMessage("ESS-01198", args); }

	/**
	 * The JobSet metadata id is the only argument.
	 */
	@MessageInfo(
          id="ESS-01199",
          severity=Severity.SEVERE,
          category=Category.PROGRAMMATIC,
          publish=Publish.YES,
          cause="The steps for a JobSet are not homogeneous in regard to the resolved request mode.",
          action="None")
        public String exmRtsJobsetStepsMixedRequestMode(String jsMetaId)
        	{ Object[] args = {jsMetaId}; return excMessage("ESS-01199", args); }
    
    /**
     * paramName comes before the request id, the reverse of the parameter order.
     */
    @MessageInfo(
    		id="ESS-01195",
    		severity=Severity.SEVERE,
    		publish=Publish.YES,
    		cause="An error occurred attempting to access request parameter information.",
    		action="Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmRtsAccessReqParamErr(long requestId, String paramName)
      { Object[] args = {paramName, reqIdStr(requestId)}; return excMessage("ESS-01195", args); }
    
    /**
     * Args order is attrName, namespace, request id, the full reverse of the parameters. ESS-01188
     * and ESS-01189 below use the same order.
     */
    @MessageInfo(
            id="ESS-01187",
            severity=Severity.SEVERE,
            publish=Publish.YES,
            cause="An error occurred attempting to modify request attribute information.",
            action="Review the log file for attached exceptions to determine the nature of the problem.")
      public String exmRtsReqAttrAddModifyErr(long requestId, String namespace, String attrName)
        { Object[] args = {attrName, namespace, reqIdStr(requestId)}; return excMessage("ESS-01187", args); }
						  
	@MessageInfo(
	         id="ESS-01188",
	         severity=Severity.SEVERE,
	         publish=Publish.YES,
	         cause="An error occurred attempting to access request attribute information.",
	         action="Review the log file for attached exceptions to determine the nature of the problem.")
	 public String exmRtsReqAttrAccessErr(long requestId, String namespace, String attrName)
	   { Object[] args = {attrName, namespace, reqIdStr(requestId)}; return excMessage("ESS-01188", args); }
	   
	@MessageInfo(
	         id="ESS-01189",
	         severity=Severity.SEVERE,
	         publish=Publish.YES,
	         cause="An error occurred attempting to remove request attribute information.",
	         action="Review the log file for attached exceptions to determine the nature of the problem.")
	 public String exmRtsReqAttrDeleteErr(long requestId, String namespace, String attrName)
	   { Object[] args = {attrName, namespace, reqIdStr(requestId)}; return excMessage("ESS-01189", args); }
	 
	/**
	 * No request id here. attrName still comes before namespace, and datatype is last.
	 */
	@MessageInfo(
	         id="ESS-01190",
	         severity=Severity.SEVERE,
	         publish=Publish.YES,
	         cause="The value for a request attribute has an unsupported data type.",
	         action="Specify a value which has a supported data type for the attribute.")
	 public String exmRtsReqAttrInvalidDataType(String namespace, String attrName, String datatype)
	   { Object[] args = {attrName, namespace, datatype}; return excMessage("ESS-01190", args); }
					  
	@MessageInfo(
	         id="ESS-01191",
	         severity=Severity.SEVERE,
	         publish=Publish.YES,
	         cause="An error occurred converting a request attribute value to its stored representation.",
	         action="None")
	 public String exmRtsReqAttrValueTypedToStorable(String namespace, String attrName)
	   { Object[] args = {attrName, namespace}; return excMessage("ESS-01191", args); }
	   
	/**
	 * Same leading order as ESS-01191, with dataType appended.
	 */
	@MessageInfo(
	         id="ESS-01192",
	         severity=Severity.SEVERE,
	         publish=Publish.YES,
	         cause="An error occurred converting a request attribute value from its stored representation to a typed value.",
	         action="None")
	 public String exmRtsReqAttrValueStorableToTyped(String namespace, String attrName, String dataType)
	   { Object[] args = {attrName, namespace, dataType}; return excMessage("ESS-01192", args); }
	   
	/**
	 * Not published. dataType is the type just supplied and expectedDataType is the one already
	 * established for the attribute, in that order.
	 */
	@MessageInfo(
	         id="ESS-01193",
	         severity=Severity.SEVERE,
	         publish=Publish.NO,
	         cause="Data type for request attribute value does not match the type already estabished for that attribute.",
	         action="None")
	 public String exmRtsReqAttrDatatypeMismatch(String namespace, String attrName, String dataType, String expectedDataType)
	   { Object[] args = {attrName, namespace, dataType, expectedDataType}; return excMessage("ESS-01193", args); }
	   
	/**
	 * Passes an explicit empty array instead of using the no-array overload that ESS-01080 uses.
	 */
	@MessageInfo(
	         id="ESS-01196",
	         severity=Severity.WARNING,
	         category=Category.PROGRAMMATIC,
	         publish=Publish.YES,
	         cause="Unable to get the current time from the database.",
	         action="Review the log file for possible underlying causes.")
	 public String exmRtsUnableGetDBTime()
	   { Object[] args = { }; return excMessage("ESS-01196", args); }
	   
	@MessageInfo(
	         id="ESS-01197",
	         severity=Severity.WARNING,
	         category=Category.PROGRAMMATIC,
	         publish=Publish.YES,
	         cause="Unable to release one or more incompatibility locks for the request at this time.",
	         action="Review the log file for possible underlying causes.")
	 public String exmRtsUnableReleaseIncompatibilityLocks(long requestId)
	   { Object[] args = {reqIdStr(requestId)}; return excMessage("ESS-01197", args); }
    
  /**
   * Only the result of emptyToString(thr) reaches excMessage, never the Throwable itself.
   * Attaching the Throwable as a cause is left to the caller.
   */
  @MessageInfo(
      id="ESS-01099",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="An error occurred invoking the RuntimeService MBean.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtmMbeanErr(Throwable thr)
    { Object[] args = {emptyToString(thr)}; return excMessage("ESS-01099", args); }

  // Application Execution Schema and JDBC Interfaces
  @MessageInfo(
      id="ESS-01096",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="The value of the query result handle argument is null.",
      action="Specify an argument value that is not null.")
  public String exmRtmQueryResultHandleNull()
    { return excMessage("ESS-01096"); }

  /**
   * The request id comes first and the expected type second, matching the parameter order.
   */
  @MessageInfo(
      id="ESS-01097",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="The request was found in ESS runtime storage but was not of the expected execution type.",
      action="Specify a request identifier for a request of the correct execution type.")
  public String exmRtmReqWrongType(
      long reqID,
      String expectedType)
    { Object[] args = {reqIdStr(reqID), expectedType}; return excMessage("ESS-01097", args); }

  /**
   * The request id comes first and the throwable text second.
   */
  @MessageInfo(
      id="ESS-01098",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="A request was not found in ESS runtime storage corresponding to the indicated request identifier.",
      action="Specify a request identifier for an existing request.")
  public String exmRtmNoReqFound(long reqID, Throwable thr)
    { Object[] args = {reqIdStr(reqID), emptyToString(thr)}; return excMessage("ESS-01098", args); }

  /**
   * jobName comes before the request id, the reverse of the parameter order.
   */
  @MessageInfo(
      id="ESS-01100",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="An error occurred while trying to retrieve details about the Oracle Scheduler job associated with an ESS request identifier.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiSQLJobDetailErr(long reqID, String jobName)
    { Object[] args = {jobName, reqIdStr(reqID)}; return excMessage("ESS-01100", args); }

  /**
   * The request id is the only argument.
   */
  @MessageInfo(
      id="ESS-01101",
      severity=Severity.SEVERE,
      category=Category.PROGRAMMATIC,
      publish=Publish.YES,
      cause="An error occurred while trying to retrieve the OUTPUT_LIST for parallel child requests for an ESS request identifier.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiSQLParallelOutputListErr(long reqID)
    { Object[] args = {reqIdStr(reqID)}; return excMessage("ESS-01101", args); }
  /**
   * Passes an explicit empty array, like ESS-01196.
   */
  @MessageInfo(
          id="ESS-01166",
          severity=Severity.SEVERE,
          publish=Publish.YES,
          cause="An error occurred while querying the application registration table.",
          action="Contact Oracle Support Services")
      public String exmRtsAppDBRegistrationQueryErr()
        { Object[] args = {}; return excMessage("ESS-01166", args); }

  /**
   * The Throwable is the first parameter, but its text is the last argument, after application and
   * instanceId.
   */
  @MessageInfo(
      id="ESS-01102",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Application registration failed with ESS.",
      action="Contact Oracle Support Services.")
  public String exmRtsAppDBRegistrationErr(Throwable thr, String application, String instanceId)
    { Object[] args = {application, instanceId, emptyToString(thr)}; return excMessage("ESS-01102", args); }
   /**
    * Shares its cause text with ESS-01104 and differs only in leaving out the application. The two
    * method names differ by one letter (Apps versus App), so check which one a caller uses.
    */
   @MessageInfo(
        id="ESS-01103",
        severity=Severity.SEVERE,
        publish=Publish.YES,
        cause="Application deregistration failed with ESS.",
        action="Contact Oracle Support Services.")
    public String exmRtsAppsDBUnregistrationErr(Throwable thr, String instanceId)
      { Object[] args = {instanceId, emptyToString(thr)}; return excMessage("ESS-01103", args); }
  /**
   * Application-specific counterpart of ESS-01103. Args are application, instanceId, throwable
   * text.
   */
  @MessageInfo(
      id="ESS-01104",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Application deregistration failed with ESS.",
      action="Contact Oracle Support Services.")
  public String exmRtsAppDBUnregistrationErr(Throwable thr, String application, String instanceId)
    { Object[] args = {application, instanceId, emptyToString(thr)}; return excMessage("ESS-01104", args); }

  /**
   * instanceId comes first and the throwable text second. ESS-01106 and ESS-01145 use the same
   * shape.
   */
  @MessageInfo(
      id="ESS-01105",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Registration update of ESS instance failed.",
      action="Check that database is running and data source is correct.")
  public String exmRtsInstanceCheckinErr(Throwable thr, String instanceId)
    { Object[] args = {instanceId, emptyToString(thr)}; return excMessage("ESS-01105", args); }

  @MessageInfo(
      id="ESS-01106",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Unregistration of ESS instance failed.",
      action="Check that database is running and data source is correct.")
  public String exmRtsInstanceCheckinClearErr(Throwable thr, String instanceId)
    { Object[] args = {instanceId, emptyToString(thr)}; return excMessage("ESS-01106", args); }

  /**
   * The throwable text is the only argument. ESS-01144 uses the same shape.
   */
  @MessageInfo(
      id="ESS-01107",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Unregistration of ESS timed-out instances failed.",
      action="Check that database is running and data source is correct.")
  public String exmRtsRmTimedOutCheckinsErr(Throwable thr)
    { Object[] args = {emptyToString(thr)}; return excMessage("ESS-01107", args); }

  @MessageInfo(
          id="ESS-01144",
          severity=Severity.WARNING,
          publish=Publish.YES,
          cause="Query of ESS timed out registrationsinstance failed.",
          action="Check that database is running and data source is correct.")
      public String exmRtsRetTimedOutCheckinsErr(Throwable thr)
        { Object[] args = {emptyToString(thr)}; return excMessage("ESS-01144", args); }

  @MessageInfo(
      id="ESS-01145",
      severity=Severity.WARNING,
      publish=Publish.YES,
      cause="Locking the ESS instance registration failed.",
      action="Check that database is running and data source is correct.")
  public String exmRtsInstanceRegLockErr(Throwable thr, String instanceId)
    { Object[] args = {instanceId, emptyToString(thr)}; return excMessage("ESS-01145", args); }

  /**
   * Carries no arguments and no throwable text, unlike the neighbouring registration messages.
   */
  @MessageInfo(
  	  id="ESS-01178",
  	  severity=Severity.WARNING,
  	  publish=Publish.YES,
  	  cause="An error occurred while querying the server coordination table.",
  	  action="Check that database is running and data source is correct.")
  public String exmRtsServerCoordQueryErr()
 	{ return excMessage("ESS-01178"); }

  /**
   * Also argument-free, although its action points to attached exceptions. Any exception has to
   * travel with the thrown object, not the text.
   */
  @MessageInfo(
  	  id="ESS-01184",
  	  severity=Severity.WARNING,
  	  publish=Publish.YES,
  	  cause="An error occurred attempting to update the server coordination table.",
  	  action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsServerCoordUpdateErr()
 	 { return excMessage("ESS-01184"); }

  // Application Execution Scheduler Resource Manager
  @MessageInfo(
      id="ESS-01108",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to fetch elements from the wait queue.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqFetchElems(Throwable thr)
    { Object[] args = {emptyToString(thr)}; return excMessage("ESS-01108", args); }

  /**
   * Every wait queue message from here on takes the request id first and the throwable text
   * second. ESS-01108 is the exception, with only the throwable text, since a fetch is not tied to
   * one request.
   */
  @MessageInfo(
      id="ESS-01109",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to access a wait queue element.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqAccessElem(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01109", args); }

  @MessageInfo(
      id="ESS-01111",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred while attempting to add an element to the wait queue.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqInsertRequest(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01111", args); }

  @MessageInfo(
      id="ESS-01112",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred while attempting to remove an element from the wait queue.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqDeleteRequest(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01112", args); }

  /**
   * ESS-01110 sits after ESS-01112 in this file although its id is lower. The id, not the
   * position, is what excMessage uses.
   */
  @MessageInfo(
      id="ESS-01110",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="Failed to obtain a lock on the wait queue element for a request.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqLockRequest(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01110", args); }

  @MessageInfo(
      id="ESS-01113",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to hold the wait queue element for a request.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqHoldRequest(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01113", args); }

  @MessageInfo(
      id="ESS-01114",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to release the wait queue element for a request.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqReleaseRequest(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01114", args); }

  @MessageInfo(
      id="ESS-01115",
      severity=Severity.SEVERE,
      publish=Publish.YES,
      cause="An error occurred attempting to undefer the wait queue element for a request.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaitqUndeferRequest(long requestId, Throwable thr)
    { Object[] args = {reqIdStr(requestId), emptyToString(thr)}; return excMessage("ESS-01115", args); }

    // ---- from slice 9 ----

  
  // message implementations are collected below, separated into sections 
    
  @MessageInfo(id="ESS-01180", severity=SEVERE,  publish=YES,
    cause="Unable to determine the database type being used for the runtime store.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsCannotDetermineDatabaseType()
  {
    return excMessage("ESS-01180");
  }

  /**
   * Request ids arrive as long and pass through reqIdStr so that every message formats a request
   * id the same way. New messages that take a request id should do the same rather than inserting
   * the raw long.
   */
  @MessageInfo(id="ESS-01181", severity=SEVERE,  publish=YES,
    cause="An error occurred attempting to remove request information from the runtime store.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsDeleteRequestFailed(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01181",  args);
  }

  @MessageInfo(id="ESS-01182", severity=SEVERE,  publish=YES,
    cause="An error occurred attempting to update the wait queue element for a request.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsWaitqUpdateElem(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01182",  args);
  }

  @MessageInfo(id="ESS-01183", severity=SEVERE,  publish=YES,
    cause="An error occurred attempting a wait queue operation.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsWaitqOperationFailed()
  {
    return excMessage("ESS-01183");
  }

  @MessageInfo(id="ESS-01116", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A query filter was specified with an unknown query field.",
    action="Remove that query field from the filter, or specify a known name for the query field.")
  public String exmRtjiQFilterInvalidFieldName(String field)
  {
    Object[] args = {field};
    return excMessage("ESS-01116", args);
  }

  @MessageInfo(id="ESS-01117", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A query filter was specified in which the value for a query field has an unsupported data type.",
    action="Specify a query value whose data type is a supported type.")
  public String exmRtjiQFilterInvalidFieldType(String field, String type)
  {
    Object[] args = {field, type};
    return excMessage("ESS-01117", args);
  }

  @MessageInfo(id="ESS-01139", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A query filter was specified in which the value for a query field was invalid.",
    action="Specify a valid query value.")
  public String exmRtjiQFilterInvalidValue(String field, String value)
  {
    Object[] args = {field, value};
    return excMessage("ESS-01139", args);
  }

  /**
   * The error text is the last value here and in the other throttle and async messages below. Keep
   * it last in new messages of this group so the placeholders line up the same way.
   */
  @MessageInfo(id="ESS-01140", severity=SEVERE,  publish=YES,
    cause="An error occurred while accessing runtime async throttle information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiThrottleConfigError(String workAssignmentId, String workshiftId,
                                           String errMsg)
  {
    Object[] args = {workAssignmentId, workshiftId, errMsg};
    return excMessage("ESS-01140", args);
  }

  @MessageInfo(id="ESS-01151", severity=SEVERE,  publish=YES,
    cause="An error occurred while accessing runtime async limit information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiAsyncLimitError(String workshiftId, String errMsg)
  {
    Object[] args = {workshiftId, errMsg};
    return excMessage("ESS-01151", args);
  }

  @MessageInfo(id="ESS-01152", severity=SEVERE,  publish=YES,
    cause="An error occurred accessing runtime async allocation information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiAsyncAllocError(String workAssignmentId, String errMsg)
  {
    Object[] args = {workAssignmentId, errMsg};
    return excMessage("ESS-01152", args);
  }

  @MessageInfo(id="ESS-01141", severity=SEVERE,  publish=YES,
    cause="The throttle is already configured for the Workshift.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiThrottleAlreadyExists(String workshiftId, String errMsg )
  {
    Object[] args = {workshiftId, errMsg};
    return excMessage("ESS-01141", args);
  }

  @MessageInfo(id="ESS-01142", severity=SEVERE,  publish=YES,
    cause="The throttle was not found for the Workshift.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiThrottleNotFound(String workshiftId)
  {
    Object[] args = {workshiftId};
    return excMessage("ESS-01142", args);
  }

  @MessageInfo(id="ESS-01146", severity=SEVERE, publish=YES,
    cause="An error occurred while accessing the throttle configuration.", 
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiAccessThrottleError(String errMsg)
  {
    Object[] args = {errMsg};
    return excMessage("ESS-01146",args);
  }

  @MessageInfo(id="ESS-01149",severity=SEVERE, publish=YES,
    cause="An error occurred while accessing the unthrottled work assignments.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiUnthrottledWorkAssignmentsError(String workAssignmentId, String errMsg)
  {
    Object[] args = {workAssignmentId, errMsg};
    return excMessage("ESS-01149",args);
  }

  /**
   * The workshift is identified by name here, whereas the throttle messages above take a workshift
   * id.
   */
  @MessageInfo(id="ESS-01150",severity=WARNING, publish=YES,
    cause="A workshift that has outstanding async workers not be deleted.",
    action="Wait until all async workers have completed and then delete the workshift.")
  public String exmWorkshiftDeleteErr(String wshiftName)
  {
    Object[] args = {wshiftName};
    return excMessage("ESS-01150",args);
  }


  /**
   * The cause text states the rule reported here: a null query value is accepted only with the
   * EQUALS or NOT_EQUALS comparator. The field name comes first and the comparator second.
   */
  @MessageInfo(id="ESS-01118", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A query filter was specified with a field that has a null value and a comparator that does not support a null value. A null query value requires an EQUALS or NOT_EQUALS comparator.",
    action="Specify a non-null value for that query field, or specify an EQUALS or NOT_EQUALS comparator.")
  public String exmRtjiQFilterNullValueComparator(String field, String comparator)
  {
    Object[] args = {field, comparator};
    return excMessage("ESS-01118", args);
  }

  /**
   * Three values in the order field, data type, comparator. Callers pass the type and comparator
   * as strings, so their form in the message depends on how the caller converts them.
   */
  @MessageInfo(id="ESS-01119", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A query filter was specified with a field that has a value whose data type is not supported for the specified comparator.",
    action="Specify a query value whose data type is supported by the comparator being used.")
  public String exmRtjiQFilterComparatorDatatype(String field, String type,
                                                 String comparator)
  {
    Object[] args = {field, type, comparator};
    return excMessage("ESS-01119", args);
  }

  @MessageInfo(id="ESS-01120", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A query filter was specified with a field that does not support the specified comparator.",
    action="Specify a comparator that is supported by that query field.")
  public String exmRtjiQFilterFieldComparator(String field, String comparator)
  {
    Object[] args = {field, comparator};
    return excMessage("ESS-01120", args);
  }

  @MessageInfo(id="ESS-01143", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="Filter evaluation failed.",
    action="Correct the invalid Filter.")
  public String exmRtjiQFilterEvaluationFailure(String filter)
  {
    // Uses Java's C-style array declarator; the array works the same as the Object[] args used
    // elsewhere.
    Object objs[] = { filter};
    return excMessage("ESS-01143",objs);
  }
    
  @MessageInfo(id="ESS-01121", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="A failure occurred while retrieving the specified field.",
    action="Check that database is running and data source is correct.")
  public String exmRtjiSelectFailure(String field)
  {
    Object[] args = {field};
    return excMessage("ESS-01121", args);
  }


  /**
   * The args array puts the incompatibility id first and the request id second, which is the
   * reverse of the parameter list. The message sees the array order, so reordering this array
   * moves each value into the other's slot even though callers are unaffected.
   */
  @MessageInfo(id="ESS-01122", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to access request incompatibility information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiAccessRequestIncompatInfo(long requestId, String incompatId)
  {
    Object[] args = {incompatId, reqIdStr(requestId)};
    return excMessage("ESS-01122", args);
  }

  /**
   * Same argument order as ESS-01122: incompatibility id first, then the formatted request id.
   */
  @MessageInfo(id="ESS-01123", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to update request incompatibility information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiUpdateRequestIncompatInfo(long requestId, String incompatId)
  {
    Object[] args = {incompatId, reqIdStr(requestId)};
    return excMessage("ESS-01123", args);
  }

  /**
   * Same argument order as ESS-01122: incompatibility id first, then the formatted request id.
   */
  @MessageInfo(id="ESS-01124", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to add request incompatibility information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiAddRequestIncompatInfo(long requestId, String incompatId)
  {
    Object[] args = {incompatId, reqIdStr(requestId)};
    return excMessage("ESS-01124",  args);
  }

  @MessageInfo(id="ESS-01125", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="The value for a request parameter that would be used for an Incompatibility is too large.",
    action="Use a smaller value for the parameter value.")
  public String exmRtjiIncompatPropValueTooLarge(String propertyName,
                                                 String incompatId)
  {
    Object[] args = {propertyName,incompatId};
    return excMessage("ESS-01125",args);
  }

  /**
   * The incompatibility lock messages from ESS-01153 through ESS-01165 and ESS-01177 are WARNING
   * severity and point to the causeBy chain. The caller is therefore expected to attach the
   * underlying exception to whatever it builds from this text.
   */
  @MessageInfo(id="ESS-01153", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to add incompatibility lock information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiAddIncompatLock(String incompatId)
  {
    Object[] args = {incompatId};
    return excMessage("ESS-01153",args);
  }

  @MessageInfo(id="ESS-01154", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to delete incompatibility lock information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiDeleteIncompatLock(String incompatId)
  {
    Object[] args = {incompatId};
    return excMessage("ESS-01154",args);
  }

  @MessageInfo(id="ESS-01155", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to delete incompatibility lock information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiLockIncompatLock(String incompatId)
  {
    Object[] args = {incompatId};
    return excMessage("ESS-01155",args);
  }

  @MessageInfo(id="ESS-01156", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to delete incompatibility lock information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiUpdateIncompatLockCount(String incompatId)
  {
    Object[] args = {incompatId};
    return excMessage("ESS-01156", args);
  }

  @MessageInfo(id="ESS-01157", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to retrieve incompatibility locks held by a request.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiGetIncompatLockForReq(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01157", args);
  }

  @MessageInfo(id="ESS-01158", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to lock any incompatibility locks held by a request.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiLockIncompatLockForReq(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01158", args);
  }
  
  @MessageInfo(id="ESS-01159", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to retrieve request incompatibility information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiGetReqIncompatForReq(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01159", args);
  }

  
  @MessageInfo(id="ESS-01160", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to lock request incompatibility information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiLockReqIncompatForReq(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01160", args);
  }
  
  @MessageInfo(id="ESS-01161", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to retrieve request incompatibility information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiGetReqIncompat()
  {
    return excMessage("ESS-01161");
  }

    
  @MessageInfo(id="ESS-01162", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to lock request incompatibility information.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiLockReqIncompat()
  {
    return excMessage("ESS-01162");
  }


  /**
   * The identifiers come first and the request id last, the reverse of the parameters. ESS-01164
   * and ESS-01165 below follow the same layout, so keep the request id as the final element.
   */
  @MessageInfo(id="ESS-01163",severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to add job incompatibility reference.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiAddJobIncompatRef(long requestId, String incompatId,
                                         String jobDefnId)
  {
    Object[] args = {incompatId, jobDefnId, reqIdStr(requestId)};
    return excMessage("ESS-01163", args);
  }

  /**
   * Same layout as ESS-01163, with the incompatibility id, then the job definition id, then the
   * request id.
   */
  @MessageInfo(id="ESS-01164",severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="Job incompatibility reference already exists.",
    action="None")
  public String exmRtjiJobIncompatRefExists(long requestId, String incompatId,
                                            String jobDefnId)
  {
    Object[] args = {incompatId, jobDefnId, reqIdStr(requestId)};
    return excMessage("ESS-01164", args);
  }


  /**
   * Job definition id first and request id last, matching the other job incompatibility messages.
   */
  @MessageInfo(id="ESS-01165", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to retrieve incompatibility metadata from runtime store for a job definition.", 
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtjiGetJobIncompatMetadata(long requestId,
                                              String jobDefnId)
  {
    Object[] args = {jobDefnId, reqIdStr(requestId)};
    return excMessage("ESS-01165",args);
  }

  
  @MessageInfo(id="ESS-01177", severity=WARNING, category=PROGRAMMATIC, publish=YES,
    cause="An error occurred attempting to remove job incompatibility references.",
    action="Review the causeBy exception chain to determine the specific failure.")
  public String exmRtsDeleteJobIncompat(long requestId)
  {
    Object[] args = {reqIdStr(requestId)};
    return excMessage("ESS-01177",args);
  }

  
  @MessageInfo(id="ESS-01126", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="An application with the same name is already a member of another ESS group.",
    action="Redeploy the current application with a unique deployment name.")
  public String exmRtjiAppInMultipleGroups(String logicalAppName)
  {
    Object[] args = {logicalAppName};
    return excMessage("ESS-01126", args);
  }

  @MessageInfo(id="ESS-01127", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="The application could not be found in the current ESS group.",
    action="Ensure the application is deployed and running in the correct ESS group.")
  public String exmRtjiAppInNoGroups(String logicalAppName)
  {
    Object[] args = {logicalAppName};
    return excMessage("ESS-01127", args);
  }


  /**
   * Only the logical name is reported, since that is the name the two conflicting applications
   * share. ESS-01128 covers the opposite case and reports the deployment name instead.
   */
  @MessageInfo(id="ESS-01130", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="An application with the same logical name but different deployment name is already a member of this ESS group.",
    action="Redploy this application with a unique logical application name.  If this application is the same application as the conflicting app, then change the deployment name to match.")
  public String exmRtsAppMultipleDeployedNames(String logicalAppName)
  {
    Object[] args = {logicalAppName};
    return excMessage("ESS-01130", args);
  }

  /**
   * Reports the deployment name, the value shared by the conflicting applications, whereas
   * ESS-01130 reports the logical name.
   */
  @MessageInfo(id="ESS-01128", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="An application with the same deployment name but different logical name is already a member of this ESS group.",
    action="Redploy this application with a unique deployment name.  If this application is the same application as the conflicting app, then change the logical name to match.")
  public String exmRtjiAppMultipleLogicalNames(String deployedAppName)
  {
    Object[] args = {deployedAppName};
    return excMessage("ESS-01128", args);
  }

  /**
   * ESS-01131 and ESS-01129 share cause and action text. They differ only in whether the lookup
   * was by deployment name or by logical name, which is the value each one reports.
   */
  @MessageInfo(id="ESS-01131", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="The application is not a member of this ESS group.",
    action="Ensure the application is deployed and running in the correct ESS group.")
  public String exmRtjiAppNoDeployedNames(String deployedAppName)
  {
    Object[] args = {deployedAppName};
    return excMessage("ESS-01131", args);
  }

  @MessageInfo(id="ESS-01129", severity=SEVERE, category=PROGRAMMATIC, publish=YES,
    cause="The application is not a member of this ESS group.",
    action="Ensure the application is deployed and running in the correct ESS group.")
  public String exmRtjiAppNoLogicalNames(String logicalAppName)
  {
    Object[] args = {logicalAppName};
    return excMessage("ESS-01129", args);
  }


  /**
   * Passes nullObjectArray() as the argument array, where other messages without values, such as
   * ESS-01180, call the single-argument excMessage.
   */
  @MessageInfo(id="ESS-01170",severity=SEVERE, publish=YES,
    cause="An error occurred attempting to retrieve runtime store information.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtsRetrieveRuntimeStoreInfo()
  {
    return excMessage("ESS-01170", nullObjectArray());
  }

  
  /**
   * Passes nullObjectArray() as the argument array, the same way as ESS-01170.
   */
  @MessageInfo(id="ESS-01171",severity=SEVERE, publish=YES,
    cause="Unable to retrieve Enterprise Scheduler Service runtime store compatibility information.",
    action="Contact Oracle Support Services.")
  public String exmRtsRuntimeStoreCompatibilityNotAvail()
  {
    return excMessage("ESS-01171", nullObjectArray());
  }

    
  @MessageInfo(id="ESS-01172",severity=SEVERE, publish=YES,
    cause="The Enterprise Scheduler Service mid-tier is not compatible with the database runtime store.", 
    action="Upgrade database schema or mid-tier to be compatible")
  public String exmRtsSchemaVersionCheckFailed(String midtierVersion,
                                               String rtsVersion,
                                               String schemaName)
  {
    Object[] args = { midtierVersion, rtsVersion, schemaName };
    return excMessage("ESS-01172", args);
  }

  
  @MessageInfo(id="ESS-01173",severity=SEVERE, publish=YES,
    cause="The Enterprise Scheduler Service runtime store is not valid.",
    action="Contact Oracle Support Services.")
  public String exmRtsSchemaStatusCheckFailed(String rtsStatus,
                                              String schemaName)
  {
    Object[] args = { rtsStatus, schemaName };
    return excMessage("ESS-01173", args);
  }

    
  /**
   * Unlike ESS-01172, this method returns nothing and writes the record itself at INFO, so a
   * caller can go on after a failed version check instead of throwing. The level comes from the
   * explicit INFO argument, not from the annotation's WARNING severity. The values are in the same
   * order as ESS-01172's, and nullThrowable() fills the throwable slot.
   */
  @MessageInfo(id="ESS-01174",severity=WARNING, publish=YES,
    cause="The Enterprise Scheduler Service mid-tier is not compatible with the database runtime store.",
    action="Upgrade database schema or mid-tier to be compatible.")
  public void infoRtsSchemaVersionCheckFailedContinue(String midtierVersion, String rtsVersion, String schemaName)
  {
    Object[] args = {midtierVersion, rtsVersion, schemaName};
    logMessage(INFO, "ESS-01174", args, nullThrowable());		
  }

  /**
   * Logging counterpart of ESS-01173, with the same status-then-schema order. It is written at
   * INFO through logMessage and returns nothing.
   */
  @MessageInfo(id="ESS-01175",severity=WARNING, publish=YES,
    cause="The Enterprise Scheduler Service runtime store is not valid.",
    action="Contact Oracle Support Services.")
  public void infoRtsSchemaStatusCheckFailedContinue(String rtsStatus, String schemaName)
  {
    Object[] args = {rtsStatus, schemaName};
    logMessage(INFO, "ESS-01175", args, nullThrowable());		
  }

  /**
   * Only the string from emptyToString(thr) goes into the message. The throwable is not handed to
   * excMessage, so the returned text carries its string form and nothing more.
   */
  @MessageInfo(id="ESS-01132", severity=SEVERE, publish=YES,
    cause="Processor bindings in the runtime store could not be accessed.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRtjiWaAccessBindingsErr(Throwable thr)
  {
    Object[] args={emptyToString(thr)};
    return excMessage("ESS-01132", args);
  }

  @MessageInfo(id="ESS-01133", severity=SEVERE, publish=YES,
    cause="Processor binding could not be found.",
    action="Check that you specified the correct binding name.")
  public String exmRtjiBindingNotFound(String bindingName)
  {
    Object[] args = {bindingName};
    return excMessage("ESS-01133", args);
  }

  @MessageInfo(id="ESS-01134", severity=SEVERE, publish=YES,
    cause="Processor binding already exists.",
    action="Change the name of the binding.")
  public String exmRtjiBindingAlreadyExists(String bindingName)
  {
    Object[] args = {bindingName};
    return excMessage("ESS-01134", args);
  }
  


    // ---- from slice 10 ----


    /**
     * This annotation also covers exmRtjiNotifyBindingsChangeErr below, which uses the same
     * ESS-01135 id without an annotation of its own. Both methods must keep producing text that
     * fits this one cause.
     */
    @MessageInfo(
        id = "ESS-01135",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Unable to notify server of bindings change.",
        action = "Check that database is running and data source is correct.")
    public void severeRtjiNotifyBindingsChangeErr(Throwable thr) {
        // No values go into the text here. The throwable is passed to logMessage as a separate
        // argument, so it stays an object on the log record and is not turned into a string.
        Object[] args = new Object[]{};
        logMessage(Level.SEVERE, "ESS-01135", args, thr);
    }

    /**
     * This method shares ESS-01135 with severeRtjiNotifyBindingsChangeErr, but it fills the first
     * argument with the throwable's string form. The logging method passes no arguments instead.
     */
    public String exmRtjiNotifyBindingsChangeErr(Throwable thr) {
        Object[] args = new Object[]{emptyToString(thr)};
        return excMessage("ESS-01135", args);
    }

    @MessageInfo(
        id = "ESS-01136",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Unable to access bindings change notification.",
        action = "Check that database is running and data source is correct.")
    public String exmRtjiAccessBindingsChangeErr(Throwable thr) {
        Object[] args = new Object[]{emptyToString(thr)};
        return excMessage("ESS-01136", args);
    }

    @MessageInfo(
        id = "ESS-01168",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Binding mode conflict.  Work assignment may be bound in either standard or exclusive mode, but not in both modes on two different servers in the same processing group.",
        action = "Use the correct binding mode.")
    public String exmRtsBindingModeConflict(String waId) {
        Object[] args = new Object[]{waId};
        return excMessage("ESS-01168", args);
    }

    @MessageInfo(
        id = "ESS-01169",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The workshift does not exist.",
        action = "Ensure you are using the correct workshift name, and that the workshift exists.")
    public String exmWorkshiftNotExist(String wsName) {
        Object[] args = new Object[]{wsName};
        return excMessage("ESS-01169", args);
    }

    @MessageInfo(
        id = "ESS-01137",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Unable to notify server to refresh selector.",
        action = "Check that database is running and data source is correct.")
    public String exmRtjiNotifyWaRefreshErr(Throwable thr) {
        Object[] args = new Object[]{emptyToString(thr)};
        return excMessage("ESS-01137", args);
    }

    @MessageInfo(
        id = "ESS-01138",
        severity = Severity.SEVERE,
        publish = Publish.YES,
        cause = "Unable to access refresh selector notification.",
        action = "Check that database is running and data source is correct.")
    public String exmRtjiAccessWaRefreshErr(Throwable thr) {
        Object[] args = new Object[]{emptyToString(thr)};
        return excMessage("ESS-01138", args);
    }

    // exmRtsXxx -- Runtime Service.
    @MessageInfo(
        id = "ESS-01147",
        severity = Severity.INFO,
        publish = Publish.YES,
        cause = "Failed to get DiagnosticState for the instance.",
        action = "None")
    public String exmRtsGetDiagnosticStateErr(String instanceId, Throwable thr) {
        Object[] args = new Object[]{instanceId, emptyToString(thr)};
        return excMessage("ESS-01147", args);
    }

    @MessageInfo(
        id = "ESS-01148",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to clear registrations for execution group.",
        action = "None. Registrations will be automatically retried")
    public String exmRtsGroupInstanceCheckinClearErr(Throwable thr,
                                                     String processGroup,
                                                     String isolationGroup) {
        // The argument order does not follow the parameter order. The throwable comes first in the
        // signature but last in args, after processGroup and isolationGroup. Callers must not
        // assume the two orders match.
        Object[] args = new Object[]{processGroup, isolationGroup, emptyToString(thr)};
        return excMessage("ESS-01148", args);
    }

    @MessageInfo(
        id = "ESS-01167",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred while saving metadata in the ESS runtime store.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtjiCacheMetadataErr(long requestId, String metaId) {
        // The request id is a primitive long and always goes through reqIdStr, so every message
        // that carries a request id shows it in the same way.
        Object[] args = new Object[]{reqIdStr(requestId), metaId};
        return excMessage("ESS-01167", args);
    }
    
    @MessageInfo(
        id = "ESS-00800",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to create notification that SQL job executable completed.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtsSqlJobNotificationErr(long requestId) {
        Object[] args = new Object[]{reqIdStr(requestId)};
        return excMessage("ESS-00800", args);
    }

    // exmRtwuXxx -- Work unit.
    @MessageInfo(
        id = "ESS-01200",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred inserting a work unit into the persistent store.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuInsertWorkUnitErr(String workType, long requestId) {
        Object[] args = new Object[]{workType, reqIdStr(requestId)};
        return excMessage("ESS-01200", args);
    }

    /**
     * This uses the same cause as ESS-01200 but has no request id. It serves callers that only
     * know the work type.
     */
    @MessageInfo(
        id = "ESS-01201",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred inserting a work unit into the persistent store.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuInsertWorkUnitErr1(String workType) {
        Object[] args = new Object[]{workType};
        return excMessage("ESS-01201", args);
    }

    @MessageInfo(
        id = "ESS-01202",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred updating the work stage of a work unit.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkStageUpdateErr(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01202", args);
    }

    @MessageInfo(
        id = "ESS-01203",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred deleting work units.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkDeleteErr(long requestId) {
        Object[] args = new Object[]{reqIdStr(requestId)};
        return excMessage("ESS-01203", args);
    }

    /**
     * ESS-01203, ESS-01204 and ESS-01205 share one cause and differ only in what they identify.
     * 01203 takes a request id, 01204 takes a work id plus a request id, and 01205 takes a work id
     * only.
     */
    @MessageInfo(
        id = "ESS-01204",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred deleting work units.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkDeleteErr1(String workId, long requestId) {
        Object[] args = new Object[]{workId, reqIdStr(requestId)};
        return excMessage("ESS-01204", args);
    }

    @MessageInfo(
        id = "ESS-01205",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred deleting work units.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkDeleteErr2(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01205", args);
    }

    @MessageInfo(
        id = "ESS-01206",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred checking in work units.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkCheckinErr(Throwable thr, String workId,
                                        long requestId) {
        // Unlike most methods here, the throwable is left out of args. Its string form goes to
        // excMessage as a separate third argument. So args holds only workId and the request id,
        // in that order.
        Object[] args = new Object[]{workId, reqIdStr(requestId)};
        return excMessage("ESS-01206", args, emptyToString(thr));
    }

    @MessageInfo(
        id = "ESS-01207",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred checking in work units.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkCheckinErr2(Throwable thr, String workId) {
        // This is the same pattern as exmRtwuWorkCheckinErr, without a request id. The throwable's
        // string is passed apart from args.
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01207", args, emptyToString(thr));
    }

    @MessageInfo(
        id = "ESS-01208",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred undeferring a DeleteProcessGroupEvent.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuUndefDelProcGrpErr(String processGroup) {
        Object[] args = new Object[]{processGroup};
        return excMessage("ESS-01208", args);
    }

    @MessageInfo(
        id = "ESS-01209",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred updating a work unit.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuUpdateErr(String workId, long requestId) {
        Object[] args = new Object[]{workId, reqIdStr(requestId)};
        return excMessage("ESS-01209", args);
    }

    @MessageInfo(
        id = "ESS-01210",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred undeferring a work unit.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuUndeferErr(long requestId) {
        Object[] args = new Object[]{reqIdStr(requestId)};
        return excMessage("ESS-01210", args);
    }

    @MessageInfo(
        id = "ESS-01211",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "An error occurred checking in all the work units for an ESS instance.",
        action = "Review the log file to determine the nature of the problem.")
    public String exmRtwuWorkCheckinInstErr(String instanceId) {
        Object[] args = new Object[]{instanceId};
        return excMessage("ESS-01211", args);
    }

    // exmRtwuXxx -- RuntimeWorkUnit selecting and management.
    @MessageInfo(
        id = "ESS-01212",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred while retrieving work units to process.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuGetAvailableWork() {
        // This message takes no arguments, so the overload without args is used.
        return excMessage("ESS-01212");
    }

    @MessageInfo(
        id = "ESS-01213",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred while retrieving a work unit to process.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuRetrieveWorkErr(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01213", args);
    }

    @MessageInfo(
        id = "ESS-01214",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to determine if the work is checked out to this instance.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuIsCheckedOutErr(String workId, String instanceId) {
        Object[] args = new Object[]{workId, instanceId};
        return excMessage("ESS-01214", args);
    }

    @MessageInfo(
        id = "ESS-01215",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to determine the work units checked out to the instance.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuCheckOutQueryErr(String instanceId) {
        Object[] args = new Object[]{instanceId};
        return excMessage("ESS-01215", args);
    }

    @MessageInfo(
        id = "ESS-01216",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to access work unit.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuAccessWork(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01216", args);
    }

    @MessageInfo(
        id = "ESS-01217",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred while waiting for new work.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuWaitForWork() {
        return excMessage("ESS-01217");
    }

    @MessageInfo(
        id = "ESS-01218",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Operation used to work for new work returned the specified result.",
        action = "Review the log file for runtime cause.")
    public String exmRtwuWaitForWorkResult(String opResult) {
        // opResult is shown as given. Nothing here checks or maps its value.
        Object[] args = new Object[]{opResult};
        return excMessage("ESS-01218", args);
    }

    @MessageInfo(
        id = "ESS-01219",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The work unit is not checked out to the specified instance.",
        action = "None")
    public String exmRtwuNotCheckedOutErr(String workId, String instanceId) {
        Object[] args = new Object[]{workId, instanceId};
        return excMessage("ESS-01219", args);
    }

    @MessageInfo(
        id = "ESS-01220",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to lock the work unit by the specified instance.",
        action = "None")
    public String exmRtwuLockWorkErr(String workId, String instanceId) {
        Object[] args = new Object[]{workId, instanceId};
        return excMessage("ESS-01220", args);
    }

    // exmEvtXxx -- Event work.
    @MessageInfo(
        id = "ESS-01250",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred while retrieving event work to process.",
        action = "Review the log file for runtime cause.")
    public String exmEvtGetAvailableWork() {
        return excMessage("ESS-01250");
    }

    @MessageInfo(
        id = "ESS-01251",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to access event work.",
        action = "Review the log file for runtime cause.")
    public String exmEvtAccessWork(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01251", args);
    }

    @MessageInfo(
        id = "ESS-01252",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to update event work.",
        action = "Review the log file for runtime cause.")
    public String exmEvtUpdateWork(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01252", args);
    }

    @MessageInfo(
        id = "ESS-01253",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to delete event work.",
        action = "Review the log file for runtime cause.")
    public String exmEvtDeleteWork(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01253", args);
    }

    @MessageInfo(
        id = "ESS-01254",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to delete event work for a request.",
        action = "Review the log file for runtime cause.")
    public String exmEvtDeleteWorkForRequest(long requestId) {
        Object[] args = new Object[]{reqIdStr(requestId)};
        return excMessage("ESS-01254", args);
    }

    @MessageInfo(
        id = "ESS-01255",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to check in event work.",
        action = "Review the log file for runtime cause.")
    public String exmEvtCheckInWork(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01255", args);
    }

    @MessageInfo(
        id = "ESS-01256",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to check in event work for an instance.",
        action = "Review the log file for runtime cause.")
    public String exmEvtCheckInWorkForInstance(String instanceId) {
        Object[] args = new Object[]{instanceId};
        return excMessage("ESS-01256", args);
    }

    @MessageInfo(
        id = "ESS-01257",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred attempting to insert event work.",
        action = "Review the log file for runtime cause.")
    public String exmEvtInsertWork(String eventName, Long requestId) {
        // requestId is a boxed Long here, unlike the primitive long used elsewhere in the class.
        // Nothing in this method checks it for null before it reaches reqIdStr.
        Object[] args = new Object[]{eventName, reqIdStr(requestId)};
        return excMessage("ESS-01257", args);
    }

    @MessageInfo(
        id = "ESS-01258",
        severity = Severity.INFO,
        publish = Publish.YES,
        cause = "The specified event work was not found.",
        action = "None")
    public String exmEvtWorkNotFound(String workId) {
        Object[] args = new Object[]{workId};
        return excMessage("ESS-01258", args);
    }

    @MessageInfo(
        id = "ESS-01259",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Error occurred while waiting for new event work.",
        action = "Review the log file for runtime cause.")
    public String exmEvtWaitForWork() {
        return excMessage("ESS-01259");
    }

    @MessageInfo(
        id = "ESS-01260",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Operation used to work for new event work returned the specified result.",
        action = "Review the log file for runtime cause.")
    public String exmEvtWaitForWorkResult(String opResult) {
        Object[] args = new Object[]{opResult};
        return excMessage("ESS-01260", args);
    }

    @MessageInfo(
        id = "ESS-01262",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The event work is not checked out to a specific instance.",
        action = "None")
    public String exmEvtNotCheckedOutErr(String workId, String instanceId) {
        Object[] args = new Object[]{workId, instanceId};
        return excMessage("ESS-01262", args);
    }

    @MessageInfo(
        id = "ESS-01263",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The class name configured for the request listener is not a valid event listener class.",
        action = "None")
    public String exmEvtInvalidListenerClass(String className) {
        Object[] args = new Object[]{className};
        return excMessage("ESS-01263", args);
    }

    @MessageInfo(
        id = "ESS-01264",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Unable to instantiate an instance of an event listener class name.",
        action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmEvtInstantiateListener(String className) {
        Object[] args = new Object[]{className};
        return excMessage("ESS-01264", args);
    }

    @MessageInfo(
        id = "ESS-01265",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to retrieve information needed to dispatch an event.",
        action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmEvtLsnrRetrieveReqInfo(Long requestId) {
        // This is also a boxed Long. The same null point applies as in exmEvtInsertWork.
        Object[] args = new Object[]{reqIdStr(requestId)};
        return excMessage("ESS-01265", args);
    }

    @MessageInfo(
        id = "ESS-01266",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to lock the event work by the specified instance.",
        action = "None")
    public String exmEvtLockWorkErr(String workId, String instanceId) {
        Object[] args = new Object[]{workId, instanceId};
        return excMessage("ESS-01266", args);
    }

    // exmRtcsXxx -- Runtime Content Store.
    @MessageInfo(
        id = "ESS-01300",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to access the content store.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsAccessErr(long reqId, String cntName, Throwable thr) {
        // Each content-store message puts the request id first, the content name second and the
        // throwable's string form third. The exm methods that follow keep this layout, so their
        // texts line up.
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        return excMessage("ESS-01300", args);
    }

    @MessageInfo(
        id = "ESS-01301",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to create content for the request.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsCreateErr(long reqId, String cntName, Throwable thr) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        return excMessage("ESS-01301", args);
    }

    @MessageInfo(
        id = "ESS-01302",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to update content for the request.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsUpdateErr(long reqId, String cntName, Throwable thr) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        return excMessage("ESS-01302", args);
    }

    @MessageInfo(
        id = "ESS-01303",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to import file to the content store for the request.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsImportErr(long reqId, String cntName, Throwable thr) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        return excMessage("ESS-01303", args);
    }
    // Logs ESS-01303 as a warning instead of building an exception message.
    public void warningFileImportErr(long reqId, String fileName,
                                     Throwable thr) {
        // This must keep the same argument order as exmRtcsImportErr. Both fill the ESS-01303
        // text, so any change to one must be made to the other.
        Object[] args = new Object[]{reqIdStr(reqId), fileName,
                                     emptyToString(thr)};
        // The throwable goes in only as text inside args. No throwable object is handed to log,
        // unlike the logMessage calls.
        log(Level.WARNING, "ESS-01303", args);
    }

    @MessageInfo(
        id = "ESS-01304",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to export content for the request.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsExportErr(long reqId, String cntName, Throwable thr) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        return excMessage("ESS-01304", args);
    }

    @MessageInfo(
        id = "ESS-01305",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to delete content for the request.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsDeleteErr(long reqId, String cntName, Throwable thr) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName,
                                     emptyToString(thr)};
        return excMessage("ESS-01305", args);
    }

    @MessageInfo(
        id = "ESS-01306",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Failed to delete all content for the request.",
        action = "Review the log file for runtime cause.")
    public String exmRtcsDeleteAllErr(long reqId, Throwable thr) {
        // Here the throwable's string is the second argument, because there is no content name.
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(thr)};
        return excMessage("ESS-01306", args);
    }

    @MessageInfo(
        id = "ESS-01307",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "Invalid write to content due to incorrect content type.",
        action = "Ensure the type of data you are writing is compatible with the content type.")
    public String exmRtcsInvalidContentWrite(long reqId, String cntName) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName};
        return excMessage("ESS-01307", args);
    }

    @MessageInfo(
        id = "ESS-01308",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The content does not exist for the request.",
        action = "Ensure you are using the correct content name.")
    public String exmRtcsContentNotExist(long reqId, String cntName) {
        Object[] args = new Object[]{reqIdStr(reqId), cntName};
        return excMessage("ESS-01308", args);
    }

    @MessageInfo(
        id = "ESS-01309",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The content handle is invalid.",
        action = "Re-open the content and use the valid handle.")
    public String exmRtcsInvalidContentHandle() {
        // This message takes no values. It passes nullObjectArray() instead of using the overload
        // without args that other argument-free methods use.
        return excMessage("ESS-01309", nullObjectArray());
    }
    
    @MessageInfo(
        id = "ESS-01319",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The content handle is opened in the wrong mode for the operation being performed. " +
            "The content must be opened in read for fetching and write for importing.",
        action = "Re-open the content in the correct mode for the operation being performed.")
    public String exmRtcsInvalidContentHandleMode(long reqId, String cntName) {
        // The argument layout matches the other content-store messages: the request id, then the
        // content name.
        Object[] args = new Object[]{reqIdStr(reqId), cntName};
        return excMessage("ESS-01319", args);
    }

    @MessageInfo(id =          "ESS-01320",
                 severity =    Severity.SEVERE,
                 publish =     Publish.YES,
                 cause =       "The application has an invalid RequestFileDirectory configured.",
                 action =      "Configure a valid RequestFileDirectory for the application.")
    public void severeInvalidRequestFileDirectory(String rfd, String logicalAppName) {
      // rfd is the configured directory value and comes first, with logicalAppName second.
      Object[] args = new Object[]{ rfd, logicalAppName };
      // The throwable argument is null, so this record carries no exception. It reports a
      // configuration problem, not a caught failure.
      logMessage(Level.SEVERE, "ESS-01320", args, null);
    }

    @MessageInfo(
        id = "ESS-01310",
        severity = Severity.WARNING,
        publish = Publish.YES,
        cause = "The file does not exist for the request.",
        action = "Ensure you are using the correct file name.")
    public String exmRtcsFileNotExist(long reqId, String fileName) {
        // fileName takes the slot that cntName holds in the other content-store messages. The text
        // for ESS-01310 therefore expects a file name second.
        Object[] args = new Object[]{reqIdStr(reqId), fileName};
        return excMessage("ESS-01310", args);
    }

    /**
     * This writes a warning under ESS-01311 with the request id and the log level string as given.
     * No message-building counterpart exists in this class.
     */
    public void warningInvalidRequestLogLevel(long reqId, String logLevel) {
        // logLevel is passed through unchanged, so the warning shows the exact value that was
        // rejected.
        Object[] args = new Object[]{reqIdStr(reqId), logLevel};
        log(Level.WARNING, "ESS-01311", args);
    }


    // ---- from slice 11 ----


    @MessageInfo(id="ESS-01312", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to close the output file for the request.",
                 action="Review the log file for runtime cause.")
    public String exmRtcsFileCloseErr(long reqId, String filename, Throwable cause) {
        // The array position of each value is its placeholder index in the message text.
        // Reordering entries, or parameters feeding them, changes what the message shows without
        // any compile error.
        Object[] args = new Object[]{reqIdStr(reqId), filename, emptyToString(cause)};
        // A returned String cannot carry the Throwable itself, so the cause is turned into text
        // with emptyToString and placed among the arguments.
        return excMessage("ESS-01312", args);
    }
    @MessageInfo(id="ESS-01313", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="The directory is invalid for the request.",
                 action="Ensure you are using the correct file name.")
    public String exmRtcsInvalidDirectory(long reqId, String directory) {
        Object[] args = new Object[]{reqIdStr(reqId), directory};
        return excMessage("ESS-01313", args);
    }
    @MessageInfo(id="ESS-01314", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="The operation is incompatible with the existing content type.",
                 action="It is not allowed to export output content that was not imported." +
                        " Updating existing output content using the API requires using the same" +
                        " content type.")
    public String exmRtcsIncompatibleContentOperation(long reqId, String contentName) {
        Object[] args = new Object[]{reqIdStr(reqId), contentName};
        return excMessage("ESS-01314", args);
    }


    @MessageInfo(id="ESS-01315", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to create the request directory.",
                 action="Ensure that RequestFileDirectory is configured correctly for the" +
                        " application and that the directory is writeable.")
    public String exmRtcsCreateDirectoryErr(long reqId, String dirname) {
        Object[] args = new Object[]{reqIdStr(reqId), dirname};
        return excMessage("ESS-01315", args);
    }

    @MessageInfo(id="ESS-01316", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to export output content to the request output directory.",
                 action="Ensure that RequestFileDirectory is configured correctly for the" +
                        " application and that the directory is writeable. Check the log for errors.")
    public String exmRtcsOutputExportErr(long reqId, ImportExportResult.ImportExportStatus status) {
        // status is dereferenced directly with toString(), so callers must pass a non-null status.
        Object[] args = new Object[]{reqIdStr(reqId), status.toString()};
        return excMessage("ESS-01316", args);
    }

    @MessageInfo(id="ESS-01317", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to import output files from the request output directory.",
                 action="Check the log for errors.")
    public String exmRtcsOutputImportErr(long reqId, ImportExportResult.ImportExportStatus status, String filename, Throwable cause) {
        // status is dereferenced directly here too and must not be null. The arguments are request
        // id, status, file name and cause text, in that order.
        Object[] args = new Object[]{reqIdStr(reqId), status.toString(), filename, emptyToString(cause)};
        return excMessage("ESS-01317", args);
    }

    @MessageInfo(id="ESS-01321", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to delete files from the request work directory.",
                 action="Manually delete the files from the file system.")
    public void warningFilePreserveError(long reqId, String dirname) {
        Object[] args = new Object[]{reqIdStr(reqId), dirname};
        // This uses log, which takes no Throwable, unlike the logMessage calls elsewhere. The
        // Level passed must agree with the severity declared in the annotation.
        log(Level.WARNING, "ESS-01321", args);
    }

    @MessageInfo(id="ESS-01322", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to preserve log or output files from the request work directory. This may be due"
                       + " to a problem with the directory or a previous version of the output file may already exist.",
                 action="No action. The files have been removed.")
    public void warningFileDeleteError(long reqId, String dirname) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(dirname)};
        log(Level.WARNING, "ESS-01322", args);
    }
    @MessageInfo(id="ESS-01318", severity=Severity.WARNING,
                 publish=Publish.YES,
                 cause="Failed to import the request log.",
                 action="Review the log file for runtime cause.")
    public String  exmRtcsLogImportErr(long reqId, String logfile, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), logfile, emptyToString(cause)};
        return excMessage("ESS-01318", args);
    }

    @MessageInfo(id="ESS-01323", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="The content open options are invalid.",
                 action="Ensure that the content open options contain a single operation, " +
                        "and if applicable, options that are consistent with that operation.")
    public String exmRtcsContentOpenOptionsErr(long reqId, String ioOption, String contentName) {
        Object[] args = new Object[]{reqIdStr(reqId), ioOption, contentName};
        return excMessage("ESS-01323", args);
    }    

    @MessageInfo(id="ESS-07578", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="The cross component wiring configuration listener could not be registered.",
                 action="Review the log file for the cause.")
    public void warningRtcsCcwListenerRegErr(Throwable cause) {
	// The message takes no placeholders, so an empty argument array is passed. The Throwable goes
	// to logMessage separately instead of being formatted into the text.
	Object[] args = new Object[0];
	logMessage(Level.WARNING, "ESS-07578", args, cause);
    }

    @MessageInfo(id="ESS-07579", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="The cross component wiring configuration listener could not be registered.",
                 action="Review the log file for the cause.")
    public void warningRtcsCcwListenerUnregErr(Throwable cause) {
	Object[] args = new Object[0];
	logMessage(Level.WARNING, "ESS-07579", args, cause);
    }
    
    @MessageInfo(id="ESS-07580", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="An error occurred processing the notification from the ESS CCW configuration.",
                 action="Review the log file for the cause.")
    public void warningRtcsCcwNotifProcErr(Throwable cause) {
	Object[] args = new Object[0];
	logMessage(Level.WARNING, "ESS-07580", args, cause);
    }
          
    @MessageInfo(id="ESS-07582", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="The WIRING substitution prefix was used for a job without a logical cluster name.",
                 action="Either specify a logical cluster name for the job or explicitly specify the property value.")
    public String exmRtwiCcwNoLcnErr(String propname, long reqId) {
        // Unlike the other request messages, the property name comes first and the request id
        // second, so here {0} is the property name and {1} the request id.
        Object[] args = new Object[]{propname, reqIdStr(reqId)};
        return excMessage("ESS-07582", args);
    }

    // Spawned Process Job Error Messages

    @MessageInfo(id="ESS-07200", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Invalid workDirectory specified for spawned job request {0}: {1} does not exist.",
                 action="Ensure requestFileDirectory configured and a valid workDirectory specified for request.")
    public String exmSpawnedJobInvalidWorkDirectory(long reqId, String jobWorkDir) {
        // The cause text names {0} and {1}, which this array fills with the request id and then
        // the work directory.
        Object[] args = new Object[]{reqIdStr(reqId), jobWorkDir};
        return excMessage("ESS-07200", args);
    }

    @MessageInfo(id="ESS-07201", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Error launching spawnAgent for spawned job request {0}.",
                 action="Review log file for nested IOexception and resolve the issue.")
    public String exmSpawnedJobAgentLaunchError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07201", args);
    }

    @MessageInfo(id="ESS-07202", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Error opening Output stream to spawnAgent for spawned job request {0}.",
                 action="Review log file for nested IOexception and resolve the issue.")
    public String exmSpawnedJobAgentOutputStreamError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07202", args);
    }

    @MessageInfo(id="ESS-07203", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="spawnAgent terminated at launch for spawned job request {0}.",
                 action="Enable Agent log to find cause and resolve.")
    public String exmSpawnedJobAgentInitError(long reqId) {
        Object[] args = new Object[]{reqIdStr(reqId)};
        return excMessage("ESS-07203", args);
    }

    @MessageInfo(id="ESS-07204", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="spawnAgent cannot spawn process for spawned job request {0} with cmdline: {1}. Cause={2}.",
                 action="Check error cause and update spawned job definition.")
    public String exmSpawnedJobAgentStartupError(long reqId, String cmdLineStr, String spawnExecOutput) {
        // spawnExecOutput is passed as plain text, not as a Throwable, and fills {2} after the
        // request id and command line.
        Object[] args = new Object[]{reqIdStr(reqId), cmdLineStr, spawnExecOutput};
        return excMessage("ESS-07204", args);
    }

    @MessageInfo(id="ESS-07205", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="spawnAgent terminated before completion of spawned process for spawned job request {0} with cmdline {1}.",
                 action="Enable Agent log to find cause and resolve.")
    public String exmSpawnedJobAgentTerminated(long reqId, String cmdLineStr) {
        Object[] args = new Object[]{reqIdStr(reqId), cmdLineStr};
        return excMessage("ESS-07205", args);
    }

    @MessageInfo(id="ESS-07206", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Error waiting for completion of spawned job request {0} with cmdline: {1}.",
                 action="Review log file for nested IOexception and resolve the issue.")
    public String exmSpawnedJobErrorWaitingJobCompletion(long reqId, String cmdLineStr, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), cmdLineStr, emptyToString(cause)};
        return excMessage("ESS-07206", args);
    }

    @MessageInfo(id="ESS-07207", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Invalid Exit Code returned by spawned process for spawned job request {0} with cmdline: {1}.",
                 action="Enable Agent log to find cause and resolve.")
    public String exmSpawnedJobInvalidJobExitCode(long reqId, String cmdLineStr, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), cmdLineStr, emptyToString(cause)};
        return excMessage("ESS-07207", args);
    }

    @MessageInfo(id="ESS-07208", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Error during post-completion cleanup for spawned job request {0} with cmdline: {1}.",
                 action="Review log file for nested exception and resolve.")
    public void severeSpawnedJobCleanupError(long reqId, String cmdLineStr, Throwable cause) {
        // The cause is not among the arguments. It is handed to logMessage as its own parameter,
        // so the log record keeps the Throwable and not only its text.
        Object[] args = new Object[]{reqIdStr(reqId), cmdLineStr};
        logMessage(Level.SEVERE, "ESS-07208", args, cause);
    }

    @MessageInfo(id="ESS-07209", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Error retrieving DomainConfigDirectory using JRF ServerPlatformSupportFactory API.",
                 action="Review log file for nested exception and resolve.")
    public String exmSpawnedJobDomainConfigDirRetrievalError(Throwable cause) {
        Object[] args = new Object[]{emptyToString(cause)};
        return excMessage("ESS-07209", args);
    }

    @MessageInfo(id="ESS-07210", severity=Severity.SEVERE,
                 publish = Publish.YES,
                 cause="Error registering shutdown hook for spawned job request {0}.",
                 action="Review log file for nested exception and resolve.")
    public String exmSpawnedJobShutdownHookRegError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07210", args);
    }

    @MessageInfo(id="ESS-07211", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="Error deregistering shutdown hook for spawned job request {0}.",
                 action="Review log file for nested exception and resolve.")
    public String exmSpawnedJobShutdownHookDeregError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07211", args);
    }

    @MessageInfo(id="ESS-07212", severity=Severity.WARNING,
                 publish = Publish.YES,
                 cause="Error updating processId for spawned job request {0}.",
                 action="Review log file for nested exception and resolve.")
    public String exmSpawnedJobUpdateProcessIdError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07212", args);
    }

    @MessageInfo(id="ESS-07213", severity=Severity.INFO,
            publish = Publish.YES,
            cause="Using Perl SpawnAgent {1} with perl interpreter at {2} for spawned job request {0}.",
            action="None")
    public void infoUsingPerlSpawnAgent(long reqId, String agentLocation, String perlLocation) {
        // The order gives {0} request id, {1} agent location and {2} interpreter location,
        // matching the placeholders in the cause text. Null is passed to logMessage because there
        // is no Throwable to attach.
        Object[] args = new Object[] { reqIdStr(reqId), agentLocation, perlLocation };
        logMessage(Level.INFO, "ESS-07213", args, null);
    }

    @MessageInfo(id="ESS-07214", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error locating Perl SpawnAgent script for spawned job request {0}.",
            action="Contact Administrator.")
    public String exmSpawnedJobLocatingPerlScriptError(long reqId) {
            Object[] args = new Object[]{reqIdStr(reqId)};
            return excMessage("ESS-07214", args);
    }

    @MessageInfo(id="ESS-07215", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error locating Perl interpreter for spawned job request {0}.",
            action="Contact Administrator.")
    public String exmSpawnedJobLocatingPerlInterpreterError(long reqId) {
            Object[] args = new Object[]{reqIdStr(reqId)};
            return excMessage("ESS-07215", args);
    }

    @MessageInfo(id="ESS-07216", severity=Severity.INFO,
            publish = Publish.YES,
            cause="Using Java SpawnAgent from {1} for spawned job request {0}.",
            action="None")
    public void infoUsingJavaSpawnAgent(long reqId, String agentLocation) {
        Object[] args = new Object[]{reqIdStr(reqId), agentLocation};
        // Null is passed because there is no Throwable to attach. The Level must stay in step with
        // the INFO severity declared above.
        logMessage(Level.INFO, "ESS-07216", args, null);
    }

    @MessageInfo(id="ESS-07217", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error retrieving SpawnAgent configuration.",
            action="Review log file for nested exception. Contact Administrator.")
    public String exmSpawnedJobSpawnConfigRetrievalError(Throwable cause) {
        Object[] args = new Object[]{emptyToString(cause)};
        return excMessage("ESS-07217", args);
    }

    @MessageInfo(id="ESS-07218", severity=Severity.WARNING,
            publish = Publish.YES,
            cause="Unable to locate Perl interpreter from FusionApps WebTier location.",
            action="None")
    public void warningCannotLocateWebTierPerl() {
        Object[] args = new Object[0];
        // There are no placeholders and no Throwable, so an empty array and null are passed.
        logMessage(Level.WARNING, "ESS-07218", args, null);
    }

    // WebServiceJob Error Messages

    @MessageInfo(id="ESS-07300", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Invalid WebServiceJob Definition: identified property value is invalid.",
            action="Specify a valid value for the identified property in WebServiceJobDefinition.")
    public String exmWSJobInvalidJobDefPropertyError(long reqId, String propName, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), propName, emptyToString(cause)};
        return excMessage("ESS-07300", args);
    }

    @MessageInfo(id="ESS-07301", severity=Severity.INFO,
            publish = Publish.YES,
            cause="PostSubstitution WebService Invoke Message.",
            action="None")
    public void infoWSJobSubstitutedInvokeMessage(long reqId, String substitutedMessage) {
        Object[] args = new Object[]{reqIdStr(reqId), substitutedMessage};
        logMessage(Level.INFO, "ESS-07301", args, null);
    }

    @MessageInfo(id="ESS-07302", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Substitution error while processing WebService INVOKE_MESSAGE.",
            action="Specify a valid xml for INVOKE_MESSAGE property in WebServiceJobDefinition.")
    public String exmWSJobInvokeMessageSubstitutionError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07302", args);
    }

    @MessageInfo(id="ESS-07303", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Substitution error while processing WebService Wsdl URL.",
            action="Review WS_WSDL_URL property value in WebServiceJobDefinition.")
    public String exmWSJobWsdlUrlSubstitutionError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07303", args);
    }

    @MessageInfo(id="ESS-07304", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error retrieving WebService Wsdl from substituted URL.",
            action="Review WS_WSDL_URL property value in WebServiceJobDefinition.")
    public String exmWSJobWsdlRetrievalError(long reqId, String substitutedUrl, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), substitutedUrl, emptyToString(cause)};
        return excMessage("ESS-07304", args);
    }

    @MessageInfo(id="ESS-07305", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Invalid WebService Endpoint URL in retrieved wsdl.",
            action="Review WS_WSDL_URL property value in JobDefinition and Endpoint URL value in specified wsdl.")
    public String exmWSJobInvalidRetrievedEndpointUrl(long reqId, String endpointUrl, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), endpointUrl, emptyToString(cause)};
        return excMessage("ESS-07305", args);
    }

    @MessageInfo(id="ESS-07306", severity=Severity.WARNING,
            publish = Publish.YES,
            cause="WS_SECURITY_OPTION property not specified OR Invalid WS_SECURITY_OPTION property value in WebServiceJobDefinition.",
            action="Review WS_SECURITY_OPTION property value in JobDefinition, if specified.")
    public void warningWSJobInvalidWsSecurityOption(long reqId) {
        Object[] args = new Object[]{reqIdStr(reqId)};
        logMessage(Level.WARNING, "ESS-07306", args, null);
    }

    @MessageInfo(id="ESS-07307", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="WS_HTTP_BASIC_AUTH_CSF_KEY not configured in WebServiceJob Definition.",
            action="Specify a valid CSF key for WS_HTTP_BASIC_AUTH_CSF_KEY property in WebServiceJobDefinition.")
    public String exmWSJobHttpBasicCsfKeyNotConfigured(long reqId) {
        Object[] args = new Object[]{reqIdStr(reqId)};
        return excMessage("ESS-07307", args);
    }

    @MessageInfo(id="ESS-07308", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error using JRF PortConfig API to determine ESS WebService URL Prefix.",
            action="JRF Portability issue. Contact Administrator.")
    public String exmWSJobAsyncCallbackUrlComputeError(Throwable cause) {
        Object[] args = new Object[]{emptyToString(cause)};
        return excMessage("ESS-07308", args);
    }

    @MessageInfo(id="ESS-07309", severity=Severity.INFO,
            publish = Publish.YES,
            cause="Computed WebService Callback URL.",
            action="None")
    public void infoWSJobComputedAsyncCallbackUrl(String callbackUrl) {
        Object[] args = new Object[]{callbackUrl};
        logMessage(Level.INFO, "ESS-07309", args, null);
    }

    @MessageInfo(id="ESS-07310", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error invoking webservice operation.",
            action="Review log file for attached exception and update JobDefinition.")
    public String exmWSJobWebServiceInvocationError(long reqId, String operation, Throwable cause) {
        // Both operation and cause pass through emptyToString here, unlike faultCode and
        // faultString in ESS-07311.
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(operation), emptyToString(cause)};
        return excMessage("ESS-07310", args);
    }

    @MessageInfo(id="ESS-07311", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Invoking webservice operation results in a SOAPFault.",
            action="Review SOAPFault and update WebService JobDefinition properties.")
    public String exmWSJobWebServiceInvocationSoapFault(long reqId, String operation, String faultCode, String faultString) {
        // Only operation goes through emptyToString. faultCode and faultString are placed in the
        // arguments exactly as given.
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(operation), faultCode, faultString};
        return excMessage("ESS-07311", args);
    }

    @MessageInfo(id="ESS-07312", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error saving WebService operation messageId.",
            action="Review log file for attached exception.")
    public String exmWSJobMessageIdUpdateError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07312", args);
    }

    @MessageInfo(id="ESS-07313", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error retrieving WebService operation messageId.",
            action="Review log file for attached exception.")
    public String exmWSJobMessageIdRetrieveError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), emptyToString(cause)};
        return excMessage("ESS-07313", args);
    }

    @MessageInfo(id="ESS-07314", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="WebService operation for request cannot be cancelled as Cancel operation properties not specified in WebServiceJobDefinition.",
            action="Review Cancel operation properties in WebServiceJobDefinition.")
    public void severeWSJobCancelOperationNotSpecified(long reqId) {
        Object[] args = new Object[]{reqIdStr(reqId)};
        // The Level passed must match the SEVERE severity in the annotation. Only the request id
        // fills a placeholder.
        logMessage(Level.SEVERE, "ESS-07314", args, null);
    }

    @MessageInfo(id="ESS-07315", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="WebService operation for request cannot be cancelled as Cancel message specified in WebServiceJobDefinition is invalid.",
            action="Review Cancel operation properties in WebServiceJobDefinition.")
    public void severeWSJobInvalidCancelMessage(long reqId) {
        Object[] args = new Object[]{reqIdStr(reqId)};
        logMessage(Level.SEVERE, "ESS-07315", args, null);
    }

    @MessageInfo(id="ESS-07316", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Substitution error while processing WebService Cancel message.",
            action="Review WS_CANCEL_MESSAGE property in WebServiceJobDefinition.")
    public void severeWSJobCancelMessageSubstitutionError(long reqId, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId)};
        // As in ESS-07208, the Throwable goes to logMessage and is not part of the formatted
        // arguments.
        logMessage(Level.SEVERE, "ESS-07316", args, cause);
    }

    @MessageInfo(id="ESS-07317", severity=Severity.SEVERE,
            publish = Publish.YES,
            cause="Error Cancelling webservice operation.",
            action="Review log file for attached exception and update Cancel operation properties in JobDefinition.")
    public void severeWSJobWebServiceCancelError(long reqId, String operation, Throwable cause) {
        Object[] args = new Object[]{reqIdStr(reqId), operation};
        // The cause is attached to the log record through logMessage, while only the request id
        // and operation fill the placeholders.
        logMessage(Level.SEVERE, "ESS-07317", args, cause);
    }


    // ---- from slice 12 ----


  /* ========================================
   * Section: Web Service Job messages
   ========================================= */
  @MessageInfo(id="ESS-07318", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Invoking webservice Cancel operation results in a SOAPFault.",
    action="Review SOAPFault and update WebService JobDefinition properties.")    
  public void severeWSJobWebServiceCancelSoapFault(final long reqID, 
                                                   final String operation, 
                                                   final String faultCode,
                                                   final String faultString)
  {
    // Only the operation goes through emptyToString. The fault code and fault string are passed as
    // given, so a null in either reaches the formatter unchanged.
    final Object[] args = new Object[] {
      reqIdStr(reqID),
      emptyToString(operation),
      faultCode,
      faultString
    };
    // No throwable is attached; the SOAP fault details reach the log only through the four
    // arguments.
    logMessage(Level.SEVERE, "ESS-07318", args, null);
  }    

  @MessageInfo(id="ESS-07319", severity=Severity.WARNING, publish=Publish.YES,
    cause="Error retrieving webservice SOAPResponse payload.",
    action="Review log file for attached exception and and update WebService JobDefinition properties.")    
  public void warningWSJobWebServiceResponsePayloadRetrievalError(final long reqID, final Throwable thr)
  {
    final Object[] args = new Object[] {reqIdStr(reqID)};
    // The exception is handed to logMessage beside the arguments rather than formatted into them,
    // so the text itself holds only the request id.
    logMessage(Level.WARNING, "ESS-07319", args, thr);
  }
  
  @MessageInfo(id="ESS-07320", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error capturing webservice response as Job Output.",
    action="Review log file for attached exception.")      
  public void severeWSJobOutputCaptureError(final long reqID, final Throwable thr)
  {
    final Object[] args = new Object[] {reqIdStr(reqID)};
    // The exception is handed to logMessage beside the arguments, as for ESS-07319, so the text
    // holds only the request id.
    logMessage(Level.SEVERE, "ESS-07320", args, thr);
  }      
  
  @MessageInfo(id="ESS-07321", severity=Severity.INFO, publish=Publish.YES,
    cause="WebServiceJob Output.",
    action="None")    
  public void infoWSJobOutput(final long reqID, final String output)
  {
    // The whole output string goes into one argument and is logged at INFO. Nothing here shortens
    // it.
    final Object[] args = new Object[] {reqIdStr(reqID), output};
    logMessage(Level.INFO, "ESS-07321", args, null);
  }      
  
  @MessageInfo(id="ESS-07322", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error retrieving CSF Credentials from CredentialStore.",
    action="Review CSF key in WebServiceJobDefinition.")      
  public String exmWSJobCSFCredentialsLookupError(final String csfKey, final Throwable thr)
  {
    // The exm methods log nothing. They return the formatted text for the caller to use as an
    // exception message. So the cause can only appear through its emptyToString form in the
    // arguments, not attached as the logMessage calls do.
    final Object[] args = new Object[] {csfKey, emptyToString(thr)};
    return excMessage("ESS-07322", args);
  }

  @MessageInfo(id="ESS-07323", severity=Severity.WARNING, publish=Publish.YES,
    cause="A required base URL was not specified for the given relative URL",
    action="Specify the corresponding base URL as an ESS system property or in the application configuration.")    
  public void warningWSJobNoBaseUrlError(final String relativeUrlName, final String relativeUrlVal, final long requestId)
  {
    final Object[] args = new Object[] {relativeUrlName, relativeUrlVal, reqIdStr(requestId)};
    // No exception accompanies this warning. The three slots hold the relative URL name, its value
    // and the request id, in that order.
    logMessage(Level.WARNING, "ESS-07323", args, nullThrowable());
  }

  @MessageInfo(id="ESS-07324", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error retrieving WebService JobDefinition for request {0}.",
    action="Review log file for attached exception.")    
  public String exmWSJobDefinitionRetrieveError(final long reqID, final Throwable thr)
  {
    // The cause text uses {0} for the request, so the request id must stay in slot 0.
    final Object[] args = new Object[] {reqIdStr(reqID), emptyToString(thr)};
    return excMessage("ESS-07324", args);
  }      
  
  @MessageInfo(id="ESS-07325", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error retrieving wsa:relatesTo addresssing header from callback message using DISI ServiceRequestTransport.",
    action="Review log file for attached exception.")        
  public String exmWSJobDefinitionCallbackRelatesToRetrieveError(final Throwable thr)
  {
    final Object[] args = new Object[] {emptyToString(thr)};
    return excMessage("ESS-07325", args);
  }     
  
  @MessageInfo(id="ESS-07326", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Invalid SOAP response message, error processing message by WebServiceJob Callback servlet.",
    action="Review log file for attached exception. Verify async callback message is a valid SOAP response")        
  public String exmWSJobCallbackServletMessageProcessingError(final Throwable thr)
  {
    final Object[] args = new Object[] {emptyToString(thr)};
    return excMessage("ESS-07326", args);
  }     
  
  @MessageInfo(id="ESS-07327", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error processing WebServiceJob callback response in ServiceResponseTransport.",
    action="Review log file for attached exception.")        
  public String exmWSJobServiceResponseTransportProcessingError(final Throwable thr)
  {
    final Object[] args = new Object[] {emptyToString(thr)};
    return excMessage("ESS-07327", args);
  }  
  
  @MessageInfo(id="ESS-07328", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error processing WebServiceJob callback message in ProviderRequest.",
    action="Review log file for attached exception.")          
  public String exmWSJobProviderRequestProcessingError(final Throwable thr)
  {
    final Object[] args = new Object[] {emptyToString(thr)};
    return excMessage("ESS-07328", args);
  }
  
  @MessageInfo(id="ESS-07329", severity=Severity.WARNING, publish=Publish.YES,
    cause="WebServiceJob Progress message not permitted for request {0}.",
    action="Review WebServiceJob progress message usage recommendations.")            
  public String exmWSJobProgressMessageNotSupportedError(final long reqID, final Throwable thr)
  {
    final Object[] args = new Object[] {reqIdStr(reqID), emptyToString(thr)};
    return excMessage("ESS-07329", args);
  }
  
  /* ======================================
   * Section: WebServiceJob Policy
   * ====================================== */
  @MessageInfo(id="ESS-07360", severity=Severity.WARNING, publish=Publish.YES, 
    cause="EssPolicyManager instance lookup attempted passing a NULL PolicyContext",
    action="Review log file for details. Contact administrator.")
  public void warningEssPolicyManagerNullPolicyContext()
  {
    // This is logged with no arguments and no throwable, so the entry carries no per-call detail
    // beyond its id.
    logMessage(Level.WARNING, "ESS-07360", null, null);
  }
  
  @MessageInfo(id="ESS-07361", severity=Severity.WARNING, publish=Publish.YES, 
      cause="EssPolicyManager instance lookup attempted passing empty or NULL application name",
      action="Review log file for details. Contact administrator.")
    public void warningEssPolicyManagerEmptyAppName()
    {
      // As for ESS-07360, nothing is passed, so an empty name and a null name produce the same
      // entry.
      logMessage(Level.WARNING, "ESS-07361", null, null);
    }
    
  @MessageInfo(id="ESS-07362", severity=Severity.SEVERE, publish=Publish.YES, 
      cause="Error publishing WsmPolicyUpdateEvent for application {0}.",
      action="Review log file and contact Administrator.")
    public void severeEssPolicyManagerPublishUpdateEventError(final String appName, final Throwable thr)
    {
      // The cause text uses {0} for the application name, which this argument fills.
      final Object[] args = new Object[] {emptyToString(appName)};
      logMessage(Level.SEVERE, "ESS-07362", args, thr);
    }    
    
  @MessageInfo(id="ESS-07332", severity=Severity.SEVERE, publish=Publish.YES,
    cause="Error registering Policy Assembly {0} with OWSM.",
    action="Review PolicyAssembly ResourcePattern.")    
  public void severeEssPolicyManagerRegisterPolicyAssemblyError(final String assemblyRP, final Throwable thr)
  {
    // The cause text uses {0} for the assembly, which this argument fills.
    final Object[] args = new Object[] {emptyToString(assemblyRP)};
    logMessage(Level.SEVERE, "ESS-07332", args, thr);
  }
  
  @MessageInfo(id="ESS-07364", severity=Severity.SEVERE, publish=Publish.YES,
      cause="Error deregistering Policy Assembly {0} with OWSM.",
      action="Review PolicyAssembly ResourcePattern.")    
    public void severeEssPolicyManagerDeregisterPolicyAssemblyError(final String assemblyRP, final Throwable thr)
    {
      final Object[] args = new Object[] {emptyToString(assemblyRP)};
      logMessage(Level.SEVERE, "ESS-07364", args, thr);
    }
  
  @MessageInfo(id="ESS-07365", severity=Severity.SEVERE, publish=Publish.YES,
      cause="Error creating Policy Assembly for request {0}.",
      action="Review log file for attached exception.")    
    public String exmWSJobPolicyAssemblyCreationError(final long reqID, final Throwable thr)
    {
      final Object[] args = new Object[] {reqIdStr(reqID), emptyToString(thr)};
      return excMessage("ESS-07365", args);
    }
  
  @MessageInfo(id="ESS-07366", severity=Severity.SEVERE, publish=Publish.YES,
      cause="Error retrieving Policy Assembly for job definition {0}.",
      action="Review log file for attached exception.")    
    public String exmWSJobPolicyAssemblyRetrievalError(final String jobDefinitionMoid, final Throwable thr)
    {
      final Object[] args = new Object[] {emptyToString(jobDefinitionMoid), emptyToString(thr)};
      return excMessage("ESS-07366", args);
    }
    
  @MessageInfo(id="ESS-07367", severity=Severity.SEVERE, publish=Publish.YES,
      cause="Error validating {0} Policy Subject registration with OWSM Policy Access Point for request {1}.",
      action="Review log file for owsm . Contact Administrator.")    
    public String exmWSJobPolicySubjectVerificationError(final String subject, final long requestID)
    {
      // The cause text names the subject as {0} and the request as {1}, so this order must stay as
      // it is.
      final Object[] args = new Object[] {emptyToString(subject), reqIdStr(requestID)};
      return excMessage("ESS-07367", args);
    }      

  /* ========================================
   * Section: Command Processor messages
   ========================================= */
  @MessageInfo(id="ESS-01900", severity=Severity.SEVERE, publish=Publish.YES,
      cause="An error is present in the command format.",
      action="Contact Oracle Support Services.")
  public String exmCpConstructErr(final Throwable t, final String cmdType) {
    // The command type goes in slot 0 and the throwable in slot 1, the reverse of the parameter
    // order.
    final Object[] args = new Object[] {cmdType, emptyToString(t)};
    return excMessage("ESS-01900", args);
  }
  
  @MessageInfo(id="ESS-01901", severity=Severity.SEVERE, category=Category.PROGRAMMATIC, publish=Publish.YES,
    cause="An unknown value was specified for a parameter.",
    action="Specify a valid attribute value.")
  public String exmCpAttrValErr(final String attrName, final Object attrVal)
  {
    // The value goes in slot 0 and the attribute name in slot 1, the reverse of the parameter
    // order. The ESS-01901 text is filled by slot index, so swapping these two swaps the words in
    // the message.
    final Object[] args = new Object[] { attrVal, attrName };
    return excMessage("ESS-01901", args);
  }

  @MessageInfo(id="ESS-01903", severity=Severity.SEVERE, publish=Publish.YES,
      cause="An unknown command type was submitted.",
      action="None")
  public String exmCpUnknownCmdErr(final String cmdDoc) {
    final Object[] args = new Object[] {cmdDoc};
    return excMessage("ESS-01903", args);
  }
  
  @MessageInfo(id="ESS-01904", severity=Severity.WARNING, publish=Publish.YES,
      cause="The command document is invalid for this Enterprise Scheduler server",
      action="None. The command will be deferred.")
  public String exmCpInvalidDoc(final String workId) {
    final Object[] args = new Object[] {workId};
    return excMessage("ESS-01904", args);
  }

  @MessageInfo(id="ESS-01905", severity=Severity.WARNING, publish=Publish.YES,
      cause="The internal command state is inconsistent for the given attribute.",
      action="Contact administrator.")
  public String exmCpDocAttrMatchErr(final String attrName, final String attrVal1, final String attrVal2) {
    final Object[] args = new Object[] {attrName, attrVal1, attrVal2};
    return excMessage("ESS-01905", args);
  }

  @MessageInfo(id="ESS-01906", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred while retrieving command work to process.",
      action="Review the log file for runtime cause.")
  public String exmCpGetAvailableWork() {
    // This uses the excMessage form without arguments, so the returned text carries no detail
    // about the failure.
    return excMessage("ESS-01906");
  }

  @MessageInfo(id="ESS-01907", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred attempting to access command work.",
      action="Review the log file for runtime cause.")
  public String exmCpAccessWork(final String workId) {
    final Object[] args = new Object[] {workId};
    return excMessage("ESS-01907", args);
  }

  @MessageInfo(id="ESS-01908", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred attempting to update command work.",
      action="Review the log file for runtime cause.")
  public String exmCpUpdateWork(final String workId) {
    final Object[] args = new Object[] {workId};
    return excMessage("ESS-01908", args);
  }

  @MessageInfo(id="ESS-01909", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred attempting to delete command work.",
      action="Review the log file for runtime cause.")
  public String exmCpDeleteWork(final String workId) {
    final Object[] args = new Object[] {workId};
    return excMessage("ESS-01909", args);
  }

  @MessageInfo(id="ESS-01910", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred attempting to delete command work for a request.",
      action="Review the log file for runtime cause.")
  public String exmCpDeleteWorkForRequest(final long requestId) {
    final Object[] args = new Object[] {reqIdStr(requestId)};
    return excMessage("ESS-01910", args);
  }

  @MessageInfo(id="ESS-01911", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred attempting to check in command work.",
      action="Review the log file for runtime cause.")
  public String exmCpCheckInWork(final String workId) {
    final Object[] args = new Object[] {workId};
    return excMessage("ESS-01911", args);
  }

  @MessageInfo(id="ESS-01912", severity=Severity.WARNING, publish=Publish.YES,
      cause="Error occurred attempting to check in command work for an instance.",
      action="Review the log file for runtime cause.")
  public String exmCpCheckInWorkForInstance(final String instanceId) {
    final Object[] args = new Object[] {instanceId};
    return excMessage("ESS-01912", args);
  }

  @MessageInfo(id="ESS-01913", severity=Severity.INFO, publish=Publish.YES,
      cause="The specified command work was not found.",
      action="None")
  public String exmCpWorkNotFound(final String id) {
    final Object[] args = new Object[] {id};
    return excMessage("ESS-01913", args);
  }

  @MessageInfo(id="ESS-01914", severity=Severity.WARNING, publish=Publish.YES,
      cause="The command work is not checked out to a specific instance.",
      action="None")
  public String exmCpNotCheckedOutErr(final String workId, final String instanceId) {
    final Object[] args = new Object[] {workId, instanceId};
    return excMessage("ESS-01914", args);
  }

  @MessageInfo(id="ESS-01915", severity=Severity.WARNING, publish=Publish.YES,
      cause="Failed to lock the command work by the specified instance.",
      action="None")
  public String exmCpLockWorkErr(final String workId, final String instanceId) {
    final Object[] args = new Object[] {workId, instanceId};
    return excMessage("ESS-01915", args);
  }
  
  @MessageInfo(id="ESS-01970", severity=Severity.WARNING, publish=Publish.YES,
      cause="An error was encountered during purge of request data.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRequestPurgeErr() {
    return excMessage("ESS-01970");
  }

  @MessageInfo(id="ESS-01971", severity=Severity.WARNING, publish=Publish.YES,
      cause="An error was encountered during purge of request data from the specified table.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRequestPurgeTableErr(final String tableName, final long requestId) {
    final Object[] args = new Object[] {tableName, reqIdStr(requestId)};
    return excMessage("ESS-01971", args);
  }

  @MessageInfo(id="ESS-01972", severity=Severity.WARNING, publish=Publish.YES,
      cause="An error was encountered during purge of request data.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRequestPurgeSessionErr(final int sessionId) {
    // The id is passed as text rather than as an int, so the message shows its plain decimal
    // digits, for example 4096, whatever the formatter does with numbers.
    final Object[] args = new Object[] {Integer.toString(sessionId)};
    return excMessage("ESS-01972", args);
  }

  @MessageInfo(id="ESS-01973", severity=Severity.WARNING, publish=Publish.YES,
      cause="An error was encountered during purge of request data from the specified table.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRequestPurgeSessionTableErr(final int sessionId, final String tableName) {
    // The table name goes in slot 0 and the session id in slot 1, the reverse of the parameter
    // order. The session id is turned into text here, so the message gets its plain digits (4096
    // stays "4096") whatever the formatter would do with an int.
    final Object[] args = new Object[] {tableName, Integer.toString(sessionId)};
    return excMessage("ESS-01973", args);
  }

  @MessageInfo(id="ESS-01974", severity=Severity.WARNING, publish=Publish.YES,
      cause="An error was encountered during purge of request data from the specified table.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRequestPurgeSessionTableErr(final int sessionId, final String tableName, final long requestId) {
    // This keeps the slot order of the two-argument overload above (table, then session) and adds
    // the request id as slot 2. The two overloads differ by arity and use different message ids.
    final Object[] args = new Object[] {tableName, Integer.toString(sessionId), reqIdStr(requestId)};
    return excMessage("ESS-01974", args);
  }

  /* ========================================
   * Section: Batch Delete messages
   ========================================= */
  @MessageInfo(id="ESS-01980", severity=Severity.INFO, publish=Publish.YES,
      cause="An error occurred during initialization of batch delete support.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmBatchDeleteInitializeError()
  {
    return excMessage("ESS-01980");
  }
  
  @MessageInfo(id="ESS-01981", severity=Severity.INFO, publish=Publish.YES,
      cause="An error occurred attempting to delete a request.",
      action="None")
  public String exmBatchDeleteRequestDeleteFailed(final Long requestId, final Throwable t)
  {
    // requestId is a boxed Long here, not the primitive long used elsewhere. This method does not
    // check it for null before passing it to reqIdStr.
    final Object[] args = new Object[] { reqIdStr(requestId), emptyToString(t) };
    return excMessage("ESS-01981", args);
  }  
  
  @MessageInfo(id="ESS-01982", severity=Severity.INFO, publish=Publish.YES,
      cause="Execution user of a batch delete job does not have sufficient privileges to delete the request.",
      action="Batch delete job should be submitted only by ESS administrator")
  public String exmBatchDeleteInsufficientPrivileges(final Long requestId)
  {
    final Object[] args = new Object[] { reqIdStr(requestId) };
    return excMessage("ESS-01982", args);
  }
  
  @MessageInfo(id="ESS-01983", severity=Severity.INFO, publish=Publish.YES,
      cause="An error occurred attempting to determine requests to delete.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmBatchDeleteQueryError()
  {
    return excMessage("ESS-01983");
  }
  
  @MessageInfo(id="ESS-01984", severity=Severity.WARNING, publish=Publish.YES,
      cause="An error occurred during request execution.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmBatchDeleteExecutionError(final long requestId, final Throwable t)
  {
    // Unlike the other exm methods, the throwable is rendered through emptyGetMessage, not
    // emptyToString. Switching helpers changes what the message shows for it.
    final Object[] args = new Object[] {
      reqIdStr(requestId),
      emptyGetMessage(t)
    };
    return excMessage("ESS-01984", args);
  }
  
  @MessageInfo(id="ESS-01985", severity=Severity.INFO, publish=Publish.YES,
      cause="Request execution was canceled.",
      action="None ")
  public String exmBatchDeleteCancelled(final long requestId)
  {
    final Object[] args = new Object[] {reqIdStr(requestId)};
    return excMessage("ESS-01985", args);
  }
  
  @MessageInfo(id="ESS-01987", severity=Severity.INFO, publish=Publish.YES,
      cause="Runtime store error occurred during batch delete operation.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmBatchDeleteRuntimeStoreError()
  {
    return excMessage("ESS-01987");
  }
  
  @MessageInfo(id="ESS-01988", severity=Severity.INFO, publish=Publish.YES,
      cause="Unable to lock one or more requests during batch delete operation",
      action="None")
  public String exmBatchDeleteLockRequestError()
  {
    return excMessage("ESS-01988");
  }

  @MessageInfo(id="ESS-01989", severity=Severity.INFO, publish=Publish.YES,
      cause="Batch delete job failed to delete the specified request.",
      action="Review log file to determine the reason.")
  public void infoBatchDeleteFailedDelete(final long batchDeleteReqId, final Long failedReqId, final String failureReason)
  {
    // A primitive batch request id and a boxed failed id share this message. Both go through
    // reqIdStr into slots 0 and 1, and the reason fills slot 2.
    final Object[] args = new Object[] {reqIdStr(batchDeleteReqId),
                                        reqIdStr(failedReqId),
                                        emptyToString(failureReason)};
    logMessage(Level.INFO, "ESS-01989", args, null);
  }
  
  /* ========================================
   * Section: Delete / Purge Session messages
   ========================================= */

  @MessageInfo(id="ESS-01995", severity=Severity.WARNING, publish=Publish.YES,
      cause="Failed to initialize delete session used for request data delete or purge.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmDeleteSessionCreateSessionErr() {
    return excMessage("ESS-01995");
  }

  @MessageInfo(id="ESS-01996", severity=Severity.WARNING, publish=Publish.YES,
      cause="Failed to lock delete session table used for request data delete or purge.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmDeleteSessionLockTableErr() {
    return excMessage("ESS-01996");
  }

  @MessageInfo(id="ESS-01997", severity=Severity.WARNING, publish=Publish.YES,
      cause="Failed to access delete session information used for request data delete or purge.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmDeleteSessionAccessInfoErr() {
    return excMessage("ESS-01997");
  }

  @MessageInfo(id="ESS-01998", severity=Severity.WARNING, publish=Publish.YES,
      cause="Runtime store error occurred during delete session operation.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmDeleteSessionOperationErr(final int sessionid) {
    // The session id is passed as text, as in the other session messages, so it appears as plain
    // digits.
    final Object[] args = new Object[] { Integer.toString(sessionid) };
    return excMessage("ESS-01998", args);
  }
 
  /* ========================================
   * Section: Metadata Service messages
   ========================================= */

  @MessageInfo(id="ESS-05704", severity=Severity.SEVERE, category=Category.PROGRAMMATIC, publish=Publish.YES,
      cause="An error occurred invoking the RuntimeService MBean.",
      action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmMetadataMbeanErr(final Throwable t)
  {
    final Object[] args = new Object[] { emptyToString(t) };
    return excMessage("ESS-05704", args);
  }
  
  @MessageInfo(id="ESS-05705", severity=Severity.SEVERE, category=Category.PROGRAMMATIC, publish=Publish.YES,
    cause="Failed to save the metadata object.",
    action="Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmMetadataSaveErr(final String type, final MetadataObjectId moid, final String name)
  {
    // moid is dereferenced while the arguments are built, so a null MetadataObjectId throws
    // NullPointerException before any text exists. type and name are not checked here. The type
    // goes through localizedMOTypeStr before it reaches slot 0.
    final Object[] args = new Object[] { localizedMOTypeStr(type), moid.toString(), name };
    return excMessage("ESS-05705", args);
  }
  
  @MessageInfo(id="ESS-05709", severity=Severity.SEVERE, category=Category.PROGRAMMATIC, publish=Publish.YES,
      cause="A property defined by the metadata object contains a reserved keyword.",
      action="Remove the reserved keyword from the property name.")
  public String exmMetadataValidationErr_reservedKeyword(final String reservedKeyword, final String propertyName)
  {
    // The property name goes in slot 0 and the keyword in slot 1, the reverse of the parameter
    // order. This matches the slot order used for ESS-05715 below.
    final Object[] args = new Object[] { propertyName, reservedKeyword };
    return excMessage("ESS-05709", args);
  }
  
  @MessageInfo(id="ESS-05715", severity=Severity.SEVERE, category=Category.PROGRAMMATIC, publish=Publish.YES,
      cause="The value of a property defined by the metadata object contains a reserved keyword.",
      action="Change the value of the property.")
  public String exmMetadataValidationErr_reservedValue(final String propertyName, final String reservedValue)
  {
    // The slot order is the same as ESS-05709: property name first, then the reserved value.
    final Object[] args = new Object[] { propertyName, reservedValue };
    return excMessage("ESS-05715", args);
  }

    // ---- from slice 13 ----


    @MessageInfo(id = "ESS-05716", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "The value of a property defined by the metadata object was empty or null.",
            action = "Change the value of the property.")
    public String exmMetadataValidationErr_emptyOrNullValue(String propName)
    {
        // Arguments are positional: element 0 fills placeholder {0}, element 1 fills {1}, and so
        // on. Reordering an args array changes the rendered text without any compile error.
        Object[] args = {propName};
        return excMessage("ESS-05716", args);
    }

    @MessageInfo(id = "ESS-05710", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "A JobSet step failed validation.",
            action = "See the base validation exception for the original validation error.")
    public String exmMetadataValidationErr_jobSetStepError(String jobSetStepName)
    {
        Object[] args = {jobSetStepName};
        return excMessage("ESS-05710", args);
    }

    @MessageInfo(id = "ESS-05706", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "Unable to find the metadata object.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmMetadataExistErr(String moType, MetadataObjectId moid, String applicationName)
    {
        // moid is dereferenced here, so a null id throws NullPointerException before any message
        // is built. The type string is passed through localizedMOTypeStr rather than inserted raw.
        Object[] args = {this.localizedMOTypeStr(moType), moid.toString(), applicationName};
        return excMessage("ESS-05706", args);
    }

    @MessageInfo(id = "ESS-05708", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "Unable to delete the metadata object",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmMetadataDeleteErr(String moType, MetadataObjectId moid, String applicationName)
    {
        Object[] args = {this.localizedMOTypeStr(moType), moid.toString(), applicationName};
        return excMessage("ESS-05708", args);
    }

    @MessageInfo(id = "ESS-05712", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "The metadata object to be deleted resides in a read-only package.",
            action = "This metadata object cannot be deleted by end users.")
    public String exmMetadataDeleteVetoReservedPackage(String moidStr, String pkgName, String... reservedToPkgNames)
    {
        // The varargs package names are collapsed into one placeholder value, joined with ", ".
        // For example, {"a", "b"} becomes "a, b".
        String reservedPackages = StringUtils.join(", ", reservedToPkgNames);
        // The order differs from the parameter order. Java requires the varargs parameter to come
        // last, but the message expects the joined list at {1} and pkgName at {2}.
        Object[] args = {moidStr, reservedPackages, pkgName};
        return excMessage("ESS-05712", args);
    }

    @MessageInfo(id = "ESS-05713", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "The metadata object to be updated resides in a read-only package.",
            action = "This metadata object cannot be updated by end users.")
    public String exmMetadataUpdateVetoReservedPackage(String moidStr, String pkgName, String... reservedToPkgNames)
    {
        String reservedPackages = StringUtils.join(", ", reservedToPkgNames);
        Object[] args = {moidStr, reservedPackages, pkgName};
        return excMessage("ESS-05713", args);
    }

    @MessageInfo(id = "ESS-05714", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "The metadata object to be customized does not reside in a package that allows customization.",
            action = "This metadata object cannot be customized by end users.")
    public String exmMetadataCustomizationVetoReservedPackage(String moidStr, String pkgName,
            String... customizableToPkgNames)
    {
        // Same layout as the delete and update vetoes. Here, though, the joined list names the
        // packages that do allow customization, not the reserved ones.
        String customizablePackages = StringUtils.join(", ", customizableToPkgNames);
        Object[] args = {moidStr, customizablePackages, pkgName};
        return excMessage("ESS-05714", args);
    }

    @MessageInfo(id = "ESS-05707", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES,
            cause = "The metadata object already exists.",
            action = "Review the log file for attached exceptions to determine the nature of the problem.")
    public String exmMetadataAlreadyExists(String moType, MetadataObjectId moid, String applicationName)
    {
        Object[] args = {this.localizedMOTypeStr(moType), moid.toString(), applicationName};
        return excMessage("ESS-05707", args);
    }

    @MessageInfo(id = "ESS-05109", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "A problem occurred while processing a result of the metadata query.",
            action = "Check the piece of metadata causing the problem for any issues and check the health of the metadata respository.")
    public void severeMetadataQuery_MalformedMetadataSkippedDuringQuery(Throwable thr,
            String nameOfProblematicMetadata, String causedByMessage)
    {
        Object[] args = {nameOfProblematicMetadata, causedByMessage};
        // Logs at SEVERE and attaches thr. Only the name and cause text fill the placeholders; the
        // throwable itself is not one of the args.
        logMessage(Level.SEVERE, "ESS-05109", args, thr);
    }

    @MessageInfo(id = "ESS-05110", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "A problem occurred while retrieving a piece of metadata.",
            action = "See the base exception for the cause then check the piece of metadata causing the problem for any issues and check the health of the metadata respository.")
    public String severeMetadataGet_FailedDexmlize(String nameOfProblematicMetadata, String typeOfProblematicMetadata)
    {
        Object[] args = {nameOfProblematicMetadata, typeOfProblematicMetadata};
        return excMessage("ESS-05110", args);
    }

    // Command Processor
    @MessageInfo(id = "ESS-07500", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "An error is present in a command attribute format.",
            action = "Contact Oracle Support Services.")
    public void severeCpAttrParseErr(Throwable thr, String attrStr)
    {
        Object[] args = {attrStr};
        logMessage(Level.SEVERE, "ESS-07500", args, thr);
    }

    @MessageInfo(id = "ESS-07501", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred starting a command worker.", action = "None")
    public void warningCpStartWorkErr(Throwable thr)
    {
        // ESS-07501 takes no placeholder values, so only the throwable carries detail.
        logMessage(Level.WARNING, "ESS-07501", nullObjectArray(), thr);
    }

    @MessageInfo(id = "ESS-07502", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "An error occurred while setting the state of the request to VALIDATION_FAILED.",
            action = "None")
    public void severeCpSetStateInvalidErr(Throwable thr, long rid)
    {
        Object[] args = {reqIdStr(rid)};
        logMessage(Level.SEVERE, "ESS-07502", args, thr);
    }
    
    public void warningCpSetStateInvalidErr(Throwable thr, long rid)
    {
        Object[] args = {reqIdStr(rid)};
        logMessage(Level.WARNING, "ESS-07502", args, thr);
    }

    @MessageInfo(id = "ESS-07503", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "Failed converting DOC Document for command work.", action = "None")
    public void severeCpCmdConversionErr(Throwable thr, String workId, String cmdType, long rid)
    {
        Object[] args = {workId, cmdType, reqIdStr(rid)};
        logMessage(Level.SEVERE, "ESS-07503", args, thr);
    }

    @MessageInfo(id = "ESS-07505", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "Validation of the request has failed.",
            action = "Check logs and error information for details.")
    public void severeCpValidationFailed(long rid, Throwable thr)
    {
        Object[] args = {reqIdStr(rid)};
        logMessage(Level.SEVERE, "ESS-07505", args, thr);
    }

    @MessageInfo(id = "ESS-07506", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The work for the given command could not be checked in or deleted.",
            action = "The command work operation should be automatically retried, so no action is necessary.")
    public void warningCpWorkCheckinFailed(Throwable thr, String workId, String cmdType, Long rid)
    {
        Object[] args = {workId, cmdType, reqIdStr(rid)};
        logMessage(Level.WARNING, "ESS-07506", args, thr);
    }

    @MessageInfo(id = "ESS-07507", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "The command work has an unknown commad type.", action = "None")
    public void severeCpUnknownCmdType(String workId, String cmdType)
    {
        // The command type is placeholder {0} and the work id is {1}. This is the reverse of the
        // parameter order.
        Object[] args = {cmdType, workId};
        // No throwable is attached. This message is raised from a type check, not from a caught
        // exception.
        logMessage(Level.SEVERE, "ESS-07507", args, null);
    }

    @MessageInfo(id = "ESS-07508", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "The command work has an unknown commad type.", action = "None")
    public void severeCpCallEndpointErr(Throwable thr, String appName, String cmdType, Long rid)
    {
        Object[] args = {appName, cmdType, reqIdStr(rid)};
        logMessage(Level.SEVERE, "ESS-07508", args, thr);
    }

    /**
     * Placeholder order here is command type, request id, work id. This differs from ESS-07503 and
     * ESS-07506, which put the work id first.
     */
    @MessageInfo(id = "ESS-07509", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred executing the command.", action = "Review the log file for the cause.")
    public void warningCpExecCmdErr(Throwable thr, String cmdType, Long rid, String workId)
    {
        Object[] args = {cmdType, reqIdStr(rid), workId};
        logMessage(Level.WARNING, "ESS-07509", args, thr);
    }

    @MessageInfo(id = "ESS-07510", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred updating the command.", action = "Review the log file for the cause.")
    public void warningCpUpdateCmdErr(Throwable thr, String cmdType, Long rid, String workId)
    {
        Object[] args = {cmdType, reqIdStr(rid), workId};
        logMessage(Level.WARNING, "ESS-07510", args, thr);
    }

    // Execution Group Removal
    @MessageInfo(id = "ESS-07540", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Clean up of request failed during execution group removal.",
            action = "None. The action will be automatically retried.")
    public void warningProcGrpRmReqCleanFail(long rid, String procGrp, String isoGrp, Throwable thr)
    {
        Object[] args = {reqIdStr(rid), procGrp, isoGrp};
        logMessage(Level.WARNING, "ESS-07540", args, thr);
    }

    @MessageInfo(id = "ESS-07541", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Retrieving requests during execution group removal failed.",
            action = "None. The action will be automatically retried.")
    public void warningProcGrpRmGetReqFail(String procGrp, String isoGrp, Throwable thr)
    {
        Object[] args = {procGrp, isoGrp};
        logMessage(Level.WARNING, "ESS-07541", args, thr);
    }

    @MessageInfo(id = "ESS-07542", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Removing instance or application registrations failed during execution group removal.",
            action = "None. The action will be automatically retried.")
    public void warningProcGrpRmFail(String procGrp, String isoGrp, Throwable thr)
    {
        Object[] args = {procGrp, isoGrp};
        logMessage(Level.WARNING, "ESS-07542", args, thr);
    }

    /**
     * ESS-07543 through ESS-07546 cover the recovery delete table. The lock failure message has no
     * placeholders. The insert, delete and query messages all take group, isolation group and
     * action, in that order.
     */
    @MessageInfo(id = "ESS-07543", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to lock the recovery delete table.",
            action = "None. The action will be automatically retried.")
    public String exmProcGrpRmLockFail()
    {
        // An empty array, because ESS-07543 has no placeholders.
        Object[] args = new Object[0];
        return excMessage("ESS-07543", args);
    }

    @MessageInfo(id = "ESS-07544", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to insert the entry into recovery delete table.",
            action = "None. The action will be automatically retried.")
    public String exmProcGrpRmInsertFail(String procGrp, String isoGrp, String action)
    {
        // action is text for placeholder {2}. It is unrelated to the @MessageInfo action
        // attribute.
        Object[] args = {procGrp, isoGrp, action};
        return excMessage("ESS-07544", args);
    }

    @MessageInfo(id = "ESS-07545", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to delete the entry from recovery delete table.",
            action = "None. The action will be automatically retried.")
    public String exmProcGrpRmDeleteFail(String procGrp, String isoGrp, String action)
    {
        Object[] args = {procGrp, isoGrp, action};
        return excMessage("ESS-07545", args);
    }

    @MessageInfo(id = "ESS-07546", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to query for the entry from recovery delete table.",
            action = "None. The action will be automatically retried.")
    public String exmProcGrpRmQueryFail(String procGrp, String isoGrp, String action)
    {
        Object[] args = {procGrp, isoGrp, action};
        return excMessage("ESS-07546", args);
    }

    // ESS configuration for each application
    @MessageInfo(id = "ESS-07555", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to query the entry from essconfig table.", action = "None.")
    public String exmAppEssConfigQueryErr(String appName, String procGrp)
    {
        Object[] args = {appName, procGrp};
        return excMessage("ESS-07555", args);
    }

    @MessageInfo(id = "ESS-07556", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The configuration for the given application could not be found",
            action = "Check if the ESS logical application name is correct and that it is deployed to the current cluster.")
    public String exmAppEssConfigNotExist(String appName, String procGrp)
    {
        Object[] args = {appName, procGrp};
        return excMessage("ESS-07556", args);
    }

    @MessageInfo(id = "ESS-07552", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to insert the entry from essconfig table.", action = "None.")
    public String exmAppEssConfigInsertErr(String appName, String procGrp)
    {
        Object[] args = {appName, procGrp};
        return excMessage("ESS-07552", args);
    }

    @MessageInfo(id = "ESS-07553", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to delete the entry from essconfig table.", action = "None.")
    public String exmAppEssConfigDeleteErr(String appName, String procGrp)
    {
        Object[] args = {appName, procGrp};
        return excMessage("ESS-07553", args);
    }

    @MessageInfo(id = "ESS-07554", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to update the configuration for the given application.", action = "None.")
    public String exmAppEssConfigUpdateErr(String appName, String procGrp)
    {
        Object[] args = {appName, procGrp};
        return excMessage("ESS-07554", args);
    }

    @MessageInfo(id = "ESS-07557", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Configuration is already present for the given application.", action = "None.")
    public String exmAppEssConfigExists(String appName, String procGrp)
    {
        Object[] args = {appName, procGrp};
        return excMessage("ESS-07557", args);
    }

    @MessageInfo(id = "ESS-07558", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Conversion for an EssConfig or Customization object failed", action = "None.")
    public String exmAppEssConfigConversionFailed(String appName, String procGrp, String info)
    {
        Object[] args = {appName, procGrp, info};
        return excMessage("ESS-07558", args);
    }

    /**
     * ESS-07559 and ESS-07560 share the same cause text but are distinct ids. Callers pick between
     * them, and the method name marks the one for the base application.
     */
    @MessageInfo(id = "ESS-07559", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The given application configuration property is immutable and cannot be customized.",
            action = "None.")
    public String exmAppEssConfigImmutablePropInBaseApp(String propName)
    {
        Object[] args = {propName};
        return excMessage("ESS-07559", args);
    }

    @MessageInfo(id = "ESS-07560", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The given application configuration property is immutable and cannot be customized.",
            action = "None.")
    public String exmAppEssConfigImmutableProp(String propName)
    {
        Object[] args = {propName};
        return excMessage("ESS-07560", args);
    }

    @MessageInfo(id = "ESS-07561", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The given application configuration property name is a reserved name.", action = "None.")
    public String exmAppEssConfigReservedEssProp(String propName)
    {
        Object[] args = {propName};
        return excMessage("ESS-07561", args);
    }

    @MessageInfo(id = "ESS-07562", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The given application configuration property has been defined.",
            action = "Use update operation to customize the property.")
    public String exmAppEssConfigPropDefinedUseUpdate(String propName)
    {
        Object[] args = {propName};
        return excMessage("ESS-07562", args);
    }

    // ESS Server configuration for each server instance
    @MessageInfo(id = "ESS-07566", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to query the entry from ess server config table.", action = "None.")
    public String exmEssServerConfigQueryErr(String serverName, String procGrp)
    {
        Object[] args = {serverName, procGrp};
        return excMessage("ESS-07566", args);
    }

    @MessageInfo(id = "ESS-07567", severity = Severity.WARNING, publish = Publish.YES,
            cause = "The configuration for the given server could not be found.", action = "None.")
    public String exmEssServerConfigNotExist(String serverName, String procGrp)
    {
        Object[] args = {serverName, procGrp};
        return excMessage("ESS-07567", args);
    }

    @MessageInfo(id = "ESS-07569", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred updating the ESS server configuration.", action = "None.")
    public String exmEssServerConfigGenUpdateErr(String serverName, String procGrp)
    {
        Object[] args = {serverName, procGrp};
        return excMessage("ESS-07569", args);
    }

    @MessageInfo(id = "ESS-07563", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to insert the entry into the server configuration table.", action = "None.")
    public String exmEssServerConfigInsertErr(String serverName, String procGrp)
    {
        Object[] args = {serverName, procGrp};
        return excMessage("ESS-07563", args);
    }

    @MessageInfo(id = "ESS-07564", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to delete the entry from server configuration table.", action = "None.")
    public String exmEssServerConfigDeleteErr(String procGrp)
    {
        Object[] args = {procGrp};
        return excMessage("ESS-07564", args);
    }

    @MessageInfo(id = "ESS-07565", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to update the configuration for the given server.", action = "None.")
    public String exmEssServerConfigUpdateErr(String serverName, String procGrp)
    {
        Object[] args = {serverName, procGrp};
        return excMessage("ESS-07565", args);
    }

    @MessageInfo(id = "ESS-07568", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Configuration is already present for the given server name.", action = "None.")
    public String exmEssServerConfigExists(String serverName, String procGrp)
    {
        Object[] args = {serverName, procGrp};
        return excMessage("ESS-07568", args);
    }

    // Cross component wiring table
    @MessageInfo(id = "ESS-07575", severity = Severity.WARNING, publish = Publish.YES,
            cause = "Failed to store cross component wiring information.", action = "None.")
    public String exmRtwiInsertErr(String wkey, String wvalue, String procgrp)
    {
        Object[] args = {wkey, wvalue, procgrp};
        return excMessage("ESS-07575", args);
    }

    @MessageInfo(id = "ESS-07576", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred retrieving cross component wiring information from the runtime store.",
            action = "None.")
    public String exmRtwiGetWiringErr(String wkey, String procgrp)
    {
        Object[] args = {wkey, procgrp};
        return excMessage("ESS-07576", args);
    }

    @MessageInfo(id = "ESS-07577", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred deleting cross component wiring information from the runtime store.",
            action = "None.")
    public String exmRtwiDeleteAllErr()
    {
        // ESS-07577 takes no placeholder values.
        Object[] args = null;
        return excMessage("ESS-07577", args);
    }

    @MessageInfo(id = "ESS-07581", severity = Severity.WARNING, publish = Publish.YES,
            cause = "An error occurred deleting cross component wiring information from the runtime store.",
            action = "None.")
    public String exmRtwiDeleteErr(String urnsStr, String procGrp)
    {
        Object[] args = {urnsStr, procGrp};
        return excMessage("ESS-07581", args);
    }
    
    //=======================================================================
    // ESS security exceptions
    //=======================================================================
    @MessageInfo(id = "ESS-02001", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "User {0} does not have execute permission on metadata object {1}.  Request {2} execution is aborted.",
            action = "Check the policy assignment..")
    public String exmSecAuthorizationFailed(String username, String fjobid, long  reqid)
    {
        // The request id is converted with Long.toString here instead of reqIdStr. The placeholder
        // therefore receives plain decimal digits, for example 12345 becomes "12345".
        Object[] args = {username, fjobid, Long.toString(reqid)};
        return excMessage("ESS-02001", args);
    }
    
    @MessageInfo(id = "ESS-02005", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "User {0} does not have {1} privilege on metadata object {2}.  Request {3} validation failed.",
            action = "Check the policy assignment..")
    public String exmSecValidationFailed(String username, String privilege, String fjobid, long  reqid)
    {
        Object[] args = {username, privilege, fjobid, Long.toString(reqid)};
        return excMessage("ESS-02005", args);
    }
    
    /**
     * Three overloads share this name, and Java picks one by argument count. Two strings give
     * ESS-02002, three give ESS-02003 (request), and four give ESS-02006 (jobset). Adding or
     * removing a String parameter on any overload silently moves callers to a different message
     * id.
     */
    @MessageInfo(id = "ESS-02002", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "User {0} does not have sufficient privilege to perform operation {1}.",
            action = "Grant the policy to the user {0}..")
    public String exmSecOperationDeniedFailed(String username, String operation)
    {
        Object[] args = {username, operation};
        return excMessage("ESS-02002", args);
    }
    
    /**
     * failedJobSteps is a single preformatted string that fills {3}. Any list formatting is done
     * by the caller.
     */
    @MessageInfo(id = "ESS-02006", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "User {0} does not have sufficient privilege to perform operation {1} on jobset {2}, failed steps are {3}.",
            action = "Grant the policy to the user {0}..")
    public String exmSecOperationDeniedFailed(String username, String operation, String jobSetId, String failedJobSteps)
    {
        Object[] args = {username, operation, jobSetId, failedJobSteps};
        return excMessage("ESS-02006", args);
    }
    
    /**
     * The request id arrives already as a string, unlike exmSecAuthorizationFailed and
     * exmSecValidationFailed, which take a long.
     */
    @MessageInfo(id = "ESS-02003", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "User {0} does not have sufficient privilege to perform operation {1} on request {2}.",
            action = "Grant the policy to the user {0}..")
    public String exmSecOperationDeniedFailed(String username, String operation, String requestIdStr)
    {
        Object[] args = {username, operation, requestIdStr};
        return excMessage("ESS-02003", args);
    }
    
    /**
     * Only the username fills a placeholder.
     */
    @MessageInfo(id = "ESS-02004", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "{0} can not be authenticated.",
            action = "Check the user settting.")
    public String exmInvalidUser(String username, Throwable e)
    {
        Object[] args = {username};
        return excMessage("ESS-02004", args);
    }
    
    /**
     * appid fills {0}, the only placeholder in the cause text, and objId follows at {1}.
     */
    @MessageInfo(id = "ESS-02007", severity = Severity.SEVERE, publish = Publish.YES,
            cause = "The user or appid {0} is not a valid identity or can not be authenticated.",
            action = "Check your metadata definition.")
    public String exmInvalidAppId(String appid, String objId)
    {
        Object[] args = {appid, objId};
        return excMessage("ESS-02007", args);
    }

    // ---- from slice 14 ----

      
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
 public String exmInvalidDataSecurityOverride(String[] overrideValues) 
 {
   // The whole array goes in as a single joined argument, so {"A", "B"} becomes "A, B". The
   // message therefore takes exactly one argument, whatever the array's length.
   String policiesStr = StringUtils.join(", ", overrideValues);
   Object[] args = new Object[] {policiesStr};
   return excMessage("ESS-02008", args);
 }
 
   /**
    * This shares ESS-02008 with exmInvalidDataSecurityOverride and has no annotation of its own.
    * The two methods build the same argument in the same way, but this one logs it at SEVERE
    * instead of returning the text. If one changes how the values are joined, the other must
    * change too, or the log and the exception will differ.
    */
   public void severeInvalidDataSecurityOverride(String[] overrideValues) 
   {
     // The values are joined with ", " into one argument, so {"A", "B"} is shown as "A, B".
     String policiesStr = StringUtils.join(", ", overrideValues);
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
 

    // ---- from slice 15 ----


    /**
     * The limit of 5 in the cause text is not checked here. This method only formats the message,
     * with argType as its single argument.
     */
    @MessageInfo(id = "ESS-03028", severity = Severity.WARNING, publish = Publish.NO, cause = "RecurrenceSet cannot have more than 5 recurrences", action = "Reduce the number of recurrences")
    public String exmRecurLimitInRecurSet(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03028", args);
    }

    @MessageInfo(id = "ESS-03029", severity = Severity.SEVERE, publish = Publish.YES, cause = "Event filters have more than one operator.", action = "Correct Event filters to have no more than one operator.")
    public String exmNoOperatorInEventFilters() {
        // Messages without placeholders are built with an empty array here, while ESS-07707 uses
        // the id-only excMessage overload instead.
        Object[] args = new Object[] {};
        return excMessage("ESS-03029", args);
    }

    @MessageInfo(id = "ESS-03030", severity = Severity.WARNING, publish = Publish.NO, cause = "EventType and EventName are the only supported fields for event filters.", action = "EventType and EventName are the only supported fields for event filters.")
    public String exmEventFiltersSupportedFields(String eventType, String eventName) {
        Object[] args = { eventType, eventName };
        return excMessage("ESS-03030", args);
    }

    @MessageInfo(id = "ESS-03031", severity = Severity.WARNING, publish = Publish.NO, cause = "Work Assignment has no Workshift.", action = "Work Assignment must specify at least one Workshift.")
    public String exmNoWorkshiftInWA() {
        Object[] args = new Object[] {  };
        return excMessage("ESS-03031", args);
    }

    @MessageInfo(id = "ESS-03033", severity = Severity.SEVERE, publish = Publish.NO, cause = "Illegal value provided for Metadata permission actions in parameter.", action = "Illegal value provided for Metadata permission actions in parameter.")
    public String exmIllegalActionsParam() {
        Object[] args = new Object[]{  };
        return excMessage("ESS-03033", args);
    }

    @MessageInfo(id = "ESS-03034", severity = Severity.SEVERE, publish = Publish.YES, cause = "MetadataPermissionStrings parameter cannot be null or empty.", action = "Specify non-empty metadata permission strings")
    public String exmMetadataPermStringNullorEmpty() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03034", args);
    }

    @MessageInfo(id = "ESS-03035", severity = Severity.WARNING, publish = Publish.NO, cause = "Actions parameter cannot be null or empty.", action = "Actions parameter cannot be null or empty.")
    public String exmActionParamNullOrEmpty() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03035", args);
    }

    @MessageInfo(id = "ESS-03036", severity = Severity.WARNING, publish = Publish.NO, cause = "Deletion of object not possible as it is referenced by some other object ", action = "Check the dependent objects before deletion.")
    public String exmReferentialIntegrityViolation() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03036", args);
    }

    @MessageInfo(id = "ESS-03037", severity = Severity.WARNING, publish = Publish.NO, cause = "Invalid options.", action = "Provide valid options.")
    public String exmInvalidOptionOperationMissing(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03037", args);
    }

    @MessageInfo(id = "ESS-03038", severity = Severity.WARNING, publish = Publish.NO, cause = "Invalid options for Read operation.", action = "Specify correct options for read operation.")
    public String exmInvalidReadOperation(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03038", args);
    }

    @MessageInfo(id = "ESS-03039", severity = Severity.WARNING, publish = Publish.NO, cause = "Invalid options for Write operation.", action = "Specify correct options for write operation.")
    public String exmInvalidWriteOperation(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03039", args);
    }

    @MessageInfo(id = "ESS-03040", severity = Severity.WARNING, publish = Publish.NO, cause = "Invalid options for Import operation.", action = "Specify correct options for import operation")
    public String exmInvalidImportOperation(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03040", args);
    }

    @MessageInfo(id = "ESS-03041", severity = Severity.WARNING, publish = Publish.NO, cause = "Invalid options for Log content.", action = "Specify correct options for log content.")
    public String exmInvalidLogOptions(String param) {
        Object[] args = { param };
        return excMessage("ESS-03041", args);
    }

    @MessageInfo(id = "ESS-03042", severity = Severity.SEVERE, publish = Publish.NO, cause = "Job or jobset definition Id is missing", action = "Job or jobset definition Id is required")
    public String exmDefinitionRequired() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03042", args);
    }

    @MessageInfo(id = "ESS-03043", severity = Severity.SEVERE, publish = Publish.NO, cause = "Incompatibility type mismatch between metadata store and runtime store for the request", action = "There should be no mismatch. Internal error ")
    public String exmIncompatibilityTypeMismatch(String incompatId, Incompatibility incompatType, Incompatibility expectedIncompatType) {
        // Both Incompatibility arguments must be non-null, because getType() is called on each of
        // them. Their types are rendered with getCurrentLocale() before formatting, so the message
        // carries localized type names rather than the raw values.
        String actualType = incompatType.getType().toString(getCurrentLocale());
        String expectedType = expectedIncompatType.getType().toString(getCurrentLocale());
        
        // Order is id, actual type, expected type. Swapping the last two would invert the reported
        // mismatch.
        Object[] args = { incompatId, actualType, expectedType };
        return excMessage("ESS-03043", args);
    }

    @MessageInfo(id = "ESS-03044", severity = Severity.SEVERE, publish = Publish.NO, cause = "Incompatibility definition from runtime store does not contain an entity for Job/Jobset", action = "Entity must be present in Incompatibility definition. Internal error.")    
    public String exmNoEntityInIncompatibilityDef(String arg1, String arg2) {
        Object[] args = { arg1, arg2 };
        return excMessage("ESS-03044", args);
        
    }

    @MessageInfo(id = "ESS-03045", severity = Severity.SEVERE, publish = Publish.NO, cause = "Config properties map is null", action = "Config properties map cannot be null")    
    public String exmNullMapParameter() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03045", args);
        
    }

    @MessageInfo(id = "ESS-03046", severity = Severity.SEVERE, publish = Publish.NO, cause = "Application parameter provided to fetch config properties is null", action = "Provide non null application name.")    
    public String exmNullAppParameter() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03046", args);
        
    }

    @MessageInfo(id = "ESS-03047", severity = Severity.SEVERE, publish = Publish.NO, cause = "PropertyType enum is null.", action = "PropertyType enum cannot be null.")
    public String exmPropertyTypeEnumNull() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03047", args);

    }

    @MessageInfo(id = "ESS-03048", severity = Severity.SEVERE, publish = Publish.NO, cause = "PropertyName parameter is null.", action = "PropertyName parameter cannot be null.")
    public String exmPropTypeParamNull() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03048", args);

    }

    @MessageInfo(id = "ESS-03049", severity = Severity.WARNING, publish = Publish.NO, cause = "PropertyValue parameter is null.", action = "PropertyValue parameter cannot be null.")
    public String exmPropValParamNull() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03049", args);

    }

    @MessageInfo(id = "ESS-03050", severity = Severity.SEVERE, publish = Publish.NO, cause = "Trigger definition is null.", action = "Trigger definition cannot be null.")
    public String exmTriggerDefinitionNull() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03050", args);

    }

    @MessageInfo(id = "ESS-03051", severity = Severity.WARNING, publish = Publish.NO, cause = "No specialization in configured bindings.", action = "Specify specialization in configured bindings.")
    public String exmNoSpecializationInConfBindings(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03051", args);
    }

    @MessageInfo(id = "ESS-03052", severity = Severity.WARNING, publish = Publish.NO, cause = "Work Assignment not bound on this instance.", action = "Work Assignment not bound on this instance.")
    public String exmWANotBoundOnInstance(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03052", args);
    }

    @MessageInfo(id = "ESS-03053", severity = Severity.SEVERE, publish = Publish.NO, cause = "Request parameters are null.", action = "Request parameters cannot be null.")
    public String exmRequestParamsNull() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03053", args);

    }

    @MessageInfo(id = "ESS-03054", severity = Severity.SEVERE, publish = Publish.NO, cause = "Illegal value provided for Actions in parameter.", action = "Provide proper values for Actions in parameter.")
    public String exmIllegalParameterActions() {
        Object[] args = new Object[]{  };
        return excMessage("ESS-03054", args);
    }

    /**
     * isExclusive arrives as a String and is substituted as given, without being parsed.
     */
    @MessageInfo(id = "ESS-03055", severity = Severity.SEVERE, publish = Publish.NO, cause = "Invalid binding mode.", action = "Invalid binding mode.")
    public String exmWAInvalidBindingMode(String waId, String isExclusive) {
        Object[] args = { waId, isExclusive };
        return excMessage("ESS-03055", args);
    }

    @MessageInfo(id = "ESS-03056", severity = Severity.WARNING, publish = Publish.NO, cause = "Filter parameters with DATETIME datatype are not supported.", action = "DATETIME datatype cannot be used with Filter parameters")
    public String exmDateTimeNotSupportedForFilters() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03056", args);
    }

    @MessageInfo(id = "ESS-03058", severity = Severity.SEVERE, publish = Publish.NO, cause = "Value of deltaStart or deltaEnd is negative.", action = "Value of deltaStart or deltaEnd cannot be negative")
    public String exmNegativeDeltaStartDeltaEnd() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03058", args);
    }

    @MessageInfo(id = "ESS-03059", severity = Severity.SEVERE, publish = Publish.NO, cause = "Unsupported datatype for parameter.", action = "Unsupported datatype for parameter.")
    public String exmDatatypeNotSupportedParamVal(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03059", args);
    }

    @MessageInfo(id = "ESS-03060", severity = Severity.SEVERE, publish = Publish.NO, cause = "Failed to convert parameter value to data type.", action = "Failed to convert parameter value to data type.")
    public String exmParamValDatatypeConversionFailure(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03060", args);
    }

    @MessageInfo(id = "ESS-03061", severity = Severity.SEVERE, publish = Publish.NO, cause = "Parameter value datatype mismatch.", action = "Parameter value datatype mismatch.")
    public String exmParamaterDatatypeMismatch(String name, String dataType, String expectedDataType) {
        // Order is parameter name, supplied datatype, expected datatype.
        Object[] args = { name, dataType, expectedDataType };
        return excMessage("ESS-03061", args);
    }

    @MessageInfo(id = "ESS-03062", severity = Severity.SEVERE, publish = Publish.NO, cause = "Invalid step type.", action = "Step must be JobDefinition or JobSet.")
    public String exmStepMustbeJobDefOrJobSet() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03062", args);
    }

    @MessageInfo(id = "ESS-03063", severity = Severity.SEVERE, publish = Publish.NO, cause = "Unknown datatype for parameter.", action = "Unknown datatype for parameter.")
    public String exmUnknownParamXmlDatatype(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03063", args);
    }

    @MessageInfo(id = "ESS-03064", severity = Severity.SEVERE, publish = Publish.NO, cause = "Operation not supported for scoped parameter.", action = "Operation not supported for scoped parameter.")
    public String exmUnSupportedOpForScopedParam(String argType) {
        Object[] args = { argType };
        return excMessage("ESS-03064", args);
    }

    @MessageInfo(id = "ESS-03065", severity = Severity.SEVERE, publish = Publish.NO, cause = "RecurrenceSet is empty.", action = "RecurrenceSet must contain atleast one recurrence.")
    public String exmRecurSetEmpty() {
        Object[] args = new Object[] {};
        return excMessage("ESS-03065", args);
    }

    @MessageInfo(id = "ESS-03066", severity = Severity.SEVERE, publish = Publish.YES, cause = "Wokshift deletion failed as it is referenced by a work assignment", action = "Ensure that workshift is not referenced in a work assignment before deletion")
    public String exmDeleteWorkShiftReferencedInWA(String objectId) {
        Object[] args = {objectId};
        return excMessage("ESS-03066", args);
    }

    @MessageInfo(id = "ESS-03067", severity = Severity.SEVERE, publish = Publish.YES, cause = "Schedule deletion failed as it is referenced by a work shift", action = "Ensure that schedule is not referenced by a work shift before deletion")
    public String exmDeleteScheduleReferencedInWorkShift(String objectId) {
        Object[] args = {objectId};
        return excMessage("ESS-03067", args);
    }

    @MessageInfo(id = "ESS-01290", severity = Severity.SEVERE, publish = Publish.NO, cause = "An invalid logical cluster name was specified.", action = "Specify a valid logical cluster name.")
    public String exmCfgInvalidLcn(String lcn) {
        Object[] args = { lcn };
        return excMessage("ESS-01290", args);
    }

    @MessageInfo(id = "ESS-01291", severity = Severity.SEVERE, publish = Publish.NO, cause = "An invalid logical cluster name was specified.", action = "Specify a valid logical cluster name.")
    public String exmCfgSepLcn() {
        Object[] args = new Object[] {};
        return excMessage("ESS-01291", args);
    }

    @MessageInfo(id = "ESS-07701", severity = Severity.SEVERE, publish = Publish.YES, cause = "Processed count or failed count property is negetive or null.", action = "Provide valid values for Processed count or failed count property.")
    public String exmInvalidJobMonitoringProperty(String propname, long requestId) {
        // The request id goes through reqIdStr rather than being boxed as a long. Every
        // job-monitoring message here does the same, so they all render the id through that one
        // helper.
        Object[] args = { propname, reqIdStr(requestId) };
        return excMessage("ESS-07701", args);
    }

    @MessageInfo(id = "ESS-07702", severity = Severity.SEVERE, publish = Publish.YES, cause = "Job Monitoring property is empty or null.", action = "Provide valid values for Job monitoring property.")
    public String exmInvalidJobMonitoringNameProperty(String propname, long requestId) {
        Object[] args = { propname, reqIdStr(requestId) };
        return excMessage("ESS-07702", args);
    }

    @MessageInfo(id = "ESS-07713", severity = Severity.SEVERE, publish = Publish.YES, cause = "A resource bundle is already registered for the request and cannot be updated or reset.", action = "Resource bundle MUST be the same which is registered with this request.")
    public String exmInvalidResourceBundle(long requestId) {
        Object[] args = { reqIdStr(requestId) };
        return excMessage("ESS-07713", args);
    }

    @MessageInfo(id = "ESS-07703", severity = Severity.SEVERE, publish = Publish.YES, cause = "Number of counters are limited to 5 per job.", action = "Provide valid Counter number between 1 to 5.")
    public String exmJobMonitoringCounterLimitExceed(long requestId) {
        Object[] args = { reqIdStr(requestId) };
        return excMessage("ESS-07703", args);
    }

    @MessageInfo(id = "ESS-07704", severity = Severity.SEVERE, publish = Publish.YES, cause = "Job Monitoring counter property are not initialized.", action = "Job Monitoring counter property should be initialized before updating them.")
    public String exmJobMonitoringCounterNotInitialized(int counterNumber, long requestId) {
        // counterNumber is autoboxed to an Integer in the array, while the request id goes in as
        // the string from reqIdStr.
        Object[] args = { counterNumber, reqIdStr(requestId) };
        return excMessage("ESS-07704", args);
    }

    @MessageInfo(id = "ESS-07705", severity = Severity.SEVERE, publish = Publish.YES, cause = "Counter Name property is already initialized with a different value.", action = "Provide a valid counter name property.")
    public String exmJobMonitoringCounterAlreadyInitialized(int counterNumber, long requestId) {
        Object[] args = { counterNumber, reqIdStr(requestId) };
        return excMessage("ESS-07705", args);
    }

    @MessageInfo(id = "ESS-07706", severity = Severity.SEVERE, publish = Publish.YES, cause = "Total count property is not valid.", action = "Provide a valid value for Total count.")
    public String exmInvalidJobMonitoringTotalCount(int counterNumber, long requestId) {
        Object[] args = { counterNumber, reqIdStr(requestId) };
        return excMessage("ESS-07706", args);
    }

    @MessageInfo(id = "ESS-07710", severity = Severity.SEVERE, publish = Publish.YES, cause = "Total count property is already initialized.", action = "Total count property can't be updated once initialized.")
    public String exmJobMonitoringTotalCountAlreadyUpdated(int counterNumber, long requestId) {
        Object[] args = { counterNumber, reqIdStr(requestId) };
        return excMessage("ESS-07710", args);
    }

    @MessageInfo(id = "ESS-07707", severity = Severity.SEVERE, publish = Publish.YES, cause = "The ESS runtime service is null.", action = "Provide a valid ESS runtime service.")
    public String exmRuntimeServiceNullError() {
        // Uses the id-only excMessage overload, so no argument array is built for this message.
        return excMessage("ESS-07707");
    }

    @MessageInfo(id = "ESS-07708", severity = Severity.SEVERE, publish = Publish.YES, cause = "An unknown or unsupported state is specified.", action = "Provide a valid supported state.")
    public String exmUnSupportedStateForJobMonitoringRequest(String state) {
        Object[] args = { state };
        return excMessage("ESS-07708", args);
    }

    private Locale getCurrentLocale() {
        // The locale comes from the inherited excMsgHelper() rather than the JVM default, so every
        // localized fragment below follows that helper's locale.
        return super.excMsgHelper().getLocale();
    }

    /**
     * Localizes a State. A null state is never dereferenced and goes to emptyToString instead of
     * toString(Locale).
     */
    private String localizedStr(State state) {

        if(state != null) {
            return state.toString(getCurrentLocale());
        }
        
        return emptyToString(state);
    }
    
    private String localizedStateStr(String stateStr) {

        if(stateStr != null) {
            // Only null is screened here. Any other stateStr must be a name that State.valueOf
            // accepts, and no further check is made before the lookup.
            return State.valueOf(stateStr).toString(getCurrentLocale());
        }
        
        return emptyToString(stateStr);
    }

    /**
     * There is no null branch here. stateVal must map to a State through State.getState, because
     * the result is dereferenced at once.
     */
    private String localizedStateStr(int stateVal) {
        return State.getState(stateVal).toString(getCurrentLocale());
    }
    
    /**
     * The String and MetadataObjectType overloads both go through MetadataObjectType.toString with
     * the current locale, and both send only null to emptyToString.
     */
    private String localizedMOTypeStr(String moTypeName) {
        if(moTypeName != null) {
            return MetadataObjectId.MetadataObjectType.toString(getCurrentLocale(), moTypeName);
        }
        return emptyToString( moTypeName);
    }

    private String localizedMOTypeStr(MetadataObjectId.MetadataObjectType moType) {
        if(moType != null) {
            return MetadataObjectId.MetadataObjectType.toString(getCurrentLocale(), moType);
        }
        return emptyToString( moType);
    }

    /**
     * Follows the same null rule as the other helpers: a null change type goes to emptyToString
     * rather than to toString(Locale).
     */
    private String localizedMetaChangeTypeStr(ChangeHelper.MetaChangeType changeType) {
        if(changeType != null) {
            return changeType.toString(getCurrentLocale());
        }
        return emptyToString( changeType);
    }
    
    /**
     * Null typed as Object[], for passing an explicit null where an
     * Object[] or a Throwable parameter would both fit.
     * 
     * @return null cast to Object[] 
     */
    private Object[] nullObjectArray() {
        return (Object[])null;
    }
    
    /**
     * Counterpart of nullObjectArray: a null typed as Throwable, used to pick the Throwable-taking
     * overload where a bare null would fit more than one.
     */
    private Throwable nullThrowable() {
        return (Throwable)null;
    }

    @MessageInfo(id = "ESS-01194", severity = Severity.SEVERE, publish = Publish.YES, cause = "An unknown or unsupported request detail type was specified.", action = "Provide a valid request detail type.")
    public String exmRtmInvalidRequestDetailType(String invalidString) {
        Object[] args = { invalidString };
        return excMessage("ESS-01194", args);
    }

    @MessageInfo(id = "ESS-07709", severity = Severity.SEVERE, publish = Publish.YES, cause = "Job Monitoring counter property cannot be initialized or updated as request has been cancelled.", action = "Job Monitoring status updates not permitted when job has been cancelled.")
    public String exmJobMonitoringJobCancelled(long requestId, State state) {
        // state is put in as the State object itself, not passed through localizedStr, so it is
        // not rendered with getCurrentLocale() at this point.
        Object[] args = { reqIdStr(requestId), state };
        return excMessage("ESS-07709", args);
    }

    @MessageInfo(id = "ESS-07711", severity = Severity.SEVERE, publish = Publish.YES, cause = "Job monitor message string is either with invalid format or counter information. Format: apiName=xxxx,counterNumber=xxxx,counterName=xxxx,totalCount=xxxx,processedCount=xxxx,failedCount=xxxx, where xxxx represents counter information.", action = "Correct the invalid job monitor message string.")
    public String exmJobMonitoringInvalidMessage(long requestId) {
        Object[] args = { reqIdStr(requestId) };
        return excMessage("ESS-07711", args);
    }

    @MessageInfo(id = "ESS-07712", severity = Severity.SEVERE, publish = Publish.YES, cause = "Job Monitoring Counter property is not supported for this operation.", action = "Provide valid Job Monitoring counter property..")
    public String exmJobMonitoringCounterPropertyNotSupported(String counterProperty) {
        Object[] args = { counterProperty };
        return excMessage("ESS-07712", args);
    }

    @MessageInfo(id = "ESS-07614", severity = Severity.SEVERE, category = Category.PROGRAMMATIC, publish = Publish.YES, cause = "Ranks are applicable only for requests of state WAIT and READY.", action = "Specify a request in WAIT or READY state.")
    public String exmRtsUnsupportedStateForRankErr(long requestId, State state) {
        // state.name() gives the constant name without localization, and a null state throws
        // NullPointerException before excMessage runs. Here the state comes before the request id,
        // the reverse of the ESS-07709 order.
        Object[] args = { state.name(), reqIdStr(requestId) };
        return excMessage("ESS-07614", args);
    }

}
