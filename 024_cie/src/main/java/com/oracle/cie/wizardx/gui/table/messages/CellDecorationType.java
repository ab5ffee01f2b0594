package com.oracle.cie.wizardx.gui.table.messages;

/**
 * Types of message prioritization. This may be used with decorated tables to determine if the
 * cell is an error, warning, etc.
 */
public enum CellDecorationType {
  /**
   * Higher entries mean more severe; NONE means no decoration.
   */
  NONE, WARNING, ERROR;
}
