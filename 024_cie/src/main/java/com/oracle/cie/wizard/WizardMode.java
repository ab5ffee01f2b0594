package com.oracle.cie.wizard;

/**
 * This enumeration defines the allowed controller modes.
 * @see ControllerProxy#getMode()
 * 
 *
 */
public enum WizardMode
{
  /**
   * A graphical user interface will be displayed.
   */
  GUI,
  /**
   * A silent (or batch) wizard will be created. A wizard in this mode is typically
   * configured from a file and requires no user interaction.
   */
  SILENT
}
