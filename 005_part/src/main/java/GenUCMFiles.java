/*
 * Converts the .nlt character set definitions in the working directory into ICU .ucm mapping
 * files, written to the directory named by the OUTPUTDIR system property. For each listed file,
 * main loads a CharSetParser, plus the parser of its base charset when one is named. It picks a
 * state-table header from ucmHeaders, or builds a single-byte one, and fills in the substitution
 * byte. It then turns every mapping into a "<Uxxxx> \xNN |flag" line, sets fallback flags through
 * processDuplicates and findDuplicate, sorts the lines and writes them between CHARMAP markers.
 * The only shared state is the static tables. processDuplicates must run before the
 * replacement-character slots are filled.
 */
import java.io.File;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.i18n.util.builder.CharConvBuilder;
import oracle.i18n.util.builder.CharSetParser;

public class GenUCMFiles
{

  /**
   * Names of .nlt files that filterNltFiles skips even though they match its pattern; the
   * anonymous initializer fills the set once, when the class loads.
   */
  public static final HashSet<String> s_nltExclude = new HashSet<String>() {{
    add("lx2031e.nlt"); add("lx203e1.nlt"); add("lx203e2.nlt"); add("lx203e3.nlt");
    add("lx203e4.nlt"); add("lx203e5.nlt"); add("lx203e6.nlt"); add("lx203e9.nlt");
    add("lx20366.nlt"); add("lx20367.nlt"); add("lx20368.nlt"); add("lx20369.nlt");
    add("lx20726.nlt"); add("lx20728.nlt"); add("lx20729.nlt"); add("lx20730.nlt"); 
    add("lx20732.nlt"); add("lx2073a.nlt"); add("lx2073c.nlt"); add("lx2073d.nlt");
    add("lx20744.nlt"); add("lx20747.nlt"); add("lx20748.nlt"); add("lx20749.nlt"); 
    add("lx207d0.nlt"); add("lx20356.nlt"); }};

  /**
   * Lower-cased names for which main drops mappings of bytes 0x0E and 0x0F; each of these names
   * gets a header built on s_ja16dbcsCommonHeader, whose state table reserves those two bytes as
   * state changes.
   */
  private static final HashSet<String> s_statefulCharsets = new HashSet<String>() {{
    add("ja16dbcs"); add("ja16ebcdic930"); add("ko16dbcs"); add("zhs16dbcs"); add("zht16dbcs"); }};

  private static final String s_ja16eucCommonHeader = 
    "<mb_cur_max>              3\n" +
    "<mb_cur_min>              1\n" +
    "<uconv_class>             \"MBCS\"\n" +
    "<icu:charsetFamily>       \"ASCII\"\n" +
    "<subchar>                 \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>               0-8d, 8e:2, 8f:3, 90-9f, a1-fe:1\n" +
    "<icu:state>               a1-fe\n" +
    "<icu:state>               a1-e4\n" +
    "<icu:state>               a1-fe:1, a1:4, a3-a5:4, a8:4, ac-af:4, ee-f2:4\n" +
    "<icu:state>               a1-fe.u";

  /**
   * State 0 passes single bytes 00-8D and 90-9F and sends A1-FE to state 1 for one A1-FE trail. It
   * sends 8E to state 2 for one A1-E4 trail, and 8F to state 3, whose next byte leads to state 1
   * or to the all-unassigned state 4, so 8F sequences are three bytes long, matching mb_cur_max 3.
   */
  private static final String s_ja16eucHeader = 
    "<code_set_name>           \"ja16euc\"\n" +
    "<mb_cur_max>              3\n" +
    "<mb_cur_min>              1\n" +
    "<uconv_class>             \"MBCS\"\n" +
    "<icu:charsetFamily>       \"ASCII\"\n" +
    "<subchar>                 \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>               0-8d, 8e:2, 8f:3, 90-9f, a1-fe:1\n" +
    "<icu:state>               a1-fe\n" +
    "<icu:state>               a1-e4\n" +
    "<icu:state>               a1-fe:1, a1:4, a3-a5:4, a8:4, ac-af:4, ee-f2:4\n" +
    "<icu:state>               a1-fe.u";

