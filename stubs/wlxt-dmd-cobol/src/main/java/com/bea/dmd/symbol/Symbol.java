// Stand-in for the COBOL copybook symbol tree, so that 014_wlxt runs here.
package com.bea.dmd.symbol;

/**
 * One declared item of a copybook: its type code, name, length in bytes, source line and serial
 * number. Type codes: 60/61 packed, 70-74 zoned, 30-35 binary, 100/101 float, 120 char, 160 struct,
 * 161 union, 170/171 array.
 */
public abstract class Symbol {

  private final int type;
  private final String name;
  private final int serialNo;
  private final int lineNo;
  String defaultValue;
  boolean uniqueName = true;

  protected Symbol(int type, String name, int serialNo, int lineNo) {
    this.type = type;
    this.name = name == null ? "" : name;
    this.serialNo = serialNo;
    this.lineNo = lineNo;
  }

  public int type() {
    return type;
  }

  /** @return the declared name, or "" for FILLER and unnamed items */
  public String name() {
    return name;
  }

  public int serialNo() {
    return serialNo;
  }

  public int lineNo() {
    return lineNo;
  }

  public boolean isUnnamed() {
    return name.length() == 0;
  }

  /** @return whether no other item of the table has this name */
  public boolean hasUniqueName() {
    return uniqueName;
  }

  public boolean hasDefault() {
    return defaultValue != null;
  }

  /** @return the VALUE of the item, quoted */
  public String getDefault() {
    return defaultValue;
  }

  public void setDefault(String value) {
    defaultValue = value;
  }

  /** @return the storage length in bytes */
  public abstract int length();
}
