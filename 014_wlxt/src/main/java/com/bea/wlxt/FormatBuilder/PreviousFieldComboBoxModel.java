/*
 * Supplies a combo box with the field names that the given node reports, copied once into a fixed
 * array when the model is built, and records whichever item the user picks.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Model for combo box list
 */
class PreviousFieldComboBoxModel extends AbstractListModel implements ComboBoxModel {
    String[] PreviousFields;
    String selection = null;

	public PreviousFieldComboBoxModel(MFLChildNode n)
	{
        Vector names = n.getFieldNames(n);
        String[] fields = new String[names.size()];
        names.copyInto(fields);
        PreviousFields = fields;
	}

    public Object getElementAt(int index) {
		return PreviousFields[index];
    }
    public int getSize() { return PreviousFields.length; }

	public void setSelectedItem(Object anItem)
	{
        // The cast means only a String, or null, can be stored; any other object throws
        // ClassCastException.
        selection = (String)anItem;
	}

    public Object getSelectedItem() {
        return selection;
    }
}
