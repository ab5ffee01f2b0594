/*
 * Base for table cell editors. It records which cell is being edited, lets a subclass build the
 * editor component, and wraps that component in the shared border decoration. Subclasses may
 * attach document listeners through the add and remove hooks. The inner listener turns every
 * document change into a cell-is-changing notice to the table. Stopping or cancelling clears the
 * recorded location before the listeners are removed, so change events that arrive late are
 * ignored.
 */
package com.oracle.cie.wizardx.gui.table;

import com.oracle.cie.wizardx.gui.table.messages.CellDecorationSupport;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;

public abstract class AbstractTableCellEditor<C extends JComponent> extends AbstractCellEditor implements TableCellEditor {
	
	protected C _component;
	protected JTable _table;
	protected int _row;
	protected int _column;
	protected int _modelColumn;
	protected Object _startValue;
	
	public class CustomDocumentListener implements DocumentListener {
		@Override
		public void insertUpdate(DocumentEvent e) {
			notifyCellIsChanging();
		}
		
		@Override
		public void removeUpdate(DocumentEvent e) {
			notifyCellIsChanging();
		}
		
		@Override
		public void changedUpdate(DocumentEvent e) {
			notifyCellIsChanging();
		}
	}
	
	protected AbstractTableCellEditor(C component) {
		_component = component;
	}

	/**
	 * Final, so the location fields are set before the subclass builds the component. The model
	 * column is kept because later model writes need model coordinates.
	 */
	final public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		_table = table;
		_row = row;
		_column = column;
		_modelColumn = _table.convertColumnIndexToModel(column);
		_startValue = value;
		
		JComponent editorComponent = getComponent(table, value, isSelected, row, column);
		
		addDocListenerToTableCell();
		
		// isSelected is also passed as hasFocus, and decoration is off. An editor therefore gets
		// the focus border only when its cell is selected, and never a validation border.
		return AbstractTableCellDecorator.decorateComponent(editorComponent, table, isSelected, isSelected, row, column, false);
	}
	
	@Override
	public void cancelCellEditing() {
		resetCellLocation();
		removeDocListenerFromTableCell();
		super.cancelCellEditing();
	}
	
	public boolean stopCellEditing() {
		resetCellLocation();
		removeDocListenerFromTableCell();
		return super.stopCellEditing();
	}
	
	protected abstract JComponent getComponent(JTable table, Object value, boolean isSelected, int row, int column);

	protected void addDocListenerToTableCell() {
		//override in child
	}
	
	protected void removeDocListenerFromTableCell() {
		//override in child
	}
	
	/**
	 * Notifies only while an edit is active. After a reset the table is null, which fails the
	 * instanceof test, and both indices are -1.
	 */
	protected void notifyCellIsChanging() {
		if(_table instanceof CellDecorationSupport && _row >= 0 && _column >= 0) {
			CellDecorationSupport.class.cast(_table).cellValueChanging(_row, _column);
		}
	}
	
	/**
	 * -1 is the no-cell marker that notifyCellIsChanging checks.
	 */
	protected void resetCellLocation() {
		_table = null;
		_row = -1;
		_column = -1;
		_modelColumn = -1;
	}
}
