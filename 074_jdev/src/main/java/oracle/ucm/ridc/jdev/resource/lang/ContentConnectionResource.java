/*
 * Supplies the English display text for a content server connection extension through Java's
 * resource bundle lookup. Each public constant is a lookup key whose string value is its own name.
 * The contents table pairs every key with the text shown for it: gallery and wizard labels,
 * connection test messages, protocol names, configuration parameter names with their descriptions,
 * error dialog titles and bodies, servlet descriptor text and two icon paths. Callers look up a
 * constant through the bundle's getString or getObject. The table is read through getContents on
 * the first lookup and answered from a map after that, so a key without a row makes lookup throw
 * MissingResourceException.
 */
package oracle.ucm.ridc.jdev.resource.lang;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so this class only has to provide the two-column table returned by
 * getContents; key search, caching and fallback to a parent bundle come from the superclass. Every
 * value stored here is a String, including the icon paths, so a caller can use getString for any
 * key defined in this class without a cast.
 */
public class ContentConnectionResource extends ListResourceBundle {
    
/**
 * ResourceBundle.getBundle builds bundle classes reflectively through a public no-argument
 * constructor, so replacing this with a constructor that takes parameters would make loading by
 * base name fail.
 */
public ContentConnectionResource() {
        // Only runs the ResourceBundle setup; the table is not touched here but read lazily on the
        // first key lookup.
        super();
    }
    
    
    /**
     * Returns the shared static array itself, not a copy, so every call and every instance see the
     * same rows. ListResourceBundle copies the rows into its own map on first use, so a later
     * change to the array is not seen by a bundle that has already loaded. Each row needs a String
     * key at index 0 and a non-null value at index 1, or loading throws; if a key appears in two
     * rows, the later row wins.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    
    // Feature description strings
    public final static String FEATURE_DESCRIPTION =
        "FEATURE_DESCRIPTION"; //NOI18N
    /**
     * Key strings are spelled the same as their constant names, and the table rows refer to the
     * constants rather than literals, so changing a key string here cannot leave its row out of
     * step within this class.
     */
    public final static String EXTENSION_NAME =
        "EXTENSION_NAME"; //NOI18N
    public final static String EXTENSION_OWNER =
        "EXTENSION_OWNER"; //NOI18N
    public final static String PROVIDER_NAME = 
        "PROVIDER_NAME"; //NOI18N
    
