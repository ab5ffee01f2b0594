/*
 * Backs a combo box with the list of MFL version strings from MFLVersion.getAvailVersions(), read
 * once when the model is built, plus a separate selected item.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLVersion;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo box model listing the MFL versions this translator supports.
 */
class MFLVersionComboBoxModel extends AbstractListModel implements ComboBoxModel
{
  String[] versions = MFLVersion.getAvailVersions();

  /**
   * Null until setSelectedItem is first called, so the combo box starts showing nothing.
   */
  String selection = null;

  public Object getElementAt(int index)
  {
    return versions[index];
  }

  public int getSize()
  {
    return versions.length;
  }

  public void setSelectedItem(Object anItem)
  {
    selection = (String) anItem;
    // Indices -1, -1 tell listeners that the selection changed rather than any list entry.
    fireContentsChanged(this, -1, -1);
  }

  public Object getSelectedItem()
  {
    return selection;
  }
}
