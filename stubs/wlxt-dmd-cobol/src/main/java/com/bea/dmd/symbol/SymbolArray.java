// Stand-in for the COBOL copybook symbol tree, so that 014_wlxt runs here.
package com.bea.dmd.symbol;

/** An item with an OCCURS clause: its subtype repeated occurMin to occurMax times. */
public class SymbolArray extends SymbolAggreg {

  private final Symbol subtype;
  private final int occurMin;
  private final int occurMax;
  private Symbol depends;

  public SymbolArray(Symbol subtype, int occurMin, int occurMax, boolean variable, int serialNo) {
    super(variable ? 171 : 170, subtype.name(), serialNo, subtype.lineNo());
    this.subtype = subtype;
    this.occurMin = occurMin;
    this.occurMax = occurMax;
  }

  public Symbol subtype() {
    return subtype;
  }

  public int occurMin() {
    return occurMin;
  }

  public int occurMax() {
    return occurMax;
  }

  /** @return the item that holds the count (OCCURS ... DEPENDING ON), or null */
  public Symbol depends() {
    return depends;
  }

  public void setDepends(Symbol counter) {
    depends = counter;
  }

  public boolean hasUniqueName() {
    return subtype.hasUniqueName();
  }

  public int length() {
    return subtype.length() * occurMax;
  }
}
