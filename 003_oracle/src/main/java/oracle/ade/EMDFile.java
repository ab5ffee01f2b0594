/*
 * Reads a text file line by line at construction and keeps each FILE and DIR record whose path
 * starts with "fusionapps" in a map from path to version number. main loads two such files and
 * prints every path present in both whose version differs. A missing file leaves the map empty
 * without any message. A read error is logged, stops the reading and keeps the records read so
 * far.
 */
package oracle.ade;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.AntContextConsoleAdapter;

public class EMDFile {
  private File file;
  private AntContext ac;
  /**
   * Matches an uppercase or underscore record type, the path, two colon-separated tokens of digits
   * or capitals, and a numeric version. For example "FILE fusionapps/a.xml 1A:2B:14" gives path
   * "fusionapps/a.xml" and version 14. matches() needs the whole line, so trailing text rejects
   * the record.
   */
  private Pattern pattern = Pattern.compile("[A-Z[_]]+ (\\S+) [0-9[A-Z]]+:[0-9[A-Z]]+:(\\d+)");
  /**
   * Keyed by path, so a later record for the same path replaces an earlier one.
   */
  private Map<String, VersionedSrcObject> versionedObjects = new HashMap<String, VersionedSrcObject>();
  
  EMDFile(File file, AntContext ac) {
    this.file = file;
    this.ac = ac;
    parse();
  }
  
  private void parse() {
    BufferedReader stream = null;
    try {
      stream = new BufferedReader(new FileReader(file));
      do {
        try {
          String line = stream.readLine();
          if (line == null) {
            break;
          } else {
            parseLine(line);
          }
        } catch (IOException e) {
          ac.error("error reading line from "+file);
          break;
        }
      } while (true);
    } catch (FileNotFoundException e) {
    } finally {
      try {
        if (stream != null) {
          stream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Only lines starting with FILE or DIR are parsed. All other prefixes, including unknown ones,
   * are ignored.
   */
  private void parseLine(String line) {
    if (line.startsWith("#")) {
      // skip rem'd out lines
    } else if (line.startsWith("DERIVED_OBJECT")) {
      // skip records for derived files
    } else if (line.startsWith("FILE")) {
      extractInfo(line);
    } else if (line.startsWith("DIR")) {
      extractInfo(line);
    } else if (line.startsWith("SYMLINK")) {
      // skip records for links
    }
  }
  
  private void extractInfo(String line) {
    Matcher matcher = pattern.matcher(line);
    if (matcher.matches()) {
      if (matcher.group(1).startsWith("fusionapps")) { // only keep paths under fusionapps
        versionedObjects.put(matcher.group(1), new VersionedSrcObject(matcher.group(1), new Integer(matcher.group(2))));
      }
    }
  }
  
  public class VersionedSrcObject {
    private String path;
    private Integer version;
    
    private VersionedSrcObject(String path, Integer version) {
      this.path = path;
      this.version = version;
    }
    
    public String getPath() {
      return path;
    }
    
    public Integer getVersion() {
      return version;
    }
    
    public String toString() {
      return (path+"->"+version);
    }
  }
  
  public static void main(String[] args) {
    EMDFile emdFilePrevious = new EMDFile(new File(args[0]), new AntContextConsoleAdapter());
    EMDFile emdFileCurrent = new EMDFile(new File(args[1]), new AntContextConsoleAdapter());
    
    // Paths found in only one of the two files are not reported.
    for (VersionedSrcObject current : emdFileCurrent.versionedObjects.values()) {
      VersionedSrcObject previous = emdFilePrevious.versionedObjects.get(current.path);
      if (previous == null) {
        continue;
      } else  if (!previous.version.equals(current.version)) {
        System.out.println("changed:  "+previous+" -> "+current);
      }
    }
  }
}
