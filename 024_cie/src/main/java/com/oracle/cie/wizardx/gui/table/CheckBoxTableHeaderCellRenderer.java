/*
 * Adds a select-all check box under the header text of a Boolean column. Clicking the header over
 * that column clicks the box, and the box's action writes its new state into that column of every
 * row. A model change to that column, or to all columns, checks again whether every editable row
 * is true and updates the box to match. The listeners attach to the model present at construction,
 * so a model set later is not tracked.
 */
package com.oracle.cie.wizardx.gui.table;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * TableCellRenderer for column with Boolean that can override the value of all rows by clicking on column header
 */
public class CheckBoxTableHeaderCellRenderer extends MultiLineTableHeaderRenderer {
	
	/**
	 * Model index of the column the header box controls.
	 */
	protected int _column;
	protected JCheckBox _checkBox;

	public CheckBoxTableHeaderCellRenderer(JTable table, int column) {
		super(table);
		_column = column;
		_checkBox = new JCheckBox();
		_checkBox.setOpaque(false);
		_checkBox.setSelected(areAllRowsSelected());
		_checkBox.setHorizontalAlignment(SwingConstants.CENTER);

		// Pads the box on the opposite sides when the panel border is uneven. With insets left 2
		// and right 6, the box gets 6 left and 2 right, so each side totals 8 and the box stays
		// centred.
		Insets i = _panel.getBorder().getBorderInsets(_panel);
		if(i != null && (i.right != i.left)) {
			_checkBox.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createEmptyBorder(0, i.right, 0, i.left),
					_checkBox.getBorder()));
		}

		_panel.add(_checkBox, BorderLayout.SOUTH);

		_checkBox.addActionListener(new HeaderCheckBoxListener());

		JTableHeader header = table.getTableHeader();
		table.getModel().addTableModelListener(new HeaderTableModelListener());

		if (header != null) {
			header.addMouseListener(new HeaderMouseAdapter());
		}
	}

	/**
	 * True only when the column has at least one editable row and every editable row holds true.
	 * An empty model, no editable rows, or a failed cast or lookup (including a null value) gives
	 * false.
	 */
	protected boolean areAllRowsSelected() {
		if(_table.getModel().getRowCount() == 0) {
			return false;
		}

		boolean hasEditableRows = false;
		for (int i = 0; i < _table.getRowCount(); i++) {
			try {
				if(!_table.getModel().isCellEditable(i, _column)) {
					continue;
				}
				hasEditableRows = true;
				if (!((Boolean) _table.getModel().getValueAt(i, _column))) {
					return false;
				}
			}
			catch (Throwable th) {
				return false;
			}
		}

		return hasEditableRows;
	}

	protected class HeaderMouseAdapter extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			JTableHeader header = (JTableHeader) e.getSource();
			TableColumnModel columnModel = _table.getColumnModel();
			int viewColumn = columnModel.getColumnIndexAtX(e.getX());
			int column = _table.convertColumnIndexToModel(viewColumn);
			// Only a single click over the tracked column toggles the box. doClick fires the
			// action listener below, which does the writing.
			if (column == _column && e.getClickCount() == 1) {
				_checkBox.doClick();
			}
			// The box is drawn only through the renderer, so a changed state shows only after the
			// header repaints.
			header.repaint();
		}
	}
	
	protected class HeaderCheckBoxListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JCheckBox source = (JCheckBox) e.getSource();
			boolean checkBoxState = source.isSelected();
			// Ends any open edit first, so the editor cannot later write its old value over the
			// bulk update.
			if(_table.isEditing()) {
				_table.getCellEditor().stopCellEditing();
			}
			// Writes the same state to every row, including rows whose cell is not editable.
			for (int row = 0; row < _table.getRowCount(); row++) {
				_table.getModel().setValueAt(checkBoxState, row, _column);
			}
		}
	}
	
	 
	protected class HeaderTableModelListener implements TableModelListener {
		@Override
		public void tableChanged(TableModelEvent e) {
			// A column of -1 means every column changed.
			if (e.getColumn() == -1 || _table.convertColumnIndexToModel(e.getColumn()) == _column) {
				boolean allSelected = areAllRowsSelected();
				// The box changes only when its state differs, which avoids a header repaint on
				// every edit. setSelected fires no action event, so this never writes back to the
				// model.
				if(allSelected != _checkBox.isSelected()) {
					_checkBox.setSelected(allSelected);
					JTableHeader header = _table.getTableHeader();
					if (header != null) {
						header.repaint();
					}
				}
			}
		}
	}

}
