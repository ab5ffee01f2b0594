// Stand-in for the COBOL copybook parser, so that 014_wlxt runs here.
package com.bea.dmd.cobol;

import com.bea.dmd.symbol.Symbol;
import com.bea.dmd.symbol.SymbolArray;
import com.bea.dmd.symbol.SymbolElem;
import com.bea.dmd.symbol.SymbolGroup;
import com.bea.dmd.symbol.SymbolNum;
import com.bea.dmd.symbol.SymbolTable;
import com.bea.dmd.symbol.SymbolUnion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the data description entries of a copybook (fixed or free format): level numbers 01-49
 * and 77, PIC, USAGE, SIGN, OCCURS [DEPENDING ON], REDEFINES and VALUE. Level 88 conditions and
 * level 66 renames describe no storage and are skipped.
 */
public class DataParser {

  private final PrintWriter out;
  private String sourceName = "copybook";
  private int serial;

  public DataParser(PrintWriter out) {
    this.out = out;
  }

  public void setSourceName(String name) {
    sourceName = name;
  }

  /** One word of the source with the line it stands on. */
  private static final class Word {
    final String text;
    final int line;

    Word(String text, int line) {
      this.text = text;
      this.line = line;
    }
  }

  /** An open entry: its symbol, level and (for a group) the group that collects its members. */
  private static final class Entry {
    int level;
    Symbol sym;
    SymbolGroup group;
    SymbolGroup parent;
  }

  public SymbolTable parse(Reader in) throws IOException {
    List<List<Word>> entries = sentences(words(in));
    SymbolTable table = new SymbolTable();
    List<Entry> open = new ArrayList<>();
    Map<String, Symbol> byName = new HashMap<>();
    List<Object[]> dependers = new ArrayList<>();
    for (List<Word> entry : entries) {
      Word first = entry.get(0);
      int level;
      try {
        level = Integer.parseInt(first.text);
      } catch (NumberFormatException e) {
        throw error(first, "level number expected, found " + first.text);
      }
      if (level == 88 || level == 66) {
        continue;
      }
      if (level < 1 || (level > 49 && level != 77)) {
        throw error(first, "bad level number " + level);
      }
      Clauses c = clauses(entry);
      while (!open.isEmpty() && open.get(open.size() - 1).level >= level) {
        open.remove(open.size() - 1);
      }
      if (level != 1 && level != 77 && open.isEmpty()) {
        throw error(first, "level " + level + " outside a record");
      }
      SymbolGroup parent = open.isEmpty() ? null : open.get(open.size() - 1).group;
      if (parent == null && !open.isEmpty()) {
        throw error(first, "elementary item " + open.get(open.size() - 1).sym.name() + " has members");
      }
      Symbol sym;
      SymbolGroup group = null;
      if (c.pic == null && c.usage.startsWith("COMP-1")) {
        sym = new SymbolElem(100, c.name, 4, ++serial, first.line);
      } else if (c.pic == null && c.usage.startsWith("COMP-2")) {
        sym = new SymbolElem(101, c.name, 8, ++serial, first.line);
      } else if (c.pic == null) {
        group = new SymbolGroup(c.name, ++serial, first.line);
        sym = group;
      } else {
        sym = elementary(c, first);
      }
      if (c.value != null) {
        sym.setDefault(c.value);
      }
      Symbol placed = sym;
      if (c.occursMax > 0) {
        SymbolArray arr = new SymbolArray(sym, c.occursMin, c.occursMax, c.depending != null, ++serial);
        if (c.depending != null) {
          dependers.add(new Object[] {arr, c.depending, first});
        }
        placed = arr;
      }
      if (c.redefines != null) {
        placeRedefinition(table, parent, placed, c.redefines, first);
      } else if (parent == null) {
        table.add(placed);
      } else {
        parent.add(placed);
      }
      if (!sym.isUnnamed()) {
        byName.put(sym.name(), sym);
      }
      Entry e = new Entry();
      e.level = level;
      e.sym = sym;
      e.group = group;
      e.parent = parent;
      open.add(e);
    }
    for (Object[] d : dependers) {
      Symbol counter = byName.get(d[1]);
      if (counter == null) {
        throw error((Word) d[2], "DEPENDING ON names no item: " + d[1]);
      }
      ((SymbolArray) d[0]).setDepends(counter);
    }
    table.markDuplicateNames();
    return table;
  }

