/*
 * Carries a work manager's name and its ConfigParam list for both JAXB XML and Jackson JSON
 * output. Each field has matching XML and JSON labels, and both serializers write the name first.
 */
package com.oracle.difftool.dto.workmanager;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.oracle.difftool.dto.ConfigParam;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "workManagerName", "workManagerConstraints" })
@JsonPropertyOrder({ "workManagerName", "workManagerConstraints"})
public class WorkManagerDTO 
{
  @XmlElement(name="Work Manager Name")
  @JsonProperty("Work Manager Name")  
  private String workManagerName;
  // Output uses the "Config Parameters" label, while both order annotations refer to this field by
  // its Java name.
  @XmlElement(name="Config Parameters")
  @JsonProperty("Config Parameters") 
  private List<ConfigParam> workManagerConstraints;

  public String getWorkManagerName() {
    return workManagerName;
  }
  public void setWorkManagerName(String workManagerName) {
    this.workManagerName = workManagerName;
  }
  public List<ConfigParam> getWorkManagerConstraints() {
    return workManagerConstraints;
  }
  public void setWorkManagerConstraints(List<ConfigParam> workManagerConstraints) {
    this.workManagerConstraints = workManagerConstraints;
  }
}
