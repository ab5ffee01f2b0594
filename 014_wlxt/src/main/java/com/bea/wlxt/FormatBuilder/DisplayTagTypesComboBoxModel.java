/*
 * Combo box model over the display tag type names valid for one MFLVersion, read once in the
 * constructor. The selected item is a separate String, and setting it fires no event.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLVersion;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class  DisplayTagTypesComboBoxModel 
	extends
		AbstractListModel
	implements
		ComboBoxModel 
{		
	MFLVersion mflversion;
	String[] MFLTypes;
	String selection = null;

	public DisplayTagTypesComboBoxModel(MFLVersion m)
	{
		mflversion = m;
		MFLTypes   = mflversion.getValidDisplayTagTypes();
	}

	@Override	
	public Object getElementAt (int index)
	{ return MFLTypes[index]; }

	public int getSize()
	{ return MFLTypes.length; }

	public void setSelectedItem(Object anItem)
	{ selection = (String) anItem; }
	
	public Object getSelectedItem()
	{ return selection; }

}
