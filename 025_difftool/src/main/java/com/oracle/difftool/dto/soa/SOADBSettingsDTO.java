/*
 * Holds one database property as a name and value string pair, both null until set, with plain
 * accessors and no checks.
 */
package com.oracle.difftool.dto.soa;

public class SOADBSettingsDTO 
{
  private String dbpropertyName;
  private String dbpropertyValue;
  
  public String getDbpropertyName() {
    return dbpropertyName;
  }
  
  public void setDbpropertyName(String dbpropertyName) { this.dbpropertyName = dbpropertyName; }

  public String getDbpropertyValue() { return dbpropertyValue;
  }

  public void setDbpropertyValue(String dbpropertyValue) { this.dbpropertyValue = dbpropertyValue;
  }
}
