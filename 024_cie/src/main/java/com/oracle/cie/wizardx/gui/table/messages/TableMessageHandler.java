package com.oracle.cie.wizardx.gui.table.messages;

import com.oracle.cie.common.util.PublishedMessage;

import java.util.List;

/**
 * A table message handler is used to centrally manage tracking cell validation issues through
 * WizardX and providing cell rendering support based on it's validation state.
 */
public interface TableMessageHandler {

  /**
   * Get the {@link CellDecorationType} for the given table address.
   * 
   * @param <code>int</code> rowIndex
   * @param <code>int</code> columnIndex
   */
  public CellDecorationType getDecorationType(int rowIndex, int columnIndex);

  /**
   * Add a validation message to the wizard task page. This will bind the message to the given
   * {@link TableCell}.
   * 
   * @param <code>PublishedMessage</code> The message to display
   * @param <code>List<TableCell></code> The table cell addresses to set a validation message for.
   */
  public void addMessage(List<TableCell> cells, PublishedMessage message);

  /**
   * Clear any validation messages associated to the given table cell. This will also remove the
   * error icon if any exist for the cell.
   * 
   * @param <code>int</code> Pass -1 to indicate all rows.
   * @param <code>int</code> Pass -1 to indicate all columns.
   */
  public void clearValidationMessages(int row, int col);

  /**
   * Clear all validation messages for a table.
   */
  public void clearAllValidationMessages();
}
