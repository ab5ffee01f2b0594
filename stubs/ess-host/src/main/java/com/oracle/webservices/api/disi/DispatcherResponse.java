// Stand-in for the web services dispatch API, so that 041_scheduler runs here.
package com.oracle.webservices.api.disi;

import com.oracle.webservices.api.message.MessageContext;

/** Is told the outcome of a dispatched request. */
public interface DispatcherResponse {
    void response(MessageContext responseContext);

    void fail(Throwable cause, MessageContext responseContext);
}
