/*
 * Resolves a message by its id from the Message a subclass supplies, then formats it with
 * MessageFormat for a locale. The methods that take no locale use Message.getLocale().
 */
package com.bea.alsb.common.i18n;

import java.text.MessageFormat;
import java.util.Locale;

public abstract class BaseText implements Text {

  private String _id;

  protected BaseText(String id) {
    _id = id;
  }

  protected abstract Message getMessage();

  public String id() {
    return _id;
  }

  @Override
  public String toString() {
    return get(Message.getLocale());
  }

  @Override
  public String toString(Object... params) {
    return get(Message.getLocale(), params);
  }

  @Override
  public String get() {
    return get(Message.getLocale());
  }

  @Override
  public String get(Locale locale) {
    Message message = getMessage();
    // Passes the runtime class's loader, so the bundle is looked up beside the concrete subclass.
    return message.getString(locale, _id, getClass().getClassLoader());
  }

  @Override
  public String get(Locale locale, Object... params) {
    if(locale == null) {
      locale = Message.getLocale();
    }

    if(params != null) {

      // convert all Text parameters to strings
      for(int i = 0; i < params.length; i++) {
        Object arg = params[i];
        // Each Text argument is replaced in the caller's array by its text for the same locale,
        // before formatting.
        if(arg instanceof Text) {
          params[i] = ((Text) arg).get(locale);
        }
      }
    }

    MessageFormat format = new MessageFormat(get(locale), locale);
    return format.format(params);
  }

  /**
   * Returns its id as the text for every locale and never consults a bundle, so its getMessage
   * returning null is never reached through get.
   */
  public static final class HackText extends BaseText {
    public HackText(String msg) {
      super(msg);
    }

    protected Message getMessage() {
      return null;
    }

    @Override
    public String get(Locale locale) {
      return this.id();
    }
  }
}
