// Stand-in for the globalization kit's mail character-set profile (oracle/i18n/data/charsetProfile.glb), so that 063_net runs here.
package devtools.stubs.i18nprofile;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes the profile that EmailInputStream loads, computed from the JDK's encoders: for each char
 * the group of mail character sets that can hold it, the join (intersection) of any two groups,
 * each group's bitfield of sets, and the sets' names and bits. Bit 0 is US-ASCII; the order of the
 * other bits is the order in which a set is picked when the preferred one can't hold the text.
 * Group 0 is the empty group (no listed set holds the text).
 */
public class CharsetProfileBuilder {

  /** IANA name, Java charset used to test the characters. */
  static final String[][] MAIL_CHARSETS = {
    {"US-ASCII", "US-ASCII"},
    {"ISO-8859-1", "ISO-8859-1"},
    {"ISO-8859-15", "ISO-8859-15"},
    {"ISO-8859-2", "ISO-8859-2"},
    {"ISO-8859-9", "ISO-8859-9"},
    {"ISO-8859-7", "ISO-8859-7"},
    {"KOI8-R", "KOI8-R"},
    {"windows-1251", "windows-1251"},
    {"ISO-8859-8-I", "ISO-8859-8"},
    {"ISO-8859-6", "ISO-8859-6"},
    {"TIS-620", "TIS-620"},
    {"ISO-2022-JP", "ISO-2022-JP"},
    {"EUC-KR", "EUC-KR"},
    {"GB2312", "GB2312"},
    {"Big5", "Big5"},
  };

  public static void main(String[] args) throws IOException {
    File out = new File(args[0]);
    out.getParentFile().mkdirs();
    try (OutputStream o = new FileOutputStream(out)) {
      write(o);
    }
  }

  public static void write(OutputStream target) throws IOException {
    int n = MAIL_CHARSETS.length;
    CharsetEncoder[] encoders = new CharsetEncoder[n];
    for (int i = 0; i < n; i++) {
      encoders[i] = Charset.forName(MAIL_CHARSETS[i][1]).newEncoder();
    }

    // bitfield of each char
    long[] charBits = new long[65536];
    for (int c = 0; c < 65536; c++) {
      long bf = 0;
      if (!Character.isSurrogate((char) c)) {
        for (int i = 0; i < n; i++) {
          if (encoders[i].canEncode((char) c)) bf |= 1L << i;
        }
      }
      charBits[c] = bf;
    }

    // groups: the distinct bitfields, closed under intersection; group 0 is the empty one
    List<Long> groups = new ArrayList<>();
    Map<Long, Integer> groupOf = new HashMap<>();
    addGroup(groups, groupOf, 0L);
    for (long bf : charBits) addGroup(groups, groupOf, bf);
    for (int i = 0; i < groups.size(); i++) {
      for (int j = 0; j < i; j++) addGroup(groups, groupOf, groups.get(i) & groups.get(j));
    }

    Adler32 sum = new Adler32();
    DeflaterOutputStream deflater = new DeflaterOutputStream(target);
    DataOutputStream s = new DataOutputStream(new CheckedOutputStream(deflater, sum));

    s.writeInt(65536);
    for (long bf : charBits) s.writeInt(groupOf.get(bf));

    int g = groups.size();
    s.writeInt(g);
    for (int i = 0; i < g; i++) {
      for (int j = 0; j < g; j++) s.writeInt(groupOf.get(groups.get(i) & groups.get(j)));
    }

    s.writeInt(g);
    for (int i = 0; i < g; i++) {
      s.writeInt(i);
      s.writeLong(groups.get(i));
    }

    s.writeInt(n);
    for (int i = 0; i < n; i++) {
      s.writeUTF(MAIL_CHARSETS[i][0]);
      s.writeLong(1L << i);
    }

    s.writeInt(groupOf.get(charBits['A']));   // the group of plain ASCII text
    s.writeLong(1L << indexOf("ISO-2022-JP"));  // regular ISO-2022-JP
    s.writeLong(0L);                            // no Outlook variant of it here

    s.flush();
    s.writeLong(sum.getValue());
    s.flush();
    deflater.finish();
    target.flush();
  }

  private static void addGroup(List<Long> groups, Map<Long, Integer> groupOf, long bf) {
    if (!groupOf.containsKey(bf)) {
      groupOf.put(bf, groups.size());
      groups.add(bf);
    }
  }

  private static int indexOf(String name) {
    for (int i = 0; i < MAIL_CHARSETS.length; i++) {
      if (MAIL_CHARSETS[i][0].equals(name)) return i;
    }
    throw new IllegalStateException(name);
  }
}