  /**
   * Same state table as s_ja16eucHeader; only code_set_name differs, and the same holds for the
   * yen variant below.
   */
  private static final String s_ja16euctildeHeader = 
    "<code_set_name>           \"ja16euctilde\"\n" +
    "<mb_cur_max>              3\n" +
    "<mb_cur_min>              1\n" +
    "<uconv_class>             \"MBCS\"\n" +
    "<icu:charsetFamily>       \"ASCII\"\n" +
    "<subchar>                 \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>               0-8d, 8e:2, 8f:3, 90-9f, a1-fe:1\n" +
    "<icu:state>               a1-fe\n" +
    "<icu:state>               a1-e4\n" +
    "<icu:state>               a1-fe:1, a1:4, a3-a5:4, a8:4, ac-af:4, ee-f2:4\n" +
    "<icu:state>               a1-fe.u";

  private static final String s_ja16eucyenHeader = 
    "<code_set_name>           \"ja16eucyen\"\n" +
    "<mb_cur_max>              3\n" +
    "<mb_cur_min>              1\n" +
    "<uconv_class>             \"MBCS\"\n" +
    "<icu:charsetFamily>       \"ASCII\"\n" +
    "<subchar>                 \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>               0-8d, 8e:2, 8f:3, 90-9f, a1-fe:1\n" +
    "<icu:state>               a1-fe\n" +
    "<icu:state>               a1-e4\n" +
    "<icu:state>               a1-fe:1, a1:4, a3-a5:4, a8:4, ac-af:4, ee-f2:4\n" +
    "<icu:state>               a1-fe.u";

  private static final String s_ja16sjisCommonHeader =
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "<icu:state>                   0-80, 81-9f:1, a0-df, e0-fc:1, fd-ff\n" +
    "<icu:state>                   40-7e, 80-fc";

  /**
   * Single bytes are 00-80, A0-DF and FD-FF; lead bytes 81-9F and E0-FC go to state 1, which
   * accepts trails 40-7E and 80-FC, so no sequence is longer than two bytes.
   */
  private static final String s_ja16sjisHeader =
    "<code_set_name>               \"ja16sjis\"\n" +
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "<icu:state>                   0-80, 81-9f:1, a0-df, e0-fc:1, fd-ff\n" +
    "<icu:state>                   40-7e, 80-fc";

  private static final String s_ja16sjistildeHeader = 
    "<code_set_name>               \"ja16sjistilde\"\n" +
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "<icu:state>                   0-80, 81-9f:1, a0-df, e0-fc:1, fd-ff\n" +
    "<icu:state>                   40-7e, 80-fc";

  private static final String s_ja16sjisyenHeader = 
    "<code_set_name>               \"ja16sjisyen\"\n" +
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "<icu:state>                   0-80, 81-9f:1, a0-df, e0-fc:1, fd-ff\n" +
    "<icu:state>                   40-7e, 80-fc";

  private static final String s_ja16macsjisHeader = 
    "<code_set_name>               \"ja16macsjis\"\n" +
    "<subchar>                     \\x3f\n" +
    "\n" + 
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "<icu:state>                   0-80, 81-9f:1, a0-df, e0-fc:1, fd-ff\n" +
    "<icu:state>                   40-7e, 80-fc";

  private static final String s_ko16kscCommonHeader =
    "<mb_cur_max>                    2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>                   0-80, 81-fe:1, ff\n" +
    "<icu:state>                   30-7e, 80-fe";

  /**
   * Lead bytes 81-FE take one trail in 30-7E or 80-FE, while 00-80 and FF stand alone.
   */
  private static final String s_ko16ksc5601Header = 
    "<code_set_name>               \"ko16ksc5601\"\n" +
    "<mb_cur_max>                    2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>                   0-80, 81-fe:1, ff\n" +
    "<icu:state>                   30-7e, 80-fe";

  private static final String s_ko16ksccsHeader = 
    "<code_set_name>               \"ko16ksccs\"\n" +
    "<mb_cur_max>                    2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>                   0-80, 81-fe:1, ff\n" +
    "<icu:state>                   30-7e, 80-fe";

  private static final String s_ko16mswin949Header = 
    "<code_set_name>               \"ko16mswin949\"\n" +
    "<mb_cur_max>                    2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>                   0-80, 81-fe:1, ff\n" +
    "<icu:state>                   30-7e, 80-fe";

