/*
 * Tests the C header importer. CImporter.generateMfl turns a named struct into MFL text that
 * MFLParser accepts, resolving typedefs and applying the byte order and alignment. generateC
 * writes C programs for the layout or for sample data. CParser builds a tree whose nodes keep
 * their first and last tokens, and it throws ParseException on bad syntax.
 */
package com.bea.wlxt.mfl.importer.csi;

import static org.junit.jupiter.api.Assertions.*;

import com.bea.wlxt.mfl.MFLParser;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CParserTest {

  @TempDir
  Path dir;

  @Test
  void structWithTypedefsBecomesMfl() throws Exception {
    Path h = dir.resolve("rec.h");
    // An include, a comment and a function prototype surround the struct, and the import has to
    // get past them.
    Files.writeString(h, "#include <stdio.h>\n/* a record */\ntypedef unsigned long ID;\n"
        + "struct rec { ID id; char name[12]; short n; double amount; };\n"
        + "int count(struct rec *r);\n");
    Properties bigEndian = new Properties();
    bigEndian.setProperty("BYTE_ORDER", "BigEndian");
    String mfl = CImporter.generateMfl(h.toString(), "rec", bigEndian);
    // With BYTE_ORDER set to BigEndian, the 4-byte unsigned ID becomes UBigEndian4.
    assertTrue(mfl.contains("name='id' type='UBigEndian4'"), mfl);
    assertTrue(mfl.contains("name='name' type='String' length='12'"), mfl);
    // 18 bytes come before the double, which is aligned to 8: six bytes of filler
    assertTrue(mfl.contains("type='Filler' length='6'"), mfl);
    assertNotNull(MFLParser.parse(mfl, "UTF-8").getMessageFormat());
  }

  @Test
  void qualifiedTypedefPointerDeclaratorAndStructMatrix() throws Exception {
    Path h = dir.resolve("q.h");
    Files.writeString(h, "typedef const int CI;\nstruct in { short a; };\n"
        + "struct r { CI c; long *p, q; struct in s[2][3]; };\n");
    // Fails if generating the MFL takes longer than 20 seconds.
    String mfl = assertTimeoutPreemptively(java.time.Duration.ofSeconds(20),
        () -> CImporter.generateMfl(h.toString(), "r", new Properties()));
    // The properties are empty, so long comes out as LittleEndian4; in "long *p, q" only p is a
    // pointer, and q is a plain long.
    assertTrue(mfl.contains("name='q' type='LittleEndian4'"), mfl);
    // The struct matrix s[2][3] becomes the in group repeated 2 * 3 = 6 times.
    assertTrue(mfl.contains("name='in' repeat='6'"), mfl);
  }

  @Test
  void cProgramsCarryTokenKindsAndHelpers() throws Exception {
    Path h = dir.resolve("p.h");
    Files.writeString(h, "struct p { char tag[3]; long n; };\n");
    // false gives the program that writes the MFL layout, and true gives the program that fills
    // sample data.
    String mflProgram = CImporter.generateC(h.toString(), "p", false);
    assertTrue(mflProgram.contains("#define CP_CHAR 49"), mflProgram);
    // The 3 is the array length of tag, passed together with its name.
    assertTrue(mflProgram.contains("genFfStart(wct_fptr, 3, \"tag\", wct_types, wct_sizes);"), mflProgram);
    assertTrue(mflProgram.contains("void genFfStart(FILE * fp"), mflProgram);
    String dataProgram = CImporter.generateC(h.toString(), "p", true);
    // The copy length 2 is one less than the array size 3.
    assertTrue(dataProgram.contains("strmcpy(wct_data.tag,\"tag\",2);"), dataProgram);
  }

  @Test
  void cProgramsTakeNamedArraySizesFromTheHeader() throws Exception {
    Path h = dir.resolve("n.h");
    Files.writeString(h, "#define LEN 12\n#define N 3\nstruct ln { short q; };\n"
        + "struct n { char name[LEN]; long amounts[N]; struct ln lines[N]; };\n");
    String mflProgram = CImporter.generateC(h.toString(), "n", false);
    // Named sizes stay as the macro names LEN and N instead of 12 and 3, in both the sizes and the
    // repeat count "1 * N".
    assertTrue(mflProgram.contains("wct_sizes[0] = LEN;"), mflProgram);
    assertTrue(mflProgram.contains("genSfStart(wct_fptr, 4, \"ln\", 1 * N);"), mflProgram);
    String dataProgram = CImporter.generateC(h.toString(), "n", true);
    assertTrue(dataProgram.contains("strmcpy(wct_data.name,\"name\",LEN - 1);"), dataProgram);
    assertTrue(dataProgram.contains("wct_i < N;"), dataProgram);
  }

  @Test
  void treeKeepsTokensOfEachNode() throws Exception {
    SimpleNode root = CParser.parseHeader(new StringReader("struct p { int x[4]; };"));
    // Descends from the root to the struct specifier node, which spans from "struct" to the
    // closing brace.
    SimpleNode spec = cputility.treeDescendTo(root, CParserTreeConstants.JJTSTRUCTORUNIONSPECIFIER);
    assertEquals("struct", spec.first_token.image);
    assertEquals("}", spec.last_token.image);
    assertEquals(CParserConstants.IDENTIFIER, spec.first_token.next.kind);
  }

  @Test
  void syntaxErrorIsReported() {
    // The member x has no closing semicolon.
    assertThrows(ParseException.class, () -> CParser.parseHeader(new StringReader("struct p { int x }")));
  }
}
