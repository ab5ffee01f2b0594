/*
 * Lists the zoned base types that the MFLVersion reports as valid as combo-box entries, and keeps
 * the chosen entry as a String.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLVersion;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class zonedbasetypeComboBoxModel extends AbstractListModel
  implements ComboBoxModel  {
	MFLVersion mflversion;
	String[] MFLTypes;
	
	public zonedbasetypeComboBoxModel(MFLVersion version) {
		mflversion = version;
	    MFLTypes = mflversion.getValidZonedBaseTypes();
	} 

	public Object getElementAt(int index) {
		return(MFLTypes[index]);
	}


	public int getSize() {
		return(MFLTypes.length);
	};

	/**
	 * Starts as null, so nothing shows as chosen until setSelectedItem is called; setSelectedItem
	 * only stores the value and fires no list event.
	 */
	String selection = null;

	public void setSelectedItem(Object anItem) {
		selection = (String) anItem;
	};


	public Object getSelectedItem() {
		return selection;
	};

}
