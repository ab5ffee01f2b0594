/*
 * Sets the default text, mnemonic and tooltip of one wizard button from resource keys given as
 * task attributes. The setters only store the attribute strings, postConfigureUI resolves them and
 * applies them to the context, and unconfigure clears them so a reused task carries nothing over.
 */
package com.oracle.cie.wizard.gui.tasks;

import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;

@TaskDescription(name = "configureButton",
             cachingPolicy = TaskCachingPolicy.REUSE)
public class ConfigureButtonGUITask
  extends AbstractGUIConfigTask
{
  protected String _buttonType;  
  protected String _buttonTextKey;
  protected String _buttonMnemonicKey;
  protected String _buttonToolTipKey;
  
  public ConfigureButtonGUITask() { }
  
  @TaskAttribute(type=TaskAttributeType.ENUM,
                 typeConstraints={"NEXT", "BACK", "FINISH", "CANCEL", "HELP"},
                 required = true)  
  public void setButtonType(String buttonType) { _buttonType = buttonType; }

  @TaskAttribute(type=TaskAttributeType.RESOURCE_KEY,
                 required = true)  
  public void setButtonTextKey(String buttonTextKey) { _buttonTextKey = buttonTextKey; }
  
  @TaskAttribute(type=TaskAttributeType.RESOURCE_KEY)
  public void setButtonMnemonicKey(String buttonMnemonicKey) { _buttonMnemonicKey = buttonMnemonicKey; }
  
  @TaskAttribute(type=TaskAttributeType.RESOURCE_KEY)
  public void setButtonToolTipKey(String buttonToolTipKey) { _buttonToolTipKey = buttonToolTipKey; }
  
  /**
   * Stays false until a button type has been set, including after unconfigure.
   */
  public boolean okNext() { return _buttonType != null; }

  public void postConfigureUI()
  {
    // valueOf throws for a null type or for a name that is not a ButtonType constant, so each
    // value in the attribute constraints must match a constant.
    GUITaskContext.ButtonType type = GUITaskContext.ButtonType.valueOf(_buttonType);
    // Each key is looked up as an i18n string in the task namespace, and the result then goes
    // through substitute in that same namespace.
    _context.configureButtonDefault(type,
      _context.substitute(_namespace, _context.getI18nString(_namespace, _buttonTextKey)),
      _context.substitute(_namespace, _context.getI18nString(_namespace, _buttonMnemonicKey)),
      _context.substitute(_namespace, _context.getI18nString(_namespace, _buttonToolTipKey)));
  }

  /**
   * The caching policy is REUSE, so this clearing keeps one configuration's keys out of the next.
   */
  public void unconfigure()
  {
    _buttonType = null;
    _buttonTextKey = null;
    _buttonMnemonicKey = null;
    _buttonToolTipKey = null;                        
  }
}
