/*
 * Writes an XML message format description from a SymbolTable of parsed copybook symbols to a
 * PrintWriter: a MessageFormat root holding nested StructFormat and FieldFormat elements. The
 * generate overloads fill in defaults, then set per-run instance fields (character set,
 * endianness, code page, MFL version, name seed) that genADecl, genMflId, genType and
 * genSizeAttributes read while walking the symbol tree recursively. setOutput, or the one-argument
 * constructor, must supply a writer before generate, or nothing is written. Field elements are
 * annotated with declaration text read from the copybook file named by the file name argument,
 * through one LineNumberReader shared across the walk.
 */
package com.bea.wlxt.mfl.importer.ccbi;

import com.bea.dmd.symbol.Symbol;
import com.bea.dmd.symbol.SymbolAggreg;
import com.bea.dmd.symbol.SymbolArray;
import com.bea.dmd.symbol.SymbolElem;
import com.bea.dmd.symbol.SymbolGroup;
import com.bea.dmd.symbol.SymbolNum;
import com.bea.dmd.symbol.SymbolTable;
import com.bea.dmd.symbol.SymbolUnion;
import com.bea.dmd.symbol.Test;
import com.bea.dmd.xml.WriteXmlDecl;
import com.bea.wlxt.FormatBuilder.VersionNumber;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;

public class WriteMflDecl {

  /**
   * Command-line entry; run renders the Test symbol table to standard output and exits.
   */
  public static void main(String[] argv) {
    new WriteMflDecl().run(argv);
  }

  public static final int VERS = 100;
  private static final String ID =
      "@(#)$Header: /repos/wlii/importers/ccbi/WriteMflDecl.java,v 1.16 2001/03/07 21:24:10 devuser Exp $";
  private static final String CopyRight =
      "Copyright \u00a92008, Example Corp and/or its affiliates. All rights reserved.";
  private static final String REV = "$Revision: 1.16 $";
  /**
   * Set by generate to "String", "Codepage" or "EBCDIC"; genType returns it for character types
   * and genSizeAttributes compares it to choose the zoned basetype.
   */
  private String HOST_CHAR_SET;
  private String HOST_ENDIAN;
  /**
   * One-shot flag: set to "Controlling" when an old-format array wrapper opens, then cleared by
   * the next elementary field written, which is the only one to carry accessMode='Controlling'.
   */
  private String ACCESS_MODE;
  private String CODE_PAGE;
  /**
   * These are bit masks tested against the options argument, e.g. options 3 sets both ASCII and
   * LITTLEENDIAN, giving HOST_CHAR_SET "String" and HOST_ENDIAN "Little".
   */
  private int ASCII = 1;  // 1=ASCII true      0=EBCDIC false
  private int LITTLEENDIAN = 2;  // 1=Little-endian   0=Not Little-endian
  /**
   * Selects the caller's code page only when the ASCII bit is clear and the MFL version is above
   * 1.0.
   */
  private int OTHER = 4;
  /**
   * Reparsed from the mflversion string on each run; 1.0 or below selects old output (name seeds,
   * 30-character names, array wrappers), above 1.0 adds repeat attributes, decimalPlaces and
   * comment lines, and 2.02 or above adds basetype.
   */
  private double MFL_VERSION = 2.0;
  /**
   * A nonzero seed is appended as "-seed" to struct and array-wrapper names in old-format output.
   */
  private int SYMBOL_NAME_SEED = 0;
  private PrintWriter m_out = null;
  private int m_nFiller = 0;

  public WriteMflDecl() {
  }

  public WriteMflDecl(PrintWriter out) {
    setOutput(out);
  }

  /**
   * Replaces the writer for later generate calls.
   */
  public void setOutput(PrintWriter out) {
    m_out = out;
    m_nFiller = 0;
  }

  /**
   * Defaults to MFL version "1.00" with no code page, so the output is old format and the OTHER
   * option bit has no effect.
   */
  public void generate(SymbolTable symtab, String name, int options, int seeder) throws IllegalStateException {
    generate(symtab, name, options, seeder, "1.00", null);
  }

