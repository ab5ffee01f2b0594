/*
 * Checked exception that keeps its Text and parameters so its message can be rendered for other
 * locales; the ordinary message is fixed once, in the default locale, at construction.
 */
package com.bea.alsb.common.i18n;

import java.util.Locale;

public class LocalizedException extends Exception implements ILocalizedException {

  protected Text _text;
  protected Object[] _params;

  public LocalizedException() {
    super();
  }

  public LocalizedException(String message) {
    super(message);
  }

  public LocalizedException(String message, Throwable cause) {
    super(message, cause);
  }

  public LocalizedException(Throwable cause) {
    super(cause);
  }

  public LocalizedException(Text text, Object... params) {
    super(text.toString(params));
    _text = text;
    _params = params;
  }

  public LocalizedException(Text text, Throwable cause,
    Object... params) {
    super(text.toString(params), cause);
    _text = text;
    _params = params;
  }

  public String getMessage(Locale locale) {
    // Without a Text the locale is ignored and the plain message is returned; a BaseText may
    // already have turned Text parameters into default-locale strings.
    return _text == null ? this.getMessage() : _text.get(locale, _params);
  }

  public Text getText() {
    return _text;
  }

  public Object[] getParams() {
    return _params;
  }

}
