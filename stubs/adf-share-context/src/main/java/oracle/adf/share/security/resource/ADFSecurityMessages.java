// Stand-in for the UI framework runtime's security messages (oracle.adf.share.security.resource), so that 034_oracle runs here.
package oracle.adf.share.security.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/** The security messages of the framework. */
public class ADFSecurityMessages extends ListResourceBundle {
  private static final Object[][] CONTENTS = {
    { "EXC_AUTHENTICATION_SERVICE_INIT", "Authentication service init." },
    { "EXC_COMPLEX_SEARCH_NOT_SUPPORTED", "Complex search not supported." },
    { "EXC_CREDENTIAL_STORE_INIT", "Credential store init." },
    { "EXC_CREDSTORE_NOT_DEFINED", "Credstore not defined." },
    { "EXC_DELETE_CREDENTIAL", "Delete credential {0}." },
    { "EXC_ERROR_APPLICATION_POLICY_GRANT", "Error application policy grant." },
    { "EXC_ERROR_APPLICATION_POLICY_REVOKE", "Error application policy revoke." },
    { "EXC_ERROR_INVALID_APPROLE", "Error invalid approle." },
    { "EXC_ERROR_POLICY_CONTEXT_ID", "Error policy context id {0}." },
    { "EXC_FAILED_ADD_ROLE", "Failed add role {0}." },
    { "EXC_FAILED_ADD_USER", "Failed add user {0}." },
    { "EXC_FAILED_DROP_USER", "Failed drop user {0}." },
    { "EXC_FAILED_DROP_ROLE", "Failed drop role {0}." },
    { "EXC_FETCH_CREDENTIAL", "Fetch credential {0}." },
    { "EXC_FETCH_CREDENTIAL_MAP_KEY", "Fetch credential map key {0}." },
    { "EXC_FETCH_CREDENTIAL_NOT_SERIALIZABLE", "Fetch credential not serializable." },
    { "EXC_GET_APPLICATION_POLICY", "Get application policy." },
    { "EXC_GET_POLICYSTORE", "Get policystore." },
    { "EXC_IDSTORE_NOT_AVAILABLE", "Idstore not available." },
    { "EXC_INIT_ROLE", "Init role." },
    { "EXC_INVALID_JAAS_CONFIG", "Invalid jaas config." },
    { "EXC_INVALID_LOGIN_HANDLER", "Invalid login handler." },
    { "EXC_INVALID_SEARCH_FILTER", "Invalid search filter." },
    { "EXC_INVALID_SEARCH_PARAM", "Invalid search param." },
    { "EXC_INVALID_SERVLET_REQUEST", "Invalid servlet request." },
    { "EXC_INVALID_SERVLET_RESPONSE", "Invalid servlet response." },
    { "EXC_JAAS_LOGIN", "The login failed." },
    { "EXC_NO_AUTHENTICATION_SERVICE", "No authentication service." },
    { "EXC_STORE_CREDENTIAL", "Store credential {0}." },
    { "EXC_STORE_CREDENTIAL_NOT_SERIALIZABLE", "Store credential not serializable." },
    { "EXC_UNEXPECTED_AUTHENTICATION_ERROR", "Unexpected authentication error." },
    { "EXC_UNEXPECTED_ERROR", "Unexpected error." },
    { "EXC_UNEXPECTED_ERROR_SEARCH_APPROLE", "Unexpected error search approle." },
    { "EXC_UNSUPPORTED_AUTHENTICATION_OPERATION", "Unsupported authentication operation." },
    { "EXC_UNSUPPORTED_CREDENTIAL_STORE_RT", "Unsupported credential store rt." },
    { "INFO_JPS_CREDENTIAL_STORE", "credential store of the security platform" },
    { "INFO_USER_NOT_FOUND", "User not found {0}" },
    { "WARN_INVALID_ADF_CREDENTIAL", "Invalid adf credential {0}." },
    { "WARN_NO_USERS_PATTERN", "No users pattern." },
    { "USER_PRINCIPAL_CANNOT_BE_NULL", "The user principal cannot be null." },
  };

  protected Object[][] getContents() {
    return CONTENTS;
  }

  public static ResourceBundle getBundle() {
    return ResourceBundle.getBundle(ADFSecurityMessages.class.getName());
  }

  public static String get(String key) {
    return getBundle().getString(key);
  }
}
