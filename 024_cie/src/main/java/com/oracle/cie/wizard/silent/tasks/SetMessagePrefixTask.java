package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.common.util.ObjectStoreManager;
import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.util.logging.Level;

/**
 * Sets the prefix to be used for messages of the task's namespace.
 * <p>
 * If no prefix is given, or it cannot be set, the prefix is taken from the
 * Object Store of the namespace, falling back to the internal wizard Object Store.
 * 
 */
@TaskDescription(name="set_message_prefix", cachingPolicy=TaskCachingPolicy.REUSE)
public class SetMessagePrefixTask extends AbstractSilentTask {
  private String _prefix;

  private static final String MESSAGE_PREFIX_KEY = "operation.message.prefix.text";

  public SetMessagePrefixTask() {
    super();
  }
  
  /**
   * There is only one attribute for this task, the String that
   * will be used as the message prefix.
   * 
   * @param prefix a static String which will be used as the prefix for every message.
   */
  @TaskAttribute(type = TaskAttributeType.LITERAL)
  public void setPrefix(String prefix) {
    _prefix = prefix;
  }
  
  /**
   * The fallback also runs when the given prefix is rejected, not only when none was given.
   */
  public void execute() throws TaskExecutionException {
    boolean prefixSet = false;
    if (_prefix != null) {
      try {
        ResourceBundleManager.setPrefix(_namespace, _prefix);
        prefixSet = true;
      } catch (IllegalArgumentException iae) {
        _logger.log(Level.SEVERE, "Unable to set Message Prefix for namespace " + _namespace, iae);
      }
    }
    
    if (!prefixSet) {
      // An empty namespace prefix counts as missing, so the wizard-internal store value is used.
      String prefix = ObjectStoreManager.getObjectStore(_namespace).getString(MESSAGE_PREFIX_KEY);
      ResourceBundleManager.setPrefix(_namespace,
          StringUtil.isNullOrEmpty(prefix) ?
              ObjectStoreManager.getObjectStore("wizard-internal").getString(MESSAGE_PREFIX_KEY) :
                prefix);
    }
  }
}