  public void generate(SymbolTable symtab, String name, int options, int seeder, String mflversion, String codepage) throws IllegalStateException {
    // Revision parsed from the CVS keyword; superseded by the product version number below
    String revtext = "$Revision:";
    int index = REV.indexOf(revtext);
    String revision;
    if (index < 0) {
      revision = "1.0";
    } else {
      index += revtext.length();
      String temp = REV.substring(index);
      index = temp.lastIndexOf('$');
      revision = temp.substring(0, index).trim();
    }
    revision = VersionNumber.getVersionNumber();
    generate(symtab, name, options, seeder, mflversion, codepage, revision);
  }

  /**
   * mflversion must parse as a double, since Double.parseDouble throws on malformed input before
   * any output is written.
   */
  public void generate(SymbolTable symtab,
      String fileName,
      int options,
      int seeder,
      String mflversion,
      String codepage,
      String revisionText) throws IllegalStateException {
    String name = fileName;
    String version = revisionText;

    // Checked before the version is parsed, so a run without a writer touches no state.
    if (m_out == null) {
      return;
    }
    //Compatibility flag
    MFL_VERSION = (Double.parseDouble(mflversion));

    // The ASCII bit wins over OTHER: options 5 gives "String" and CODE_PAGE keeps its previous
    // value.
    if (0 != (options & ASCII)) {
      HOST_CHAR_SET = "String";
    } else if (MFL_VERSION > 1.0 && 0 != (options & OTHER)) {
      HOST_CHAR_SET = "Codepage";
      CODE_PAGE = codepage;
    } else {
      HOST_CHAR_SET = "EBCDIC";
    }

    if (0 != (options & LITTLEENDIAN)) {
      HOST_ENDIAN = "Little";
    } else {
      HOST_ENDIAN = "Big";
    }
    SYMBOL_NAME_SEED = seeder;
    if (name == null) {
      name = "_unnamed";
    }
    if (version == null) {
      version = ("1.0");
    }
    ACCESS_MODE = "";
    // Opened once per run from the raw fileName; when it cannot be read, getFieldString yields
    // "not found" for named fields.
    LineNumberReader copybook = getCopyBook(fileName);

    // One Date is used for both the Generated line and the date element so the two match.
    Date now = new Date();
    m_out.println("<?xml version='1.0' encoding=\"UTF-8\"?>");
    m_out.println("<!--");
    m_out.print(" ! ");
    m_out.println(name);
    m_out.print(" ! Generated:   ");
    m_out.println(now.toString());
    m_out.println(" !");
    m_out.print(" ! ");
    m_out.print(" <revision> '");
    m_out.print(version);
    m_out.println("' </revision>");
    m_out.print(" ! ");
    m_out.print(" <date> '");
    m_out.print(now.toString());
    m_out.println("' </date>");
    m_out.println(" !-->");
    
    m_out.println("<!DOCTYPE MessageFormat SYSTEM 'mfl.dtd'>");

    // A null table still produces the header and DOCTYPE, followed by an empty marker and no
    // MessageFormat element.
    if (symtab == null) {
      m_out.println(" <!-- (Empty) -->");
      m_out.flush();
      return;
    }

    m_out.print(" <MessageFormat name='");
    // Only the last path component of the name is used, via getFileName.
    m_out.print(getFileName(name));
    m_out.print("'");
    // The version attribute is written only for new format and echoes the caller's string, e.g.
    // "2.02".
    if (MFL_VERSION > 1.0) {
      m_out.print(" version=\"");
      m_out.print(mflversion);
      m_out.print("\"");
    }
    m_out.println(">");

    // Each top-level symbol starts at nest 1 with its own name as id.
    Enumeration en = symtab.children();
    while (en.hasMoreElements()) {
      Symbol memb = (Symbol) en.nextElement();
      genADecl(memb, memb.name(), 1, copybook);
    }
    m_out.println(" </MessageFormat>");

    m_out.flush();
  }

