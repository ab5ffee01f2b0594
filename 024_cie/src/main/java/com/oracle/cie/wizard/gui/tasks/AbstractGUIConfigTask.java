/*
 * Base for GUI tasks that only set up the wizard: they build no panel of their own, advance
 * automatically, and allow both Next and Back unless a subclass overrides these methods.
 */
package com.oracle.cie.wizard.gui.tasks;

import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizard.tasks.AbstractTask;

import javax.swing.JComponent;

public abstract class AbstractGUIConfigTask
  extends AbstractTask<GUITaskContext>
  implements GUITask
{
  public JComponent createUI() { return null; }

  public void startBackgroundProcess() {}
  
  public boolean autoAdvance() { return true; }
  
  public boolean okNext() { return true; }
  
  public boolean okPrev() { return true; }
  
  public void postConfigureUI() {}
}
