/*
 * Receives chunks of text from a writer, plus a separate flush notification.
 */
package com.bea.wlxt;

public interface CallbackHandler
{
    public void handleData(String data);
    public void flush();
}
