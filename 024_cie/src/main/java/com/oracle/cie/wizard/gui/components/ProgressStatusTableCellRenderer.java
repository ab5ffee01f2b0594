package com.oracle.cie.wizard.gui.components;

import com.oracle.cie.common.ui.gui.GUIUtilities;
import com.oracle.cie.wizard.ext.progress.Phase;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the progress table. Column 0 holds a Phase.Status shown as an icon, and column 1 holds
 * the phase name as text.
 */
public class ProgressStatusTableCellRenderer extends JLabel implements TableCellRenderer 
{
    /**
     * Used only when the look and feel supplies no cell border, giving 7 pixels of padding left
     * and right.
     */
    private final Border NO_FOCUS_BORDER = new EmptyBorder(1, 7, 1, 7); 
	private ImageIcon _passedStatusIcon = 
			GUIUtilities.loadIcon("resources/wizard/images/checkmark_sm_ena.png");
	private ImageIcon _failedStatusIcon = 
			GUIUtilities.loadIcon("resources/wizard/images/error_status.png");
	private ImageIcon _progressStatusIcon = 
			GUIUtilities.loadIcon("resources/wizard/images/pending_status.png");
	private ImageIcon _disableStatusIcon = 
			GUIUtilities.loadIcon("resources/wizard/images/disable_status.png");

	private Border _border = UIManager.getBorder("Table.cellNoFocusBorder");
	
	@Override
	public Component getTableCellRendererComponent
		( JTable table
		, Object value
		, boolean isSelected
		, boolean hasFocus
		, int row
		, int column
		) 
	{
		// One label is reused for every cell, so border, text, icon and enabled state are all
		// reset on each call.
		setBorder(_border == null ? NO_FOCUS_BORDER : _border);
		
		// Determines behavior based on whether the value is of type Status or String
		
		if (value instanceof Phase.Status) {
			setText("");
			setEnabled(true);
			Phase.Status status = (Phase.Status) value;
			switch (status) {
			case IN_PROGRESS:
				setIcon(_progressStatusIcon);
				break;
			case PASSED:
				setIcon(_passedStatusIcon);
				break;
			case FAILED:
				setIcon(_failedStatusIcon);
				break;
			case DISABLED:
				setIcon(_disableStatusIcon);
				break;
			default:
				// An unknown status leaves the cell empty rather than keeping the previous cell's
				// icon.
				setIcon(null);
				setText("");
			}
			setHorizontalAlignment(JLabel.CENTER);
		}
		
		if (value instanceof String) {
			setIcon(null);
			setText((String) value);
			// Disable the text (phase name) if status (column 0) 
			// is set to DISABLED
			Object statusVal = table.getValueAt(row, 0);
			// The name is greyed out by reading status from column 0 of the same row, so the
			// status must stay in column 0.
			if (statusVal instanceof Phase.Status && 
			    	Phase.Status.DISABLED.equals((Phase.Status) statusVal)) {
					// Both enabled branches are needed, or a disabled look would carry over to
					// later rows.
					setEnabled(false);
			} else {
				setEnabled(true);
			}
			setHorizontalAlignment(JLabel.LEFT);
		}
		
		// The accessible name for a status cell is the row name (the
		// contents of column 1) followed by the row's status.
		
		if (column == 0) {
			Object statusVal = table.getValueAt(row, 0);
			if (statusVal instanceof Phase.Status) {
				// Column 0 holds only an icon, so the name from column 1 is used, followed by the
				// status, so screen readers announce something.
				getAccessibleContext().setAccessibleName
					( String.valueOf(table.getValueAt(row, 1))
					  + String.valueOf(table.getValueAt(row, 0))
					);
			}
		}
		
		// The accessible name for a cell in column 1 can be read directly.
		
		if (column == 1) {
			// This cast needs column 1 to hold a String; any other type throws ClassCastException.
			getAccessibleContext().setAccessibleName((String) table.getValueAt(row, column));
		}
		
		return this;
	}

}
