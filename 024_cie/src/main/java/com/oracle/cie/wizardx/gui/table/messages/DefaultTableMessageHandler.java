/*
 * Links validation messages to table cells and to the wizard's message panel. addMessage stores
 * each message under a key built from its cells and publishes it through the task context. When
 * the panel selects a message, messageSelected records that key and its decoration type and
 * refreshes the key's cells, after which getDecorationType reports the type for those cells only.
 * Selecting cells in the table works the other way, through valueChanged, which tells the panel
 * which keys hold the selected cell. clearValidationMessages removes keys by cell, with -1 as a
 * wildcard.
 */
package com.oracle.cie.wizardx.gui.table.messages;

import com.oracle.cie.common.util.PublishedMessage;
import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizard.gui.msgpanel.MessageKey;
import com.oracle.cie.wizard.gui.msgpanel.MessageSelectionEvent;
import com.oracle.cie.wizard.gui.msgpanel.MessageSelectionListener;
import com.oracle.cie.wizard.gui.msgpanel.MessageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * This is a basic utility for managing WizardX validation messages and table cell error.
 * 
 */
public class DefaultTableMessageHandler
    implements TableMessageHandler, MessageSelectionListener,
    ListSelectionListener {

  /** A reference to the {@link GUITaskContext} */
  protected GUITaskContext _taskContext;

  /** A reference to the JTable used by this handler */
  protected JTable _table;

  /** A reference to the TableModel used by this handler */
  protected AbstractTableModel _tableModel;

  /**
   * A key to message map is used to store the list of table address and messages that have been
   * added. It is used on selection to determine the {@link CellDecorationType} to use for
   * rendering the cell.
   */
  private Map<MessageKey, List<PublishedMessage>> _keyMsgListMap;

  /**
   * The selected {@link MessageKey} so we know the associate
   * {@link TableCell} to render as decorated.
   */
  private MessageKey _selectedKey;

  /**
   * The {@link CellDecorationType} to apply to the cell associated
   * to the selected {@link MessageKey}.
   */
  private CellDecorationType _selectedType;

  public DefaultTableMessageHandler(GUITaskContext taskContext, JTable table,
      AbstractTableModel tableModel) {
    _keyMsgListMap = new HashMap<MessageKey, List<PublishedMessage>>();
    _selectedType = null;

    _taskContext = taskContext;
    _table = table;
    _tableModel = tableModel;

    if (_taskContext != null) {
      _taskContext.getMessagePanel().addMessageSelectionListener(this);
    }

    // Listening on both selection models means a move within one row, which changes only the
    // column selection, also updates the panel.
    ListSelectionModel rowSelModel = table.getSelectionModel();
    if (rowSelModel != null) {
      rowSelModel.addListSelectionListener(this);
    }
    ListSelectionModel colSelModel = table.getColumnModel().getSelectionModel();
    if (colSelModel != null) {
      colSelModel.addListSelectionListener(this);
    }
  }



  // ********************************
  // TableMessageHandler Implementation
  // *********************************

  public void addMessage(List<TableCell> cells, PublishedMessage msg) {
    // Keys compare by their cell sets, so the same cells given in any order or with repeats map to
    // one entry.
    final MessageKey key = new TableComplexMessageKey(cells);
    if (_keyMsgListMap.containsKey(key)) {
      List<PublishedMessage> msgList =
          _keyMsgListMap.get(key);
      // A message whose text matches one already under this key is neither stored nor published
      // again.
      if (!isDuplicateMessage(msgList, msg)) {
        msgList.add(msg);
        _taskContext.addValidationMessage(msg, key);
      }
    } else {
      List<PublishedMessage> msgList = new ArrayList<PublishedMessage>();
      msgList.add(msg);
      _keyMsgListMap.put(key, msgList);
      _taskContext.addValidationMessage(msg, key);
    }
  }

  public CellDecorationType getDecorationType(int row, int column) {
    // Only one key is decorated at a time; a cell outside it, or any cell while nothing is
    // selected, gets NONE.
    return (_selectedKey != null &&
        ((TableComplexMessageKey) _selectedKey).contains(row, column) &&
        _selectedType != null) ? _selectedType : CellDecorationType.NONE;
  }

  public void clearValidationMessages(int row, int col) {
    // Matching keys are gathered first and removed afterwards, because removing from the map while
    // iterating its key set would throw ConcurrentModificationException. With row and column both
    // -1, every key matches, which is how clearAllValidationMessages empties the handler.
    List<MessageKey> toRemove = new ArrayList<MessageKey>();
    for (MessageKey key : _keyMsgListMap.keySet()) {
      if (((TableComplexMessageKey) key).contains(row, col)) {
        toRemove.add(key);
      }
    }

    for (MessageKey key : toRemove) {
      _taskContext.clearValidationMessages(key);
      _keyMsgListMap.remove(key);

      if (key.equals(_selectedKey)) {
        _selectedKey = null;
        _selectedType = CellDecorationType.NONE;
        for (TableCell addr : ((TableComplexMessageKey) key).getAssociatedAddresses())
        {
          // A -1 column stays as the whole-row wildcard; any other column is converted from view
          // index to model index before the refresh.
          fireUpdateEvent(addr.getRow(), addr.getCol() < 0 ? addr.getCol() :
              _table.getColumnModel().getColumn(addr.getCol()).getModelIndex());
        }
      }
    }
  }

  public void clearAllValidationMessages() {
    clearValidationMessages(TableCell.ALL, TableCell.ALL);
  }



  // *********************************
  // MessageSelectionListener Implementation
  // *********************************/

  public void messageSelected(MessageSelectionEvent e) {
    for (Object o : e.getMessageKey()) {
      if (o instanceof TableComplexMessageKey) {
        TableComplexMessageKey key =
            TableComplexMessageKey.class.cast(o);
        // Keys this handler never stored are ignored.
        if (_keyMsgListMap != null && _keyMsgListMap.containsKey(key)) {
          if (e.isSelected()) {
            _selectedKey = key;
            _selectedType = mapMessageType(e.getMessageType());
          } else {
            _selectedKey = null;
            _selectedType = CellDecorationType.NONE;
          }
          for (TableCell addr : key.getAssociatedAddresses()) {
            fireUpdateEvent(addr.getRow(), addr.getCol());
          }
        }
      }
    }
  }


  // *********************************
  // ListSelectionListener
  // *********************************

  public void valueChanged(ListSelectionEvent e) {
    int row = _table.getSelectedRow();
    int column = _table.getSelectedColumn();

    // Row and column are view indices. With nothing selected both are -1, which contains treats as
    // wildcards, so every key is then reported as selected.
    for (MessageKey key : _keyMsgListMap.keySet()) {
      _taskContext.getMessagePanel().messageKeySelected(key,
          ((TableComplexMessageKey) key).contains(row, column));
    }
  }


  // *********************************
  // internal implementation
  // *********************************/

  private boolean isDuplicateMessage(List<PublishedMessage> msgList, PublishedMessage message) {
    // Messages count as duplicates by equal text alone; a null or empty list never holds a
    // duplicate.
    if (msgList != null && !msgList.isEmpty()) {
      for (PublishedMessage publishedMessage : msgList) {
        if (publishedMessage.getMessageText().equals(message.getMessageText())) {
          return true;
        }
      }
    }
    return false;
  }

  private void fireUpdateEvent(int row, int col) {
    // A row of -1 refreshes the whole table with a data-changed event, and a column of -1
    // refreshes that row. In each case any edit is stopped first so the edited value is committed
    // before the refresh. Each branch is skipped when the wildcard range lies in the editing
    // column or row.
    if (row < 0 && (col < 0 || col != _table.getEditingColumn())) {
      if (_table.isEditing()) {
        _table.getCellEditor().stopCellEditing();
      }
      _tableModel.fireTableDataChanged();
    }
    else
      if (col < 0 && row != _table.getEditingRow()) {
        if (_table.isEditing()) {
          _table.getCellEditor().stopCellEditing();
        }
        _tableModel.fireTableRowsUpdated(row, row);
      }
      else
        if (!(_table.isEditing() && row == _table.getEditingRow() &&
            col == _table.getEditingColumn())) {
          _tableModel.fireTableCellUpdated(row, col);
        }
  }

  private CellDecorationType mapMessageType(MessageType messageType) {
    // A null type, or any type other than WARNING and ERROR, gives no decoration.
    if (messageType == null) {
      return CellDecorationType.NONE;
    } else {
      switch (messageType) {
      case WARNING:
        return CellDecorationType.WARNING;
      case ERROR:
        return CellDecorationType.ERROR;
      default:
        return CellDecorationType.NONE;
      }
    }
  }
}
