/*
 * Gathers four ConfigParam lists of SOA settings for JAXB output: work manager constraints, data
 * sources, database settings and EDN config. Each setter stores its list as given, and each list
 * is null until set.
 */
package com.oracle.difftool.dto.soa;

import com.oracle.difftool.dto.ConfigParam;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Output follows this order, not the order of the fields or the accessors. Each name here must
 * match a field name exactly, or JAXB rejects the type.
 */
@XmlType(propOrder = { "soaWMDiff","soaDataSources","soaDbSetting", "soaEDNConfig" })
public class SOAConfigurationDTO 
{
  @XmlElement(name="Work Managers Constraints")
  private List<ConfigParam> soaWMDiff;

  @XmlElement(name="DataSources")
  private List<ConfigParam> soaDataSources;

  @XmlElement(name="DB Settings")
  private List<ConfigParam> soaDbSetting;

  @XmlElement(name="EDN Config")
  private List<ConfigParam> soaEDNConfig;

  public List<ConfigParam> getSoaDbSetting() {
    return soaDbSetting;
  }

  public void setSoaDbSetting(List<ConfigParam> soaDbSetting) {
    this.soaDbSetting = soaDbSetting;
  }

  public List<ConfigParam> getSoaDataSources() {
    return soaDataSources;
  }

  public void setSoaDataSources(List<ConfigParam> soaDataSources) {
    this.soaDataSources = soaDataSources;
  }

  public List<ConfigParam> getSoaWMDiff() {
    return soaWMDiff;
  }

  public void setSoaWMDiff(List<ConfigParam> soaWMDiff) {
    this.soaWMDiff = soaWMDiff;
  }

  public List<ConfigParam> getSoaEDNConfig() {
    return soaEDNConfig;
  }

  public void setSoaEDNConfig(List<ConfigParam> soaEDNConfig) {
    this.soaEDNConfig = soaEDNConfig;
  }
}