  /**
   * Uses the same two-byte layout as the ko16 headers above, under its own code_set_name.
   */
  private static final String s_zhs16gbkHeader = 
    "<code_set_name>               \"zhs16gbk\"\n" +
    "<mb_cur_max>                    2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>                   0-80, 81-fe:1, ff\n" +
    "<icu:state>                   30-7e, 80-fe";

  private static final String s_zh231280CommonHeader = 
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>                   0-9f, a1-fe:1\n" +
    "<icu:state>                   a1-fe";

  /**
   * 00-9F are single bytes; A1-FE is a lead byte followed by one A1-FE trail.
   */
  private static final String s_zhs16cgb231280Header = 
    "<code_set_name>               \"zhs16cgb231280\"\n" +
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>                   0-9f, a1-fe:1\n" +
    "<icu:state>                   a1-fe";

  private static final String s_zhs16maccgb231280Header =
    "<code_set_name>               \"zhs16maccgb231280\"\n" +
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>                   0-9f, a1-fe:1\n" +
    "<icu:state>                   a1-fe";

  /**
   * Marks lead bytes FA-FF and trail bytes 00-3F and FF as illegal (.i), leaving A1-F9 followed by
   * 40-FE as the valid two-byte range.
   */
  private static final String s_zht16big5Header = 
    "<code_set_name>               \"zht16big5\"\n" +
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                    \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>                   0-7f, a1-f9:1, fa-ff.i\n" +
    "<icu:state>                   0-3f.i, 40-fe, ff.i";
    
  private static final String s_zht16hkscsCommonHeader = 
      "<mb_cur_max>                  2\n" +
      "<mb_cur_min>                  1\n" +
      "<uconv_class>                 \"MBCS\"\n" +
      "<icu:charsetFamily>           \"ASCII\"\n" +
      "<subchar>                     \\xSUBCHAR_HOLDER\n" +
      "\n" +
      "<icu:state>                   0-80, 81-fe:1\n" +
      "<icu:state>                   40-7e.p, 80-fe.p";

  /**
   * Trail states carry .p, which in the ICU state syntax allows a two-byte sequence to map to a
   * code point above U+FFFF.
   */
  private static final String s_zht16hkscsHeader = 
    "<code_set_name>               \"zht16hkscs\"\n" +
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>                   0-80, 81-fe:1\n" +
    "<icu:state>                   40-7e.p, 80-fe.p";

  private static final String s_zht16mswin950Header = 

    "<code_set_name>               \"zht16mswin950\"\n" +
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>                   0-80, 81-fe:1\n" +
    "<icu:state>                   40-7e.p, 80-fe.p";

  private static final String s_zht16hkscs31Header =
    "<code_set_name>               \"zht16hkscs31\"\n" +
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" +
    "\n" +
    "<icu:state>                   0-80, 81-fe:1\n" +
    "<icu:state>                   40-7e.p, 80-fe.p";

    /**
     * The # lines sit inside the string, so they are written into the .ucm file as comments,
     * together with the commented-out state line; mb_cur_max 4 covers the 8E-led four-byte
     * sequences.
     */
    private static final String s_zht32eucHeader = 
    "<code_set_name>               \"zht32euc\"\n" + 
    "<mb_cur_max>                  4\n" + 
    "<mb_cur_min>                  1\n" + 
    "<uconv_class>                 \"MBCS\"\n" + 
    "<icu:charsetFamily>           \"ASCII\"\n" + 
    "<subchar>                     \\xSUBCHAR_HOLDER\n" + 
    "\n" + 
    "# 0: Initial state, single bytes and lead bytes\n" + 
    "<icu:state>                   0-8d, 8e:2, 90-9f, a1-fe:1, aa-c1:4, c3:4, fe:4\n" + 
    "# 1: Trail byte state with mappings\n" + 
    "<icu:state>                   a1-fe\n" + 
    "# 2: Second of four bytes, follows lead byte 8e\n" + 
    "<icu:state>                   a1:3, a2:7, a3-ab:3, ac:6, ad:5, ae:7, af-b0:3\n" + 
    "# (unreachable/optimized away)\n" + 
    "# <icu:state>                 a1-fe:1\n" + 
    "# 3: Third of four bytes, 8e xx .. .. for most xx in a1-b0; all-unassigned\n" + 
    "<icu:state>                   a1-fe:4\n" + 
    "# 4: All-unassigned trail byte state\n" + 
    "<icu:state>                   a1-fe.u\n" + 
    "# 5: 8e ad .. .. with some mappings\n" + 
    "<icu:state>                   a1-a4:1, a5-fe:4\n" + 
    "# 6: 8e ac .. .. with some mappings\n" + 
    "<icu:state>                   a1-e2:1, e3-fe:4\n" + 
    "# 7: 8e a2 .. .. with some mappings\n" + 
    "<icu:state>                   a1-f2:1, f3-fe:4";

