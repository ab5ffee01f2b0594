/*
 * Turns off a component and, when it is a container, walks its children recursively so every
 * nested component is disabled too, depth first.
 */
package com.bea.wlxt.FormatBuilder;

import java.awt.Component;
import java.awt.Container;

/**
 * Disables a component and every component inside it.
 */
public class Disabler
{
  public static void disableAll(Component c)
  {
    c.setEnabled(false);
    if (c instanceof Container)
    {
      Component[] children = ((Container) c).getComponents();
      for (int i = 0; i < children.length; i++)
        disableAll(children[i]);
    }
  }
}
