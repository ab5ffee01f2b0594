/*
 * Bundles a message context with an optional target URI and transport options; the three fields
 * are set only by the constructors and have no setters. The one-argument constructor leaves uri
 * and options null.
 */
package com.bea.wli.sb.transports.client.impl;

import com.bea.wli.sb.transports.client.SBMessageContext;
import com.bea.wli.sb.transports.client.SBTransportOptions;

public class SBMessageImmutable {
  private SBMessageContext message;
  private SBTransportOptions options;
  private String uri;

  public SBMessageImmutable(SBMessageContext message) {
      this(message, null, null);
  }

  public SBMessageImmutable(SBMessageContext message, String uri, SBTransportOptions options) {
      this.message = message;
      this.uri = uri;
      this.options = options;
  }

  public SBMessageContext getMessage() {
      return message;
  }

  public SBTransportOptions getOptions() {
      return options;
  }

  public String getUri() {
      return uri;
  }

}
