// Stand-in for the COBOL copybook symbol tree, so that 014_wlxt runs here.
package com.bea.dmd.symbol;

import java.util.Enumeration;
import java.util.Vector;

/** A group item: its members lie one after the other. */
public class SymbolGroup extends SymbolAggreg {

  private final Vector members = new Vector();

  public SymbolGroup(String name, int serialNo, int lineNo) {
    this(160, name, serialNo, lineNo);
  }

  protected SymbolGroup(int type, String name, int serialNo, int lineNo) {
    super(type, name, serialNo, lineNo);
  }

  public void add(Symbol member) {
    members.addElement(member);
  }

  public void clear() {
    members.removeAllElements();
  }

  public Enumeration children() {
    return members.elements();
  }

  Vector members() {
    return members;
  }

  public int length() {
    int len = 0;
    for (int i = 0; i < members.size(); i++) {
      len += ((Symbol) members.elementAt(i)).length();
    }
    return len;
  }
}
