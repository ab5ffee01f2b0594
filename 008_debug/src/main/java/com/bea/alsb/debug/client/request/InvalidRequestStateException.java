/*
 * Carries a caller-supplied message; IEventRequest.enable and disable declare it for deleted
 * requests.
 */
package com.bea.alsb.debug.client.request;

import com.bea.alsb.debug.ALSBDebuggerException;

public class InvalidRequestStateException
    extends ALSBDebuggerException
{
    public InvalidRequestStateException(String message)
    {
        super(message);
    }
}