  /**
   * Writes one symbol and, recursively, its members: groups become StructFormat elements, arrays
   * depend on the MFL version, elementary symbols become FieldFormat elements. id is the name to
   * emit, an empty id lets genMflId fall back to the symbol name; other symbol kinds throw
   * IllegalStateException.
   */
  private void genADecl(Symbol sym, String id, int nest, LineNumberReader copybook) throws IllegalStateException {
    if (sym instanceof SymbolAggreg) {
      if (sym instanceof SymbolGroup) {
        SymbolGroup grp = (SymbolGroup) sym;
        indent(nest);
        m_out.print("<StructFormat name='");
        m_out.print(genMflId(sym, id));
        m_out.println("'");

        // Unions are groups written with alternative='y'.
        if (generateUnion(sym)) {
          m_out.println(" \talternative='y' ");
        }
        m_out.println(">");

        Enumeration en = grp.children();
        while (en.hasMoreElements()) {
          Symbol memb = (Symbol) en.nextElement();
          genADecl(memb, memb.name(), nest + 1, copybook);
        }
        indent(nest);
        m_out.println("</StructFormat>");
      } else if (sym instanceof SymbolArray) {
        SymbolArray arr = (SymbolArray) sym;
        // New format writes each array as one element with a repeat or repeatField attribute
        // instead of wrapping it.
        if (MFL_VERSION > 1.0) {
          indent(nest);
          Symbol sub = arr.subtype();
          if (sub instanceof SymbolGroup) {
            //Array of struct
            m_out.print("<StructFormat name='");
            m_out.print(genMflId(sym, id));
            m_out.print("'");
            // Differing bounds mean a variable count, named by the symbol the array depends on;
            // equal bounds, e.g. min and max 5, give repeat='5'.
            if (arr.occurMin() != arr.occurMax()) {
              m_out.print(" repeatField='");
              m_out.print(arr.depends().name());
            } else {
              m_out.print(" repeat='");
              m_out.print(arr.occurMin());
            }
            m_out.println("'>");

            SymbolGroup grp = (SymbolGroup) sub;
            Enumeration en = grp.children();
            while (en.hasMoreElements()) {
              Symbol memb = (Symbol) en.nextElement();
              genADecl(memb, memb.name(), nest + 1, copybook);
            }
            indent(nest);
            m_out.println("</StructFormat>");
          } else {
            //Array of field
            int type = sym.type();
            // Renames produce no field element.
            if (type == 163) // Rename
            {
              return;
            }
            // The copybook comment is written after the indent already printed, so indent is
            // called again to line up the FieldFormat.
            String sourceline = getFieldString(copybook, sym);
            if (sourceline != null) {
              m_out.print("<!-- COBOL declaration of ");
              m_out.println(sym.name() + ": " + sourceline + " -->");
              indent(nest);
            }
            m_out.print("<FieldFormat name='");
            m_out.print(genMflId(sym, id));
            m_out.print("'");
            if (arr.occurMin() != arr.occurMax()) {
              m_out.print(" repeatField='");
              m_out.print(arr.depends().name());
            } else {
              m_out.print(" repeat='");
              m_out.print(arr.occurMin());
            }
            m_out.print("'");
            // The name comes from the array symbol, but type and size come from its element
            // subtype.
            genTypeAttribute(sub);
            genSizeAttributes(sub, MFL_VERSION > 1.0);
            m_out.println("/>");
          }
        } else {
          //Opening nested StructFormat tag
          indent(nest);
          m_out.print("<StructFormat name='");
          // The wrapper name is the id plus the seed suffix, cut to 30 characters, e.g. id "ITEMS"
          // with seed 7 gives "ITEMS-7".
          String unique_id = id;
          if (0 != SYMBOL_NAME_SEED) {
            unique_id = id + "-" + SYMBOL_NAME_SEED;
            if (unique_id.length() > 30) {
              unique_id = unique_id.substring(0, 30);
            }
          }
          m_out.print(unique_id);
          m_out.print("'");
          // Set here so that the first FieldFormat written inside this wrapper, possibly deep
          // inside a group subtype, receives accessMode='Controlling'.
          ACCESS_MODE="Controlling";
          if (arr.occurMin() != arr.occurMax()) {
            m_out.print(" repeatField='");
            m_out.print(arr.depends().name());
          } else {
            m_out.print(" repeat='");
            m_out.print(arr.occurMin());
          }
          m_out.println("'>");

          //Recursive call
          Symbol sub = arr.subtype();
          String name;
          // A synthetic id replaces the subtype's own name, e.g. an elementary subtype of an array
          // with serial number 12 is written as "iarray-12".
          if (sub instanceof SymbolElem) {
            name = "iarray-";
          } else {
            name = "istruct-";
          }
          name = name + arr.serialNo();
          genADecl(sub, name, nest + 1, copybook);

          //Generate closing nested tag
          indent(nest);
          m_out.println("</StructFormat>");
        }
      } else {
        throw new IllegalStateException("Bad aggregate datatype: " + sym.type());
      }
    } else if (sym instanceof SymbolElem) {
      int type = sym.type();

      if (type == 163) // Rename
      {
        return;
      }
      // Field output differs by version in three places: comment placement, Filler typing in
      // genType and the size attributes.
      boolean isNew = (MFL_VERSION > 1.0);

      indent(nest);
      String sourceline = getFieldString(copybook, sym);
      // New format puts the copybook text in an XML comment above the field; old format writes it
      // into a source attribute instead.
      if (sourceline != null && isNew) {
        m_out.print("<!-- COBOL declaration of " + sym.name() + ": ");
        m_out.println(sourceline + " -->");
        indent(nest);
      }

      m_out.print("<FieldFormat name='");
      m_out.print(genMflId(sym, id));
      m_out.print("'");

      genTypeAttribute(sym);
      // Clearing the flag here limits the attribute to the first field after the wrapper opened.
      if (ACCESS_MODE.equals("Controlling")) { // access mode controlling
        m_out.print(" accessMode='Controlling'");
        ACCESS_MODE="";
      }

      genSizeAttributes(sym, isNew);
      if ((sourceline != null) && !isNew) {
        m_out.print("  source='");
        m_out.print(sourceline);
        m_out.print("'");
      }
      // defaultValue is written only for symbols that report a default, using getDefault as
      // returned.
      if (sym.hasDefault())
      {
        m_out.print(" defaultValue="+sym.getDefault());
      }
      m_out.println("/>");
    } else {
      throw new IllegalStateException("Bad datatype: " + sym.type());
    }

  } // genADecl

