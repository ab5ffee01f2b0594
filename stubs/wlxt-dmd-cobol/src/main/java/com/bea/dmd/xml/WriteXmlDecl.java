// Stand-in for the copybook symbol writer, so that 014_wlxt runs here.
package com.bea.dmd.xml;

import com.bea.dmd.symbol.Symbol;

/** Names the data type of a copybook symbol. */
public class WriteXmlDecl {

  /** @return the name of the symbol's type code, e.g. "char", "ezoned", "fpacked" */
  public static String genType(Symbol sym) {
    switch (sym.type()) {
      case 30: return "ebcdicEndian2";
      case 31: return "ezonedEndian2";
      case 32: return "ebcdicEndian4";
      case 33: return "ezonedEndian4";
      case 34: return "ebcdicEndian8";
      case 35: return "ezonedEndian8";
      case 60: return "fpacked";
      case 61: return "upacked";
      case 70: return "ezoned";
      case 71: return "uezoned";
      case 72: return "ezoned_ls";
      case 73: return "ezoned_lt";
      case 74: return "ezoned_ts";
      case 100: return "float";
      case 101: return "double";
      case 120: return "char";
      case 160: return "struct";
      case 161: return "union";
      case 170: return "array";
      case 171: return "array_v";
      default: return "unknown";
    }
  }
}
