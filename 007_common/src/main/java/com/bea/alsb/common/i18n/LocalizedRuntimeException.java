/*
 * Unchecked counterpart of LocalizedException with the same fields and behaviour: the Text and
 * parameters are kept so getMessage(Locale) can render for any locale, while getMessage() keeps
 * the default-locale text built in the constructor.
 */
package com.bea.alsb.common.i18n;

import java.util.Locale;

public class LocalizedRuntimeException extends RuntimeException implements ILocalizedException {

  protected Text _text;
  protected Object[] _params;

  public LocalizedRuntimeException() {
    super();
  }

  public LocalizedRuntimeException(String message) {
    super(message);
  }

  public LocalizedRuntimeException(String message, Throwable cause) {
    super(message, cause);
  }

  public LocalizedRuntimeException(Throwable cause) {
    super(cause);
  }

  /**
   * text must be non-null; its rendered text becomes the fixed message.
   */
  public LocalizedRuntimeException(Text text, Object... params) {
    super(text.toString(params));
    _text = text;
    _params = params;
  }

  public LocalizedRuntimeException(Text text, Throwable cause,
    Object... params) {
    super(text.toString(params), cause);
    _text = text;
    _params = params;
  }

  public String getMessage(Locale locale) {
    return _text == null ? this.getMessage() : _text.get(locale, _params);
  }

  public Text getText() {
    return _text;
  }

  public Object[] getParams() {
    return _params;
  }

}
