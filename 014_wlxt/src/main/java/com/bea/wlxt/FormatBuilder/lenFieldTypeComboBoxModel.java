/*
 * Lists the length-field type names that the MFLVersion reports for display as the entries of a
 * combo box, and keeps the chosen entry as a String.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLVersion;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class lenFieldTypeComboBoxModel extends AbstractListModel
  implements ComboBoxModel  {
	MFLVersion mflversion;
	String[] MFLTypes;
	
	public lenFieldTypeComboBoxModel(MFLVersion version) {
		mflversion = version;
	    MFLTypes = mflversion.getValidDisplayLenFieldTypes();
	} 

	public Object getElementAt(int index) {
		return(MFLTypes[index]);
	}


	public int getSize() {
		return(MFLTypes.length);
	};

	String selection = null;

	public void setSelectedItem(Object anItem) {
		// The cast accepts only String selections; any other object raises ClassCastException.
		selection = (String) anItem;
	};


	public Object getSelectedItem() {
		return selection;
	};

}