    /**
     * 00-7F are single bytes; A1-FE leads a pair with an A1-FE trail.
     */
    private static final String s_ja16vmsHeader =
    "<code_set_name>               \"ja16vms\"\n" +
    "<mb_cur_max>                  2\n" +
    "<mb_cur_min>                  1\n" +
    "<uconv_class>                 \"MBCS\"\n" +
    "<icu:charsetFamily>           \"ASCII\"\n" +
    "<subchar>                     \\xSUBCHAR_HOLDER\n" + 
    "\n" + 
    "<icu:state>                   0-7f, a1-fe:1\n" + 
    "<icu:state>                   a1-fe";

    /**
     * The stateful table has state 0 as single-byte mode. Bytes 0E and 0F are state-change-only
     * (.s) and switch to double-byte state 1 and back. In state 1, lead 40 goes to state 3, 41-FE
     * to state 2, B3-B7 to state 5 and 00-3F and FF to the all-illegal state 4.
     */
    private static final String s_ja16dbcsCommonHeader = 
      "<mb_cur_max>                  2\n" +
      "<mb_cur_min>                  1\n" +
      "<uconv_class>                 \"EBCDIC_STATEFUL\"\n" +
      "<icu:charsetFamily>           \"EBCDIC\"\n" + 
      "<subchar>                     \\xSUBCHAR_HOLDER\n" + 
      "\n" + 
      "<icu:state>                   0-ff, e:1.s, f:0.s\n" +
      "<icu:state>                   initial, 0-3f:4, e:1.s, f:0.s, 40:3, 41-fe:2, ff:4, b3-b7:5\n" + 
      "<icu:state>                   0-39:1.i, 40-fe:1., ff:1.i\n" + 
      "<icu:state>                   0-ff:1.i, 40:1.\n" + 
      "<icu:state>                   0-ff:1.i\n" + 
      "<icu:state>                   0-40:1.i, 41-fe:1.p, ff:1.i";
    
    /**
     * Lead bytes A1-FD take one trail; 21-FE are listed as valid and the later 80-A0 entry marks
     * that part illegal.
     */
    private static final String s_zhtccdcCommonHeader = 
        "<mb_cur_max>                  2\n" +
        "<mb_cur_min>                  1\n" +
        "<uconv_class>                 \"MBCS\"\n" +
        "<icu:charsetFamily>           \"ASCII\"\n" +
        "<subchar>                     \\xSUBCHAR_HOLDER\n" +
        "\n" +
        "<icu:state>                   0-7f, a1-fd:1\n" +
        "<icu:state>                   21-fe, 80-a0.i\n";
    
    /**
     * Shares its table with s_zht16ccdcHeader; only the code_set_name line differs.
     */
    private static final String s_zht32sopsHeader = 
        "<code_set_name>               \"zht32sops\"\n" + 
        s_zhtccdcCommonHeader;

    private static final String s_zht16ccdcHeader = 
        "<code_set_name>               \"zht16ccdc\"\n" + 
        s_zhtccdcCommonHeader;

    /**
     * Besides single bytes 00-7F, only four-byte sequences exist: 8E, then A1-AE (state 1), then
     * A1-FE (state 2), then a final A1-FE.
     */
    private static final String s_zht32trisHeader = 
      "<code_set_name>               \"zht32tris\"\n" +
      "<mb_cur_max>                  4\n" +
      "<mb_cur_min>                  1\n" +
      "<uconv_class>                 \"MBCS\"\n" +
      "<icu:charsetFamily>           \"ASCII\"\n" +
      "<subchar>                     \\xSUBCHAR_HOLDER\n" +
      "\n" +
      "<icu:state>                   0-7f, 8e:1\n" +
      "<icu:state>                   a1-ae:2\n" +
      "<icu:state>                   a1-fe:3\n" +
      "<icu:state>                   a1-fe\n";