    // Wizard UI strings
    public final static String NO_APP_SELECTED =
        "NO_APP_SELECTED"; //NOI18N    
    /**
     * Its text names the repository type; like the other wizard keys it is plain text with no
     * placeholder, so it can be shown as returned.
     */
    public final static String WEBCENTER_CONTENT_REPOSITORY =
        "WEBCENTER_CONTENT_REPOSITORY"; //NOI18N
    public final static String GALLERY_HELP = 
        "GALLERY_HELP"; // NOI18N
    public final static String GALLERY_DESCRIPTION = 
        "GALLERY_DESCRIPTION"; // NOI18N
    /**
     * Its text contains a {0} placeholder where the current application is named, so it is meant
     * to be filled in with MessageFormat. For example, formatting it with the argument "MyApp"
     * yields "...deployed with the current application (MyApp)...". WIZARD_EDIT_DESC below has no
     * placeholder and needs no formatting.
     */
    public static final String WIZARD_CREATE_DESC =
        "WIZARD_CREATE_DESC"; // NOI18N
    public static final String WIZARD_EDIT_DESC =
        "WIZARD_EDIT_DESC"; // NOI18N
    public static final String WIZARD_CREATE_TITLE =
        "WIZARD_CREATE_TITLE"; // NOI18N
    public static final String WIZARD_EDIT_TITLE =
        "WIZARD_EDIT_TITLE"; // NOI18N
    /**
     * CREATE_IN_LABEL and EXISTS_IN_LABEL are worded for the create and edit cases of the same
     * field, matching the two wizard titles above.
     */
    public static final String CREATE_IN_LABEL =
        "CREATE_IN_LABEL"; // NOI18N
    public static final String EXISTS_IN_LABEL =
        "EXISTS_IN_LABEL"; // NOI18N
    /**
     * Values for this key and several other labels keep an ampersand before one letter, as in
     * "&Application Resource". Nothing in this class strips it, so code that shows such a value
     * without handling it will show the ampersand too.
     */
    public static final String CREATE_IN_APP_LABEL =
        "CREATE_IN_APP_LABEL"; // NOI18N
    public static final String CREATE_IN_RES_PALLETTE_LABEL =
        "CREATE_IN_RES_PALLETTE_LABEL"; // NOI18N
    public static final String CREATE_IN_APP_TOOLTIP =
        "CREATE_IN_APP_TOOLTIP"; // NOI18N
    /**
     * Tooltip for the IDE Connections choice; its text names the Resource Palette, while
     * CREATE_IN_APP_TOOLTIP goes with the Application Resource choice.
     */
    public static final String CREATE_IN_RP_TOOLTIP =
        "CREATE_IN_RP_TOOLTIP"; // NOI18N
    public static final String CONN_NAME_LABEL =
        "CONN_NAME_LABEL"; // NOI18N
    public static final String CONN_TYPE_LABEL =
        "CONN_TYPE_LABEL"; // NOI18N
    /**
     * The text tells the user that an asterisk marks a required parameter; no marking is applied
     * by this class.
     */
    public final static String TABLE_LABEL = 
        "TABLE_LABEL"; //NOI18N    
    public final static String PARAM_COLUMN = 
        "PARAM_COLUMN"; //NOI18N
    public final static String VALUE_COLUMN = 
        "VALUE_COLUMN"; //NOI18N    
    public final static String DEFAULT_CONN_DESC =
        "DEFAULT_CONN_DESC"; //NOI18N
    /**
     * PROXY_DOWNLOAD_DESC, URL_PATTERN_LABEL and the ERR_URL_PATTERN_EMPTY pair all describe one
     * option, and their texts state that a URL pattern is needed when the servlet is registered.
     */
    public final static String PROXY_DOWNLOAD_DESC =
        "PROXY_DOWNLOAD_DESC"; //NOI18N
    public final static String URL_PATTERN_LABEL =
        "URL_PATTERN_LABEL"; //NOI18N    
    public final static String TEST_BUTTON_LABEL =
        "TEST_BUTTON_LABEL"; // NOI18N
    public final static String TEST_STATUS_TESTING =
        "TEST_STATUS_TESTING"; //NOI18N
    public final static String TEST_WAIT =
        "TEST_WAIT"; //NOI18N
    public final static String TEST_STATUS_SUCCESS =
        "TEST_STATUS_SUCCESS"; // NOI18N
    /**
     * The value ends in a colon, so it reads as a prefix to a reason placed after it, such as the
     * TEST_FAILED_GENERIC sentence.
     */
    public final static String TEST_STATUS_FAILED =
        "TEST_STATUS_FAILED"; // NOI18N
    public final static String TEST_FAILED_GENERIC =
        "TEST_FAILED_GENERIC"; // NOI18N
    /**
     * The value is a single lowercase word rather than a sentence, unlike the other status texts.
     */
    public final static String TEST_STATUS_ACC_NAME =
        "TEST_STATUS_ACC_NAME"; // NOI18N
    
    // Protocol names
    public static final String PROTOCOL_NAME_JAXWS =
        "PROTOCOL_NAME_JAXWS"; //NOI18N
    
    /**
     * Protocol values are user-facing names such as "Content Server Port (SSL)", not scheme or
     * protocol identifiers, so nothing should be parsed out of them.
     */
    public static final String PROTOCOL_NAME_SOCKET =
        "PROTOCOL_NAME_SOCKET"; //NOI18N
    
    public static final String PROTOCOL_NAME_SOCKETSSL =
        "PROTOCOL_NAME_SOCKETSSL"; //NOI18N
    
    public static final String PROTOCOL_NAME_WEB =
        "PROTOCOL_NAME_WEB"; //NOI18N
    
    // RIDC Connection configuration strings
    public final static String CONFIG_CONNECTION_URL = 
        "CONFIG_CONNECTION_URL"; //NOI18N
    /**
     * Configuration parameters come in pairs: the plain key gives a short parameter name and the
     * key ending in _DESC gives a longer explanation. Adding a parameter means adding both
     * constants and both rows.
     */
    public final static String CONFIG_CONNECTION_URL_DESC = 
        "CONFIG_CONNECTION_URL_DESC"; //NOI18N
    
    /**
     * The timeout and wait time descriptions name no unit, so the unit a value is entered in is
     * not set by this bundle.
     */
    public final static String CONFIG_CONNECTION_SOCKETTIMEOUT = 
        "CONFIG_CONNECTION_SOCKETTIMEOUT"; //NOI18N
    public final static String CONFIG_CONNECTION_SOCKETTIMEOUT_DESC = 
        "CONFIG_CONNECTION_SOCKETTIMEOUT_DESC"; //NOI18N
    
