/*
 * Holds adapter properties for JAXB output as two lists of maps. Each map links a key to its
 * AdapterParam list and keeps keys in insertion order.
 */
package com.oracle.difftool.dto.adapter;

import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Connection factory properties are written before binding properties, and each propOrder entry
 * must match a field name.
 */
@XmlType(propOrder = {"connectionFactoryProps", "bindingProps"})
public class AdapterConfigurationDTO 
{
  @XmlElement(name="Connection Factory Properties")
  private List<LinkedHashMap<String, List<AdapterParam>>> connectionFactoryProps;
  
  @XmlElement(name="Binding Properties")
  private List<LinkedHashMap<String, List<AdapterParam>>> bindingProps;

  public List<LinkedHashMap<String, List<AdapterParam>>> getConnectionFactoryProps() {
    return connectionFactoryProps;
  }

  public void setConnectionFactoryProps(List<LinkedHashMap<String, List<AdapterParam>>> adapterCFProperties) {
    this.connectionFactoryProps = adapterCFProperties;
  }

  public List<LinkedHashMap<String, List<AdapterParam>>> getBindingProps() {
    return bindingProps;
  }

  public void setBindingProps(List<LinkedHashMap<String, List<AdapterParam>>> bindingProps) {
    this.bindingProps = bindingProps;
  }
}