  /** Writes the type attribute of an elementary field, with the codepage of a string. */
  private void genTypeAttribute(Symbol sym) {
    String fldType = genType(sym);
    // Both "Codepage" and "String" come from HOST_CHAR_SET through genType and are written as
    // type='String', differing only in the codepage given.
    if (fldType.equals("Codepage")) {
      m_out.print("  type='String' codepage='" + CODE_PAGE + "'");
    } else if (fldType.equals("String")) {
      m_out.print("  type='String' codepage='US-ASCII'");
    } else {
      m_out.print("  type='" + fldType + "'");
    }
  }

  /** Writes the length, basetype and decimalPlaces attributes of an elementary field. */
  private void genSizeAttributes(Symbol sym, boolean isNew) {
    int type = sym.type();
    // Fixed-size binary codes 30 to 33 never get a length; 34 and 35 omit it only in new format,
    // where genType names them Endian8 instead of Binary.
    if ((type != 30) && //ebcdicEndian2
        (type != 31) && //ezonedEndian2
        (type != 32) && //ebcdicEndian4
        (type != 33) && //ezonedEndian4
        !(isNew && (type == 34)) && //ebcdicEndian8
        !(isNew && (type == 35)) //ezonedEndian8

        ) {
      m_out.print(" length='");
      genLength(sym);
      m_out.print("'");
    }

    // Zoned codes 70 to 76 get basetype String only for an ASCII host, so both "Codepage" and
    // "EBCDIC" hosts print EBCDIC.
    if (MFL_VERSION >= 2.02 && (type >= 70 && type <= 76)) { //Zoned decimal
      m_out.print(" basetype='");
      if (HOST_CHAR_SET.equals("String")) {
        m_out.print("String");
      } else {
        m_out.print("EBCDIC");
      }
      m_out.print("'");
    }

    // Only packed codes 60 and 61 and zoned codes get decimalPlaces; the cast assumes such symbols
    // are SymbolNum.
    if (isNew && (
        (type == 60) || (type == 61) ||
        (type >= 70 && type <= 76))) {
      m_out.print(" decimalPlaces='");
      m_out.print(((SymbolNum) sym).precision());
      m_out.print("'");
    }
  }