    public final static String CONFIG_CONNECTION_POOL_METHOD = 
        "CONFIG_CONNECTION_POOL_METHOD"; //NOI18N
    public final static String CONFIG_CONNECTION_POOL_METHOD_DESC = 
        "CONFIG_CONNECTION_POOL_METHOD_DESC"; //NOI18N
    
    public final static String CONFIG_CONNECTION_POOL_SIZE = 
        "CONFIG_CONNECTION_POOL_SIZE"; //NOI18N
    public final static String CONFIG_CONNECTION_POOL_SIZE_DESC = 
        "CONFIG_CONNECTION_POOL_SIZE_DESC"; //NOI18N
    
    public final static String CONFIG_CONNECTION_WAITTIME = 
        "CONFIG_CONNECTION_WAITTIME"; //NOI18N
    public final static String CONFIG_CONNECTION_WAITTIME_DESC = 
        "CONFIG_CONNECTION_WAITTIME_DESC"; //NOI18N
    
    public final static String CONFIG_CREDENTIAL_USERNAME = 
        "CONFIG_CREDENTIAL_USERNAME"; //NOI18N
    public final static String CONFIG_CREDENTIAL_USERNAME_DESC = 
        "CONFIG_CREDENTIAL_USERNAME_DESC"; //NOI18N
    
    public final static String CONFIG_CREDENTIAL_PASSWORD = 
        "CONFIG_CREDENTIAL_PASSWORD"; //NOI18N
    public final static String CONFIG_CREDENTIAL_PASSWORD_DESC = 
        "CONFIG_CREDENTIAL_PASSWORD_DESC"; //NOI18N
    
    /**
     * The matching description contains an apostrophe in "application's". That is harmless with
     * plain getString, but MessageFormat treats a single quote as the start of quoted text. So if
     * a string with an apostrophe is ever also given a {0} placeholder and formatted, the quote
     * must be written twice to appear.
     */
    public final static String CONFIG_CREDENTIAL_APPIDKEY = 
        "CONFIG_CREDENTIAL_APPIDKEY"; //NOI18N
    public final static String CONFIG_CREDENTIAL_APPIDKEY_DESC = 
        "CONFIG_CREDENTIAL_APPIDKEY_DESC"; //NOI18N
    
    public final static String CONFIG_CREDENTIAL_IMPERSONATIONALLOWED = 
        "CONFIG_CREDENTIAL_IMPERSONATIONALLOWED"; //NOI18N
    public final static String CONFIG_CREDENTIAL_IMPERSONATIONALLOWED_DESC = 
        "CONFIG_CREDENTIAL_IMPERSONATIONALLOWED_DESC"; //NOI18N
    
    public final static String CONFIG_PROTOCOL_JAXWS_STACK = 
        "CONFIG_PROTOCOL_JAXWS_STACK"; //NOI18N
    /**
     * Its value is the same text as the parameter name itself, as is the case for the JAX/WS
     * policy pair.
     */
    public final static String CONFIG_PROTOCOL_JAXWS_STACK_DESC = 
        "CONFIG_PROTOCOL_JAXWS_STACK_DESC"; //NOI18N
    
    public final static String CONFIG_PROTOCOL_JAXWS_POLICY = 
        "CONFIG_PROTOCOL_JAXWS_POLICY"; //NOI18N
    public final static String CONFIG_PROTOCOL_JAXWS_POLICY_DESC = 
        "CONFIG_PROTOCOL_JAXWS_POLICY_DESC"; //NOI18N
    
    public final static String CONFIG_PROTOCOL_JAXWS_JPSCONFIGFILE = 
        "CONFIG_PROTOCOL_JAXWS_JPSCONFIGFILE"; //NOI18N
    public final static String CONFIG_PROTOCOL_JAXWS_JPSCONFIGFILE_DESC = 
        "CONFIG_PROTOCOL_JAXWS_JPSCONFIGFILE_DESC"; //NOI18N
    
    public final static String CONFIG_PROTOCOL_JAXWS_SKIPSTACKOPTIMIZATIONS = 
        "CONFIG_PROTOCOL_JAXWS_SKIPSTACKOPTIMIZATIONS"; //NOI18N
    public final static String CONFIG_PROTOCOL_JAXWS_SKIPSTACKOPTIMIZATIONS_DESC = 
        "CONFIG_PROTOCOL_JAXWS_SKIPSTACKOPTIMIZATIONS_DESC"; //NOI18N
    
