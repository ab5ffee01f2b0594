// Stand-in for the COBOL copybook symbol tree, so that 014_wlxt runs here.
package com.bea.dmd.symbol;

/** An item made of other items: a group, a union or an array. */
public abstract class SymbolAggreg extends Symbol {

  protected SymbolAggreg(int type, String name, int serialNo, int lineNo) {
    super(type, name, serialNo, lineNo);
  }
}
