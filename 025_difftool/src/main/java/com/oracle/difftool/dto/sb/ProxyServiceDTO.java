/*
 * Carries one proxy service's name and its config parameters for JAXB output, with the name
 * written before the parameters. Both fields are stored and returned as given and stay null until
 * set.
 */
package com.oracle.difftool.dto.sb;

import com.oracle.difftool.dto.ConfigParam;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "proxyServiceName", "configParams" })
public class ProxyServiceDTO 
{
  @XmlElement(name="Proxy Service Name")
  private String proxyServiceName;
  @XmlElement(name="Config Parameters")
  List<ConfigParam> configParams;

  // The public no-argument constructor is what JAXB uses when it builds instances.
  public ProxyServiceDTO() {
    super();
  }
  public String getProxyServiceName() {
    return proxyServiceName;
  }
  
  public void setProxyServiceName(String proxyServiceName) {
    this.proxyServiceName = proxyServiceName;
  }
  public List<ConfigParam> getConfigParams() {
    return configParams;
  }
  
  public void setConfigParams(List<ConfigParam> configParams) {
    this.configParams = configParams;
  }
}
