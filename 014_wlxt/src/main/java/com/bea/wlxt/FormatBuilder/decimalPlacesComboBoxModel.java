/*
 * Lists the decimal-place choices that the given MFLVersion reports as valid for a combo box, and
 * keeps the chosen entry as a String.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLVersion;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class decimalPlacesComboBoxModel extends AbstractListModel
  implements ComboBoxModel  {
	MFLVersion mflversion;
	String[] MFLTypes;
	
	public decimalPlacesComboBoxModel(MFLVersion version) {
		mflversion = version;
	    MFLTypes = mflversion.getValidDecimalPlaces();
	} 

	public Object getElementAt(int index) {
		// Entries are trimmed on every read, so a stored " 2" appears as "2".
		return(MFLTypes[index].trim());
	}


	public int getSize() {
		return(MFLTypes.length);
	};

	String selection = null;

	public void setSelectedItem(Object anItem) {
		selection = (String) anItem;
	};


	public Object getSelectedItem() {
		return selection;
	};

}
