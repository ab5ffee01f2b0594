/*
 * Holds a data source name and its connection count, which are set and read through plain
 * accessors.
 */
package com.oracle.difftool.dto.soa;

public class SOADataSourcesDTO 
{
  private String dataSourceName;
  /**
   * The count is an int, so an unset value reads as 0 and can't be told apart from an explicit
   * zero.
   */
  private int dataSourceNoOfConnections;

  public String getDataSourceName() { return dataSourceName; }

  public void setDataSourceName(String dataSourceName) {
    this.dataSourceName = dataSourceName;
  }

  public int getDataSourceNoOfConnections() {
    return dataSourceNoOfConnections;
  }

  public void setDataSourceNoOfConnections(int dataSourceNoOfConnections) {
    this.dataSourceNoOfConnections = dataSourceNoOfConnections;
  }
}