  private boolean generateUnion(Symbol sym) {
    if (sym instanceof SymbolUnion) {
      return (true);
    } else {
      return (false);
    }
  }

  /**
   * Two spaces per nesting level, e.g. nest 3 prints six spaces.
   */
  private void indent(int nest) {
    for (int i = nest; i > 0; i--) {
      m_out.print("  ");
    }

  }

  /**
   * Maps a symbol's numeric type code to an MFL type name; in new format any unnamed symbol is
   * typed "Filler" whatever its code, and an unlisted code throws IllegalStateException.
   */
  private String genType(Symbol sym) throws IllegalStateException {
    boolean isOld = (MFL_VERSION <= 1.0);
    if (sym.isUnnamed() && !isOld) {
      return ("Filler");
    }
    int type = sym.type();

    switch (type) {
      case 1: // unknown
        return ("Binary");

      case 5: // bytes   !!!
        return ("void");

      case 6: // bool   !!!
        return ("bool");

      case 10: // bin_b_p   !!!
        return ("bin_b_p");

      case 11: // bin_b_s   !!!
        return ("bin_b_s");

      case 12: // bin_b_u   !!!
        return ("bin_b_u");

      case 13: // bin_s_s   !!!
        return ("bin_s_s");

      case 14: // bin_s_u   !!!
        return ("bin_s_u");

      case 15: // bin_i_s   !!!
        return ("bin_i_s");

      case 16: // bin_i_u   !!!
        return ("bin_i_u");

      case 17: // bin_l_s   !!!
        return ("bin_l_s");

      case 18: // bin_l_u   !!!
        return ("bin_l_u");

      case 19: // bin_ll_s   !!!
        return ("bin_ll_s");

      case 20: // bin_ll_u   !!!
        return ("bin_ll_u");

      // Endian names are built from HOST_ENDIAN, e.g. "Little" turns code 30 into "LittleEndian2"
      // and code 31 into "ULittleEndian2".
      case 30: // ebcdicEndian2
        return (HOST_ENDIAN + "Endian2");

      case 31: // ezonedEndian2
        return ("U" + HOST_ENDIAN + "Endian2");

      case 32: // ebcdicEndian4
        return (HOST_ENDIAN + "Endian4");

      case 33: // ezonedEndian4
        return ("U" + HOST_ENDIAN + "Endian4");

      // Old format has no 8-byte endian type, so codes 34 and 35 fall back to Binary there.
      case 34: // ebcdicEndian8
        return (isOld ? "Binary" : (HOST_ENDIAN + "Endian8"));

      case 35: // ezonedEndian8
        return (isOld ? "Binary" : ("U" + HOST_ENDIAN + "Endian8"));

      case 40: // comp5_h_s   !!!
        return ("comp5_h_s");

      case 41: // comp5_h_p   !!!
        return ("comp5_h_p");

      case 42: // comp5_f_s   !!!
        return ("comp5_f_s");

      case 43: // comp5_f_p   !!!
        return ("comp5_f_p");

      case 44: // comp5_l_s   !!!
        return ("comp5_l_s");

      case 45: // comp5_l_p   !!!
        return ("comp5_l_p");

      case 50: // compx_h_s   !!!
        return ("compx_h_s");

      case 51: // compx_h_p   !!!
        return ("compx_h_p");

      case 52: // compx_f_s   !!!
        return ("compx_f_s");

      case 53: // compx_f_p   !!!
        return ("compx_f_p");

      case 54: // compx_l_s   !!!
        return ("compx_l_s");

      case 55: // compx_l_p   !!!
        return ("compx_l_p");

      case 60: // fpacked
        return ("Packed");

      case 61: // upacked
        return ("UPacked");

      case 62: // dec
        return ("dec");

      case 70: // ezoned
        return ("ZonedDecimal");

      case 71: // uezoned
        return ("UZonedDecimal");

      case 72: // ezoned_ls
        // Old format collapses the sign-position variants 72 to 74 into plain ZonedDecimal.
        return (isOld ? "ZonedDecimal" : "ZonedDecimalLeadingSign");

      case 73: // ezoned_lt
        return (isOld ? "ZonedDecimal" : "ZonedDecimalLeadingSepSign");

      case 74: // ezoned_ts
        return (isOld ? "ZonedDecimal" : "ZonedDecimalTrailingSepSign");

      case 75: // sezoned
        return ("ZonedDecimal");

      case 76: // usezoned
        return ("UZonedDecimal");

      case 80: // enum_b   !!!
        return ("enum_b");

      case 81: // enum_s   !!!
        return ("enum_s");

      case 82: // enum_i   !!!
        return ("enum_i");

      case 83: // enum_l   !!!
        return ("enum_l");

      case 84: // enum_c
        return ("enum_c");

      case 85: // ptr   !!!
        return ("Binary");

      case 90: // fn   !!!
        return ("Binary");

      case 100: // float
        return ("Binary");

      case 101: // double      !!!
        return ("Binary");

      case 102: // long double    !!!
        return ("float_l");

      case 111: // complex_s     !!!
        return ("complex_s");

      case 112: // complex_d      !!!
        return ("complex_d");

      case 113: // complex_l     !!!
        return ("complex_l");

      // Character codes follow the host character set; genTypeAttribute later turns "String" and
      // "Codepage" into type='String' with a codepage.
      case 120: // char          !!!
        return (HOST_CHAR_SET);

      case 121: // uchar         !!!
        return (HOST_CHAR_SET);

      case 122: // wchar         !!!
        return (HOST_CHAR_SET);

      case 123: // uwchar        !!!
        return (HOST_CHAR_SET);

      case 124: // char_w        !!!
        return ("alnum_w");

      case 125: // char_w_r      !!!
        return ("alnum_w_r");

      case 130: // e_alnum     !!!
        return ("e_zone");

      case 131: // e_alnum_b   !!!
        return ("e_zone_b");

      case 132: // e_alnum_external   !!!
        return ("e_float");

      case 133: // e_char   !!!  
        return (HOST_CHAR_SET);

      case 134: // e_wchar   !!!
        return ("e_alnum_w");

      case 140: // fig_a
        return ("fig_a");

      case 141: // fig_w
        return ("fig_w");

      case 142: // fig_z
        return ("fig_z");

      case 143: // fig_n
        return ("fig_n");

      case 150: // bits
        return "Binary";

      case 151: // bits_v
        return "Binary";

      case 160: // struct
        return ("struct");

      case 161: // union
        return ("union");

      case 162: // class   !!!
        return ("class");

      case 163: // rename
        return ("rename");

      case 170: // array
        return ("array");

      case 171: // array_v
        return ("array_v");

      case 180: // cond   !!!
        return ("cond");

      case 190: // typedef   !!!
        return ("typedef");

      case 191: // alias   !!!
        return ("alias");

      default:
        throw new IllegalStateException("Bad datatype: " + type);
    } // switch

  } // genType

