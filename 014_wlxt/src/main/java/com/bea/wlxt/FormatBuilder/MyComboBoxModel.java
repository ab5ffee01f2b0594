/*
 * Supplies a combo box with the data type names that an MFL version reports as valid, and holds
 * the selected name apart from the list. The array is fetched once in the constructor, so getSize
 * and getElementAt reflect it only as it was at construction.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLVersion;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class MyComboBoxModel extends AbstractListModel implements ComboBoxModel
{
  MFLVersion mflversion;
  String[] MFLTypes;
  String selection = null;

  public MyComboBoxModel (MFLVersion m)
  {
    mflversion = m;
    MFLTypes = mflversion.getValidDataTypes();
  }

  public Object getElementAt(int index)
  {
    return MFLTypes[index];
  }

  public int getSize()
  {
    return MFLTypes.length;
  }

  public void setSelectedItem(Object anItem)
  {
    // Any item that is not a String throws ClassCastException, while null is accepted.
    selection = (String)anItem;
    // -1, -1 tells the combo box that the selection, not the list, has changed
    fireContentsChanged(this, -1, -1);
  }

  public Object getSelectedItem()
  {
    return selection;
  }

}
