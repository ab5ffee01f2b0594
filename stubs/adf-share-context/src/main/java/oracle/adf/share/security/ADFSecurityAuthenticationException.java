// Stand-in for the UI framework runtime (oracle.adf.share.security), so that 034_oracle runs here.
package oracle.adf.share.security;

import java.util.ResourceBundle;

/** Authentication failed; the message is a key of the security messages or a text. */
public class ADFSecurityAuthenticationException extends RuntimeException {
  public ADFSecurityAuthenticationException(String message) {
    super(message);
  }

  public ADFSecurityAuthenticationException(Throwable cause, String key) {
    super(ADFSecurityUtil.format(key, null, null), cause);
  }

  public ADFSecurityAuthenticationException(Throwable cause, String key, ResourceBundle bundle) {
    super(ADFSecurityUtil.format(key, bundle, null), cause);
  }
}
