package com.oracle.cie.wizardx.gui.table.messages;

/**
 * This represents a single cell in a table.
 */
public class TableCell {

  /** The row position of the cell in a table. */
  private int _row;

  /** The column position of the cell in a table. */
  private int _col;

  /**
   * Used as a wildcard for a whole row or column in key matching and clearing.
   */
  public static final int ALL = -1;

  public TableCell(int row, int col) {
    _row = row;
    _col = col;
  }

  public int getRow() {
    return (_row);
  }

  public int getCol() {
    return (_col);
  }

  @Override
  public int hashCode() {
    // Equal cells give equal hashes, as the HashSet in TableComplexMessageKey requires.
    return 31 * _row + _col;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof TableCell) {
      TableCell other = (TableCell) obj;
      return _row == other._row && _col == other._col;
    } else {
      return false;
    }
  }

  @Override
  public String toString() {
    return "[" + _row + "," + _col + "]";
  }
}
