/*
 * Base for GUI tasks with their own page: subclasses must decide okNext and okPrev, and the help
 * topic key, given as a literal task attribute, is returned through HelpDelegate.
 */
package com.oracle.cie.wizard.gui.tasks;

import com.oracle.cie.common.ui.gui.GUILayoutConstants;
import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizard.help.HelpDelegate;
import com.oracle.cie.wizard.tasks.AbstractTask;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;

public abstract class AbstractGUITask
  extends AbstractTask<GUITaskContext>
  implements GUITask, HelpDelegate, GUILayoutConstants
{
  protected String _helpTopicKey;
  
  @TaskAttribute(type=TaskAttributeType.LITERAL)
  public void setHelpTopicKey(String key) { _helpTopicKey = key; }
  

  public void startBackgroundProcess() {}
  
  public void postConfigureUI() {}    
  
  public abstract boolean okNext(); 
  
  public abstract boolean okPrev();
  
  /**
   * Returns false, unlike AbstractGUIConfigTask, so these tasks do not advance by themselves.
   */
  public boolean autoAdvance() { return false; }

  public String getHelpTopicKey() {
    return _helpTopicKey;
  }
}