    /**
     * This header and the next four prepend only their own code_set_name to the shared stateful
     * table; s_statefulCharsets lists exactly these five names.
     */
    private static final String s_ja16dbcsHeader = 
      "<code_set_name>               \"ja16dbcs\"\n" +
      s_ja16dbcsCommonHeader;

    private static final String s_ja16ebcdic930Header = 
      "<code_set_name>               \"ja16ebcdic930\"\n" +
      s_ja16dbcsCommonHeader;

    private static final String s_ko16dbcsHeader = 
      "<code_set_name>               \"ko16dbcs\"\n" +
      s_ja16dbcsCommonHeader;
    
    private static final String s_zhs16dbcsHeader = 
      "<code_set_name>               \"zhs16dbcs\"\n" +
      s_ja16dbcsCommonHeader;

    private static final String s_zht16dbcsHeader = 
      "<code_set_name>               \"zht16dbcs\"\n" +
      s_ja16dbcsCommonHeader;

    /**
     * Template for charsets missing from ucmHeaders; getSingleByteHeader fills
     * CHARSET_FAMILY_HOLDER and substituteReplacementChar fills SUBCHAR_HOLDER.
     */
    private static final String s_singleByteCommonHeader = 
    "<mb_cur_max>                  1\n" + 
    "<mb_cur_min>                  1\n" + 
    "<uconv_class>                 \"SBCS\"\n" + 
    "<icu:charsetFamily>           \"CHARSET_FAMILY_HOLDER\"\n" + 
    "<subchar>                     \\xSUBCHAR_HOLDER\n" + 
    "\n";

    /**
     * Keyed by the lower-cased name main takes from CharSetParser.getName(); a name not found here
     * is written with the generated single-byte header, mb_cur_max 1.
     */
    private static final HashMap<String, String> ucmHeaders = new HashMap<String, String>() {{
      put("ja16euc", s_ja16eucHeader);
      put("ja16euctilde", s_ja16euctildeHeader);
      put("ja16eucyen", s_ja16eucyenHeader);
      put("ja16sjis", s_ja16sjisHeader);
      put("ja16sjistilde", s_ja16sjistildeHeader);
      put("ja16sjisyen", s_ja16sjisyenHeader);
      put("ja16macsjis", s_ja16macsjisHeader);
      put("ko16ksc5601", s_ko16ksc5601Header);
      put("zht16big5", s_zht16big5Header);
      put("zht16hkscs", s_zht16hkscsHeader);
      put("zht32euc", s_zht32eucHeader);
      put("ja16vms", s_ja16vmsHeader);
      put("ja16dbcs", s_ja16dbcsHeader);
      put("ja16ebcdic930", s_ja16ebcdic930Header);
      put("ko16dbcs", s_ko16dbcsHeader);
      put("ko16ksccs", s_ko16ksccsHeader);
      put("ko16mswin949", s_ko16mswin949Header);
      put("zhs16cgb231280", s_zhs16cgb231280Header);
      put("zhs16maccgb231280", s_zhs16maccgb231280Header);
      put("zhs16gbk", s_zhs16gbkHeader);
      put("zhs16dbcs", s_zhs16dbcsHeader);
      put("zht32sops", s_zht32sopsHeader);
      put("zht32tris", s_zht32trisHeader);
      put("zht16dbcs", s_zht16dbcsHeader);
      put("zht16ccdc", s_zht16ccdcHeader);
      put("zht16mswin950", s_zht16mswin950Header);
      put("zht16hkscs31", s_zht16hkscs31Header);
    }};

  /**
   * The family is EBCDIC when the flag string contains EBCDIC in any letter case, otherwise ASCII;
   * main passes the base charset's parser, so a derived charset takes its base's family.
   */
  private static String getSingleByteHeader(CharSetParser csp, String charsetName) {
    String familyName = "ASCII";
    String header = "<code_set_name>               \"" + charsetName + "\"\n" + s_singleByteCommonHeader;
    String flags = csp.getFlags().toUpperCase();
     if (flags.contains("EBCDIC")) {
       familyName = "EBCDIC";
     }
     return header.replace("CHARSET_FAMILY_HOLDER", familyName);
  }

