/*
 * Exceptions whose message can be rendered again for any chosen locale.
 */
package com.bea.alsb.common.i18n;

import java.util.Locale;

public interface ILocalizedException {

  public String getMessage(Locale locale);

  public Text getText();

  public Object[] getParams();

}
