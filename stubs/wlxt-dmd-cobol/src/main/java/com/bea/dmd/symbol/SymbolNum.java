// Stand-in for the COBOL copybook symbol tree, so that 014_wlxt runs here.
package com.bea.dmd.symbol;

/** A numeric elementary item (zoned, packed or binary) with its decimal places. */
public class SymbolNum extends SymbolElem {

  private final int precision;

  public SymbolNum(int type, String name, int length, int precision, int serialNo, int lineNo) {
    super(type, name, length, serialNo, lineNo);
    this.precision = precision;
  }

  /** @return the digits after the implied decimal point */
  public int precision() {
    return precision;
  }
}