  private static String substituteReplacementChar(CharSetParser csp, String header) {
    // Drops the first two characters of the parser's default replacement string and puts the rest
    // after the literal \x already in the header; main passes the base parser here too.
    return header.replace("SUBCHAR_HOLDER", csp.getDefaultReplacementChar().substring(2));
  }

  /**
   * Writes a byte sequence packed into an int as ucm \xNN text and chooses the byte count from the
   * magnitude: above 0xFFFFFF gives four bytes, above 0xFFFF three, above 0xFF two, otherwise one;
   * for example 0x8EA1 gives \x8E\xA1.
   */
  private static String getBytesAsString(int value) {

    String ret = null;

    // The long mask reads the int as unsigned, so a value with a top byte of 0x80 or more (a
    // negative int) still takes four bytes: 0x8EA2A1A1 gives \x8E\xA2\xA1\xA1.
    if ((value & 0xFFFFFFFFL) > (0xFFFFFF)) {
      ret = "\\x" + Integer.toHexString((value >> 24) & 0xFF).toUpperCase() + "\\x"
                  + Integer.toHexString((value >> 16) & 0xFF).toUpperCase() + "\\x"
                  + Integer.toHexString((value >> 8) & 0xFF).toUpperCase()  + "\\x"
                  + Integer.toHexString(value & 0xFF).toUpperCase();   
    }  else if (value > 65535) {
      ret = "\\x" + Integer.toHexString((value >> 16) & 0xFF).toUpperCase() + "\\x"
                  + Integer.toHexString((value >> 8) & 0xFF).toUpperCase() + "\\x"
                  + Integer.toHexString(value & 0xFF).toUpperCase();   
    } else if (value > 255) {
      ret = "\\x" + Integer.toHexString(value >> 8).toUpperCase() + "\\x" + 
                    Integer.toHexString(value & 0xFF).toUpperCase();
    } else {
      String v = Integer.toHexString(value).toUpperCase();
      // A one-digit value is padded, so 0x5 becomes \x05.
      if (v.length() == 1) {
        ret = "\\x0" + v;
      } else {
        ret = "\\x" + v;
      }
    }
    return ret;
  }


  /**
   * Returns the upper-case hex of a code point with at least four digits, for example 0x41 becomes
   * 0041; any value above 0xFFFF is first read as a UTF-16 pair, high surrogate in the upper 16
   * bits and low in the lower.
   */
  private static String formatUnicodePoint(int value) {
    String retval = Integer.toHexString(value).toUpperCase();
    // Integer.toHexString writes the int as unsigned, so parsing it back yields the same 32 bits
    // as a non-negative long.
    long l = new BigInteger(retval, 16).longValue();
    // Worked case: 0xD83DDE00 gives (0xD83D-0xD800)*0x400 + (0xDE00-0xDC00) + 0x10000 = 0xF400 +
    // 0x200 + 0x10000 = 0x1F600.
    if ((l & 0xFFFFFFFFL) > 65535) {
      // combine the UTF-16 surrogate pair (high << 16 | low) into a code point
      l = (((int)l >> 16 & 0xFFFF) - 0xD800) * 0x400 + (((int)l & 0xFFFF) - 0xDC00) + 0x10000;
    }
    retval = Integer.toHexString((int)l).toUpperCase();

    String leadingZeroes = "";
    // Pads only up to four digits; longer values such as 1F600 are left unpadded.
    for(int i=0; i<((4 - retval.length())); i++) {
      leadingZeroes += "0";
    }
    return leadingZeroes + retval;
  }


