package com.oracle.cie.wizardx.gui.table.messages;

/**
 * Indices are view indices; implementations map columns to model indices themselves.
 */
public interface CellDecorationSupport {

  /**
   * Get the {@link CellDecorationType} for the given table address.
   * 
   * @param <code>int</code> rowIndex
   * @param <code>int</code> columnIndex
   */
  public CellDecorationType getDecorationType(int rowIndex, int columnIndex);

  /**
   * Notifies that the cell value is changing for the given table address.
   * 
   * @param <code>int</code> rowIndex
   * @param <code>int</code> columnIndex
   */
  public void cellValueChanging(int rowIndex, int columnIndex);
}
