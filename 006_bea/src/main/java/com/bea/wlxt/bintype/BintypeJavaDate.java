package com.bea.wlxt.bintype;

/**
 * Date as printed by java.util.Date, e.g. "WED NOV 15 10:55:37 CST 2000", as fixed-length text.
 * The time zone read is kept when the value is given back.
 */
public class BintypeJavaDate extends BintypeDate
{
  private final String typeName;

  public BintypeJavaDate(String typeName, String javaFormat, int length) {
    super(typeName, javaFormat, length);
    // getTypeName returns exactly this name, whatever the superclass reports.
    this.typeName = typeName;
  }

  @Override
  public String getTypeName() {
    return typeName;
  }
}
