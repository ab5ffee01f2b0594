// Stand-in for the UI framework runtime (oracle.adf.share.security), so that 034_oracle runs here.
package oracle.adf.share.security;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.adf.share.security.resource.ADFSecurityMessages;

/** A security error; its message is a key of the security messages, with parameters. */
public class ADFSecurityRuntimeException extends RuntimeException {
  private final String _key;

  public ADFSecurityRuntimeException(String key) {
    this(null, key, null, null);
  }

  public ADFSecurityRuntimeException(String key, Throwable cause) {
    this(cause, key, null, null);
  }

  public ADFSecurityRuntimeException(String key, Object[] params) {
    this(null, key, null, params);
  }

  public ADFSecurityRuntimeException(Throwable cause) {
    super(cause);
    _key = null;
  }

  public ADFSecurityRuntimeException(String key, ResourceBundle bundle, Object[] params) {
    this(null, key, bundle, params);
  }

  public ADFSecurityRuntimeException(Throwable cause, String key, ResourceBundle bundle, Object[] params) {
    super(ADFSecurityUtil.format(key, bundle, params), cause);
    _key = key;
  }

  public String getMessageKey() {
    return _key;
  }
}
