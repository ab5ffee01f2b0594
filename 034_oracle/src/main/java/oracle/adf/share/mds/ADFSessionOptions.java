package oracle.adf.share.mds;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.ADFContext;
import oracle.adf.share.ADFScope;
import oracle.adf.share.ADFShareException;
import oracle.adf.share.ResourceKey;
import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.config.ADFAuthoringSettings;
import oracle.adf.share.config.resources.Messages;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.util.SecureParserFactory;
import oracle.javatools.annotations.Concealed;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.SessionOptions;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.cust.CustomizationPolicy;
import oracle.mds.internal.sandbox.SandboxVersionContext;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.sandbox.Sandbox;
import oracle.mds.sandbox.SandboxMetadata;
import oracle.mds.versioning.Label;
import oracle.mds.versioning.LabelUsage;
import oracle.mds.versioning.VersionContext;
import oracle.mds.versioning.VersionHelper;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Contains options for a MDS session. This should include all relevant information
 * to construct a MDS session and do MDS operations in the context of a MDS Session.
 * This means that this class needs to notify any listeners upon changes to itself.
 */
public class ADFSessionOptions implements Serializable {
  static final long serialVersionUID = 4682380948629133407L;

  /**
   * Do not do any integrity or connector visibility checks
   */
  public static final int CLEVEL_NO_CHECK                   = 1;
  /**
   * Applies the change even if integrity or connector visibility check fails
   */
  public static final int CLEVEL_FORCED                     = 10;
  /**
   * Normal mode - applies the change if visibility check succeeds; otherwise
   * the change isn't applied
   */
  public static final int CLEVEL_CHECK_AND_CHANGE           = 20;
  /**
   * Just does the visibility check - does not actually apply the change
   */
  public static final int CLEVEL_CHECK_ONLY                 = 30;
  /**
   * Just does the visibility check - includes warnings but does not apply change
   */
  public static final int CLEVEL_CHECK_ONLY_INCL_WARNINGS   = 40;

  /**
   * Flag that skips the finish phase of the listener notifications.
   */
  static final int CLEVEL_SKIP_FINISH_SESSION_OPTIONS_CHANGE =
    0x80000000;
  
  public static final String PName_sboxname = "sboxname";
  public static final String PName_baseLabel = "baseLabel";
  public static final String PName_label = "label";
  public static final String PName_mdslabel = "MDSLabel";
  public static final String PName_includeTipMDSSession = "includeTipMDSSession";
  public static final String PName_isolationLevel = "isolationLevel";
  public static final String PName_skipCheck = "skipCheck";
// Pseudo-parameter name for checks that are not tied to a single parameter;
// the checks themselves are done by the listeners
  public static final String PName_canChangeCheck = "canChangeCheck";
  public static final String PName_custclasses = "custClasses";
  public static final String PName_authoringSettings = "authoringSettings";
  public static final String PName_custPolicy= "custPolicy";
  public static final String PName_mode = "mode";
  
  /**
   * Special label to indicate latest (TIP) is to be used
   */
  public static final String LABEL_LATEST = "__latest__";
  /**
   * Special label to indicate a user-specified regexp is to be used
   */
  public static final String LABEL_MATCH = "__match:";
  /**
   * Special label to indicate that no/null label is to be used
   * (such as when a sandbox is created, prior to getting a label)
   */
  public static final String LABEL_NONE = "__none__";

  /**
   * Suffix indicating that the label value is not found in MDS
   */
  public static final String LABEL_NOT_FOUND = ":*notFound*";
  /**
   * Key value used to store the custClassName in the
   * metadata of the sandbox.
   */
  public static final String MDS_SANDBOX_METADATA_CUST_CLASS_NAME_KEY =
      "CUST_CLASS_NAME";
  /**
   * Key value used to store the custClassValue in the
   * metadata of the sandbox.
   */
  public static final String MDS_SANDBOX_METADATA_CUST_CLASS_VALUE_KEY =
      "CUST_CLASS_VALUE";

  @CodeSharingSafe("MutableStaticField")
  private static final String ADF_SESSOPTS_CHANGE_LISTENER_LIST = 
    ADFSessionOptions.class.getName() + ".ListenerList";

  /**
   * In case of multiple checks, return as soon as any check fails
   */
  public static final int ERR_HANDLE_RETURN_ON_FIRST_ERR = 1;
  /**
   * In case of multiple checks, collect all errors (before returning to user)
   */
  public static final int ERR_HANDLE_COLLECT_ALL_ERRS = 2;

  private static final ResourceBundle _resBundle =
    ResourceBundle.getBundle(Messages.class.getName());
  private static final ADFLogger _LOG =
    ADFLogger.createADFLogger(ADFSessionOptions.class.getName());

  private transient Object mMergeConflictResolver;
  private int     mEditRevNumber = 0;
  private String  mSandboxName;
  private String  mSandboxLabel;
  private String  mBaseLabel;
  private String  mLabel;
  private boolean mLabelNotFound = false;
  private boolean mIncludeTipMDSSession = false;
  private String  mIsolationLevelStr = IsolationLevel.READ_COMMITTED.toString();
  private transient IsolationLevel mIsolationLevel = null;
  private boolean mSkipCheck = true;
  private boolean mSkipSetIfUnchanged = true;
  private int mErrorHandlingMode = ERR_HANDLE_RETURN_ON_FIRST_ERR;
  private transient ADFAuthoringSettings mAuthoringSettings = null;
  private transient CustConfig mCustConfig;
  private String mTrimCustClassName;
  //For storing the Cust Class name (ONLY) given by the user when setting the sandbox
  //using setSandboxSettings(), in the EDIT CC mode
  private String mEditModeTrimCustClassName = null;
  private Mode mMode = Mode.PREVIEW;
  private Map<String, Integer> mChangedItems = null;
  private transient CustomizationPolicy mCustPolicy = null;
  private boolean _modeOverride = false; 
  private boolean _isCCListReset = true;

  /**
   * Default constructor. Creates an ADFSessionOptions instance
   * and loads the CustConfig of the current MDS instance.
   */
  public ADFSessionOptions() {
    loadCustConfig();
  }

  /**
   * Constructor. Creates new adf session options with the values from the specified 
   * <code>org</code>.
   * @param org the source adf session options
   */
  public ADFSessionOptions(ADFSessionOptions org) {
    copyFrom( org );
  }

  /**
   * @return true if the customization class list has been trimmed
   */
  @Concealed
  @Deprecated
  public boolean isCustConfigTrimmed() {
    return (!_isCCListReset);
  }

  /**
   * Helper method that returns true if the 2 input strings are equal
   * @param s1
   * @param s2
   * @return true if s1 equals s2, taking null/empty strings into account
   */
  static boolean stringEquals(String s1, String s2) {
    // Null and the empty string are treated as equal, so "" compares equal to null in both
    // argument orders.
    if (s1 == null) { // s1 empty
      return s2 == null || s2.length() == 0;
    }
    if (s2 == null) { // s1 non-empty, s2 empty
      return s1.length() == 0;
    }
    return s1.equals(s2);
  }

  /**
   * Use this method to check of the value of this
   * edit revision number to see if this has been
   * changed after calling setValuesFrom or any
   * other set method.
   * This number is incremented whenever a parameter
   * change is applied.
   */
  public int getEditRevNumber() {
    return mEditRevNumber;
  }
  
  /**
   * Increments the internal edit count for a successful operation
   * 
   * @param changedItem
   */
  /*package*/ void incrEditRevNumber(String changedItem) {
    // Each applied change gets the next revision number, and the map keeps only the latest
    // revision per item name.
    mEditRevNumber++;
    if (mChangedItems == null) {
      mChangedItems = new HashMap<>(20);
    }
    // key is name of changed item
    // value is revision number
    mChangedItems.put(changedItem, mEditRevNumber);
  }
  
  /*package*/ List<String> getChangedItemsFor(int oldEditRevNum) {
    if (mChangedItems == null) {
      return null;
    }
    Iterator<String> keyIter = mChangedItems.keySet().iterator();
    List<String> changedItems = null;
    while (keyIter.hasNext()) {
      String ky = keyIter.next();
      int val = mChangedItems.get(ky).intValue();
      if (val > oldEditRevNum) {
        if (changedItems == null) {
          changedItems = new ArrayList<>(10);
        }
        changedItems.add(ky);
      }
    }
    return changedItems;
  }

  /**
   * Method to get the behavior mode for handling multiple errors.
   * This is applicable to the following methods:
   * -- checkSessionOptionsChange
   * -- finishSessionOptionsChange
   * -- setParams (the listeners get notified for each parameter change)
   */
  public int getErrorHandlingMode() {
    return mErrorHandlingMode;
  }

  /**
   * Method to set the behavior mode for handling multiple errors.
   * This is applicable for the methods listed in the getErrorHandlingMode
   * method above.
   */
  public boolean setErrorHandlingMode(int m) {
    if (mErrorHandlingMode == m) {
      return false;
    }
    mErrorHandlingMode = m;
    return true;
  }


  /**
   * Get the merge conflict resolver object
   * @return the merge conflict resolver object
   */
  public Object getMergeConflictResolver() {
    return mMergeConflictResolver;
  }

  /**
   * Set the merge conflict resolver for this session options
   * instance. Returns the previous value of the conflict
   * resolver.
   * @return the old merge conflict resolver object
   * @param resolver the new merge conflict resolver object
   */
  public Object setMergeConflictResolver(Object resolver) {
    Object oldResolver = mMergeConflictResolver;
    mMergeConflictResolver = resolver;
    return oldResolver;
  }

