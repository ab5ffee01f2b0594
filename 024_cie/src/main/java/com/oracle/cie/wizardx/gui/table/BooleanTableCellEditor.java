/*
 * Check-box cell editor that writes each toggle straight into the table model rather than waiting
 * for editing to stop.
 */
package com.oracle.cie.wizardx.gui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class BooleanTableCellEditor extends AbstractTableCellEditor<JCheckBox> {

	
	public BooleanTableCellEditor() {
		super(new JCheckBox());
		_component.setOpaque(false);
		_component.setHorizontalAlignment(SwingConstants.CENTER);
		_component.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A click after editing has stopped or been cancelled finds the table reset to
				// null and writes nothing.
				if(_table != null) {
					// Converts the view row to a model row so a sorted table updates the right
					// record. The column was already converted when editing began.
					_table.getModel().setValueAt(_component.isSelected(), _table.convertRowIndexToModel(_row), _modelColumn);
				}
			}
		});
	}
	
	@Override
	public JComponent getComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Other values are read through their string form. "TRUE" in any letter case selects the
		// box, while null or any other text clears it.
		_component.setSelected(value instanceof Boolean ? ((Boolean) value).booleanValue(): Boolean.parseBoolean(String.valueOf(value)));

		return _component;
	}

	@Override
	public Object getCellEditorValue() {
		return _component.isSelected() ? Boolean.TRUE : Boolean.FALSE;
	}
}