    public final static String CONFIG_PROTOCOL_JAXWS_SERVERINSTANCENAME = 
        "CONFIG_PROTOCOL_JAXWS_SERVERINSTANCENAME"; //NOI18N
    public final static String CONFIG_PROTOCOL_JAXWS_SERVERINSTANCENAME_DESC = 
         "CONFIG_PROTOCOL_JAXWS_SERVERINSTANCENAME_DESC"; //NOI18N
    
    /**
     * Its description is the longest entry and contains "=" and dots. These need no escaping here,
     * because ListResourceBundle values are ordinary Java string literals and not lines of a
     * properties file.
     */
    public final static String CONFIG_PROTOCOL_JAXWS_REGISTEREIDENTITYSWITCHFILTER = 
        "CONFIG_PROTOCOL_JAXWS_REGISTEREIDENTITYSWITCHFILTER"; //NOI18N
    public final static String CONFIG_PROTOCOL_JAXWS_REGISTEREIDENTITYSWITCHFILTER_DESC= 
        "CONFIG_PROTOCOL_JAXWS_REGISTEREIDENTITYSWITCHFILTER_DESC"; //NOI18N
    
    public final static String CONFIG_PROTOCOL_HTTP_LIBRARY = 
        "CONFIG_PROTOCOL_HTTP_LIBRARY"; //NOI18N
    public final static String CONFIG_PROTOCOL_HTTP_LIBRARY_DESC = 
        "CONFIG_PROTOCOL_HTTP_LIBRARY_DESC"; //NOI18N
    
    public final static String CONFIG_PROTOCOL_IDCS_ALGORITHM = 
        "CONFIG_PROTOCOL_IDCS_ALGORITHM"; //NOI18N
    public final static String CONFIG_PROTOCOL_IDCS_ALGORITHM_DESC = 
        "CONFIG_PROTOCOL_IDCS_ALGORITHM_DESC"; //NOI18N
    
    /**
     * The keystore and trust manager keys form one group; each file key has a matching password
     * key, and the alias key has its own password key as well.
     */
    public final static String CONFIG_PROTOCOL_IDCS_KEYSTORE_FILE = 
        "CONFIG_PROTOCOL_IDCS_KEYSTORE_FILE"; //NOI18N
    public final static String CONFIG_PROTOCOL_IDCS_KEYSTORE_FILE_DESC = 
        "CONFIG_PROTOCOL_IDCS_KEYSTORE_FILE_DESC"; //NOI18N
    
    public final static String CONFIG_PROTOCOL_IDCS_KEYSTORE_PASSWORD = 
        "CONFIG_PROTOCOL_IDCS_KEYSTORE_PASSWORD"; //NOI18N
    public final static String CONFIG_PROTOCOL_IDCS_KEYSTORE_PASSWORD_DESC = 
        "CONFIG_PROTOCOL_IDCS_KEYSTORE_PASSWORD_DESC"; //NOI18N
    
    public final static String CONFIG_PROTOCOL_IDCS_KEYSTORE_ALIAS = 
        "CONFIG_PROTOCOL_IDCS_KEYSTORE_ALIAS"; //NOI18N
    public final static String CONFIG_PROTOCOL_IDCS_KEYSTORE_ALIAS_DESC = 
        "CONFIG_PROTOCOL_IDCS_KEYSTORE_ALIAS_DESC"; //NOI18N
    
    public final static String CONFIG_PROTOCOL_IDCS_KEYSTORE_ALIAS_PASSWORD = 
        "CONFIG_PROTOCOL_IDCS_KEYSTORE_ALIAS_PASSWORD"; //NOI18N
    public final static String CONFIG_PROTOCOL_IDCS_KEYSTORE_ALIAS_PASSWORD_DESC = 
        "CONFIG_PROTOCOL_IDCS_KEYSTORE_ALIAS_PASSWORD_DESC"; //NOI18N
    
    public final static String CONFIG_PROTOCOL_IDCS_TRUSTMANAGER_FILE = 
        "CONFIG_PROTOCOL_IDCS_TRUSTMANAGER_FILE"; //NOI18N
    public final static String CONFIG_PROTOCOL_IDCS_TRUSTMANAGER_FILE_DESC = 
        "CONFIG_PROTOCOL_IDCS_TRUSTMANAGER_FILE_DESC"; //NOI18N
    
