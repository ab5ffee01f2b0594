package com.bea.wlxt.mfl.importer.csi;

import com.bea.wlxt.mfl.MFLParser;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.importer.AbstractMFLImporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The C struct importer: reads a C header, lets the user pick one of its structs and builds the
 * MFL of that struct with the sizes and alignments of a platform profile (a properties file named
 * by the importer property CSI_PROFILE; missing values give a 32-bit little-endian layout).
 */
public abstract class CImporter implements AbstractMFLImporter {

  public static final String CSI_PROFILE_PROPERTY = "CSI_PROFILE";

  private Properties config = new Properties();
  private JFrame frame;

  public void init(Properties props, JFrame parentFrame) {
    if (props != null) {
      // With null props, config stays empty, so the profile property is null and the default
      // layout is used.
      config = props;
    }
    frame = parentFrame;
  }

  public String getDisplayName() {
    return "C Struct Importer";
  }

  public MFLRoot importMFL() {
    // The chooser always opens in the working directory.
    JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
    chooser.setFileFilter(new FileNameExtensionFilter("C Headers (*.h)", "h"));
    if (chooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    String header = chooser.getSelectedFile().getPath();
    try {
      Hashtable structs = readStructs(header);
      if (structs.isEmpty()) {
        JOptionPane.showMessageDialog(frame, "No named struct found in " + header,
            getDisplayName(), JOptionPane.ERROR_MESSAGE);
        return null;
      }
      // Sorted names give a stable list. names[0] exists because the empty case returned above.
      Object[] names = structs.keySet().toArray();
      Arrays.sort(names);
      String struct = (String) JOptionPane.showInputDialog(frame, "Struct to import:",
          getDisplayName(), JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
      if (struct == null) {
        return null;
      }
      // The profile is read on every import. A missing file throws, and the outer catch shows its
      // message.
      Properties profile = profile(config.getProperty(CSI_PROFILE_PROPERTY));
      String mfl = generateMfl(header, struct, profile);
      try {
        return MFLParser.parse(mfl, "UTF-8");
      } catch (Exception e) {
        // The dialog gets the struct name, the profile name ("(defaults)" when none is set) and
        // the generated MFL text that failed to parse.
        new miscdialogs().showErrorDialog(new JDialog(frame), struct,
            config.getProperty(CSI_PROFILE_PROPERTY, "(defaults)"), mfl);
        return null;
      }
    } catch (Exception e) {
      JOptionPane.showMessageDialog(frame, e.getMessage(), getDisplayName(),
          JOptionPane.ERROR_MESSAGE);
      return null;
    }
  }

  /** Reads a platform profile; a null name gives the defaults. */
  static Properties profile(String file) throws IOException {
    Properties p = new Properties();
    if (file != null) {
      try (InputStream in = new FileInputStream(file)) {
        p.load(in);
      }
    }
    return p;
  }

  /** @return the structs of a header, keyed by name, with their typedef'd member types resolved */
  public static Hashtable readStructs(String header) throws IOException, ParseException {
    SimpleNode root;
    // The reader is closed once parsing ends; only the tree is used after that.
    try (Reader in = new FileReader(header)) {
      root = CParser.parseHeader(in);
    }
    Hashtable typedefs = cputility.listTypedefTypes(root);
    Hashtable structs = cputility.listStructsFromRoot(root);
    for (Object name : structs.keySet()) {
      // Typedef'd member types are resolved in place in each struct's member vector.
      cputility.resolveTypedefs((Vector) structs.get(name), typedefs);
    }
    return structs;
  }

  /** @return the MFL text of one struct of a header */
  public static String generateMfl(String header, String struct, Properties profile)
      throws IOException, ParseException {
    // The header is parsed again here, so this works without importMFL, as in main.
    Hashtable structs = readStructs(header);
    if (!structs.containsKey(struct)) {
      throw new IOException("No struct " + struct + " in " + header);
    }
    StringWriter out = new StringWriter();
    PrintWriter pw = new PrintWriter(out);
    GenMfl.WriteMfl(header, struct, "1.0", structs, profile, pw);
    pw.flush();
    return out.toString();
  }

  /**
   * Writes the C program that, compiled with the header on the target machine, prints the MFL
   * of a struct (mfl) or writes a sample record of it (data).
   */
  public static String generateC(String header, String struct, boolean data)
      throws IOException, ParseException {
    Hashtable structs = readStructs(header);
    if (!structs.containsKey(struct)) {
      throw new IOException("No struct " + struct + " in " + header);
    }
    Hashtable typedefs = cputility.listTypedefTypes(CParser.parseHeader(new FileReader(header)));
    StringWriter out = new StringWriter();
    PrintWriter pw = new PrintWriter(out);
    if (data) {
      GenCCode.WriteCData(header, struct, "gendata.c", "1.0", structs, typedefs, pw);
    } else {
      GenCCode.WriteCMfl(header, struct, "genmfl.c", "1.0", structs, typedefs, pw);
    }
    pw.flush();
    return out.toString();
  }

  /**
   * Prints the MFL of a struct: {@code CParser [-c|-d] header.h struct [profile.properties]};
   * -c prints the C program that prints it, -d the C program that writes a sample record.
   */
  public static void main(String[] args) throws Exception {
    // Any first argument starting with '-' is taken as the mode. Only "-d" selects the sample-data
    // program; any other dash option acts like -c.
    String mode = args.length > 0 && args[0].startsWith("-") ? args[0] : null;
    int a = mode == null ? 0 : 1;
    // A header and a struct name must follow the optional mode; otherwise the program exits with
    // status 2.
    if (args.length - a < 2) {
      System.err.println("usage: CParser [-c|-d] header.h struct [profile.properties]");
      System.exit(2);
    }
    if (mode != null) {
      System.out.print(generateC(args[a], args[a + 1], mode.equals("-d")));
    } else {
      // The profile argument is optional. Without it, null gives the default layout.
      System.out.print(generateMfl(args[a], args[a + 1], profile(args.length > a + 2 ? args[a + 2] : null)));
    }
  }
}
