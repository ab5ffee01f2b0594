/*
 * Carries one business service's name and its config parameters for JAXB output, with the name
 * written first as propOrder sets. Values are stored and returned as given, with no checks.
 */
package com.oracle.difftool.dto.sb;

import com.oracle.difftool.dto.ConfigParam;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "businessServiceName", "configParams" })
public class BusinessServiceDTO 
{
  @XmlElement(name="Business Service Name")
  private String businessServiceName;
  // This field has package access, unlike the name, and JAXB maps it through this annotation.
  @XmlElement(name="Config Parameters")
  List<ConfigParam> configParams;
  
  public BusinessServiceDTO() {
    super();
  }

  public String getBusinessServiceName() {
    return businessServiceName;
  }

  public void setBusinessServiceName(String businessServiceName) {
    this.businessServiceName = businessServiceName;
  }

  public List<ConfigParam> getConfigParams() {
    return configParams;
  }

  public void setConfigParams(List<ConfigParam> configParams) {
    this.configParams = configParams;
  }
}
