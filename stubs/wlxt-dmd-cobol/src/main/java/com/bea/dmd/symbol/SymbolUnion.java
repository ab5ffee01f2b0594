// Stand-in for the COBOL copybook symbol tree, so that 014_wlxt runs here.
package com.bea.dmd.symbol;

/** An item and the items that REDEFINE it: its members share the same storage. */
public class SymbolUnion extends SymbolGroup {

  public SymbolUnion(String name, int serialNo, int lineNo) {
    super(161, name, serialNo, lineNo);
  }

  public int length() {
    int len = 0;
    for (int i = 0; i < members().size(); i++) {
      len = Math.max(len, ((Symbol) members().elementAt(i)).length());
    }
    return len;
  }
}