  /**
   * Get the list of registered listeners for when this ADFSessionOptions
   * changes.
   * This list is stored using an object of type ArrayList<WeakReference<ADFSessOptsChangeListener>> 
   * @param create Boolean to indicate if this should be created if it does not exist
   * @return List of registered ADFSessionOptions change listeners.
   */
  static synchronized List<WeakReference<ADFSessOptsChangeListener>>  
  getChangeListenerList(boolean create) {
    List<WeakReference<ADFSessOptsChangeListener>> changeListenerList = null;
    Map sessionScope = ADFContext.getCurrent().getSessionScope();
    changeListenerList = (List)(sessionScope.get(ADF_SESSOPTS_CHANGE_LISTENER_LIST));
    if (changeListenerList == null && create) {
      changeListenerList = new ArrayList<WeakReference<ADFSessOptsChangeListener>>(4);
      // With an ADFScope the list is stored as transient so it is not serialized with the session.
      if (sessionScope instanceof ADFScope) {
        // Put the change listener list in a transient place in the session scope
        ( (ADFScope)sessionScope ).putTransient(ADF_SESSOPTS_CHANGE_LISTENER_LIST,
                                     changeListenerList);
      }
      else {
        // Marking the listener list as transient is left to the developer
        sessionScope.put(ADF_SESSOPTS_CHANGE_LISTENER_LIST, changeListenerList);      
      }
    }
    return changeListenerList;
  }

  /**
   *  Adds a new listener to the list of ADFSessionOptions change listeners
   *  @param listener
   *  @return true if successful, false if listener is already registered
   */
  public static synchronized boolean addChangeListener(ADFSessOptsChangeListener listener) {
    List<WeakReference<ADFSessOptsChangeListener>> changeListenerList =
      getChangeListenerList(true);
    for (int j=0; j < changeListenerList.size(); j++) {
      // Identity comparison is used, so two equal but distinct listener objects are both
      // registered.
      if (listener == (changeListenerList.get(j)).get()) {
        return false; // Already added
      }
    }
    changeListenerList.add( new WeakReference(listener) );
    return true; // added successfully
  }

  /**
   * Removes an existing listener to the list of ADFSessionOptions change
   * listeners.
   * Will remove at most the first instance of the listener, just in case
   * it has been added multiple times.
   * @param listener
   * @return true if successful, false if no such listener found
   */
  public static synchronized boolean removeChangeListener(ADFSessOptsChangeListener listener) {
    // create is true, so the list always exists here and the null check below never returns.
    List<WeakReference<ADFSessOptsChangeListener>> changeListenerList =
      getChangeListenerList(true);
    if (changeListenerList == null) {
      return false; // No such listener found
    }
    for (int j=0; j < changeListenerList.size(); j++) {
      if (listener == (changeListenerList.get(j)).get()) {
        changeListenerList.remove(j);
        return true; // Removed successfully
      }
    }
    return false; // No such listener found
  }

  /**
   * Removes all the registered ADFSessionOptions change listeners from the 
   * current session. 
   */
  public static synchronized void resetChangeListeners() {
    Map sessionScope = ADFContext.getCurrent().getSessionScope();
    sessionScope.remove(ADF_SESSOPTS_CHANGE_LISTENER_LIST);
  }

  /**
   * Initializes attribute values from input ADFSessionOptions instance
   */
  void copyFrom(ADFSessionOptions org) {
    mSandboxName = org.getSandboxName();
    mSandboxLabel = org.getSandboxLabelInternal();
    mBaseLabel = org.getBaseLabel();
    mLabel = org.getLabel();
    mIncludeTipMDSSession = org.includeTipMDSSession();
    mIsolationLevelStr = org.getIsolationLevel().toString();
    // The transient isolation level is copied along with its string form so both stay in step.
    mIsolationLevel = org.getIsolationLevel(); // No need to set null because we anyway set mIsolationLevelStr above
    mSkipCheck = org.isSkipCheck();
    mErrorHandlingMode = org.getErrorHandlingMode();
    mTrimCustClassName = org.getTrimCustClassListToClass();
    mCustConfig = org.getCustConfig();
    mCustPolicy = org.getCustomizationPolicy();
    mMode = org.getMode();
  }

  /**
   * Sets the values from the input ADF Session options.
   * This is a convenience method, and is similar to calling the
   * setParam method for each attribute.
   * Note that there is overhead here since the listeners get
   * notified for each parameter. The finish phase of the
   * listeners is run once at the end, if anything changed.
   *
   * @param fromSO The source adf session options whose value is applied
   * @param coercionLevel
   * @return true if any option changes in this were applied, false otherwise
   */
  public boolean setValuesFrom(ADFSessionOptions fromSO, int coercionLevel) {
    boolean retVal = false;
    // Use different coercion level during intermediate steps 
    // we will call finishSessionOptionsChange at the end
    coercionLevel |= CLEVEL_SKIP_FINISH_SESSION_OPTIONS_CHANGE;
    // Allow mode-restricted operations while copying the values
    _modeOverride = true;
    try {
    if (setSkipCheck( fromSO.isSkipCheck(), coercionLevel )) {
      retVal = true;
    }

    if (setSandboxNameInternal( fromSO.getSandboxName(), coercionLevel )) {
      retVal = true;
    }
    try {
      if (doSetBaseLabel( fromSO.getBaseLabel(), coercionLevel, false )) {
        retVal = true;
      }
    }
    catch (ADFShareException adfEx) {
      // A missing base label is not fatal when copying: the label is kept and shown with the
      // not-found suffix, for example "L1" is shown as "L1:*notFound*".
      if ( adfEx.getResourceKey().equals(ResourceKey.ADF_SESSOPTS_LABEL_NOT_FOUND) ) {
        // The label could not be found: keep it, and mark it as
        // not found on the MDS label shown in the session
        mBaseLabel = fromSO.getBaseLabel();
        mLabel = mBaseLabel;
        updateMDSLabelInSession( mLabel + LABEL_NOT_FOUND ); //for display
      }
      else {
        throw adfEx;
      }
    }
    if (setIncludeTipMDSSession( fromSO.includeTipMDSSession(), coercionLevel )) {
      retVal = true;
    }

    if (setIsolationLevel( fromSO.getIsolationLevel(), coercionLevel )) {
      retVal = true;
    }

    if (setTrimCustClasses( fromSO.getTrimCustClassesValue(false), coercionLevel )) {
      retVal = true;
    }

    if ( setCustomizationPolicy( fromSO.getCustomizationPolicy(), coercionLevel ) ) {
      retVal = true;
    }
    
    if (setMode(fromSO.getMode(), coercionLevel)) {
      retVal = true;
    }
    } finally {
      _modeOverride = false;
    }
    if (retVal) {
      // Only the skip-finish bit is removed, so the caller's coercion level reaches the listeners
      // unchanged.
      finishSessionOptionsChange( coercionLevel & ( ~CLEVEL_SKIP_FINISH_SESSION_OPTIONS_CHANGE ) );
    }

    return retVal;
  }

  /**
   * Returns the name of the sandbox for this Session Options, or null
   * if no sandbox is being used.
   */
  public String getSandboxName() {
    return mSandboxName;
  }

  /**
   * Convenience method to perform listener checks even if there is
   * nothing to be changed.
   * The listeners might provide extra options / parameters
   * that might need to be reset to the same value, but the
   * user wants them reset anyway (e.g. for a new session)
   */
  public void checkSessionOptionsChange(int coercionLevel) {
    checkSessionOptionsChange("canChangeCheck", null, coercionLevel, false);
  }

  /**
   * Convenience method to call a finish on listeners, typically to be used
   * if the user wants to finish the edit on the adfSessionOptions.
   * Once this is called, all the listeners can take uncommitted action.
   */
  public void finishSessionOptionsChange(int coercionLevel) {
    checkSessionOptionsChange("canChangeCheck", null, coercionLevel, true);
  }

  /**
   * Checks if the current ADFSessionOptions can be changed 
   * Will perform the check and end the check based on the value of finish
   * parameter input.
   * If (finish == true) then this indicates that the completion phase of the
   * change, and the listeners can take any action that they may need to.
   */
  void checkSessionOptionsChange(String paramName, Object paramValue,
                                     int coercionLevel, boolean finish) {
    // Listeners are never consulted when skipCheck is true or the level is exactly
    // CLEVEL_NO_CHECK; a NO_CHECK level combined with the skip-finish bit is not equal to
    // CLEVEL_NO_CHECK and still reaches the listeners.
    if (mSkipCheck || coercionLevel == CLEVEL_NO_CHECK) {
      return;
    }
    // During batched updates (setValuesFrom, setParams) the finish phase is suppressed per
    // parameter and run once by the caller with the flag cleared.
    if (finish &&
        (coercionLevel & CLEVEL_SKIP_FINISH_SESSION_OPTIONS_CHANGE) != 0) {
      return;
    }
    // get rid of flag if set
    coercionLevel = coercionLevel & ( ~CLEVEL_SKIP_FINISH_SESSION_OPTIONS_CHANGE );

    synchronized (this) {
      List<WeakReference<ADFSessOptsChangeListener>> changeListenerList = 
       getChangeListenerList(false);
      List<Throwable> excList = null;
      if (changeListenerList != null) {
        // The mode is tested as a bit mask, so ERR_HANDLE_COLLECT_ALL_ERRS (2) clears the bit and
        // every listener runs, while 1 stops at the first listener that reports errors.
        boolean returnOnFirstErr = (mErrorHandlingMode & ERR_HANDLE_RETURN_ON_FIRST_ERR) == ERR_HANDLE_RETURN_ON_FIRST_ERR;
        for (int j=0; j < changeListenerList.size(); j++) {
          ADFSessOptsChangeListener listener =
            (changeListenerList.get(j)).get();
          if (listener == null) {
             // Listeners that have been garbage collected are pruned here; the index is
             // decremented so the element shifted into slot j is not skipped.
             changeListenerList.remove(j--);
             continue;
           }
           List<Throwable> lst = null;
           if (!finish) {
             lst =
              listener.checkSessionOptionsChange(paramName, paramValue,
                                                 coercionLevel, returnOnFirstErr);
           } else {
             lst =
              listener.finishSessionOptionsChange(paramName,
                                                  paramValue, coercionLevel,
                                                  returnOnFirstErr);
           }
           if (lst != null && lst.size() > 0) {
             if (excList == null)
               excList = new ArrayList<Throwable>(lst.size(  ));
             excList.addAll(lst  );
             if (returnOnFirstErr) {
              break;
            }
          }
        }
        if (excList != null) {
           String str;
           if ("canChangeCheck".equals(paramName)) {
             str = _resBundle.getString("SESSION_OPTIONS_CHANGE_CHECK");
           } else {
             str =
                MessageFormat.format(_resBundle.getString("SESSION_OPTIONS_CHANGE_VETOED"),
                                     paramName, paramValue == null ? "null" :
                                     paramValue.toString());
           }
           // The first collected error becomes the cause, and the full list travels with the
           // exception through setCauseList.
           ADFShareException adfShareEx = new ADFShareException(str, excList.get(0));
           adfShareEx.setCauseList(excList);
           throw adfShareEx;
         }
      }
    }
  }