  /**
   * Sets ucm precision flags over ucmChars[0..end), where each non-empty entry must read "<Uhex>
   * bytes |0". The first entry for a code point or byte sequence keeps its flag; a later entry
   * with the same code point becomes |3 (decode only), and a later one with the same bytes becomes
   * |1 (encode only). For example, "<U00A5> \x5C |0" followed by "<U005C> \x5C |0" turns the
   * second into |1, so U+005C still encodes to 5C but 5C decodes to U+00A5.
   */
  private static void processDuplicates(String[] ucmChars, int end){
    for (int j = 0; j < end; j++) {
      if (ucmChars[j].length() == 0) continue;
      // The code point is the text between "<U" and the first ">".
      String uVal = ucmChars[j].substring(2, ucmChars[j].indexOf(">"));              
      for (int k = j + 1; k < end; k++) {
        if (ucmChars[k].length() == 0) continue;
        if (uVal.equals(ucmChars[k].substring(2, ucmChars[k].indexOf(">")))) {
          // Only a |0 is rewritten, so an entry already set to |1 by an earlier pass keeps |1.
          ucmChars[k] = ucmChars[k].replace("|0", "|3");
        }
      }
      // The byte text lies between ">" and the space before "|"; trim strips the separating spaces
      // so equal byte strings compare equal.
      String bytesVal =  ucmChars[j].substring(ucmChars[j].indexOf(">") + 1, ucmChars[j].indexOf("|") -1).trim();
      for (int k = j + 1; k < end; k++) {
        if (ucmChars[k].length() == 0) continue;
        if (bytesVal.equals(ucmChars[k].substring(ucmChars[k].indexOf(">") + 1, ucmChars[k].indexOf("|") -1).trim())) {
          // Rebuilds the flag instead of replacing it, so an entry matching on both code point and
          // bytes ends as |1 even after the |3 step above.
          ucmChars[k] = ucmChars[k].substring(0, ucmChars[k].indexOf("|")) + "|1";
        }
      }
    }  
  }

  /**
   * Reports whether some non-empty entry in [start,end) for code point key already encodes it,
   * meaning it carries flag 0 or 1; entries flagged 3 only decode and do not count.
   */
  private static boolean findDuplicate(String[] ucmChars, int start, int end, String key) {
    for (int i = start; i < end; i++) {
      if (ucmChars[i].length() == 0) continue;
      if (ucmChars[i].substring(2, ucmChars[i].indexOf(">")).equals(key)) {
        int flagsIdx = ucmChars[i].indexOf("|");
        String flag = ucmChars[i].substring(flagsIdx + 1);
        if (flag.equals("0") || flag.equals("1")) return true;
      }
    }
    return false;
  }

  /**
   * Lists the working directory, not OUTPUTDIR; find() matches the pattern anywhere in the name,
   * so any name containing "lx20" and later ".nlt" is accepted unless it is in s_nltExclude.
   */
  private static String[] filterNltFiles() {
    File f = new File(".");
    String[] files = f.list(new FilenameFilter() {
      public boolean accept(File dir, String name) {
        return (Pattern.compile("lx20.*\\.nlt").matcher(name).find()
            && !s_nltExclude.contains(name));
      }
    });
    return files;
  }


