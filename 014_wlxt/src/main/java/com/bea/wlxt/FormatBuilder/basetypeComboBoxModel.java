package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLVersion;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * The combo box model used for various base type combo boxes.
 * 
 */
class basetypeComboBoxModel extends AbstractListModel implements ComboBoxModel
{
  // Fields

  /** The MFL version required to determine the valid base types. */
  MFLVersion mflversion;

  /** The list of valid MFL base types. */
  String[] MFLTypes;

  /** The current selection. */
  String selection = null;

  // Constructors and Initialization

  /** Constructor */
  public basetypeComboBoxModel(MFLVersion version)
  {
    this.mflversion = version;
    // The valid base types are read once, so the model does not follow any later change to the
    // version.
    this.MFLTypes = mflversion.getValidBaseTypes();
  }

  // Get Methods:

  public Object getElementAt(int index)
  {
    // An index outside 0 to getSize()-1 throws ArrayIndexOutOfBoundsException.
    return MFLTypes[index];
  }

  public int getSize()
  {
    return MFLTypes.length;
  }

  public void setSelectedItem(Object anItem)
  {
    // Only String items are accepted, and any other type throws ClassCastException. Null clears
    // the selection.
    selection = (String)anItem;
  }

  public Object getSelectedItem()
  {
    return selection;
  }
}
