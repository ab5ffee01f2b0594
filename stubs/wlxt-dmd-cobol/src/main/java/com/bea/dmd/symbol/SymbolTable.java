// Stand-in for the COBOL copybook symbol tree, so that 014_wlxt runs here.
package com.bea.dmd.symbol;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** The level-01/77 items of a copybook. */
public class SymbolTable {

  private final Vector roots = new Vector();

  public void add(Symbol sym) {
    roots.addElement(sym);
  }

  public void clear() {
    roots.removeAllElements();
  }

  public Enumeration children() {
    return roots.elements();
  }

  /** Marks every item whose name is used by another item of the table as not unique. */
  public void markDuplicateNames() {
    Hashtable counts = new Hashtable();
    count(roots, counts, true);
    count(roots, counts, false);
  }

  private static void count(Vector syms, Hashtable counts, boolean counting) {
    for (int i = 0; i < syms.size(); i++) {
      Symbol sym = (Symbol) syms.elementAt(i);
      if (sym instanceof SymbolArray) {
        sym = ((SymbolArray) sym).subtype();
      }
      if (!sym.isUnnamed()) {
        Integer n = (Integer) counts.get(sym.name());
        if (counting) {
          counts.put(sym.name(), Integer.valueOf(n == null ? 1 : n.intValue() + 1));
        } else {
          sym.uniqueName = n.intValue() == 1;
        }
      }
      if (sym instanceof SymbolGroup) {
        count(((SymbolGroup) sym).members(), counts, counting);
      }
    }
  }
}
