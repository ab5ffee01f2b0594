/*
 * Writes job submission settings into a RequestParameters object as flat name/value pairs: submit
 * arguments, NLS options and numbered post-processing actions. Each kind of setting has a plain
 * public form and a step form. The step form puts the step path and a colon in front of every key.
 * Both forms hand off to one private helper per kind, so each key layout is built in a single
 * place. ExecutableWrapper reads the submit argument keys back using the same prefix constants.
 * The static getters at the end read platform configuration on every call.
 */
package oracle.as.scheduler.cp;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.CPConfig;
import oracle.as.scheduler.platform.wls.WLSMTUtils;
import oracle.as.scheduler.request.internal.RequestDirHelper;

public class SubmissionUtil {

  /**
   * Keys are this prefix followed directly by a 1-based index with no separator, for example
   * "submit.argument1". ExecutableWrapper.getParameterMap strips the prefix to rebuild
   * "argument1".
   */
  public static final String ARGUMENT_PREFIX = "submit.argument";
  /**
   * The action name key adds a dot and the order number to this prefix, for example "pp.action.2".
   */
  public static final String PP_ACTION_PREFIX = "pp.action";
  /**
   * Every other setting of an action is stored under this prefix, then the order number, then a
   * dot, as in "pp.2.on_success".
   */
  public static final String PP_PREFIX = "pp";
  /**
   * Used both to name post-processing argument keys and, in ExecutableWrapper, to rename submit
   * arguments for jobs.
   */
  public static final String PP_ARGUMENT_NAME = "argument";
  
  /**
   * Sets a list of submit arguments to the request parameters.
   * @param params
   * @param arguments
   * @throws oracle.as.scheduler.IllegalArgumentException
   */
  public static void setSubmitArgs(RequestParameters params, String[] arguments)
      throws oracle.as.scheduler.IllegalArgumentException
  {
    // An empty prefix produces keys with no step path, such as "submit.argument1".
    setArgsInternal(params, "", arguments);
  }

  /**
   * Sets a list of submit arguments to the request parameters.
   * @param params
   * @param arguments
   * @throws oracle.as.scheduler.IllegalArgumentException
   */
  public static void setStepArgs(
                                  RequestParameters params,
                                  String stepPath,
                                  String[] arguments)
      throws oracle.as.scheduler.IllegalArgumentException
  {
    // For example, stepPath "s1" produces keys such as "s1:submit.argument1".
    setArgsInternal(params, stepPath + ":", arguments);
  }

  private static void setArgsInternal(RequestParameters params, String prefix,
                                      String[] arguments) throws oracle.as.scheduler.IllegalArgumentException
  {
    // A null array adds nothing and raises no error. An empty array also adds nothing.
    if (arguments == null)
      return;

    // The count is checked before any key is added. So 101 arguments throw and leave params
    // unchanged, while 100 are accepted.
    if (arguments.length > 100)
      throw new oracle.as.scheduler.IllegalArgumentException("Too many " +
                                                 "arguments: " +
                                                 Integer.toString(arguments.length));

    for (int i = 0; i < arguments.length; i++)
    {
      // The index is shifted to start at 1: {"a","b"} becomes submit.argument1=a and
      // submit.argument2=b.
      params.add(prefix + ARGUMENT_PREFIX + Integer.toString(i+1), arguments[i]);
    }
  }

  /** Specifies the NLS language, territory and numeric_character parameters
   *  used for the request at runtime.
   * @param params
   * @param language
   * @param territory
   * @param numericCharacters
   */
  public static void setNLSOptions
           (
            RequestParameters params,
            String language,
            String territory,
            String numericCharacters)
  {
     // An empty prefix yields keys such as "nls.language".
     setNLSOptionsInternal(params, "", language, territory, numericCharacters);
  }

  /** Specifies the NLS language, territory and numeric_character parameters
   *  used for the request at runtime.
   * @param params
   * @param language
   * @param territory
   * @param numericCharacters
   */
  public static void setNLSOptions
                 (
                  RequestParameters params,
                  String stepPath,
                  String language,
                  String territory,
                  String numericCharacters)
  {
     // For example, step "s1" yields "s1:nls.language".
     setNLSOptionsInternal(params, stepPath + ":", language, territory, numericCharacters);
  }


  private static void setNLSOptionsInternal(RequestParameters params,
                                            String prefix,
                                            String language,
                                            String territory,
                                            String numericCharacters)
  {
    // Each option is written only when it is non-null, so options the caller leaves out get no key
    // at all.
    if (language != null)
      params.add(prefix + "nls.language", language);

    if (territory != null)
      params.add(prefix + "nls.territory", territory);

    if (numericCharacters != null)
      params.add(prefix + "nls.numeric_characters", numericCharacters);

  }
  
  /**
   * Adds a post-processing action.
   * @param actionOrder (1-based)
   * @param actionName
   * @param onSuccess
   * @param onWarning
   * @param onError
   * @param fileMgmtGroup
   * @param arguments
   * @param description The Post Processing action's description
   * @throws oracle.as.scheduler.IllegalArgumentException
   */
  public static void addPPAction
                            (
                             RequestParameters params,
                             int actionOrder,
                             String actionName,
                             String description,
                             boolean onSuccess,
                             boolean onWarning,
                             boolean onError,
                             String fileMgmtGroup,
                             String[] arguments)
      throws oracle.as.scheduler.IllegalArgumentException
  {
    // The helper takes the description after fileMgmtGroup, which is a different argument order
    // from this public signature.
    addPPActionInternal(params, "", actionOrder,
          actionName, onSuccess, onWarning, onError,
          fileMgmtGroup, description, arguments);
  }
  
