/*
 * Combo box model listing the display type names that the given MFLVersion reports as valid. The
 * selection is stored separately and need not appear in the list. refresh reloads the names but
 * fires no change event.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLVersion;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class  DisplayDataTypesComboBoxModel 
	extends
		AbstractListModel
	implements
		ComboBoxModel 
{		
	MFLVersion mflversion;
	String[] MFLTypes;
	String selection = null;

	public DisplayDataTypesComboBoxModel(MFLVersion m)
	{
		mflversion = m;
		MFLTypes   = mflversion.getValidDisplayTypes();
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
	
	public void refresh()
	{
		MFLTypes = mflversion.getValidDisplayTypes();
	}

}
