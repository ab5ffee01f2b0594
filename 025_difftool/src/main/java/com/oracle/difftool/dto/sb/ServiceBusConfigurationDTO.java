/*
 * Groups Service Bus settings for JAXB output: a list of WorkManagerDTO entries and a map from
 * string keys to lists of untyped objects. The accessors store and return these collections as
 * given.
 */
package com.oracle.difftool.dto.sb;

import com.oracle.difftool.dto.workmanager.WorkManagerDTO;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The work managers are written before the projects, because output follows propOrder and not the
 * order the fields are declared in.
 */
@XmlType(propOrder = { "serviceBusWorkManagers","serviceBusProjectsMap" })
public class ServiceBusConfigurationDTO 
{
  @XmlElement(name="Projects")
  private Map<String, List<Object>> serviceBusProjectsMap;
  
  @XmlElement(name="Work Managers")
  public List<WorkManagerDTO> serviceBusWorkManagers;

  public Map<String, List<Object>> getServiceBusProjectsMap() {
    return serviceBusProjectsMap;
  }

  public void setServiceBusProjectsMap(Map<String, List<Object>> serviceBusProjectsMap) {
    this.serviceBusProjectsMap = serviceBusProjectsMap;
  }

  public List<WorkManagerDTO> getServiceBusWorkManagers() {
    return serviceBusWorkManagers;
  }

  public void setServiceBusWorkManagers(List<WorkManagerDTO> serviceBusWorkManagers) {
    this.serviceBusWorkManagers = serviceBusWorkManagers;
  }
}
