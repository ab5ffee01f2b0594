/*
 * Localizable text constants, each a ConfigText whose id string equals its field name; getMessage
 * gives BaseText one shared Message built from a localizer bundle name, so every constant looks
 * its id up in that same bundle.
 */
package com.bea.wli.config.weblogic;

import com.bea.alsb.common.i18n.BaseText;
import com.bea.alsb.common.i18n.Message;

public class ConfigText extends BaseText {
  private static final Message MESSAGE = new Message("com.bea.wli.config.weblogic.messages.ConfigWeblogicTextLocalizer");
  public ConfigText(String id) {
    super(id);
  }

  protected Message getMessage() {
    return MESSAGE;
  }

  public static final ConfigText CANNOT_OBTAIN_WLS_LOCK = new ConfigText("CANNOT_OBTAIN_WLS_LOCK");
  public static final ConfigText RESTART_REQUIRED = new ConfigText("RESTART_REQUIRED");
  public static final ConfigText DEPLOYMENT_CANCELLED = new ConfigText("DEPLOYMENT_CANCELLED");
  public static final ConfigText DEPLOYMENT_CONFLICT = new ConfigText("DEPLOYMENT_CONFLICT");
}
