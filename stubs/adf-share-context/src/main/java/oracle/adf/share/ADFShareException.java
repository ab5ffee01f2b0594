// Stand-in for the UI framework runtime (oracle.adf.share), so that 034_oracle runs here.
package oracle.adf.share;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.share.config.resources.Messages;

/** A framework error, with a message text or a message key and its parameters. */
public class ADFShareException extends RuntimeException {
  private final ResourceKey _key;
  private final Object[] _params;
  private List _causes = new ArrayList();

  public ADFShareException(String message) {
    this(message, (Throwable) null);
  }

  public ADFShareException(String message, Throwable cause) {
    super(message, cause);
    _key = null;
    _params = null;
  }

  public ADFShareException() {
    _key = null;
    _params = null;
  }

  public ADFShareException(Throwable cause) {
    super(cause);
    _key = null;
    _params = null;
  }

  public ADFShareException(ResourceKey key) {
    this(key, null, null);
  }

  public ADFShareException(ResourceKey key, Throwable cause) {
    this(key, cause, null);
  }

  public ADFShareException(ResourceKey key, Throwable cause, Object[] params) {
    super(format(key, params), cause);
    _key = key;
    _params = params;
  }

  private static String format(ResourceKey key, Object[] params) {
    String text = ResourceBundle.getBundle(Messages.class.getName()).getString(key.name());
    return params == null ? text : MessageFormat.format(text, params);
  }

  public ResourceKey getResourceKey() {
    return _key;
  }

  public Object[] getParams() {
    return _params;
  }

  public ResourceBundle getResourceBundle() {
    return ResourceBundle.getBundle(Messages.class.getName());
  }

  public void setCauseList(List causes) {
    _causes = causes;
  }

  public List getCauseList() {
    return _causes;
  }
}