  /**
   * Adds a post-processing action.
   * @param actionOrder (1-based)
   * @param actionName
   * @param onSuccess
   * @param onWarning
   * @param onError
   * @param fileMgmtGroup
   * @param arguments
   * @throws oracle.as.scheduler.IllegalArgumentException
   */
  @Deprecated
  public static void addPPAction
                            (
                             RequestParameters params,
                             int actionOrder,
                             String actionName,
                             boolean onSuccess,
                             boolean onWarning,
                             boolean onError,
                             String fileMgmtGroup,
                             String[] arguments)
      throws oracle.as.scheduler.IllegalArgumentException
  {
    // Passes a null description, so the helper writes no description key.
    addPPActionInternal(params, "", actionOrder,
          actionName, onSuccess, onWarning, onError,
          fileMgmtGroup, null, arguments);
  }

  /**
   * Adds a post-processing action.
   * @param actionOrder (1-based)
   * @param actionName
   * @param description The Post Processing action's description
   * @param onSuccess
   * @param onWarning
   * @param onError
   * @param fileMgmtGroup
   * @param arguments
   * @throws oracle.as.scheduler.IllegalArgumentException
   */
  public static void addPPAction
                           (
                            RequestParameters params,
                            int actionOrder,
                            String actionName,
                            String description,
                            boolean onSuccess,
                            boolean onWarning,
                            boolean onError,
                            String fileMgmtGroup,
                            String stepPath,
                            String[] arguments)
      throws oracle.as.scheduler.IllegalArgumentException
  {
    // Same as the plain form, but every key gets the step path and a colon in front.
    addPPActionInternal(params, stepPath + ":", actionOrder,
        actionName, onSuccess, onWarning, onError,
        fileMgmtGroup, description, arguments);
  }
  
  
  
  /**
   * Adds a post-processing action.
   * @param actionOrder (1-based)
   * @param actionName
   * @param onSuccess
   * @param onWarning
   * @param onError
   * @param fileMgmtGroup
   * @param arguments
   * @throws oracle.as.scheduler.IllegalArgumentException
   */
  @Deprecated
  public static void addPPAction
                           (
                            RequestParameters params,
                            int actionOrder,
                            String actionName,
                            boolean onSuccess,
                            boolean onWarning,
                            boolean onError,
                            String fileMgmtGroup,
                            String stepPath,
                            String[] arguments)
      throws oracle.as.scheduler.IllegalArgumentException
  {
    // Step form without a description: keys get the step prefix and no description key is written.
    addPPActionInternal(params, stepPath + ":", actionOrder,
        actionName, onSuccess, onWarning, onError,
        fileMgmtGroup, null, arguments);
  }

  private static void addPPActionInternal
     (
      RequestParameters params,
      String prefix,
      int actionOrder,
      String actionName,
      boolean onSuccess,
      boolean onWarning,
      boolean onError,
      String fileMgmtGroup,
      String description,
      String[] arguments)
         throws oracle.as.scheduler.IllegalArgumentException
  {
    // A null array returns before anything is written, so the whole action is dropped, even its
    // name. An empty array records the action with its flags and no arguments.
    if (arguments == null)
      return;

    // The limit of 10 is checked before any key is written, so rejected input leaves params
    // unchanged.
    if (arguments.length > 10)
      throw new oracle.as.scheduler.IllegalArgumentException("Too many " +
                                                 "arguments: " +
                                                 Integer.toString(arguments.length));

    // actionOrder is used as given, with no range check. For example, order 2 with step "s1" gives
    // "s1:pp.action.2" mapped to the action name.
    params.add(prefix + PP_ACTION_PREFIX + "." + Integer.toString(actionOrder), actionName);

    // Shared key stem for the rest of this action, for example "s1:pp.2.".
    String pp = prefix + PP_PREFIX + "." + Integer.toString(actionOrder) + ".";

    // Each flag is stored as "Y" or "N" rather than as a boolean.
    params.add(pp + "on_success", onSuccess ? "Y" : "N");
    params.add(pp + "on_warning", onWarning ? "Y" : "N");
    params.add(pp + "on_error", onError ? "Y" : "N");
    // The status is always set to a single space when the action is added.
    params.add(pp + "status", " ");

    // The file management group and the description are optional. Each gets a key only when it is
    // non-null.
    if (fileMgmtGroup != null)
      params.add(pp + "file_mgmt_group", fileMgmtGroup);

    if (description != null)
      params.add(pp + "description", description);

    for (int i = 0; i < arguments.length; i++)
    {
      // The index follows "argument" with no dot, as in "pp.2.argument1", and numbering starts at
      // 1.
      params.add(pp + PP_ARGUMENT_NAME + Integer.toString(i+1), arguments[i]);
    }
  }

  /**
   * Asks PlatformFactory for the current platform on each call. Nothing is cached, and any failure
   * reaches the caller as Exception.
   */
  private final static CPConfig getCPConfig() throws Exception {
    return PlatformFactory.getPlatform().getCPConfig();
  }

  public final static URL getNotificationServiceURL() throws Exception, MalformedURLException {
    return getCPConfig().getNotificationServiceURL();
  }

  public final static URI getSAMLTokenPolicyURI() throws Exception, URISyntaxException {
    return getCPConfig().getSAMLTokenPolicyURI();
  }

  /**
   * Gives the configured request file directory unchanged in a domain context. Otherwise
   * RequestDirHelper adds the runtime directory root prefix to it.
   */
  public final static String getRequestFileDirectory() throws Exception {
    String rfd = getCPConfig().getRequestFileDirectory();
    if (WLSMTUtils.isDomainContext()) {
      return rfd;
    } else {
      return RequestDirHelper.addRuntimeDirRootPrefix(rfd);
    }
  }

  public final static String getFilePersistenceMode() throws Exception {
    return getCPConfig().getFilePersistenceMode();
  }

}