  /**
   * Prints the length of an elementary field: numeric codes read it through SymbolNum, the others
   * through Symbol.length; the code lists match genType's cases, so an unlisted code throws here
   * as well.
   */
  private void genLength(Symbol sym) {
    int type = sym.type();

    switch (type) {
      case 1: // unknown
      case 5: // bytes
      case 80: // enum_b
      case 81: // enum_s
      case 82: // enum_i
      case 83: // enum_l
      case 84: // enum_c
      case 85: // ptr
      case 90: // fn
      case 100: // float
      case 101: // double
      case 102: // long double
      case 111: // complex_s
      case 112: // complex_d
      case 113: // complex_l
      case 120: // char
      case 121: // uchar
      case 122: // wchar
      case 123: // uwchar
      case 124: // char_w
      case 125: // char_w_r
      case 130: // alnum
      case 131: // alnum_b
      case 132: // alnum_external
      case 133: // char
      case 134: // wchar
      case 140: // fig_a
      case 141: // fig_w
      case 142: // fig_z
      case 143: // fig_n
      case 150: // bits
      case 151: // bits_v
      case 160: // struct
      case 161: // union
      case 162: // class
      case 163: // rename
      case 170: // array
      case 171: // array_v
      case 180: // cond
      case 190: // typedef
      case 191: // alias
        // These should not occur in numerics.
        m_out.print(sym.length());
        break;
      case 6: // bool
      case 10: // bin_b_p
      case 11: // bin_b_s
      case 12: // bin_b_u
      case 13: // bin_s_s
      case 14: // bin_s_u
      case 15: // bin_i_s
      case 16: // bin_i_u
      case 17: // bin_l_s
      case 18: // bin_l_u
      case 19: // bin_ll_s
      case 20: // bin_ll_u

      case 30: // ebcdicEndian2
      case 31: // ezonedEndian2
      case 32: // ebcdicEndian4
      case 33: // ezonedEndian4
      case 34: // ebcdicEndian8
      case 35: // ezonedEndian8
      case 40: // comp5_h_s
      case 41: // comp5_h_p
      case 42: // comp5_f_s
      case 43: // comp5_f_p
      case 44: // comp5_l_s
      case 45: // comp5_l_p
      case 50: // compx_h_s
      case 51: // compx_h_p
      case 52: // compx_f_s
      case 53: // compx_f_p
      case 54: // compx_l_s
      case 55: // compx_l_p

      case 60: // fpacked
      case 61: // upacked
      case 62: // dec
      case 70: // zoned
      case 71: // uzoned
      case 72: // zoned_ls
      case 73: // zoned_lt
      case 74: // zoned_ts
      case 75: // sezoned
      case 76: // usezoned
        SymbolNum num = (SymbolNum) sym;
        m_out.print(num.length());
        break;
      default:
        throw new IllegalStateException("Bad datatype: " + type);

    } // switch

  } // genLength

