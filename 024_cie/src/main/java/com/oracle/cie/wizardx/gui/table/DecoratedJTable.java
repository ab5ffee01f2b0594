/*
 * A Swing table that accepts only a DecoratedTableModel and shows validation state per cell. The
 * constructor builds a DefaultTableMessageHandler around this table and its model and gives it to
 * the model. Decoration and clear requests made on the table then convert the view column to a
 * model column and go through the model to that handler. The table also offers helpers to stop or
 * cancel editing. Its cell search, when the requested cell is not editable, moves on in the
 * direction of travel to the next editable cell.
 */
package com.oracle.cie.wizardx.gui.table;

import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizardx.gui.table.messages.CellDecorationSupport;
import com.oracle.cie.wizardx.gui.table.messages.CellDecorationType;
import com.oracle.cie.wizardx.gui.table.messages.DefaultTableMessageHandler;
import com.oracle.cie.wizardx.gui.table.messages.TableCell;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * This component is a {@link JTable} that supports decorated cells for displaying messages and error
 * state for cells. Cells can be decorated as errors, warnings, etc.
 */
public class DecoratedJTable
    extends JTable
    implements CellDecorationSupport {

  /** The gap in pixels of a dashed rect around selected table cell. */
  public static final int DASHED_RECT_GAP = 2;

  /** Construct a component */
  public DecoratedJTable(GUITaskContext taskContext,
      DecoratedTableModel model) {
    super(model);

    // The handler registers itself on this table's row and column selection models, so it can only
    // be built after super has set up the table.
    DefaultTableMessageHandler _messageHandler =
        new DefaultTableMessageHandler(taskContext, this, getModel());
    model.setMessageHandler(_messageHandler);

    init();
  }

  private void init() {

    setOpaque(false);

    setShowGrid(true);

    getTableHeader().setReorderingAllowed(false);

    setRowSelectionAllowed(true);
    // Adds 4 pixels to whatever height the look and feel chose, so 16 becomes 20.
    setRowHeight(getRowHeight() + 4);

    // Dragging a column edge adjusts only the next column the opposite way, keeping the total
    // width fixed.
    setAutoResizeMode(AUTO_RESIZE_NEXT_COLUMN);
  }


  /** Make sure only instances of {@link DecoratedTableModel} is set */
  @Override
  public void setModel(TableModel dataModel) {

    // Rejecting every other model lets the cast in getModel and the calls on DecoratedTableModel
    // rely on the type.
    if (!(dataModel instanceof DecoratedTableModel)) {
      throw new IllegalArgumentException(getClass().getSimpleName() +
          " only accepts TableModel of type " + DecoratedTableModel.class.getSimpleName());
    }

    super.setModel(dataModel);
  }

  public void cellValueChanging(int row, int column) {
    // Only the column is translated from view to model index; the row is passed as given.
    getModel().clearValidationMessages(row,
        getColumnModel().getColumn(column).getModelIndex());
  }

  public CellDecorationType getDecorationType(int row, int column) {

    return (getModel().getDecorationType(row, getColumnModel().getColumn(column).getModelIndex()));
  }

  /** Get the model as typed for {@link DecoratedTableModel} */
  public DecoratedTableModel getModel() {
    return (DecoratedTableModel) super.getModel();
  }

  /**
   * Stops editing if in editing mode.
   * 
   * @return true if the editor removed itself; false otherwise
   */
  public boolean stopEditing() {

    TableCellEditor e = getCellEditor();
    return e == null || e.stopCellEditing();
  }

  /**
   * Cancels editing if in editing mode.
   */
  public void cancelEditing() {

    TableCellEditor e = getCellEditor();
    if (e != null) {
      e.cancelCellEditing();
    }
  }

  /**
   * Returns the requested cell if it is editable. Otherwise it infers the move from the selected
   * cell and searches onward from the requested cell for an editable one, falling back to the
   * requested cell when none exists.
   */
  public TableCell findNextTraversableCell(int rowIndex, int colIndex) {
    TableCell out;

    if (!isCellEditable(rowIndex, colIndex)) {
      int curRow = this.getSelectedRow();
      int curCol = this.getSelectedColumn();

      int rowCount = this.getRowCount();
      int colCount = this.getColumnCount();

      int nextRow = rowIndex;
      int nextCol = colIndex;

      if (colIndex == curCol) {
        // altering row only
        int direction = rowIndex - curRow;
        // Clamps to one step, so a jump of several rows only sets the search direction; a
        // direction of 0 makes the search stop at once.
        if (direction > 1) {
          direction = 1;
        }
        if (direction < -1) {
          direction = -1;
        }

        nextRow = findNextRow(rowIndex, colIndex, direction, rowCount, colCount);
      } else
        if (rowIndex == curRow) {
          // altering col only
          int direction = colIndex - curCol;
          if (direction > 1) {
            direction = 1;
          }
          if (direction < -1) {
            direction = -1;
          }

          TableCell nextCell = findNextCell(rowIndex, colIndex, direction, rowCount, colCount);
          nextRow = nextCell.getRow();
          nextCol = nextCell.getCol();
        }
        else {
          // altering both row and col
          int direction = rowIndex - curRow;
          if (direction > 1) {
            direction = 1;
          }
          if (direction < -1) {
            direction = -1;
          }
          // Wrapping from the last row to row 0 counts as moving forward. With 3 rows, going from
          // (2,3) to (0,0) gives 0-2=-2, clamped to -1, then forced to 1, so the search tries
          // (0,1), (0,2) and so on.
          if ((rowIndex == 0) && (curRow == rowCount - 1)) {
            direction = 1;
          }

          // The reverse wrap, from the top-left to the bottom-right cell, counts as moving
          // backward.
          if ((curRow == 0) && (curCol == 0) &&
              (rowIndex == rowCount - 1) && (colIndex == colCount - 1)) {
            direction = -1;
          }

          TableCell nextCell = findNextCell(rowIndex, colIndex, direction, rowCount, colCount);
          nextRow = nextCell.getRow();
          nextCol = nextCell.getCol();
        }

      out = new TableCell(nextRow, nextCol);
    } else {
      out = new TableCell(rowIndex, colIndex);
    }

    return out;
  }

  private TableCell findNextCell(int rowIndex, int colIndex, int direction,
      int rowCount, int colCount) {
    int origRow = rowIndex;
    int origCol = colIndex;

    // Steps one column at a time, carrying into the next or previous row at either edge and
    // wrapping between the last and first rows. With 4 columns, going forward from (1,3), the next
    // cell tried is (2,0).
    do {
      colIndex = colIndex + direction;
      if (colIndex >= colCount) {
        colIndex = 0;
        rowIndex = rowIndex + direction;
      }
      if (colIndex < 0) {
        colIndex = colCount - 1;
        rowIndex = rowIndex + direction;
      }

      if (rowIndex >= rowCount) {
        rowIndex = 0;
      }
      if (rowIndex < 0) {
        rowIndex = rowCount - 1;
      }

      if (isCellEditable(rowIndex, colIndex)) {
        return new TableCell(rowIndex, colIndex);
      }
    }
    while (rowIndex != origRow || colIndex != origCol);

    // Every cell was visited and none is editable, so the starting cell comes back unchanged.
    return new TableCell(origRow, origCol);
  }

  private int findNextRow(int rowIndex, int colIndex, int direction,
      int rowCount, int colCount) {
    int origRow = rowIndex;

    do {
      rowIndex = rowIndex + direction;
      if (rowIndex < 0) {
        rowIndex = rowCount - 1;
      }
      if (rowIndex >= rowCount) {
        rowIndex = 0;
      }

      if (isCellEditable(rowIndex, colIndex)) {
        return rowIndex;
      }
    }
    while (rowIndex != origRow);

    return origRow;
  }
}
