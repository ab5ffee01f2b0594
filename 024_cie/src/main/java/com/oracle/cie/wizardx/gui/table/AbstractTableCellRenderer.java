/*
 * Base for renderers that reuse one component for every cell they paint. The subclass loads the
 * cell value into it, and the final method then applies the shared border. That border includes
 * validation borders from tables that support cell decoration.
 */
package com.oracle.cie.wizardx.gui.table;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public abstract class AbstractTableCellRenderer<C extends JComponent> implements TableCellRenderer {
	protected C _component;
	
	protected AbstractTableCellRenderer(C component) {
		_component = component;
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JComponent c = getComponent(table, value, isSelected, hasFocus, row, column);
		return AbstractTableCellDecorator.decorateComponent(c, table, hasFocus, isSelected, row, column, true);
	}
	
	protected abstract JComponent getComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column);
}