  /**
   * Writes the Test symbol table with options 0 (EBCDIC, big-endian) and seed 0 to an
   * auto-flushing standard output, then ends the JVM; "Test" is also tried as the copybook path.
   */
  private void run(String[] argv) {
    setOutput(new PrintWriter(System.out, true));
    SymbolTable tab = Test.create();
    generate(tab, "Test", 0, 0);
    System.exit(0);
  }

  /**
   * Opens the copybook with a buffer as large as the file so the mark set at its start stays valid
   * and reset can rewind the whole file; an IOException, including a missing file, prints a
   * message and returns null.
   */
  private LineNumberReader getCopyBook(String cbFileName) {
    LineNumberReader lnr = null;
    try {
      File f = new File(cbFileName);
      FileReader in = new FileReader(f);

      int length = (int) f.length();

      lnr = new LineNumberReader(in, length);
      // Marking before any read lets getFieldString rewind to the first line.
      lnr.mark(length + 1);
      // Starting the count at 1 means getLineNumber is one more than the lines read, so the loop
      // in getFieldString stops with line N of the file in hand when asked for line N.
      lnr.setLineNumber(1);
    } catch (IOException e) {
      System.out.println("Unsuccessful CopyBook read");
    }

    return lnr;
  } // getCopyBook

  /**
   * Returns the declaration text that follows the field name on the symbol's line, plus the type
   * from WriteXmlDecl.genType in parentheses; the shared reader only moves forward unless the
   * requested line is already behind it.
   */
  private String getFieldString(LineNumberReader lnr, Symbol sym) {
    String text = "not found";
    String type = "(" + WriteXmlDecl.genType(sym) + ")";
    // A symbol with an empty name that is not flagged unnamed gets only the type text.
    if (0 == sym.name().length() && !sym.isUnnamed()) {
      text = type;
    } else {
      String field;
      if (sym.isUnnamed()) {
        field = "filler";
      } else {
        field = (sym.name()).toLowerCase();
      }
      field += " ";
      int linenbr = sym.lineNo();

      String buffer = null;
      String lastline = "";
      if (lnr == null) {
        return text;
      }
      try {
        if (lnr.getLineNumber() > linenbr) {
          lnr.reset();
          lnr.setLineNumber(1);
        }
        // Read up to and including the symbol's declaration line
        while ((lastline != null) && (lnr.getLineNumber() <= linenbr)) {
          lastline = lnr.readLine();
        }
      } catch (IOException e) {
        return text;
      }
      // If getCopyBook failed, lnr is null and the method has already returned above, so only a
      // readable copybook reaches this point.
      buffer = lastline;
      buffer = buffer.replace('\t', ' ');
      buffer = buffer.trim();
      buffer = buffer.toLowerCase();
      // The trailing space in field keeps "amount " from matching inside "amount-due".
      int startindx = buffer.indexOf(field);
      if (startindx >= 0) {
        startindx += field.length();
        // Searches backward from the text start; for "05 amount pic 9(5)v99." no period lies
        // before it, so the rest of the line, "pic 9(5)v99.", is taken.
        int endindx = buffer.lastIndexOf(".", startindx);
        String pic;
        if (endindx >= 0) {
          pic = buffer.substring(startindx, ++endindx);
        } else {
          pic = buffer.substring(startindx);
        }
        // Single quotes become double quotes so the text can sit inside the single-quoted source
        // attribute.
        text = (pic.trim()).replace('\'', '"');
        text += type;

      } else {
        text = type;
      }

    }
    return text;
  } // getFieldString