  /**
   * Prints usage and does nothing else when OUTPUTDIR is unset or empty; otherwise each listed
   * file is converted on its own.
   */
  public static void main(String[] args)
  {
    CharSetParser parser = null;
    // The output path is plain concatenation with the charset name, so the value must end with a
    // path separator: -DOUTPUTDIR=out/ writes out/ja16sjis.ucm.
    String targetDirectory = System.getProperty("OUTPUTDIR");
    if (targetDirectory == null || targetDirectory.length() == 0) {
      System.out.println("GenUCMFiles must be invoked with -DOUTPUTDIR=<target directory for generated ucm files>.");
    } else {
      System.out.println("Generating ucm files into " + targetDirectory + " directory:");
      Set charsetsWithCustomizedHeader = ucmHeaders.keySet(); 
      String[] filteredNltFiles = filterNltFiles();

      // An exception on one file is printed and the loop moves on, so one bad file does not stop
      // the rest.
      for (String nltFileName : filteredNltFiles) {
        try {
          System.out.println("Compiling: " + nltFileName);
          parser = CharSetParser.getInstance(nltFileName);
          // Lower-casing lets the name match the keys of ucmHeaders and s_statefulCharsets, and it
          // also names the output file.
          String charSetName = parser.getName().toLowerCase();
          PrintWriter out = new PrintWriter(targetDirectory + charSetName +  ".ucm", "ISO-8859-1");
          /* a charset with a base charset takes its header data and extra mappings from the base */
          String base_char_set = parser.getBaseCharSet();
          // Defaults to the charset's own parser, so the later calls on base_parser work with or
          // without a base.
          CharSetParser base_parser = parser;
          if (base_char_set != null)  {
            // The base id is parsed as a decimal integer, and formatCharConvClassName turns it
            // into a file stem that is looked up, like the others, in the working directory.
            base_parser = CharSetParser.getInstance((CharConvBuilder.formatCharConvClassName(new Integer(base_char_set).intValue()) + ".nlt"));
          }

          String header;
          // The header is chosen by the derived charset's own name, while the single-byte fallback
          // takes its family from the base parser.
          if (charsetsWithCustomizedHeader.contains(charSetName)) {
            header = ucmHeaders.get(charSetName);
          }
          else  {
            header = getSingleByteHeader(base_parser, charSetName);
          }
          // The header is printed without a trailing newline; the CHARMAP block below starts with
          // its own newlines.
          out.print(substituteReplacementChar(base_parser, header));
          // The base mappings are appended after the charset's own mappings, so in
          // processDuplicates the charset's own entries come first and keep |0, while base entries
          // with the same code point or bytes become |3 or |1.
          Vector transitions = parser.getCharacterData();
          if (base_char_set != null) {
            transitions.addAll(base_parser.getCharacterData());
          }
          Vector replacementChars = parser.getReplacementChars();
          int tsize = transitions.size();
          int rsize = (replacementChars == null) ? 0 : replacementChars.size();
          // The transitions fill slots 0..tsize-1, and replacement characters fill slot tsize+i.
          String[] ucmChars = new String[tsize + rsize];
          for (int i = 0; i < tsize; i++) {
            Object[] charData = (Object[])transitions.elementAt(i);
            // Each transition is an Object[] holding the bytes in an int[] at index 0 and the code
            // point at index 1, and only the first element of each is used; replacement entries
            // below store them the other way round.
            int bytes = ((int[])charData[0])[0];
            int uChar = ((int[])charData[1])[0];
            if (s_statefulCharsets.contains(charSetName)) {
              // The empty string keeps array positions aligned; processDuplicates, findDuplicate
              // and the print loop all skip empty entries.
              if (bytes == 0xe || bytes == 0xf) {
                ucmChars[i] = "";
                continue;
              }
            }
            String hex = formatUnicodePoint(uChar);
            ucmChars[i] ="<U" + hex + "> " 
                        + getBytesAsString(bytes)
                        + " |" + "0";
          }
          // Limited to tsize because the replacement slots are still null here, and calling
          // length() on them would throw.
          processDuplicates(ucmChars, tsize);
          if (replacementChars != null) {
            for (int i = 0; i < rsize; i++) {
              Object[] rCharData = (Object[])replacementChars.elementAt(i);
              int uChar  = ((int[])rCharData[0])[0];
              int bytes = ((int[])rCharData[1])[0];

              String uCode = formatUnicodePoint(uChar);
              // The end index grows with i, so earlier replacement entries (flag 1) count too. A
              // replacement is kept only when no entry yet encodes that code point, and a kept one
              // gets |1, encode only.
              if (findDuplicate(ucmChars, 0, i + tsize, uCode)) {
                ucmChars[i + tsize] = "";
              } else {
                ucmChars[i + tsize] =  "<U" + uCode + "> " 
                           + getBytesAsString(bytes)
                           + " |" + "1";
              }
            }
          }

          // This is a plain string sort: empty entries come first and are skipped on output, the
          // rest order by the text after "<U", and entries with the same code point order by their
          // byte text.
          Arrays.sort(ucmChars);
          // CHARMAP and END CHARMAP bound the mapping table in the ucm format; the lone # lines
          // are ucm comments.
          out.println("\n\n#\nCHARMAP\n#_____________");

          for (String c : ucmChars) {
            if (c.length() > 0) {
              out.println(c);
            }
          }
        
          out.println("#_____________\nEND CHARMAP\n#");
          out.close();
        } catch(Exception e) {
            System.out.println(e);
            e.printStackTrace();
        }
      }

      System.out.println("Done.");
    }

  }

};
