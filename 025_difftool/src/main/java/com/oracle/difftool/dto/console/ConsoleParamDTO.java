/*
 * Wraps the console JTA settings in one JTAConfigParamsDTO field. JAXB writes it to XML and
 * Jackson writes it to JSON under the same label, and Jackson omits the field when it is empty.
 */
package com.oracle.difftool.dto.console;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * This class represents the console parameters. Currently only JTA Timeout is supported.
 */ 
@XmlType(name = "", propOrder = { "jtaConfigParamsDTO"})
@JsonPropertyOrder({ "jtaConfigParamsDTO", "serverXAParamDTOList", "serverLoggingDTOList"})
@JsonSerialize(include=JsonSerialize.Inclusion.NON_EMPTY) //serialize only non-empty fields.
public class ConsoleParamDTO 
{
  // Both annotations give the same label, so the XML and JSON outputs name this element alike.
  @XmlElement(name="JTA Configuration")
  @JsonProperty("JTA Configuration")
  private JTAConfigParamsDTO jtaConfigParamsDTO;
 

  public JTAConfigParamsDTO getJtaConfigParamsDTO() {
    return jtaConfigParamsDTO;
  }

  public void setJtaConfigParamsDTO(JTAConfigParamsDTO jtaConfigParamsDTO) {
    this.jtaConfigParamsDTO = jtaConfigParamsDTO;
  }

}