    public final static String CONFIG_PROTOCOL_IDCS_TRUSTMANAGER_PASSWORD = 
        "CONFIG_PROTOCOL_IDCS_TRUSTMANAGER_PASSWORD"; //NOI18N
    public final static String CONFIG_PROTOCOL_IDCS_TRUSTMANAGER_PASSWORD_DESC = 
        "CONFIG_PROTOCOL_IDCS_TRUSTMANAGER_PASSWORD_DESC"; //NOI18N
    
    /**
     * The session pool descriptions state the expected values as true/false inside the text; the
     * bundle stores only the words and does no checking of values.
     */
    public final static String CONFIG_SESSIONPOOL_SUPPORT = 
        "CONFIG_SESSIONPOOL_SUPPORT"; //NOI18N
    public final static String CONFIG_SESSIONPOOL_SUPPORT_DESC =
        "CONFIG_SESSIONPOOL_SUPPORT_DESC"; //NOI18N
    
    public final static String CONFIG_SESSIONPOOL_ANONYMOUS_FALLBACK = 
        "CONFIG_SESSIONPOOL_ANONYMOUS_FALLBACK"; //NOI18N
    public final static String CONFIG_SESSIONPOOL_ANONYMOUS_FALLBACK_DESC =
        "CONFIG_SESSIONPOOL_ANONYMOUS_FALLBACK_DESC"; //NOI18N
    
    /**
     * The description names a class type that the provider must be, but this bundle holds only the
     * explanatory text and loads no class.
     */
    public final static String CONFIG_SESSIONPOOL_CREDENTIALPROVIDER_CLASS = 
        "CONFIG_SESSIONPOOL_CREDENTIALPROVIDER_CLASS"; //NOI18N
    public final static String CONFIG_SESSIONPOOL_CREDENTIALPROVIDER_CLASS_DESC = 
        "CONFIG_SESSIONPOOL_CREDENTIALPROVIDER_CLASS_DESC"; //NOI18N
    
    // Error Text
    public final static String ERR_TEST_CONN_TITLE =
        "ERR_TEST_CONN_TITLE"; // NOI18N
    public final static String ERR_TEST_CONN_DESC =
        "ERR_TEST_CONN_DESC"; // NOI18N
    public final static String ERR_CONFIG_PARAMS_TITLE =
        "ERR_CONFIG_PARAMS_TITLE"; // NOI18N
    public final static String ERR_CONFIG_PARAMS_DESC =
        "ERR_CONFIG_PARAMS_DESC"; // NOI18N
    public final static String ERR_NO_PARAM_TITLE =
        "ERR_NO_PARAM_TITLE"; // NOI18N
    /**
     * Its text ends with a {0} placeholder for the missing parameter. For example,
     * MessageFormat.format with the pattern and the argument "Username" gives "The following
     * required parameter is missing: Username".
     */
    public final static String ERR_NO_PARAM_DESC =
        "ERR_NO_PARAM_DESC"; // NOI18N
    public final static String ERR_NO_CONNECTION_NAME_TITLE =
        "ERR_NO_CONNECTION_NAME_TITLE"; //NOI18N
    public final static String ERR_NO_CONNECTION_NAME_DESC =
        "ERR_NO_CONNECTION_NAME_DESC"; //NOI18N
    public final static String ERR_CONNECTION_NAME_EXISTS_TITLE =
        "ERR_CONNECTION_NAME_EXISTS_TITLE"; //NOI18N
    /**
     * Holds a {0} placeholder for the duplicate name; with the argument "Main" the formatted text
     * is "A connection with the name Main already exists."
     */
    public final static String ERR_CONNECTION_NAME_EXISTS_DESC =
        "ERR_CONNECTION_NAME_EXISTS_DESC"; //NOI18N
    public final static String ERR_CONNECTION_NAME_TITLE =
        "ERR_CONNECTION_NAME_TITLE"; //NOI18N
    /**
     * The {0} comes after a complete sentence, so the argument is meant to be a further reason. If
     * it is formatted with an empty argument, the text ends in the first sentence plus a trailing
     * space.
     */
    public final static String ERR_CONNECTION_NAME_DESC =
        "ERR_CONNECTION_NAME_DESC"; //NOI18N
    public final static String ERR_URL_PATTERN_EMPTY_TITLE =
        "ERR_URL_PATTERN_EMPTY_TITLE"; //NOI18N
    public final static String ERR_URL_PATTERN_EMPTY_DESC =
        "ERR_URL_PATTERN_EMPTY_DESC"; //NOI18N
    
