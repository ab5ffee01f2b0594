package com.oracle.cie.wizard.ext.panel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JRadioButton;

/**
 * One radio button of a choice: the buttons of a choice share its id, and the choice's value is
 * the value of the selected button.
 */
public class RadioButtonWrapper extends AbstractSelectionComponentWrapper
{
  /** The buttons of each choice id, so that a value can select the button that holds it. */
  private static final Map<String, List<RadioButtonWrapper>> _groups =
    new HashMap<String, List<RadioButtonWrapper>>();

  private JRadioButton _button;
  private String _value;

  public RadioButtonWrapper(final String labelName, final String id, final JRadioButton button,
                            final String value, final String workFlowProperty, final boolean notifyComponents)
  {
    super(labelName, id, button, workFlowProperty, notifyComponents);
    _button = button;
    _value = value;
    // The registry is static and shared by all panels, so every access holds its lock. Buttons
    // stay registered until cleanOldButtonGroup removes their id.
    synchronized (_groups)
    {
      List<RadioButtonWrapper> group = _groups.get(id);
      if (group == null)
      {
        group = new ArrayList<RadioButtonWrapper>();
        _groups.put(id, group);
      }
      group.add(this);
    }
  }

  /**
   * Forgets the buttons registered under a choice id, before the choice is built again.
   */
  public static void cleanOldButtonGroup(final String id)
  {
    synchronized (_groups)
    {
      _groups.remove(id);
    }
  }

  /**
   * Selects the button of this choice whose value equals the given one.
   */
  @Override
  public void setValue(final Object obj)
  {
    if (obj == null)
    {
      return;
    }
    // Selects every button whose value matches. A value that matches no button leaves the
    // selection as it is.
    for (RadioButtonWrapper w : group())
    {
      if (obj.toString().equals(w._value))
      {
        w._button.setSelected(true);
      }
    }
  }

  /**
   * @return the value of the selected button of this choice, or null if none is selected
   */
  @Override
  public Object getValue()
  {
    // The first selected button, in registration order, gives the value.
    for (RadioButtonWrapper w : group())
    {
      if (w._button.isSelected())
      {
        return w._value;
      }
    }
    return null;
  }

  private List<RadioButtonWrapper> group()
  {
    synchronized (_groups)
    {
      List<RadioButtonWrapper> group = _groups.get(getID());
      // Returns a copy so callers can iterate without holding the lock. A wrapper whose id was
      // cleaned answers for itself alone.
      return group == null ? Collections.singletonList(this) : new ArrayList<RadioButtonWrapper>(group);
    }
  }
}
