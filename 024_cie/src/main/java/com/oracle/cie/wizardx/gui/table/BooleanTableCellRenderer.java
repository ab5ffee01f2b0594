/*
 * Renders Boolean cells as a centred check box, accepting Boolean values or text parsed as a
 * boolean.
 */
package com.oracle.cie.wizardx.gui.table;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class BooleanTableCellRenderer extends AbstractTableCellRenderer<JCheckBox> {

	public BooleanTableCellRenderer() {
		super(new JCheckBox());
		// Border painting is switched on so the decorator's validation or focus border shows on
		// the check box.
		_component.setBorderPainted(true);
		_component.setHorizontalAlignment(SwingConstants.CENTER);
	}
	
	public JComponent getComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		_component.setSelected(value instanceof Boolean ? ((Boolean) value).booleanValue(): Boolean.parseBoolean(String.valueOf(value)));

		return _component;
	}
}