    // Proxy download servlet strings
    public final static String XML_FILES_SERVLET_DESCRIPTION =
        "XML_FILES_SERVLET_DESCRIPTION"; //NOI18N
    /**
     * The servlet description and display name are text for a servlet declaration; unlike the
     * other keys, they are not wizard or dialog text.
     */
    public final static String XML_FILES_SERVLET_DISPLAY_NAME = 
        "XML_FILES_SERVLET_DISPLAY_NAME"; //NOI18N
    
    /**
     * ICON and ICON_LARGE map to resource paths rather than display text. Each path begins with
     * "/", which Class.getResource reads as starting from the classpath root. The strings must
     * match where the images are packaged and must stay untranslated.
     */
    public final static String ICON =
        "ICON";
    public final static String ICON_LARGE =
        "ICON_LARGE";
    
    /**
     * Package-private static table returned by getContents. Each row is a key constant followed by
     * its English text, grouped in the same order as the constants above. Row order does not
     * affect lookups, but each key should appear only once, since only the last of repeated rows
     * is kept. The trailing comma after the final row is allowed by Java array initializers.
     */
    static Object[][] contents = {
        {FEATURE_DESCRIPTION, "WebCenter Content Connection"},
        {EXTENSION_NAME, "WebCenter Content Connection"},
        {EXTENSION_OWNER, "Oracle Inc."},
        {PROVIDER_NAME, "WebCenter Content Connection"},
        {NO_APP_SELECTED, "None"},
        {WEBCENTER_CONTENT_REPOSITORY, "WebCenter Content Server Repository"},
        {GALLERY_HELP, 
            "Create a new WebCenter Content Server connection in Application Resources or IDE Connections." +
                " This connection is used to create data controls that enable integration of the repository " +
                "content with JSF pages. It is also used to create a Documents service that lets you manage " +
                "the repository content and provides task flows to use this content."},
        {GALLERY_DESCRIPTION, "WebCenter Content Connection"},  
        {WIZARD_CREATE_DESC, "Choose Application Resources to create a content server connection owned by and " +
                "deployed with the current application ({0}). Choose IDE Connections to create a connection " +
                "that can be added to any application."},
        {WIZARD_EDIT_DESC, "Configure the content server connection"},
        {WIZARD_CREATE_TITLE, "Create Content Server Connection"},
        {WIZARD_EDIT_TITLE, "Edit Content Server Connection"},
        {CREATE_IN_LABEL, "Create Connection In:"},
        {EXISTS_IN_LABEL, "Connection Exists In:"},
        {CREATE_IN_APP_LABEL, "&Application Resource"},
        {CREATE_IN_RES_PALLETTE_LABEL, "&IDE Connections"},
        {CREATE_IN_APP_TOOLTIP, "Application Resources appear in the Application Navigator for the current Application."},
        {CREATE_IN_RP_TOOLTIP, "IDE Connections appear in the Resource Palette."},
        {CONN_NAME_LABEL, "C&onnection Name:"},
        {CONN_TYPE_LABEL, "Connection &Type:"},
        {TABLE_LABEL, "Co&nfiguration Parameters (* = required):"}, 
        {PARAM_COLUMN, "Parameter"},
        {VALUE_COLUMN, "Value"},
        {DEFAULT_CONN_DESC, "&Set as primary connection for Documents service"},
        {PROXY_DOWNLOAD_DESC, "Register proxy download servlet"},
        {URL_PATTERN_LABEL, "URL Pattern"},
        {TEST_BUTTON_LABEL, "&Test Connection"},
        {TEST_STATUS_TESTING, "Testing connection..."},
        {TEST_WAIT, "Please wait while the connection is being tested."},
        {TEST_STATUS_SUCCESS, "Connection Test Successful!"},
        {TEST_STATUS_FAILED, "Test Failed:"},
        {TEST_FAILED_GENERIC, "Failed to establish the connection."},
        {TEST_STATUS_ACC_NAME, "status"},            
        
        // Protocol names
        {PROTOCOL_NAME_JAXWS, "JAXWS"},
        {PROTOCOL_NAME_SOCKET, "Content Server Port"},
        {PROTOCOL_NAME_SOCKETSSL, "Content Server Port (SSL)"},
        {PROTOCOL_NAME_WEB, "Webserver URL"},
        
        // RIDC Connection configuration strings
        {CONFIG_CONNECTION_URL, "Connection URL"},
        {CONFIG_CONNECTION_URL_DESC, "The full URL to be used for connecting to the server"},
        {CONFIG_CONNECTION_SOCKETTIMEOUT, "Timeout"},
        {CONFIG_CONNECTION_SOCKETTIMEOUT_DESC, "Enter a value for the socket timeout"},
        {CONFIG_CONNECTION_POOL_METHOD, "Connection Pool Method"},
        {CONFIG_CONNECTION_POOL_METHOD_DESC, "Connection pool method to be used"},
        {CONFIG_CONNECTION_POOL_SIZE, "Connection Pool Size"},
        {CONFIG_CONNECTION_POOL_SIZE_DESC, "Connection pool size to be used"},
        {CONFIG_CONNECTION_WAITTIME, "Connect Wait Time"},
        {CONFIG_CONNECTION_WAITTIME_DESC, "The time to wait for the connection"},
        {CONFIG_CREDENTIAL_USERNAME, "Username"},
        {CONFIG_CREDENTIAL_USERNAME_DESC, "The username to be used for authenticating with the server"},
        {CONFIG_CREDENTIAL_PASSWORD, "Password"},
        {CONFIG_CREDENTIAL_PASSWORD_DESC, "The password to be used for authenticating with the server"},
        {CONFIG_CREDENTIAL_APPIDKEY, "Application ID"},
        {CONFIG_CREDENTIAL_APPIDKEY_DESC, "The application's identifier to be used during authentication"},
        {CONFIG_CREDENTIAL_IMPERSONATIONALLOWED, "Allow Impersonation"},
        {CONFIG_CREDENTIAL_IMPERSONATIONALLOWED_DESC, 
         "Whether or not to allow impersonation for the stored connection"},
        {CONFIG_PROTOCOL_JAXWS_STACK, "JAX/WS Stack"},
        {CONFIG_PROTOCOL_JAXWS_STACK_DESC, "JAX/WS Stack"},
        {CONFIG_PROTOCOL_JAXWS_POLICY, "JAX/WS Policy"},
        {CONFIG_PROTOCOL_JAXWS_POLICY_DESC, "JAX/WS Policy"},
        {CONFIG_PROTOCOL_JAXWS_JPSCONFIGFILE, "JPS Configuration File"},
        {CONFIG_PROTOCOL_JAXWS_JPSCONFIGFILE_DESC, "The full path to the location of the JPS configuration file"},
        {CONFIG_PROTOCOL_JAXWS_SKIPSTACKOPTIMIZATIONS, "Skip Stack Optimizations"},
        {CONFIG_PROTOCOL_JAXWS_SKIPSTACKOPTIMIZATIONS_DESC, "Whether or not to skip stack optimizations"},
        {CONFIG_PROTOCOL_JAXWS_SERVERINSTANCENAME, "Server Instance Name"},
        {CONFIG_PROTOCOL_JAXWS_SERVERINSTANCENAME_DESC, "The instance name of the server"},
        {CONFIG_PROTOCOL_JAXWS_REGISTEREIDENTITYSWITCHFILTER, "Register Identity Switch Filter"},
        {CONFIG_PROTOCOL_JAXWS_REGISTEREIDENTITYSWITCHFILTER_DESC, 
                "In order to make a SAML connection to the server leveraging a user " +
                "not matching the authenticated subject, an identity switch SAML policy " +
                "is typically required. Additionally, a special codesource permission grant of " +
                "type oracle.wsm.security.WSIdentityPermission is required for the " +
                "application on the on wsm-agent-core.jar. If the policy configured for " +
                "the JAX/WS RIDC connection be it explicitly or by way of GPA does not set " +
                "subject.precedence=false, identity switch will not function. However " +
                "by setting the Register Identity Switch Filter property to true on the connection, " +
                "a special RIDC filter that gets invoked before each JAX/WS request will " +
                "override this property to ensure subject.precedence=false."},
        {CONFIG_PROTOCOL_HTTP_LIBRARY, "Library"},
        {CONFIG_PROTOCOL_HTTP_LIBRARY_DESC, "The HTTP library to be used"},
        {CONFIG_PROTOCOL_IDCS_ALGORITHM, "Algorithm"},
        {CONFIG_PROTOCOL_IDCS_ALGORITHM_DESC, "The algorithm to use for the secure connection"},
        {CONFIG_PROTOCOL_IDCS_KEYSTORE_FILE, "Keystore File"},
        {CONFIG_PROTOCOL_IDCS_KEYSTORE_FILE_DESC, "The location of the Keystore File to be used for the secure connection"},
        {CONFIG_PROTOCOL_IDCS_KEYSTORE_PASSWORD, "Keystore Password"},        
        {CONFIG_PROTOCOL_IDCS_KEYSTORE_PASSWORD_DESC, 
         "The password to be used with the Keystore File for the secure connection"},
        {CONFIG_PROTOCOL_IDCS_KEYSTORE_ALIAS, "Keystore Alias"},
        {CONFIG_PROTOCOL_IDCS_KEYSTORE_ALIAS_DESC, 
         "The alias to be used with the Keystore File for the secure connection"},
        {CONFIG_PROTOCOL_IDCS_KEYSTORE_ALIAS_PASSWORD, "Keystore Alias Password"},
        {CONFIG_PROTOCOL_IDCS_KEYSTORE_ALIAS_PASSWORD_DESC, 
         "The password to be used for the Keystore Alias for the secure connection"},
        {CONFIG_PROTOCOL_IDCS_TRUSTMANAGER_FILE, "Trustmanager File"},
        {CONFIG_PROTOCOL_IDCS_TRUSTMANAGER_FILE_DESC, "The location of the Trustmanager File to be used (if any)"},
        {CONFIG_PROTOCOL_IDCS_TRUSTMANAGER_PASSWORD, "Trustmanager Password"},
        {CONFIG_PROTOCOL_IDCS_TRUSTMANAGER_PASSWORD_DESC, "The password to be used for the Trustmanager File"},
        {CONFIG_SESSIONPOOL_SUPPORT, "Support Session Pool"},
        {CONFIG_SESSIONPOOL_SUPPORT_DESC, 
         "Whether the connection should provide support for an ADF session-scoped session pool (true/false). " +
              "This should generally only be enabled when identity propagation is active."},
        {CONFIG_SESSIONPOOL_ANONYMOUS_FALLBACK, "Session Pool Anonymous Fallback"},
        {CONFIG_SESSIONPOOL_ANONYMOUS_FALLBACK_DESC, 
         "In the event the credential provider class is unable to obtain a credential for the connected " +
             "ADF session-scope party, return an anonymous credential as a fallback (true/false)"},
        {CONFIG_SESSIONPOOL_CREDENTIALPROVIDER_CLASS, "Credential Provider Class"},
        {CONFIG_SESSIONPOOL_CREDENTIALPROVIDER_CLASS_DESC, 
         "The fully-qualified class name of an RidcCredentialProvider that is capable of obtaining " +
         "a credential for the connected ADF session-scope party to use for a session pool session"},
        
        // Error messages
        {ERR_TEST_CONN_TITLE, "Test connection error"},
        {ERR_TEST_CONN_DESC, "An error occurred while trying to test the content server connection."},   
        {ERR_CONFIG_PARAMS_TITLE, "Invalid Configuration Parameters"},
        {ERR_CONFIG_PARAMS_DESC, "Cannot configure and connect to the content server with the given parameters."},
        {ERR_NO_PARAM_TITLE, "Configuration Parameter Missing"},
        {ERR_NO_PARAM_DESC, "The following required parameter is missing: {0}"},
        {ERR_NO_CONNECTION_NAME_TITLE, "Missing Connection Name"},
        {ERR_NO_CONNECTION_NAME_DESC, "A connection name must be specified"},
        {ERR_CONNECTION_NAME_EXISTS_TITLE, "Connection Name Exists"},
        {ERR_CONNECTION_NAME_EXISTS_DESC, "A connection with the name {0} already exists."},
        {ERR_CONNECTION_NAME_TITLE, "Invalid Connection Name"},
        {ERR_CONNECTION_NAME_DESC, "The connection name is not valid. {0}"},
        {ERR_URL_PATTERN_EMPTY_TITLE, "URL Pattern Missing"},
        {ERR_URL_PATTERN_EMPTY_DESC, 
         "If you wish to register proxy download servlet, you must enter a value for URL pattern"},
        
        // XML file data
        {XML_FILES_SERVLET_DESCRIPTION, 
         "Enables HTTP clients the ability to download content from backend WebCenter Content " + 
         "servers by proxying/streaming data over the RidcConnection conduit(s)"},
        {XML_FILES_SERVLET_DISPLAY_NAME, "RIDC WebCenter Content Proxy Servlet"},
        
        // Icons
        {ICON, "/oracle/ucm/ridc/jdev/resource/contentrepository.png"},
        {ICON_LARGE, "/oracle/ucm/ridc/jdev/resource/contentrepository_lg.png"},
    };
}
