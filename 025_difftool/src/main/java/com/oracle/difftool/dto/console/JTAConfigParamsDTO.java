package com.oracle.difftool.dto.console;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.xml.bind.annotation.XmlElement;

/*
 * This class represents the console JTA parameters. Only JTA Timeout is supported.
 */
public class JTAConfigParamsDTO 
{
  /**
   * As a primitive this is never null, so an unset timeout reads as 0 rather than absent.
   */
  @XmlElement(name="JTA Timeout")
  @JsonProperty("JTA Timeout")
  private int jtaTimeout;

  public int getJtaTimeout() {
    return jtaTimeout;
  }

  public void setJtaTimeout(int jtaTimeout) {
    this.jtaTimeout = jtaTimeout;
  }
}
