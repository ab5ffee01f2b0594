/*
 * Abstract table model that forwards every decoration and validation-message call to the handler
 * given through setMessageHandler. That method must be called before any of the others, as
 * DecoratedJTable's constructor does.
 */
package com.oracle.cie.wizardx.gui.table;

import com.oracle.cie.common.util.PublishedMessage;
import com.oracle.cie.wizardx.gui.table.messages.CellDecorationType;
import com.oracle.cie.wizardx.gui.table.messages.DefaultTableMessageHandler;
import com.oracle.cie.wizardx.gui.table.messages.TableCell;
import com.oracle.cie.wizardx.gui.table.messages.TableMessageHandler;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class DecoratedTableModel
    extends AbstractTableModel {

  /** Message handler for default table messages. */
  private TableMessageHandler _messageHandler;

  public void setMessageHandler(DefaultTableMessageHandler messageHandler) {
    _messageHandler = messageHandler;
  }

  /**
   * Row and column are passed straight on; DecoratedJTable converts the view column to a model
   * column before calling.
   */
  public CellDecorationType getDecorationType(int row, int column) {
    return (_messageHandler.getDecorationType(row, column));
  }

  public void clearValidationMessages(int row, int col) {
    _messageHandler.clearValidationMessages(row, col);
  }

  public void clearAllValidationMessages() {
    _messageHandler.clearAllValidationMessages();
  }

  public void displayErrorMessage(List<TableCell> cells, PublishedMessage msg) {
    _messageHandler.addMessage(cells, msg);
  }

}
