// Stand-in for the COBOL copybook symbol tree, so that 014_wlxt runs here.
package com.bea.dmd.symbol;

/** An elementary item of fixed length (characters, floats). */
public class SymbolElem extends Symbol {

  private final int length;

  public SymbolElem(int type, String name, int length, int serialNo, int lineNo) {
    super(type, name, serialNo, lineNo);
    this.length = length;
  }

  public int length() {
    return length;
  }
}
