/*
 * Filters a file chooser to directories, so the user can browse, and files whose names end in
 * .cpy, .cbl or .cob, in any letter case.
 */
package com.bea.wlxt.mfl.importer.ccbi;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for COBOL copybooks (.cpy, .cbl, .cob).
 */
public class cpyFileFilter extends FileFilter
{
  public boolean accept(File f)
  {
    if (f.isDirectory())
      return true;
    String name = f.getName().toLowerCase();
    return name.endsWith(".cpy") || name.endsWith(".cbl") || name.endsWith(".cob");
  }

  public String getDescription()
  {
    return "COBOL Copybooks (*.cpy, *.cbl, *.cob)";
  }
}