  private String genFillerName(Symbol sym) {
    String text;
    int lineno;
    if (sym instanceof SymbolElem) {
      lineno = ((SymbolElem) sym).lineNo();
      text = "Filler-L" + lineno;
    } else {
      lineno = sym.serialNo();
      text = "Filler-X" + lineno;
    }
    return (text);
  }

  /**
   * Derives the emitted name: new format gives an empty name "filler." plus the serial number,
   * e.g. serial 42 gives "filler.42", and appends the serial to a non-unique name, e.g.
   * "amount.7"; old format uses Filler-X or Filler-L names, seeds struct names and cuts them to 30
   * characters.
   */
  private String genMflId(Symbol sym, String Id) {
    boolean isStruct = (sym instanceof SymbolGroup);
    int uniqueNo = sym.serialNo();
    String outId;

    // A compareTo result of 0 against "" means the id is empty, so the symbol's own name is used.
    if (0 == Id.compareTo("")) {
      outId = sym.name();
    } else {
      outId = Id;
    }
    if (0 == outId.compareTo("")) {
      if (MFL_VERSION > 1.0) {
        outId = "filler." + uniqueNo;
      } else {
        outId = (isStruct ? "Filler-X" : "Filler-L");
        outId = outId + uniqueNo;
      }
    } else if (MFL_VERSION > 1.0
        && !sym.hasUniqueName()) {
      outId += "." + uniqueNo;
    }

    if (isStruct && (MFL_VERSION <= 1.0)
        && (0 != SYMBOL_NAME_SEED)) {
      outId += "-" + SYMBOL_NAME_SEED;
    }

    if (MFL_VERSION <= 1.0 && outId.length() > 30) {
      outId = outId.substring(0, 30);
    }
    return (outId);
  }

  /**
   * Strips the drive and directories, e.g. "C:\dir\book.cpy" becomes ":\dir\book.cpy" after the
   * colon cut and then "book.cpy"; forward slashes are searched only when the name has no
   * backslash, e.g. "/a/b/c.cbl" becomes "c.cbl".
   */
  private String getFileName(String fileName) {
    String outName = fileName;
    int index = outName.indexOf(':');
    if (index != -1) {
      outName = outName.substring(index);
    }
    index = outName.lastIndexOf('\\');
    if (index == -1) {
      index = outName.lastIndexOf('/');
    }
    if (index != -1) {
      outName = outName.substring(index + 1);
    }
    return (outName);
  }
}
