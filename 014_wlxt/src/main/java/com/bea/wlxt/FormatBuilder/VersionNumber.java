/*
 * Holds fixed version and release text as static strings; main prints both on one line from the
 * command line.
 */
package com.bea.wlxt.FormatBuilder;

public class VersionNumber
{
  // Fields
  private static String VersionNumberText = "Format Builder 1.1.0.0";

  public static String getVersionNumber()
  {
    return VersionNumberText;
  }

  private static String ReleaseDateText = "March 2008";

  public static String getReleaseDate()
  {
    return ReleaseDateText;
  }

  public static void main(String[] args)
  {
    System.out.print(getVersionNumber() + " Released " + getReleaseDate());
  }
}
