/*
 * Filters a file chooser to directories, which stay visible so the user can browse, and files
 * whose names end in a dot plus one extension.
 */
package com.bea.wlxt.FormatBuilder;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that accepts directories and files with one extension.
 */
public class ExtensionFileFilter extends FileFilter
{
  private String extension;
  private String description;

  public ExtensionFileFilter(String extension, String description)
  {
    // The extension is kept lower case and accept() lower-cases each name, so "XML", "xml" and
    // "Xml" match alike.
    this.extension = extension.toLowerCase();
    this.description = description;
  }

  public boolean accept(File f)
  {
    return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension);
  }

  public String getDescription()
  {
    return description;
  }
}
