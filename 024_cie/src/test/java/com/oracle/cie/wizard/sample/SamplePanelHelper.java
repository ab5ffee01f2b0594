/*
 * Supplies the sample custom panel's choice options, its default values and its validation rule.
 */
package com.oracle.cie.wizard.sample;

import com.oracle.cie.wizard.ext.ComponentMessage;
import com.oracle.cie.wizard.ext.ComponentOption;
import com.oracle.cie.wizard.ext.GUICustomPanelHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Product code of the sample wizard's custom panel: the domain name must not be empty.
 */
public class SamplePanelHelper implements GUICustomPanelHelper
{
  /**
   * Returns the same two options whatever component id is asked for.
   */
  public List<ComponentOption> getOptions(String componentId)
  {
    return Arrays.asList(new ComponentOption("panel.mode.dev", null, "dev"),
                         new ComponentOption("panel.mode.prod", null, "prod"));
  }

  public boolean hasDefaultValue(String componentId)
  {
    // Only domain and mode have defaults.
    return "domain".equals(componentId) || "mode".equals(componentId);
  }

  public String getDefaultValue(String componentId)
  {
    // Any id other than domain gets "dev", so this result only makes sense together with
    // hasDefaultValue.
    return "domain".equals(componentId) ? "base_domain" : "dev";
  }

  public List<ComponentMessage> validate(Map<String, Object> values)
  {
    List<ComponentMessage> messages = new ArrayList<ComponentMessage>();
    Object domain = values.get("domain");
    // A missing, empty or whitespace-only value such as "  " adds one message on the domain
    // component; every other entry in the map is ignored.
    if (domain == null || domain.toString().trim().isEmpty())
      messages.add(new ComponentMessage("domain", "panel.domain.empty", true));
    return messages;
  }
}