  /** Puts an item that REDEFINES another into a union with it (made on the first redefinition). */
  private void placeRedefinition(SymbolTable table, SymbolGroup parent, Symbol sym, String target,
      Word at) throws IOException {
    java.util.Enumeration en = parent == null ? table.children() : parent.children();
    Object last = null;
    while (en.hasMoreElements()) {
      last = en.nextElement();
    }
    if (last instanceof SymbolUnion) {
      SymbolUnion u = (SymbolUnion) last;
      java.util.Enumeration m = u.children();
      Symbol firstAlt = (Symbol) m.nextElement();
      if (firstAlt.name().equals(target)) {
        u.add(sym);
        return;
      }
    }
    if (last == null || !((Symbol) last).name().equals(target)) {
      throw error(at, "REDEFINES " + target + " does not follow it");
    }
    Symbol redefined = (Symbol) last;
    SymbolUnion union = new SymbolUnion("", ++serial, redefined.lineNo());
    union.add(redefined);
    union.add(sym);
    // the union takes the place of the item it was made from
    replaceLast(parent, table, redefined, union);
  }

  private static void replaceLast(SymbolGroup parent, SymbolTable table, Symbol old, Symbol now) {
    java.util.Enumeration en = parent == null ? table.children() : parent.children();
    List<Symbol> all = new ArrayList<>();
    while (en.hasMoreElements()) {
      all.add((Symbol) en.nextElement());
    }
    all.set(all.size() - 1, now);
    if (parent == null) {
      table.clear();
      for (Symbol s : all) {
        table.add(s);
      }
    } else {
      parent.clear();
      for (Symbol s : all) {
        parent.add(s);
      }
    }
  }

  private Symbol elementary(Clauses c, Word at) throws IOException {
    String pic = expand(c.pic.toUpperCase(), at);
    int nines = 0;
    int decimals = 0;
    int chars = 0;
    boolean signed = false;
    boolean afterV = false;
    boolean numeric = true;
    for (int i = 0; i < pic.length(); i++) {
      char ch = pic.charAt(i);
      switch (ch) {
        case '9':
          nines++;
          chars++;
          if (afterV) {
            decimals++;
          }
          break;
        case 'S':
          signed = true;
          break;
        case 'V':
          afterV = true;
          break;
        case 'P':
          break;
        default:
          numeric = false;
          chars++;
      }
    }
    String usage = c.usage;
    if (!numeric) {
      if (usage.length() > 0 && !usage.equals("DISPLAY")) {
        throw error(at, "USAGE " + usage + " needs a numeric PIC, not " + c.pic);
      }
      return new SymbolElem(120, c.name, chars, ++serial, at.line);
    }
    if (nines == 0) {
      throw error(at, "PIC " + c.pic + " has no digits");
    }
    if (usage.equals("COMP-3") || usage.equals("PACKED-DECIMAL")) {
      return new SymbolNum(signed ? 60 : 61, c.name, nines / 2 + 1, decimals, ++serial, at.line);
    }
    if (usage.equals("COMP") || usage.equals("COMP-4") || usage.equals("COMP-5")
        || usage.equals("BINARY")) {
      int code;
      int bytes;
      if (nines <= 4) {
        code = 30;
        bytes = 2;
      } else if (nines <= 9) {
        code = 32;
        bytes = 4;
      } else if (nines <= 18) {
        code = 34;
        bytes = 8;
      } else {
        throw error(at, "binary item of more than 18 digits");
      }
      return new SymbolNum(signed ? code : code + 1, c.name, bytes, decimals, ++serial, at.line);
    }
    if (usage.length() > 0 && !usage.equals("DISPLAY")) {
      throw error(at, "unknown USAGE " + usage);
    }
    int code = 71;
    int length = nines;
    if (signed) {
      if (c.signSeparate) {
        code = c.signLeading ? 73 : 74;
        length++;
      } else {
        code = c.signLeading ? 72 : 70;
      }
    }
    return new SymbolNum(code, c.name, length, decimals, ++serial, at.line);
  }

