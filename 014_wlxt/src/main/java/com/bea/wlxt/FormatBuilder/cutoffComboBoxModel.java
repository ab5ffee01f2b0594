/*
 * Offers the whole numbers 0 to 99 as strings in a combo-box list, and keeps the chosen entry as a
 * String.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLVersion;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class cutoffComboBoxModel extends AbstractListModel
  implements ComboBoxModel  {
	MFLVersion mflversion;
	String[] MFLTypes = new String[100];
	
	public cutoffComboBoxModel(MFLVersion version) {
		mflversion = version;
		// Each slot holds its own index as text, so index 7 shows "7"; the list always has 100
		// entries.
		for (int i = 0;i < MFLTypes.length;i++) {
			MFLTypes[i] = (new Integer(i)).toString();  
		} 
	} 

	public Object getElementAt(int index) {
		return(MFLTypes[index]);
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
