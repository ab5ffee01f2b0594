package com.bea.wlxt.FormatBuilder;

import java.awt.dnd.DnDConstants;

/**
 * Tracing help for drag and drop: prints when the system property DnDExamples.debug is set.
 */
public class DnDUtils
{
  /**
   * Read once at class load, so setting the property later has no effect.
   */
  private static final boolean debugEnabled = System.getProperty("DnDExamples.debug") != null;

  public static void debugPrintln(String s)
  {
    if (debugEnabled)
      System.out.println(s);
  }

  /** Names a drop action: "COPY", "MOVE", "LINK" or combinations like "COPY_OR_MOVE". */
  public static String showActions(int action)
  {
    String actions = "";
    // Bits outside LINK, COPY and MOVE are ignored. For example, COPY|MOVE gives "COPY_OR_MOVE",
    // and all three give "COPY_OR_MOVE_OR_LINK".
    if ((action & (DnDConstants.ACTION_LINK | DnDConstants.ACTION_COPY_OR_MOVE)) == 0)
      return "None";
    if ((action & DnDConstants.ACTION_COPY) != 0)
      actions += "COPY";
    if ((action & DnDConstants.ACTION_MOVE) != 0)
      actions += (actions.length() > 0 ? "_OR_MOVE" : "MOVE");
    if ((action & DnDConstants.ACTION_LINK) != 0)
      actions += (actions.length() > 0 ? "_OR_LINK" : "LINK");
    return actions;
  }
}