  /**
   * Returns true if this ADFSessionOptions object is the current
   * ADFSessionOptions object anchored in the session scope.
   * This is to handle cases when we want to run some listener
   * checks only on the latest ADFSessionOptions object.
   */
  public boolean isCurrent() {
    // Only the instance stored under "adf.current.session.options" in the session scope is
    // current; copies are not, so session display values are left alone for them.
    ADFContext adf = ADFContext.getCurrent();
    if (adf != null) {
      Map sessMap = adf.findScope("sessionScope");
      if (sessMap != null) {
        if (sessMap.get("adf.current.session.options") == this) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns true if the current coercionLevel settings indicates a check-only 
   * operation
   */
  boolean isCheckOnly(int coercionLevel) {
    switch (coercionLevel & (~CLEVEL_SKIP_FINISH_SESSION_OPTIONS_CHANGE)) {
    case CLEVEL_CHECK_ONLY:
    case CLEVEL_CHECK_ONLY_INCL_WARNINGS:
      return true;
    default:
      return false;
    }
  }

  /**
   * Returns true if it is appropriate to perform additional integrity
   * checks to verify the (base) label and sandbox name.
   */
  boolean shouldIntegCheck(int coercionLevel) {
    // The skip-finish bit is stripped first so it does not make a level look different from
    // CLEVEL_NO_CHECK or a check-only level.
    coercionLevel = coercionLevel & (~CLEVEL_SKIP_FINISH_SESSION_OPTIONS_CHANGE);
    // Integrity checks run only for the current instance, with checks enabled and a level that
    // both applies changes and allows checks.
    if (!mSkipCheck && coercionLevel != CLEVEL_NO_CHECK &&
         !isCheckOnly(coercionLevel) && isCurrent()) {
      return true;
    }
    return false;
  }

  /**
   * Method that returns the MDS Namespace
   * used for the labels on this connection.
   * @return Namespace to be used for finding the labels.
   */
  Namespace getBaseNamespace() {
    return SandboxNamespaceConfig.getBaseNamespace();
  }

  /**
   * Returns the mode type.
   */
  public Mode getMode() {
    return mMode;
  }

  /**
   * Sets the mode for the ADF session
   * 
   * @param mode
   * @param coercionLevel
   * @return true if the mode was changed
   */
  public boolean setMode(Mode mode, int coercionLevel) {
    boolean result = false;
    if (mMode == mode) {
      return false; // no change
    }
    checkSessionOptionsChange(PName_mode, mode, coercionLevel, false);
    
    // Check-only levels stop after the listener check and leave the mode unchanged.
    if(!isCheckOnly(coercionLevel)) {
      // The class-list change that follows a mode switch must pass the mode restriction for EDIT
      // actions.
      _modeOverride = true;
      switch (mode) {
      case EDIT:
        // Entering EDIT trims to the class name recorded by setSandboxSettings; if that is null
        // the trim returns false without changing anything.
        trimCustClassListTo(mEditModeTrimCustClassName, coercionLevel);
        break;
      case PREVIEW:
        resetCustClassList(coercionLevel);
        break;
      default:
        _LOG.warning(String.format("Called adfSessionOptions.setMode(Mode, int) with an invalid Mode: %s.", mode));
        // The override flag stays set on this path, since it returns before the flag is cleared.
        return false;
      }
      _modeOverride = false;
      mMode = mode;
      incrEditRevNumber(PName_mode);
      checkSessionOptionsChange(PName_mode, mode, coercionLevel, true);
      result = true;
    }
    return result;
  }

  /**
   * Sets the sandbox settings in this instance of ADFSessionOptions.
   * The customization class list is trimmed to the class name given in
   * the settings, the one already trimmed to in this instance, or the
   * one stored in the metadata of the sandbox, in that order.
   * @param sandboxSettings
   * @param coercionLevel
   * @return true if the sandbox was set
   */
  public boolean setSandboxSettings(SandboxSettings sandboxSettings,
                                        int coercionLevel) {
    if ( sandboxSettings == null ) {
      _LOG.warning( "setSandboxSettings failed because sandboxSettings parameter was null" );
      return false;
    }
    String sandboxName = sandboxSettings.getSandboxName(  );
    String sandboxTrimCustClassName = sandboxSettings.getSandboxTrimCustClassName(  );
    Mode mode = sandboxSettings.getADFSessionOptionsMode(  );
    // Nothing is done when both the sandbox name and the EDIT class name already match, with null
    // and empty treated alike.
    if ( stringEquals( mSandboxName, sandboxName ) && 
         stringEquals( mEditModeTrimCustClassName, sandboxTrimCustClassName ) ) {
      _LOG.fine( String.format(
                        "ADFSessionOptions is already set with\nSandbox Name = \"%s\"\nEDIT Mode CC Name = \"%s\"\n\nCall to setSandboxSettings will not have any effect.",
                        sandboxName, sandboxTrimCustClassName ) );
      return false;
    }
    checkOperationAllowed( Action.SET_SANDBOX_SETTINGS );
    String oldCustClassName = getTrimCustClassListToClass();
    boolean trimmed = false;
    String custClassNameInMetadata =
      getSandboxMetadataProperty( sandboxName, MDS_SANDBOX_METADATA_CUST_CLASS_NAME_KEY );
    // The class name comes from the settings, the one already trimmed to in this instance, or the
    // sandbox metadata, in that order; a name in the settings must match the metadata and requires
    // an untrimmed list.
    if ( sandboxTrimCustClassName != null ) {
      if(!_isCCListReset) {
        illegalOperationFound( Action.SET_SANDBOX_SETTINGS , ResourceKey.ADF_SESSOPTS_SET_SANDBOX_SETTINGS_CC_NAME_MISMATCH,
            String.format( "CC name in SandboxSettings: %s ; CC name in ADFSO: %s", sandboxTrimCustClassName, oldCustClassName ) );
      }
      else if ( !stringEquals( sandboxTrimCustClassName, custClassNameInMetadata ) ) {
        illegalOperationFound( Action.SET_SANDBOX_SETTINGS , ResourceKey.ADF_SESSOPTS_SET_SANDBOX_SETTINGS_CC_NAME_MISMATCH,
            String.format( "CC name in SandboxSettings: %s ; CC name in MDS Sandbox Metadata: %s", sandboxTrimCustClassName, custClassNameInMetadata ) );
      }
      trimmed = setTrimCCForEditMode( sandboxTrimCustClassName, coercionLevel );
    }
    else if ( oldCustClassName != null ) {
      // The existing trim is reused without trimming again, so no rollback trim is needed if
      // setting the sandbox fails.
      mEditModeTrimCustClassName = oldCustClassName;
    }
    else if ( !stringEquals( custClassNameInMetadata, null ) ) {
      trimmed = setTrimCCForEditMode( custClassNameInMetadata, coercionLevel );
    }
    else {
      _LOG.warning("setSandboxSettings failed because the custClassName is null in the SandboxSettings object,in ADFSessionOptions instance, and in MDS Sandbox Metadata.");
      return false;
    }

    boolean result = false;
    result = setSandboxNameInternal( sandboxName, coercionLevel );
    // The mode from the settings is assigned directly, so no mode listener checks run for it.
    if ( result ) {
      mMode = mode;
    }
    else {
      // When the sandbox name was not applied, the EDIT class name is cleared and any trim done
      // here is undone.
      mEditModeTrimCustClassName = null;
      if ( trimmed ) {
        trimCustClassListTo( oldCustClassName, coercionLevel );
      }
    }
    return result;
  }

  /**
   * Method to unset the sandbox details. This sets the 
   * sandbox to null, mode back to PREVIEW, and resets any
   * cust config trimming.
   */
  public boolean unsetSandboxSettings(int coercionLevel) {
    boolean result = false;
    result = setSandboxNameInternal( null, coercionLevel );
    if ( result ) {
      // The mode is switched to PREVIEW first; that switch already resets the class list, so the
      // following reset normally finds nothing to do.
      if ( mMode != Mode.PREVIEW ) {
        setMode( Mode.PREVIEW, coercionLevel );
      }
      resetCustClassList( coercionLevel );
      mEditModeTrimCustClassName = null;
    }
    return result;
  }

  /**
   * Use setSandboxSettings method to define this
   * Sets the name of the sandbox, or if null then
   * we go back to not using a sandbox.
   */
  @Deprecated
  public boolean setSandboxName(String sandboxName, int coercionLevel) {
    return setSandboxNameInternal(sandboxName, coercionLevel);
  }

  private boolean setSandboxNameInternal(String sandboxName, int coercionLevel) {
    if (mSkipSetIfUnchanged && stringEquals( mSandboxName, sandboxName )) {
        return false;
    }
    String sbLabelName = null;
    // The sandbox lookup runs before the listener check, so a missing sandbox fails before any
    // listener is asked.
    if (shouldIntegCheck(coercionLevel) && !stringEquals( null, sandboxName ) ) {
      Sandbox sandbox = getSandboxFromName(sandboxName);
      Label sandboxLabel = sandbox.getMainlineLabel();
      if (sandboxLabel != null) {
        sbLabelName = sandboxLabel.getName();
      }
    }
    checkSessionOptionsChange(PName_sboxname, sandboxName, coercionLevel, false);
    
    if (shouldIntegCheck(coercionLevel)) {
      // The mainline label is stored even under a check-only level, but integrity checks are never
      // done for those levels, so this does not happen for them.
      setSandboxLabelInternal(sbLabelName);
    }

    if(!isCheckOnly(coercionLevel)) {
      mSandboxName = sandboxName;
      updateSandboxNameInSession();
      incrEditRevNumber(PName_sboxname);
      // Leaving a sandbox shows the connection label again; a label that has disappeared is shown
      // with the not-found suffix instead of failing.
      if( stringEquals( null, sandboxName ) ) {
         // leaving the sandbox: re-verify the label before showing it
         try {
           verifyLabel( mLabel );
           updateMDSLabelInSession( mLabel ); // for display and logic on display
         } catch (ADFShareException adfEx) {
           if ( adfEx.getResourceKey().equals(ResourceKey.ADF_SESSOPTS_LABEL_NOT_FOUND) ) {
             updateMDSLabelInSession( mLabel + LABEL_NOT_FOUND ); // for display
           }
           else {
             throw adfEx;
           }
         }
      } else {
        updateMDSLabelInSession(mLabel);
      }
      checkSessionOptionsChange(PName_sboxname, sandboxName, coercionLevel, true);
      return true;
    } 
    return false;
  }

  /**
   * Returns the MDS (base) label used in the sandbox, if applicable
   */
  String getSandboxLabelInternal() {
    return mSandboxLabel;
  }

  /**
   * Method to set the MDS Sandbox base label. Should be called
   * for internal purposes only
   */
  void setSandboxLabelInternal(String label) {
    mSandboxLabel = label;
  }

  /**
   * Returns the MDS label used by the connection, or null
   * if the label could not be found.
   */
  public String getLabel() {
    // A label that failed verification is hidden from callers although mLabel still holds it.
    if (mLabelNotFound) {
      return null;
    }
    return mLabel;
  }

  /**
   * Static method to get the labels matching the specified match string
   * If the <code>latest</code> parameter is true, then only the latest 
   * label is returned.
   * @param matchString the regular expression string to match label names
   * @param firstMatch if only the first match should be returned
   * @param latest if only the latest label should be returned
   * @return either a list of labels matching the matchstring, or a single
   *         label depending on the values of <code>firstMatch</code> and
   *         <code>latest</code>
   */
  public static Object findLabels(String matchString, boolean firstMatch, boolean latest) {
    try {
      MDSInstance mdsInstance = (MDSInstance)ADFContext.
          getCurrent().getMDSInstanceAsObject();
      VersionHelper verHelp = VersionHelper.get(mdsInstance);
      Namespace ns = SandboxNamespaceConfig.getBaseNamespace();

      Iterator<Label> iter = verHelp.getLabels(ns);
      List<LabelInfo> lst = null;
      if (latest) {
        // With latest set, the first label from the iterator is returned and no pattern is
        // compiled; this assumes at least one label exists, or next() throws and the error is
        // wrapped.
        Label lb = iter.next();
        LabelInfo lbInfo = new LabelInfo(lb);
        return lbInfo;
      }
      // matches() requires the whole label name to match the pattern, not just a prefix.
      Pattern p = Pattern.compile(matchString);
      String labelName = null;
      while (iter.hasNext()) {
        Label lb = iter.next();
        String l = lb.getName();

        Matcher m = p.matcher(l);
        if (m.matches()) {
          if (firstMatch) {
            LabelInfo lbInfo = new LabelInfo(lb);
            return lbInfo;
          }
          if (lst == null) {
            lst = new ArrayList<>(10);
          }
          lst.add(new LabelInfo(lb));
        }

      }
      if (lst == null) {
        // add empty list
        lst = new ArrayList<>(0);
      }
      return lst;
    }
    catch (Exception ex) {
      throw new ADFShareException(_resBundle.getString("GET_LABEL_INFO_ERR"),
                                  ex);
    }
  }

  /**
   * Given the input labelName (as a string), this returns
   * the actual label name to used for the user. This is
   * applicable for some special macro values of the label
   * name:
   * -- __latest__ to gets the latest (TIP) label
   * -- __match:label_pattern where label pattern is a regexp
   *    string, will get the the first label matching the
   *    specified pattern
   * If the label does not start with any of the above, then
   * the input labelName is returned (without any change)
   * @param labelName
   * @return the actual label name, or null if label specifies some special value
   * but label cannot be found.
   */
  public String computeLabel(String labelName) {
    // LABEL_NONE, null and the empty string all mean no label.
    if (LABEL_NONE.equals(labelName) || stringEquals( null, labelName )) {
      return null;
    }

    if (labelName.equals(LABEL_LATEST) ||
        labelName.startsWith(LABEL_MATCH)) {
      try {
        MDSInstance mdsInstance = (MDSInstance)ADFContext.
            getCurrent().getMDSInstanceAsObject();
        VersionHelper verHelp = VersionHelper.get(mdsInstance);
        Namespace ns = getBaseNamespace();
        Iterator<Label> iter = verHelp.getLabels(ns);
        if (labelName.startsWith(LABEL_MATCH)) {
          // For example "__match:REL_.*" uses the pattern "REL_.*" and returns the first label
          // whose full name matches, or null.
          String matchString = labelName.substring(LABEL_MATCH.length());
          Pattern p = Pattern.compile(matchString);
          labelName = null;
          while (iter.hasNext()) {
            Label lb = iter.next();
            String l = lb.getName();
            Matcher m = p.matcher(l);
            if (m.matches()) {
              labelName = l;
              return labelName;
            }
          }
          return labelName; // could be null
        }
        // For LABEL_LATEST the first label from the iterator is taken; if there are no labels,
        // null is returned.
        if (iter.hasNext()) {
          Label lb = iter.next();
          labelName = lb.getName();
        } else {
          labelName = null;
        }
      }
      catch (Exception ex) {
        throw new ADFShareException(_resBundle.getString("GET_LABEL_INFO_ERR"),
                                    ex);
      }
    }
    return labelName;
  }

  /**
   * Returns the base label used by the connection. This may be
   * one of special values specified in computeLabel.
   * The base label may not be the same as the label used for the
   * connection.
   * In particular if LABEL_LATEST is used or the value specified
   * is LABEL_MATCH, this method returns the value used to compute
   * the actual label.
   * @see #computeLabel
   */
  public String getBaseLabel() {
    return mBaseLabel;
  }

  /**
   * Updates the name of the sandbox in the current session 
   */
  void updateSandboxNameInSession() {
    if (!isCurrent()) {
      return;
    }
    Map sessionScope = ADFContext.getCurrent().getSessionScope();
    if( stringEquals( null, mSandboxName ) ) {
      sessionScope.remove( PName_sboxname );
    }
    else {
      sessionScope.put( PName_sboxname, mSandboxName );
    }
  }

  /**
   * Updates the base label to be used for display purposes in the current 
   * session.
   */
  void updateMDSLabelInSession(String label) {
    if (!isCurrent()) {
      return;
    }
    // Inside a sandbox the sandbox's mainline label is shown instead of the given label.
    String labelToDisp = stringEquals( null, mSandboxName ) ? label : mSandboxLabel;
    Map sessionScope = ADFContext.getCurrent().getSessionScope();
    if( stringEquals( null, labelToDisp ) ) {
      sessionScope.remove( PName_mdslabel );
    }
    else {
      sessionScope.put( PName_mdslabel, labelToDisp );
    }
  }

  /**
   * Updates the Cust Config class names to be used for display purposes in the current 
   * session.
   */
  void updateCustClassesInSession() {
    if (!isCurrent()) {
      return;
    }
    Map sessionScope = ADFContext.getCurrent().getSessionScope();
    if(_isCCListReset) {
      sessionScope.remove(PName_custclasses);
    } else {
      sessionScope.put(PName_custclasses, getTrimCustClassesValue(true));
    }
  }


  /**
   * This method verifies if the specified label exists
   * in the current MDS base namespace or not.
   * There is no impact on the current instance of the
   * ADFSessionOptions
   */
  public static boolean verifyLabel(String newLabel) {
    if(!stringEquals( null, newLabel )) {
      try {
        MDSInstance mdsInstance = (MDSInstance)ADFContext.
            getCurrent().getMDSInstanceAsObject();
        Namespace ns = SandboxNamespaceConfig.getBaseNamespace();
        VersionHelper verHelp = VersionHelper.get(mdsInstance);
        Iterator<Label> iter = verHelp.getLabels(ns, newLabel);
        return iter.hasNext(); // Will return true if label was found
      } catch (ADFShareException adfEx) {
          throw adfEx;
      } catch (Exception ex){
          throw new ADFShareException(_resBundle.getString("GET_LABEL_INFO_ERR"),ex);
      }
    }
    // A null or empty label counts as found.
    return true;
  }
  
  /**
   * Use the value in the field "baseLabel" to establish 
   * the read-only label connection.  This may be one of
   * the special values specified by computeLabel().
   * The actual label used internally by this connection
   * may not be the same as the input base label.
   */
  public boolean setBaseLabel(String baseLabel, int coercionLevel) {
    return doSetBaseLabel( baseLabel, coercionLevel, true );
  }

  boolean doSetBaseLabel(String baseLabel, int coercionLevel, boolean checkWithSandbox) {
    if (checkWithSandbox) {
      // Inside a sandbox the label is fixed by the sandbox: asking for the sandbox's own label is
      // a no-op and anything else throws.
      if (shouldIntegCheck(coercionLevel) && !stringEquals( null, mSandboxName ) ) {
        String newLabel = computeLabel(baseLabel);
        if (stringEquals( newLabel, mSandboxLabel)) {
          return false;
        }
        // the label cannot be changed while in a sandbox
        throw new ADFShareException(ResourceKey.ADF_SESSOPTS_CANT_CHANGE_LABEL_WITH_SB);
      }
    }
    // Both the raw base label and the computed label are compared, so switching from "__latest__"
    // to the label it currently resolves to is not a change.
    if (mSkipSetIfUnchanged && stringEquals( mBaseLabel, baseLabel )) {
      return false;
    }

    String newLabel = computeLabel(baseLabel);
    if (mSkipSetIfUnchanged && stringEquals( mLabel, newLabel )) {
      return false;
    }

    if (shouldIntegCheck(coercionLevel)) {
      boolean labelFound = verifyLabel(newLabel);
      if (!labelFound) {
        // The not-found flag is set before throwing, so getLabel returns null until a later label
        // change succeeds.
        mLabelNotFound = true;
        throw new ADFShareException(ResourceKey.ADF_SESSOPTS_LABEL_NOT_FOUND,
                                    null, new Object[] { newLabel });
      }
    }
    checkSessionOptionsChange(PName_baseLabel, baseLabel, coercionLevel, false);

    if(!isCheckOnly(coercionLevel)) {  
      mBaseLabel = baseLabel;
      mLabel = newLabel;
      mLabelNotFound = false;

      updateMDSLabelInSession(mLabel);
      incrEditRevNumber(PName_baseLabel);
      checkSessionOptionsChange(PName_baseLabel, baseLabel, coercionLevel, true);

      return true;
    }
    return false;
  }

  /**
   * Returns true if session should include tip data
   */
  public boolean includeTipMDSSession() {
    return mIncludeTipMDSSession;
  }

  /**
   * Sets whether the session should include tip data
   * @param b
   * @param coercionLevel
   * @return true if the change was applied
   */
  public boolean setIncludeTipMDSSession(boolean b, int coercionLevel) {
    if (mSkipSetIfUnchanged && mIncludeTipMDSSession == b) {
      return false;
    }
    checkSessionOptionsChange(PName_includeTipMDSSession, new Boolean(b),
                              coercionLevel, false);
    if(!isCheckOnly(coercionLevel)) {
      mIncludeTipMDSSession = b;
      incrEditRevNumber(PName_includeTipMDSSession);
      checkSessionOptionsChange(PName_includeTipMDSSession, new Boolean(b),
                                coercionLevel, true);      
      return true;
    }
    return false;
  }

  /**
   * Method to get the isolation level
   * @return the isolation level
   */
  public IsolationLevel getIsolationLevel() {
    // The isolation level is transient; after deserialization it is rebuilt from the stored
    // string.
    if (mIsolationLevel == null && mIsolationLevelStr != null) {
      mIsolationLevel = getIsolationLevelValue(mIsolationLevelStr);
    }
    return mIsolationLevel;
  }

  /**
   * Set the isolation level
   * @param iLevel the isolation level to use
   * @param coercionLevel specifies what type of checking is to be performed
   * @return true if change was successfully applied, false otherwise
   */
  public boolean setIsolationLevel(IsolationLevel iLevel,
                                       int coercionLevel) {
    // A null iLevel throws a NullPointerException here.
    if (mSkipSetIfUnchanged && stringEquals( mIsolationLevelStr, iLevel.toString() )) {
      return false;
    }
    checkSessionOptionsChange(PName_isolationLevel, iLevel, coercionLevel, false);
    if(!isCheckOnly(coercionLevel)) {
      mIsolationLevelStr = iLevel.toString();
      mIsolationLevel = iLevel;
      incrEditRevNumber(PName_isolationLevel);
      checkSessionOptionsChange(PName_isolationLevel, iLevel, coercionLevel, true);      
      return true;
    }
    return false;
  }

  /**
   * Helper method to get the value of the input isolation level.
   * This should be one of the constants be default. If new
   * constants are added then this method may get out of date.
   */
  public static IsolationLevel getIsolationLevelValue(String s) {
    IsolationLevel v =
      IsolationLevel.READ_COMMITTED;
    if (v.toString().equals(s)) {
      return v;
    }
    v = IsolationLevel.SNAPSHOT;
    if (v.toString().equals(s)) {
      return v;
    }
    throw new IllegalArgumentException("IsolationLevel string " + s +
                                       " is unrecognized");
  }

  /**
   * Returns true if session skips the listener checks upon changes to the
   * parameters of this SessionOptions.
   */
  public boolean isSkipCheck() {
    return mSkipCheck;
  }

  /**
   * Set if listener checking will be skipped
   */
  public boolean setSkipCheck(boolean b, int coercionLevel) {
    if( mSkipCheck == b ) {
      return false;
    }
    mSkipCheck = b;
    return true;
  }

  /**
   * If true, the setXX methods do not change the internal state
   * when the parameter value is unchanged.
   */
  public boolean isSkipSetIfUnchanged() {
    return mSkipSetIfUnchanged;
  }

  /**
   * Set if we check for unchanged values and skip
   * the setXX method call if the value is unchanged.
   */
  public boolean setSkipSetIfUnchanged(boolean b, int coercionLevel) {
    if( mSkipSetIfUnchanged == b ) {
      return false;
    }
    mSkipSetIfUnchanged = b;
    return true;
  }

  /**
   * This method returns the CustConfig of the current MDS instance
   * @return the CustConfig, or null if there is none
   */
  public static CustConfig getMDSCustConfig() {
    ADFContext adfContext = ADFContext.getCurrent();
    CustConfig custConfig = null;
    MDSInstance mdsInstance = (MDSInstance)adfContext.getMDSInstanceAsObject();
    if (mdsInstance == null){ 
      return null;
    }
    MDSConfig mdsConfig = mdsInstance.getMDSConfig();
    if (mdsConfig == null) {
      return null;
    }
    custConfig = mdsConfig.getCustConfig();
    return custConfig;
  }

  /**
   * Returns the CustomizationClassList for the base namespace
   * If no such list exists, returns null.
   * @return the customization class list, or null
   */
  public CustClassList getCustClassList() {
    return getCustClassListFrom(getCustConfig());
  }


  /**
   * Returns the CustConfig used by this session options, loading it
   * from the current MDS instance if it is not set yet.
   */
  public CustConfig getCustConfig() {
    loadCustConfig();
    return mCustConfig;
  }

  public CustomizationPolicy getCustomizationPolicy() {
    return mCustPolicy;
  }

  public boolean setCustomizationPolicy( CustomizationPolicy custPolicy, int coercionLevel ) {
    // No listener checks and no revision increment are done for the policy.
    if (mSkipSetIfUnchanged && objectEquals( mCustPolicy, custPolicy ) ) {
      return false;
    }
    if (!isCheckOnly(coercionLevel)) {
      mCustPolicy = custPolicy;
      return true;
    }
    return false;
  }

  /**
   * Get the value of the custom class name (if any) in the 
   * custom configuration to be used by the connection
   */
  public String getTrimCustClassListToClass() {
    loadCustConfig();
    return mTrimCustClassName;
  }
  
  /**
   * @deprecated always returns null
   */
  @Deprecated
  public String getTrimCustClassListToValue() {
    return null;
  }
  
  /**
   * Returns the trimmed customization class name, or only its
   * simple name if <code>forShort</code> is true.
   */
  String getTrimCustClassesValue(boolean forShort) {
    String custClassName = getTrimCustClassListToClass();
    if (stringEquals( null, custClassName)) {
      return null;
        }
    if (forShort) {
      int indx = custClassName.lastIndexOf('.');
      if (indx >= 0) {
        custClassName = custClassName.substring(indx+1);
      }        
    }
    return custClassName;
  }
  
  /**
   * Changes the custConfig to the input value.
   * @param custClasses This string is expected to be of the form class_name(extra_info)
   * @param coercionLevel
   * @return true if the change was applied
   */
  public boolean setTrimCustClasses(String custClasses, int coercionLevel) {
    String custClassName = null;
    String custClassValue = null;
    if (!stringEquals( null, custClasses)) {
      // For the short name, we have the format class_name(extra_info)
      int indx = custClasses.indexOf("(");
      // For example "a.b.Cls(x)" yields the name "a.b.Cls"; the text in parentheses is parsed but
      // then unused.
      if (indx >= 0) {
        custClassName = custClasses.substring(0, indx);
        custClassValue = custClasses.substring(indx+1);
        if (custClassValue.endsWith(")")) {
          custClassValue = custClassValue.substring(0, custClassValue.length()-1);
        }
      } else {
        custClassName = custClasses;
      }
    }
    
    // An empty or null input resets the class list instead of trimming it.
    if (stringEquals( null, custClassName)) {      
      return resetCustClassList(coercionLevel);
    }
    return trimCustClassListTo(custClassName, coercionLevel);
  }
  
  /**
   * This method is called to finally revert any cust class trimming.
   * @return true if it did indeed revert the CC lists, false otherwise (i.e. no change)
   */
  public boolean resetCustClassList(int coercionLevel) {
    if (_isCCListReset) {
      return false;
    }
    // Resetting is rejected in EDIT mode unless the mode override flag is set.
    checkOperationAllowed( Action.RESET_CUST_CLASS_LIST );
    checkSessionOptionsChange(PName_custclasses, null, coercionLevel, false);
    
    // Returns true even for check-only levels, unlike the other setters, which return false there.
    if(!isCheckOnly(coercionLevel)) {
      loadCustConfig(true);      
      _isCCListReset = true;
      updateCustClassesInSession();
      incrEditRevNumber(PName_custclasses);
      checkSessionOptionsChange(PName_custclasses, null, coercionLevel, true);      
    }
    return true;
  }

  /**
   * Deprecated : Use trimCustClassListTo(class_name , coercionLevel );
   */
  @Deprecated
  public boolean trimCustClassListTo(String custClassName, String custClassValue,
                                         int coercionLevel) {
    return trimCustClassListTo(custClassName, coercionLevel);
  }
  
  /**
   * Method to trim the customization class list to specific class or slice of it.
   * @param custClassName
   * @param coercionLevel
   * @return true if the change was applied
   */  
  public boolean trimCustClassListTo(String custClassName, 
                                     int coercionLevel) {
    if (stringEquals( null, custClassName )) {
      return false;
    }

    CustConfig custConfig = getCustConfig();
    if (custConfig == null) {
      // No customizations, no need to trim the list
      return false;
    }
    // When loaded untrimmed, the trim name is the tip class of the base namespace, so trimming to
    // it counts as unchanged.
    if (mSkipSetIfUnchanged) {
      if (stringEquals( getTrimCustClassListToClass(), custClassName )) {
        return false;
      }
    }
    checkOperationAllowed(Action.TRIM_CUST_CLASS_LIST);
    checkSessionOptionsChange(PName_custclasses, 
                              getTrimCustClassesValue(false),
                              coercionLevel, false);
    CustConfig newCustConfig = custConfig;
    if (custConfig != null) {
      CustClassListMapping[] ccListMappings = custConfig.getMappings();
      List<CustClassListMapping> newCCListMappings = null;
      if (ccListMappings != null) {
        boolean foundMatch = false;
        newCCListMappings =
            new ArrayList<>(ccListMappings.length);
        for (int k = 0; k < ccListMappings.length; k++) {
          CustClassListMapping ccListMapping = ccListMappings[k];
          CustClassList ccList = ccListMapping.getCustClassList();
          if (ccList != null) {
            int j, matchIndex = -1;
            // The search runs from the end so the last occurrence of the class is used; the list
            // is kept from index 0 through that match, dropping later, more specific classes.
            for (j = ccList.size() - 1; j >= 0; j--) {
              CustomizationClass cc = ccList.item(j);
              if (stringEquals( null, custClassName ) ||
                  custClassName.equals(cc.getClass().getName())) {
                matchIndex = j;            
                foundMatch = true;
                break;
              }
            }
            if (matchIndex >= 0) {
              List<CustomizationClass> newCCArr =
                  new ArrayList<>(matchIndex + 1);
              for (j = 0; j <= matchIndex; j++) {
                newCCArr.add(ccList.item(j));
              }
              ccList =
                  new CustClassList(newCCArr.
                                        toArray(new CustomizationClass[newCCArr.
                                                                     size()]));
            }
          }
          // Every mapping is rebuilt, including those with no match, which keep their original
          // list.
          newCCListMappings.add(new CustClassListMapping(ccListMapping.getNamePattern(),
                                                         ccListMapping.getNamespace(),
                                                         ccListMapping.getLocalName(),
                                                         ccList));
        }
        // A class missing from every mapping is an error only when integrity checks apply;
        // otherwise the config is rebuilt unchanged and still marked as trimmed.
        if (!foundMatch && shouldIntegCheck(coercionLevel)) {
          String argument = (custClassName == null) ? "null" : custClassName;
          throw new ADFSessOptsCustClassException
              (ResourceKey.ADF_SESSOPTS_TRIM_CC_INPUT_NOT_FOUND, 
               null, argument);
        }
        try {
          newCustConfig =
              new CustConfig(newCCListMappings.
                                 toArray(new CustClassListMapping[newCCListMappings.
                                                              size()]));
        }
        catch (MDSConfigurationException ex) {
          throw new ADFShareException(_resBundle.getString("MDS_CUST_CONFIG_ERROR"),
                                      ex);
        }
      }
    }
    if (!isCheckOnly(coercionLevel)) {
      mCustConfig = newCustConfig;
      mTrimCustClassName = custClassName;
      _isCCListReset = false;

      updateCustClassesInSession();
      incrEditRevNumber(PName_custclasses);
      checkSessionOptionsChange(PName_custclasses,
                                getTrimCustClassesValue(false),
                                coercionLevel, true);
      return true;
    }
    return false;
  }

  /**
   * Returns the ADFAuthoringSettings
   */
  public ADFAuthoringSettings getAuthoringSettings() {
    return mAuthoringSettings;
  }

  /**
   * Set the ADFAuthoringSettings to be used
   * @param settings
   * @param coercionLevel specifies what type of checking is to be performed
   * @return true if change was successfully applied, false otherwise
   */
  public boolean setAuthoringSettings(ADFAuthoringSettings settings,
                                          int coercionLevel) {
    if (mSkipSetIfUnchanged) {
      if (mAuthoringSettings == null) {
        if (settings == null) {
          return false;
        }
      } else {
        if (mAuthoringSettings.equals(settings)) {
          return false;
        }
      }
    }
    checkSessionOptionsChange(PName_authoringSettings, settings,
                              coercionLevel, false);    
    if(!isCheckOnly(coercionLevel)) {
      mAuthoringSettings = settings;
      incrEditRevNumber(PName_authoringSettings);
      checkSessionOptionsChange(PName_authoringSettings, settings,
                                    coercionLevel, true);      
      return true;
    }
    return false;
  }  

  /**
   * Sets the given parameters. The finish phase of the listeners
   * is run once at the end, if anything changed.
   * @param paramNames names of the parameters
   * @param paramValues values of the parameters, in the same order
   * @param coercionLevel
   * @return true if any parameter was set
   */
  public boolean setParams(List<String> paramNames, List<Object> paramValues, 
       int coercionLevel) {
    boolean retVal = false;
    for (int j = 0; j < paramNames.size(); j++) {
      // Each parameter is set with the finish phase skipped; the finish then runs once with the
      // caller's level.
      if (setParam(paramNames.get(j), paramValues.get(j),
                   coercionLevel | CLEVEL_SKIP_FINISH_SESSION_OPTIONS_CHANGE)) {
        retVal = true;
      }
    }
    if (retVal) {
      finishSessionOptionsChange(coercionLevel);
    }
    return retVal;
  }

  /**
   * Sets the paramName to the specified value.
   * @param paramName Name of the parameter, one of the PName_ constants.
   * @param paramValue Value to be set. Should be of the appropriate class.
   * If there's a match in name and class, then the appropriate value
   * is set. If there's a match in name but mismatch in class , we return false.
   * Any unrecognized name of the parameter should result in an exception
   * being thrown.
   * @param coercionLevel as passed into the usual checkSessionOptionsChange
   * methods.
   * @return true if the parameter was set
   */
  public boolean setParam(String paramName, Object paramValue, int coercionLevel) {
    if (PName_sboxname.equals(paramName)) {
      return setSandboxNameInternal( (String)paramValue, coercionLevel );
    } else if (PName_baseLabel.equals(paramName)) {
      return setBaseLabel((String)paramValue,coercionLevel);
    } else if (PName_includeTipMDSSession.equals(paramName)) {
      // Any value other than a case-insensitive "true" gives false.
      boolean b = Boolean.valueOf(paramValue.toString()).booleanValue();
      return setIncludeTipMDSSession(b, coercionLevel);
    } else if (PName_isolationLevel.equals(paramName)) {
      if (paramValue instanceof IsolationLevel) {
        return setIsolationLevel((IsolationLevel)paramValue,
                                 coercionLevel);
      } else {
        return setIsolationLevel(getIsolationLevelValue(paramValue.toString()),
                                 coercionLevel);
      }
    } else if (PName_skipCheck.equals(paramName)) {
      boolean b = Boolean.valueOf(paramValue.toString()).booleanValue();
      return setSkipCheck(b, coercionLevel);
    } else if (PName_custclasses.equals(paramName)) {
      return setTrimCustClasses(paramValue.toString(), coercionLevel);
    } else if (PName_custPolicy.equals( paramName ) ) {
      // A policy value of another type is ignored and false is returned.
      if (paramValue instanceof CustomizationPolicy) {
        return setCustomizationPolicy( (CustomizationPolicy)paramValue, coercionLevel); 
      }
    } else if (PName_mode.equals(paramName)) {
      String value = paramValue.toString();
      Mode result = Mode.fromString(value);
      if (result != null) {
        return setMode(result, coercionLevel);
      } else {
        // value comes from toString() and is not expected to be null; a null paramValue already
        // fails on toString().
        if (value == null) {
          value = "null";
        }
      _LOG.warning(String.format("[ADFSO] setParam - trying to set Mode with invalid value: \"%s\"", value));
      }
      return false;
    } else {
      throw new IllegalArgumentException("Parameter " + paramName +
                                         " for ADFSessionOptions unrecognized");
    } 
    return false;
  }

  /**
   * Helper method to load adf session options from the input xml element.
   * No listener checks are done.
   */
  public static ADFSessionOptions loadFromXML(Element el) {
    ADFSessionOptions ret =
      new ADFSessionOptions();
    ret.readXMLConfig(el);
    return ret;
  }

  /**
   * Method called to initialize the object from XML
   * but without checking if the listeners are ok with it.
   */
  public void readXMLConfig(Element el) {
    if (el == null) {
      return;
    }
    String str = el.getAttribute(PName_sboxname);
    // A DOM getAttribute returns "" for a missing attribute, so every setter is called, and empty
    // values mean null or no change in stringEquals.
    if (str != null) {
      // CLEVEL_NO_CHECK bypasses listeners, but restricted actions and the integrity checks of
      // mode switching still apply.
      setParam(PName_sboxname, str, CLEVEL_NO_CHECK);
    }
    str = el.getAttribute(PName_baseLabel);
    if (str != null) {
      setParam(PName_baseLabel, str, CLEVEL_NO_CHECK);
    }
    str = el.getAttribute(PName_includeTipMDSSession);
    if (str != null) {
      setParam(PName_includeTipMDSSession, str, CLEVEL_NO_CHECK);
    }
    str = el.getAttribute(PName_isolationLevel);
    if (str != null) {
      setParam(PName_isolationLevel, str, CLEVEL_NO_CHECK);
    }
    str = el.getAttribute(PName_skipCheck);
    if (str != null) {
      // skipCheck is read after the fields above, so it does not affect how they are loaded.
      setParam(PName_skipCheck, str, CLEVEL_NO_CHECK);
    }
    str = el.getAttribute(PName_custclasses);
    if (str != null) {
      setParam(PName_custclasses, str, CLEVEL_NO_CHECK);
    }
    str = el.getAttribute(PName_mode);
    if (str != null) {
      // An empty mode string makes Mode.fromString log a warning and leaves the mode unchanged.
      setParam(PName_mode, str, CLEVEL_NO_CHECK);
    }
  }

  /**
   * Returns the XML Element node.
   */
  public Element writeXMLConfig(XMLDocument doc, org.w3c.dom.Node elemParent) {
    Element sessionOptionsConfig =
      doc.createElementNS("http://xmlns.oracle.com/adf/mds/config", "adf-session-options-config");
    // A null value is written as an attribute, and on reading back it is treated as empty and
    // unchanged.
    sessionOptionsConfig.setAttributeNS(null, "sboxname", mSandboxName);
    sessionOptionsConfig.setAttributeNS(null, "baseLabel", mBaseLabel);
    sessionOptionsConfig.setAttributeNS(null, "includeTipMDSSession",
                                        new Boolean(mIncludeTipMDSSession).toString());
    sessionOptionsConfig.setAttributeNS(null, "isolationLevel", mIsolationLevelStr);
    sessionOptionsConfig.setAttributeNS(null, "skipCheck",
                                        new Boolean(mSkipCheck).toString());
    // The full class name is written, with no parenthesized part.
    sessionOptionsConfig.setAttributeNS(null, "custClasses",
                                        getTrimCustClassesValue(false));
    sessionOptionsConfig.setAttributeNS(null, "mode", mMode.toString());
    elemParent.appendChild(sessionOptionsConfig);
    return sessionOptionsConfig;
  }
  
  public static ADFSessionOptions fromString(String str) {
    if (str == null || str.length() == 0) {
      // String is null/empty...returning new ADFSO instance instead
      _LOG.warning("[ADFSO] fromString - String input is null or empty; returning new ADFSO instance");
      return new ADFSessionOptions();
    }
    ADFSessionOptions so = null;
    try {
      //Initialize for creating document
      DocumentBuilderFactory f = SecureParserFactory.getBuilderFactory();
      // The parser comes from the shared secure factory; only whitespace handling is changed here.
      f.setIgnoringElementContentWhitespace(true);
      DocumentBuilder parser = f.newDocumentBuilder();
      StringReader strReader = new StringReader(str);
      InputSource ins = new InputSource(strReader);
      Document xmlDoc = parser.parse(ins);
      so = loadFromXML(xmlDoc.getDocumentElement());
    } catch (ADFShareException shareEx) {
      throw shareEx;
    } catch (Exception ex) {
      throw new ADFShareException(ex);
    }
    return so;
  }
  
  public ByteArrayOutputStream toByteArray() {
    ByteArrayOutputStream byteArr = null;
    try {
      XMLDocument xmlDoc = new XMLDocument();
      // The document itself is the parent, so the config element becomes the root.
      writeXMLConfig(xmlDoc, xmlDoc);
      byteArr = new ByteArrayOutputStream();    
      xmlDoc.print(byteArr);
    } catch (ADFShareException shareEx) {
      throw shareEx;
    } catch (Exception ex) {
      throw new ADFShareException(ex);
    }
    return byteArr;
  }
  
  /**
   * Sets the CC list to NO Customizations
   * @deprecated should be used for internal purposes only
   */
  @Deprecated
  @Concealed
  public void setCustConfigNoCustomizations() {
    // The reset flag is false, so later resets reload the instance config.
    mCustConfig = CustConfig.NO_CUSTOMIZATIONS;
    mTrimCustClassName = null;
    _isCCListReset = false;
  }

  /**
   * Unsets the NO Customizations setting by reloading the CustConfig
   * of the current MDS instance.
   * @deprecated should be used for internal purposes only
   */
  @Deprecated
  @Concealed
  public void unsetCustConfigNoCustomizations() {
    // Reloads only if the NO_CUSTOMIZATIONS config is still in place; a later trim is left
    // untouched.
    if (CustConfig.NO_CUSTOMIZATIONS.equals(mCustConfig)) {
      loadCustConfig(true);
    }
  }
  
  private boolean objectEquals(Object a, Object b) {
      if( a == null ) {
          return b == null;
      }
      return a.equals(b);
  }

  private boolean inSandbox() {
    return !stringEquals( null, mSandboxName );
  }
  
  private Sandbox getSandboxFromName(String sandboxName) {
    try {
      MDSInstance mdsInstance = (MDSInstance)ADFContext.
          getCurrent().getMDSInstanceAsObject();
      Namespace ns = getBaseNamespace();
      return Sandbox.getSandbox(mdsInstance, sandboxName, ns);
    } catch (ADFShareException adfEx) {
        throw adfEx;
    } catch (Exception ex) {
        throw new ADFShareException(ex);
    }
  }
  
  private String getSandboxMetadataProperty(String sandboxName, String propertyName) {
      String propertyValue = null;
      SandboxMetadata sandboxMetaData = getSandboxMetadata(sandboxName); 
      if(sandboxMetaData != null) {
          propertyValue = sandboxMetaData.getCustomProperty(propertyName);
      }
      return propertyValue;
  }
  
  private SandboxMetadata getSandboxMetadata(String sandboxName) {
      Sandbox sandbox = getSandboxFromName(sandboxName);
      SandboxMetadata sandboxMetadata = null;
      if(sandbox != null) {
          try {
              sandboxMetadata = sandbox.getSandboxMetadata();
          } catch (MDSIOException e) {
              _LOG.severe(e);
          }
      }
      return sandboxMetadata;
  }
  
 private boolean setTrimCCForEditMode(String custClassName, int coercionLevel) {
      boolean trimmed = trimCustClassListTo(custClassName, coercionLevel);
     
      if (trimmed) {
          mEditModeTrimCustClassName = custClassName;
      }
      return trimmed;

  }
  
  private void checkOperationAllowed( Action action ) {
    if ( isRestricted( action ) ) {
      illegalOperationFound( action );
    }
  }
    
  private void illegalOperationFound( Action action ) {
    illegalOperationFound( action, ResourceKey.ADF_SESSOPTS_ILLEGAL_OPERATION_IN_SANDBOX, null );
  }

  private void illegalOperationFound( Action action, ResourceKey resourceKey, String additionalInfo ) {
    throw new IllegalOperationInSandboxException( resourceKey, null, action.getMethodName(), action.getModeName(), mSandboxName, additionalInfo );
  }
  
  private boolean isRestricted( Action action ) {
    // Actions with no mode are never restricted by mode; the override flag lifts the mode
    // restriction during internal switches.
    boolean restricted = action.getMode() == mMode && !_modeOverride;
    switch ( action ) {
    case SET_SANDBOX_SETTINGS:
      // Sandbox settings may only be applied when no sandbox is set, whatever the mode.
      return inSandbox();
    case TRIM_CUST_CLASS_LIST:
      // Trimming in EDIT mode is blocked only once an EDIT class name is recorded.
      return restricted && !stringEquals( null, mEditModeTrimCustClassName );
    default:
      return restricted;
    }
  }

  /**
   * Convenience method to check if the set of parameter values
   * will make a change. Returns true as soon as any change
   * is detected. This is just a test, and should be fast,
   * does no heavy duty work.
   */
  public boolean testSetParams(List<String> paramNames, List<Object> paramValues) {
    for (int j = 0; j < paramNames.size(); j++) {
      if (testSetParam(paramNames.get(j), paramValues.get(j))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Method that tests whether the parameter will
   * make a change if we call setParam. This is a test
   * to check if the value is set or not. No other heavy duty
   * listener checks are done.
   */
  private boolean testSetParam(String paramName, Object paramValue) {
    // Mirrors setParam's change detection without listeners, integrity checks or revision
    // increments; the mode is not handled and throws.
    if (PName_sboxname.equals( paramName ) ) {
      String sandboxName = (String)paramValue;
      return !stringEquals( mSandboxName, sandboxName );
    } else if (PName_baseLabel.equals(paramName)) {
      String baseLabel = (String)paramValue;
      String newLabel = computeLabel(baseLabel);
      // Inside a sandbox the computed label is compared with the sandbox's label, not the
      // connection's label.
      if( stringEquals( null, mSandboxName ) ) {
        return !stringEquals( mLabel, newLabel );
      }
      else {
        return !stringEquals( mSandboxLabel, newLabel );
      }
    } else if (PName_custclasses.equals(paramName)) {
      String custClasses = (paramValue != null) ? paramValue.toString() : "";
      String custClassName = null;
      if (!stringEquals( null, custClasses )) {
        // For the short name, we have the format class_name(extra_info)
        int indx = custClasses.indexOf("(");
        if (indx >= 0) {
          custClassName = custClasses.substring(0, indx);
        } else {
          custClassName = custClasses;
        }
      }
      // An empty class value means no change only when the list is not trimmed.
      if( stringEquals( null, custClasses ) && _isCCListReset) {
          return false;
      }      
      return !stringEquals( getTrimCustClassListToClass(), custClassName );
    } else if (PName_includeTipMDSSession.equals(paramName)) {
      boolean b = Boolean.valueOf(paramValue.toString()).booleanValue();
      return (mIncludeTipMDSSession != b);
    } else if (PName_isolationLevel.equals(paramName)) {
      IsolationLevel iLevel;
      if (paramValue instanceof IsolationLevel) {
        iLevel = (IsolationLevel)paramValue;
      } else {
        iLevel = getIsolationLevelValue(paramValue.toString());
      }
       return !stringEquals( mIsolationLevelStr, iLevel.toString() );
    } else if (PName_skipCheck.equals(paramName)) {
      boolean b = Boolean.valueOf(paramValue.toString()).booleanValue();
      return (mSkipCheck != b);
    } else if ( PName_custPolicy.equals( paramName ) ) {
        // A policy value of another type falls through to the unrecognized-parameter exception.
        if (paramValue instanceof CustomizationPolicy) {
            CustomizationPolicy custPolicy = (CustomizationPolicy)paramValue;
            return !objectEquals( mCustPolicy, custPolicy );
        }
    }

    throw new IllegalArgumentException("Parameter " + paramName +
                                         " for ADFSessionOptions unrecognized");
  }
  
  /**
   * Helper method to verify the data in the current MDS Session (i.e.
   * the MDS Session for the adf application) to the current value
   * of the mds elements in this ADFSessionOptions.
   * We check the following:
   * a) Sandbox name or Label Name in ADFSO and current ADF's MDS Session are the same
   * b) CC lists are the same
   */
  public void verifyCurrentMDSSession() {
    ADFContext adfContext = ADFContext.findCurrent();
    // Only an existing MDS session is checked; none is created.
    if (!adfContext.hasMDSSession()){
          // only check an existing session, do not create one
          return;
      }
    MDSSession mdsSess = (MDSSession)adfContext.getMDSSessionAsObject();
    SessionOptions sessOpts = mdsSess.getSessionOptions();
    if (sessOpts != null) {
      String sandboxName = getSandboxName();
      if(sandboxName == null){
        verifyCurrentLabel(getLabel(), sessOpts.getVersionContext());
      }
      else {
        verifyCurrentSandbox(sandboxName, sessOpts.getVersionContext());
      }
      verifyCurrentTrimCC(getTrimCustClassListToClass(), 
                            sessOpts.getCustConfig());
    }
  }
  
  /**
   * Compares the sandbox names from ADFSO and MDSSession
   */
  private void verifyCurrentSandbox(String sandboxName, VersionContext verCtx) {
   String currSBName = null;
    if (verCtx instanceof SandboxVersionContext) {
      Namespace[] allValidNameSpaces = SandboxNamespaceConfig.getNameSpaces();
      if(allValidNameSpaces != null && allValidNameSpaces.length > 0){
        // Only the first configured namespace is used to find the sandbox name.
        currSBName =
            ((SandboxVersionContext)verCtx).getMatchingSandboxName(allValidNameSpaces[0]);
      }
    }
    if (!stringEquals( sandboxName, currSBName )) {
      throw new ADFShareException(ResourceKey.ADF_SESSOPTS_SANDBOX_NAME_MISMATCH, null,
                                  new Object[] { currSBName, sandboxName });
    }
  }
  
  /**
   * Compares the label names from ADFSO and MDSSession
   */
  private void verifyCurrentLabel(String labelName, VersionContext verCtx) {
    String currLabel = null;
    if (verCtx != null) {
      List<LabelUsage> labelUsages = verCtx.getLabelUsages();
      if (labelUsages != null && labelUsages.size() > 0) {
        // Only the first label usage is compared.
        currLabel = labelUsages.get(0).getLabelName();
      }
    }
    if (!stringEquals( labelName, currLabel )) {
      throw new ADFShareException(ResourceKey.ADF_SESSOPTS_LABEL_NAME_MISMATCH, null,
                                  new Object[]{ currLabel, labelName });
    }
  }
  
  /**
   * Compares the trim cc names from ADFSO and MDSSession
   */
  private void verifyCurrentTrimCC(String custClassName, CustConfig custConfig) {
    if (stringEquals( null, custClassName ) ) {
      // We don't check if trimCC was not set
      return;
    }
    String currTrimCCName = getBaseNamespaceTipCC(custConfig); 
    if (!stringEquals( custClassName, currTrimCCName ) ) {
      // A trim mismatch is reported with the label-mismatch key.
      throw new ADFShareException(ResourceKey.ADF_SESSOPTS_LABEL_NAME_MISMATCH, null,
                                  new Object[]{ currTrimCCName, custClassName });
    }    
  }
  
  private String getBaseNamespaceTipCC(CustConfig custConfig) {
    CustClassList ccList = getCustClassListFrom(custConfig);
    if (ccList == null) {
      _LOG.fine("[ADFSO] Base Namespace CC list is null - may mean no default namespace defined,"
                + " or CustConfig is not defined (null)."
                + "Previous WARNING or FINE log messages may help clarify.");
      _LOG.fine("[ADFSO] Returning null for tip CC in base namespace (due to null CC list).");
      return null;
    }
    if (ccList.size() == 0) {
      _LOG.fine("[ADFSO] Found base namespace, but CC list is empty - returning null for tip CC.");
      return null;
    }
    /** 
     * Here, the BASE namespace tip CC is the last CC in the list for a custConfig
     */
    CustomizationClass lastCC = ccList.item(ccList.size()-1);
    return lastCC.getClass().getName();
  }

  
  private void loadCustConfig() {
    loadCustConfig(false);
  }
  
  private void loadCustConfig(boolean force) {
    if (!force && mCustConfig != null) {
      return;
    }
    // Reload the untrimmed CustConfig of the MDS instance
    mCustConfig = getMDSCustConfig();
    // Reloading sets the trim name to the tip class, so an untrimmed config still reports a class
    // name.
    mTrimCustClassName = getBaseNamespaceTipCC(mCustConfig);
    _isCCListReset = true;
  }
  
  private CustClassList getCustClassListFrom(CustConfig custConfig) {
    if (custConfig == null) {
      _LOG.fine("[ADFSO] getCustClassListFrom - CustConfig is null!");      
      return null;
    }
    CustClassListMapping[] ccListMappings = custConfig.getMappings();
    if (ccListMappings == null) {
      _LOG.warning("[ADFSO] getCustClassListFrom - CustClassListMapping List for CustConfig is null!");      
      if ( CustConfig.NO_CUSTOMIZATIONS.equals( custConfig ) ) {
        _LOG.warning("[ADFSO] getCustClassListFrom - CustConfig is NO_CUSTOMIZATIONS!");
      }
      return null;
    }
    if (ccListMappings.length == 0) {
      _LOG.warning("[ADFSO] getCustClassListFrom - CustClassListMapping List for CustConfig is empty!");      
      return null;
    }
    for (CustClassListMapping ccListMapping : ccListMappings) {
      String namePattern = ccListMapping.getNamePattern();
      // The first mapping for the default or base namespace gives the CC list
      if ( namePattern == null || namePattern.equals("/")) {
        return ccListMapping.getCustClassList();
      }
    }
    _LOG.warning("[ADFSO] getCustClassListFrom - Did not find a mapping for the default namespace!");
    return null;
  }
  
  /**
   * Enum for the Mode settings
   * <p>EDIT mode is for sandboxes only.  PREVIEW mode is never sandbox-specific. </p>
   */
  public enum Mode {
    EDIT,
    PREVIEW;
    static Mode fromString( String string ) {
      if ( stringEquals( null, string ) ) {
        _LOG.warning( "Called Mode.fromString with a null/empty string." );
        return null;
      }
      for ( Mode mode : Mode.values(  ) ) {
        // Names must match exactly, with case sensitivity, for example "EDIT" but not "edit".
        if ( mode.name(  ).equals( string ) ) return mode;
      }
      _LOG.warning( "Called Mode.fromString with an invalid parameter: " + string );
      return null;
    }
  }
  
  private enum Action {
    /**
     * A null mode means the action is not tied to a mode; it is shown as "any" in messages.
     */
    SET_SANDBOX_SETTINGS("setSandboxSettings",null),
    TRIM_CUST_CLASS_LIST("trimCustClassListTo",Mode.EDIT),
    RESET_CUST_CLASS_LIST("resetCustClassList",Mode.EDIT);
    
    private final String methodName;
    private final Mode mode;
    
    Action(String methodName, Mode mode)  {
      this.methodName = methodName;
      this.mode = mode;
    }

    public String getMethodName() {
      return methodName;
    }

    public Mode getMode() {
      return mode;
    }

    public String getModeName() {
      if ( mode == null ) {
        return "any";
      }
      return mode.name(  );
    }
  }
}
