/*
 * Gives table cells one shared border scheme. A cell gets a warning or error border when the table
 * supports cell decoration, else the look-and-feel focus highlight, else an empty one-pixel
 * border. Renderers and editors in this package pass their components through decorateComponent,
 * so every cell keeps the same border width and decorating a cell never changes its size.
 */
package com.oracle.cie.wizardx.gui.table;

import com.oracle.cie.common.ui.gui.GUIHelper;
import com.oracle.cie.wizardx.gui.table.messages.CellDecorationSupport;
import com.oracle.cie.wizardx.gui.table.messages.CellDecorationType;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public abstract class AbstractTableCellDecorator {
	
	/**
	 *  An empty border as wide as the decoration borders, so that decorating
	 *  a cell does not cause re-layout.
	 */
	public static final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);
	public static final Border WARNING_BORDER = BorderFactory.createLineBorder(GUIHelper.WARNING_COLOR, 1);
	public static final Border ERROR_BORDER = BorderFactory.createLineBorder(GUIHelper.ERROR_COLOR, 1);
	
	public static final Border TEXT_PADDING_BORDER = new EmptyBorder(new Insets(1, 4, 1, 2));
	
	/**
	 * Replaces the component's border and returns the same component. With triggerBorderDecoration
	 * false, the validation lookup is skipped and only focus handling applies.
	 */
	static public JComponent decorateComponent(JComponent comp, JTable table, boolean hasFocus, boolean isSelected, int row, int column, boolean triggerBorderDecoration) {
		CellDecorationType decoration = null;
		Border border = null;

		if (triggerBorderDecoration) {
			if (table instanceof CellDecorationSupport) {
				decoration = ((CellDecorationSupport) table).getDecorationType(row, column);
			}
			// A table that returns null for a cell is treated as undecorated.
			if (decoration == null) {
				decoration = CellDecorationType.NONE;
			}
			switch (decoration) {
				case WARNING:
					border = WARNING_BORDER;
					break;
				case ERROR:
					border = ERROR_BORDER;
					break;
				case NONE:
				default:
					// no validation border
					break;
			}
		}

		// A validation border takes priority over focus. Focus shows only when no warning or error
		// applies.
		if (hasFocus && (border == null)) {
			if (isSelected) {
				border = UIManager.getBorder("Table.focusSelectedCellHighlightBorder");
			}
			// Falls back to the plain focus border when the current look and feel has no
			// selected-cell variant.
			if (border == null) {
				border = UIManager.getBorder("Table.focusCellHighlightBorder");
			}
		}

		// Combo boxes and check boxes get no text padding
		if (comp instanceof JComboBox || comp instanceof JCheckBox) {
			comp.setBorder(border != null ? border : DEFAULT_BORDER);
		}
		else {
			comp.setBorder(new CompoundBorder(border != null ? border : DEFAULT_BORDER, TEXT_PADDING_BORDER));
		}
		
		return comp;
	}
	
}