  /** Expands repeat counts: 9(3)V99 becomes 999V99. */
  private String expand(String pic, Word at) throws IOException {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < pic.length(); i++) {
      char ch = pic.charAt(i);
      if (ch == '(') {
        int close = pic.indexOf(')', i);
        if (close < 0 || sb.length() == 0) {
          throw error(at, "bad PIC " + pic);
        }
        int n;
        try {
          n = Integer.parseInt(pic.substring(i + 1, close).trim());
        } catch (NumberFormatException e) {
          throw error(at, "bad repeat count in PIC " + pic);
        }
        char rep = sb.charAt(sb.length() - 1);
        for (int k = 1; k < n; k++) {
          sb.append(rep);
        }
        i = close;
      } else {
        sb.append(ch);
      }
    }
    return sb.toString();
  }

  /** The clauses of one entry. */
  private static final class Clauses {
    String name = "";
    String pic;
    String usage = "";
    String redefines;
    String value;
    String depending;
    int occursMin;
    int occursMax;
    boolean signLeading;
    boolean signSeparate;
  }

  private Clauses clauses(List<Word> entry) throws IOException {
    Clauses c = new Clauses();
    int i = 1;
    if (i < entry.size() && !isKeyword(entry.get(i).text)) {
      String n = entry.get(i).text;
      c.name = n.equalsIgnoreCase("FILLER") ? "" : n;
      i++;
    }
    while (i < entry.size()) {
      Word w = entry.get(i++);
      String k = w.text.toUpperCase();
      if (k.equals("PIC") || k.equals("PICTURE")) {
        i = skip(entry, i, "IS");
        c.pic = next(entry, i++, w).text;
      } else if (k.equals("USAGE")) {
        i = skip(entry, i, "IS");
        c.usage = usage(next(entry, i++, w).text.toUpperCase());
      } else if (isUsage(k)) {
        c.usage = usage(k);
      } else if (k.equals("REDEFINES")) {
        c.redefines = next(entry, i++, w).text;
      } else if (k.equals("VALUE") || k.equals("VALUES")) {
        i = skip(entry, i, "IS");
        c.value = literal(next(entry, i++, w).text);
      } else if (k.equals("OCCURS")) {
        c.occursMin = number(next(entry, i++, w));
        c.occursMax = c.occursMin;
        if (i < entry.size() && entry.get(i).text.equalsIgnoreCase("TO")) {
          c.occursMax = number(next(entry, i + 1, w));
          i += 2;
        }
        i = skip(entry, i, "TIMES");
        if (i < entry.size() && entry.get(i).text.equalsIgnoreCase("DEPENDING")) {
          i = skip(entry, i + 1, "ON");
          c.depending = next(entry, i++, w).text;
        }
        if (c.occursMax < 1 || c.occursMax < c.occursMin) {
          throw error(w, "bad OCCURS count");
        }
      } else if (k.equals("SIGN")) {
        i = skip(entry, i, "IS");
      } else if (k.equals("LEADING")) {
        c.signLeading = true;
      } else if (k.equals("SEPARATE")) {
        c.signSeparate = true;
        i = skip(entry, i, "CHARACTER");
      } else if (k.equals("TRAILING") || k.equals("SYNC") || k.equals("SYNCHRONIZED")
          || k.equals("JUST") || k.equals("JUSTIFIED") || k.equals("RIGHT") || k.equals("LEFT")
          || k.equals("BLANK") || k.equals("WHEN") || k.equals("ZERO") || k.equals("EXTERNAL")
          || k.equals("GLOBAL")) {
        continue;
      } else if (k.equals("ASCENDING") || k.equals("DESCENDING") || k.equals("INDEXED")) {
        // key and index names of a table: nothing of the storage
        while (i < entry.size() && !isKeyword(entry.get(i).text)) {
          i++;
        }
        while (i < entry.size() && isFiller(entry.get(i).text)) {
          i++;
        }
      } else {
        throw error(w, "unexpected word " + w.text);
      }
    }
    return c;
  }

  private static boolean isFiller(String w) {
    String k = w.toUpperCase();
    return k.equals("KEY") || k.equals("IS") || k.equals("BY");
  }

  private static final String[] KEYWORDS = {"PIC", "PICTURE", "USAGE", "REDEFINES", "VALUE",
      "VALUES", "OCCURS", "SIGN", "LEADING", "TRAILING", "SEPARATE", "SYNC", "SYNCHRONIZED", "JUST",
      "JUSTIFIED", "BLANK", "EXTERNAL", "GLOBAL", "ASCENDING", "DESCENDING", "INDEXED"};

  private static boolean isKeyword(String w) {
    String k = w.toUpperCase();
    for (String kw : KEYWORDS) {
      if (kw.equals(k)) {
        return true;
      }
    }
    return isUsage(k);
  }

  private static boolean isUsage(String k) {
    return k.equals("DISPLAY") || k.equals("BINARY") || k.equals("PACKED-DECIMAL")
        || k.startsWith("COMP");
  }

  private static String usage(String k) {
    return k.replace("COMPUTATIONAL", "COMP");
  }

  private static int skip(List<Word> entry, int i, String optional) {
    return i < entry.size() && entry.get(i).text.equalsIgnoreCase(optional) ? i + 1 : i;
  }

  private Word next(List<Word> entry, int i, Word after) throws IOException {
    if (i >= entry.size()) {
      throw error(after, "entry ends after " + after.text);
    }
    return entry.get(i);
  }

  private int number(Word w) throws IOException {
    try {
      return Integer.parseInt(w.text);
    } catch (NumberFormatException e) {
      throw error(w, "number expected, found " + w.text);
    }
  }

  /** A VALUE literal in single quotes, as the MFL attribute takes it. */
  private static String literal(String text) {
    String k = text.toUpperCase();
    String v;
    if (text.startsWith("'") || text.startsWith("\"")) {
      v = text.substring(1, text.length() - 1);
    } else if (k.startsWith("ZERO")) {
      v = "0";
    } else if (k.startsWith("SPACE")) {
      v = " ";
    } else {
      v = text;
    }
    return "'" + v.replace("'", "&apos;") + "'";
  }

  private IOException error(Word at, String message) {
    String text = sourceName + ":" + at.line + ": " + message;
    if (out != null) {
      out.flush();
    }
    return new IOException(text);
  }

  /** Reads the words of the code area; quoted literals stay one word. */
  private List<Word> words(Reader in) throws IOException {
    BufferedReader r = new BufferedReader(in);
    List<String> lines = new ArrayList<>();
    for (String l = r.readLine(); l != null; l = r.readLine()) {
      lines.add(l.replace('\t', ' '));
    }
    boolean fixed = isFixedFormat(lines);
    List<Word> words = new ArrayList<>();
    for (int n = 0; n < lines.size(); n++) {
      String l = lines.get(n);
      if (fixed) {
        if (l.length() <= 6) {
          continue;
        }
        char ind = l.charAt(6);
        if (ind == '*' || ind == '/') {
          continue;
        }
        l = l.substring(7, Math.min(l.length(), 72));
      } else if (l.trim().startsWith("*")) {
        continue;
      }
      int c = l.indexOf("*>");
      if (c >= 0) {
        l = l.substring(0, c);
      }
      int i = 0;
      while (i < l.length()) {
        char ch = l.charAt(i);
        if (ch == ' ') {
          i++;
        } else if (ch == '\'' || ch == '"') {
          int end = l.indexOf(ch, i + 1);
          end = end < 0 ? l.length() : end + 1;
          words.add(new Word(l.substring(i, end), n + 1));
          i = end;
        } else {
          int end = i;
          while (end < l.length() && l.charAt(end) != ' ') {
            end++;
          }
          words.add(new Word(l.substring(i, end), n + 1));
          i = end;
        }
      }
    }
    return words;
  }

  /** Fixed format when columns 1-6 hold only sequence numbers and the code starts in column 8. */
  private static boolean isFixedFormat(List<String> lines) {
    for (String l : lines) {
      if (l.trim().isEmpty()) {
        continue;
      }
      String seq = l.length() < 6 ? l : l.substring(0, 6);
      if (!seq.matches("[0-9 ]*")) {
        return false;
      }
      if (seq.trim().isEmpty()) {
        int idx = l.indexOf(l.trim());
        if (idx < 6 || (idx == 6 && "*/-D".indexOf(l.charAt(6)) < 0)) {
          return false;
        }
      }
    }
    return true;
  }

  /** Splits the words into entries at each period that ends a word. */
  private static List<List<Word>> sentences(List<Word> words) {
    List<List<Word>> entries = new ArrayList<>();
    List<Word> cur = new ArrayList<>();
    for (Word w : words) {
      String t = w.text;
      boolean end = t.endsWith(".") && !(t.startsWith("'") || t.startsWith("\"")) ;
      if (end) {
        t = t.substring(0, t.length() - 1);
      }
      if (t.length() > 0) {
        cur.add(new Word(t, w.line));
      }
      if (end && !cur.isEmpty()) {
        entries.add(cur);
        cur = new ArrayList<>();
      }
    }
    if (!cur.isEmpty()) {
      entries.add(cur);
    }
    return entries;
  }
}
