/*
 * Collects lrg names across several runs of an Ant task within one build and turns them into a
 * property, a saved list or a build file lookup. Each run builds an LrgAggregator keyed by a guid,
 * which loads the names and a name-to-build-file map left in per-user temp files by earlier runs.
 * A define run adds names, maps each one to the current Ant file and writes both files back. A
 * property run filters and sorts the collected names into a property and deletes the list file,
 * while a buildfile run looks one name up in the map. Filtering drops excluded names and audits by
 * the build label's series, and sorting puts lrg names before audits before the rest.
 */
package oracle.anttasks.lrg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ade.AntContextTask;
import oracle.anttypes.LrgExclude;
import oracle.anttypes.LrgExcludes;

import org.apache.tools.ant.BuildException;

public class Lrg extends AntContextTask { 
      private LrgAggregator lrgAggregator;
      private String definition = null;
      private String propertyName = null;
      private String buildfile = null;
      private String lrg = null;
      
      private static final String lrgSaveFileName = "valid_lrgs.txt";

      /**
       * Only one mode runs: the first of define, propertyName and buildfile that was set decides
       * it, and with none of them set the task fails.
       */
      public void execute() throws BuildException { 
          
          // A user-supplied lrg.guid, for instance one given with -D, is kept; otherwise the guid
          // comes from the shell's parent process id, so each run in the same JVM finds the same
          // temp files.
          if (getProject().getUserProperty("lrg.guid") == null) {
              getProject().setProperty("lrg.guid", getGUID());
          }
          
          // Constructing the aggregator creates or loads both temp files, so every mode starts
          // from what earlier runs left.
          lrgAggregator = new LrgAggregator(getProject().getProperty("lrg.guid"));
                
          if (definition != null) {
              lrgAggregator.defineLrgString(definition);
              lrgAggregator.write();
          } else if (propertyName != null) {
              // toString applies exclusions and sorting to the list in place, so the saved file
              // below holds the same filtered names as the property.
              getProject().setProperty(propertyName, lrgAggregator.toString());
              
              // if savefile is true create "valid_lrgs.txt"
              if (getProject().getProperty("lrg.savefile") != null && getProject().getProperty("lrg.savefile").equalsIgnoreCase("true")) {
                  File promotedFile = new File(getBuildMetadata(), lrgSaveFileName);
                  lrgAggregator.saveFile(promotedFile);
              }             
              // Only the list file is removed; the map file stays, so a later buildfile run can
              // still look names up.
              lrgAggregator.delete();
          } else if (buildfile != null) { 
              if (lrg == null) { 
                  throw new BuildException("to set buildfile, use lrg property"); 
              } else {
                  String fileName = lrgAggregator.getBuildFile(lrg);
                  // The list file is removed before the lookup result is checked, so it is gone
                  // even when the build fails below.
                  lrgAggregator.delete();                  
                  if (fileName == null) { 
                      throw new BuildException("Couldn't find requested lrg: " + lrg);
                  } else { 
                      getProject().setProperty(buildfile, fileName);
                  }
              }              
          } else { 
              throw new BuildException("Lrg task not configured properly");
          }
      }
      
      public void setDefine(String lrgs) { 
          this.definition = lrgs;
      } 
      
      public void setPropertyName(String name) { 
          this.propertyName = name;
      }  
      
      public void setBuildfile(String buildfile) { 
          this.buildfile = buildfile;
      }   
      
      public void setLrg(String lrg) { 
          this.lrg = lrg;
      }
      
      /**
       * Runs bash to print its parent process id, which is this JVM's process; on IOException the
       * trace is printed and whatever was read, possibly nothing, is returned.
       */
      private static String getGUID() {
          StringBuffer pid = new StringBuffer();
          String[] cmd = { "bash", "-c", "echo $PPID"};
        
          try {
              Process p = Runtime.getRuntime().exec(cmd);
              InputStream result = p.getInputStream();             
              int b;
              
              while ((b = result.read()) != -1) {
                  pid.append(b);
              }
          }
          catch (IOException e) {
              e.printStackTrace();
          }

          return pid.toString();
      }
      
      /**
       * Holds the ordered lrg names and the name-to-build-file map for one guid, backed by
       * lrg_<guid>.tmp (one line of space-separated names) and lrg_<guid>.map (a serialized
       * HashMap).
       */
      private class LrgAggregator { 
          /**
           * Names stay in insertion order until sortLrgs runs, and duplicates are kept.
           */
          private List<String> lrgs = new ArrayList<String>();
          /**
           * Maps each name to the absolute path of the build file that defines it.
           */
          private Map<String, String> map;
          private File file;
          private File mapFile;

          private LrgAggregator(String guid) { 
              // Each user has a tmpDir of his own that only he may read and write, so that no other
              // user can put an lrg list or build file map there under the names below
              File tmpDir = new File(new File("/tmp"), ".lrgtmp_" + System.getProperty("user.name"));

              file = new File(tmpDir, "lrg_" + guid + ".tmp");
              mapFile = new File(tmpDir, "lrg_" + guid + ".map");

              try { 
                  // The rwx------ mode applies only when the directory is created, since an
                  // existing directory keeps its mode; the owner check below is what rejects one
                  // made by another user, and NOFOLLOW_LINKS makes a symlink at that path be
                  // judged by its own owner.
                  Files.createDirectories(tmpDir.toPath(), PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rwx------")));
                  if (!Files.getOwner(tmpDir.toPath(), LinkOption.NOFOLLOW_LINKS).getName().equals(System.getProperty("user.name"))) {
                      throw new IOException(tmpDir + " belongs to another user");
                  }
                  // A fresh guid starts with empty files; otherwise the names and map from earlier
                  // runs in the same build are loaded, so this run adds to them.
                  if (!file.exists()) { 
                      file.createNewFile();
                  } else { 
                      readTargetFile();
                  }
                  
                  if (!mapFile.exists()) { 
                      mapFile.createNewFile();
                      map = new HashMap<String, String>();
                  } else { 
                      readMapFile();
                  }
              } 
              catch (IOException e) { 
                  e.printStackTrace();
                  throw new BuildException(e);
              }                                 
          }
          
          /**
           * Writes the names one per line, in sorted order, replacing any existing file; every
           * failure becomes a BuildException.
           */
          public void saveFile(File promotedFile) {
              sortLrgs();
              try {
                  OutputStream out = new FileOutputStream(promotedFile);
                  PrintWriter pw = new PrintWriter (out);
                  for(String lrg: lrgs) { 
                      pw.println(lrg);                      
                  }
                  pw.close();
                  out.close();
              } 
              catch (FileNotFoundException e) {
                  throw new BuildException("File Not Found", e);
              }
              catch (IOException e) { 
                  throw new BuildException("IO Problem", e);
              }
              catch (RuntimeException e) { 
                  throw new BuildException("Runtime Problem", e);
              }
          }

          /**
           * Deserializes the map that write() stored; resolveClass lets only HashMap and String
           * through, so a stream naming any other class fails with InvalidClassException. Errors
           * are printed, not rethrown.
           */
          private void readMapFile() { 
              ObjectInputStream in;
              try {
                  in = new ObjectInputStream(new FileInputStream(mapFile)) {
                      @Override
                      protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                          String name = desc.getName();
                          if (!name.equals(HashMap.class.getName()) && !name.equals(String.class.getName())) {
                              throw new InvalidClassException(name, "Unexpected class in lrg map file");
                          }
                          return super.resolveClass(desc);
                      }
                  };
                  map = (Map<String, String>)in.readObject();
              }
              catch (FileNotFoundException e) {
                  e.printStackTrace();
              }
              catch (IOException e) {
                  e.printStackTrace();
              }
              catch (ClassNotFoundException e) {
                  e.printStackTrace();
              }
          }
          
          /**
           * Only the first line is read, which is enough because write() puts all names on one
           * line.
           */
          private void readTargetFile() { 
              try {
                  BufferedReader reader = new BufferedReader(new FileReader(file));
                  String line = reader.readLine();
                  if (line != null) { 
                      addLrgString(line);
                  }
              }
              catch (FileNotFoundException e) {
                  e.printStackTrace();
              }
              catch (IOException e) {
                  e.printStackTrace();
              } 
          }
          
          /**
           * Returns null for a name that was never mapped; execute turns that into a
           * BuildException.
           */
          public String getBuildFile(String lrg) { 
              return map.get(lrg);              
          }
          
          public void delete() { 
              file.delete();
          }
          
          /**
           * toString runs exclusions and sorting before the names are written, so the stored list
           * is already filtered. The map is stored whole with Java serialization for readMapFile
           * to load.
           */
          public void write() { 
              try {
                  FileWriter writer = new FileWriter(file);                  
                  writer.write(this.toString());                  
                  writer.close();                  

                  ObjectOutputStream out = new ObjectOutputStream( 
                      new FileOutputStream( 
                          mapFile ) );                  
                  out.writeObject(map);
                  out.close();                  
              }
              catch (IOException e) { 
                  throw new BuildException(e);
              }
          }
          
          /**
           * Splits on runs of whitespace and maps each name to the current ant.file; a name
           * defined again gets its new path in the map but appears twice in the list.
           */
          private void defineLrgString(String definition) {
              String[] lrgs = definition.split("\\s+");
              
              for (String lrg : lrgs) { 
                  this.lrgs.add(lrg);
                  map.put(lrg, getProject().getProperty("ant.file"));
              }       
              
              addTeldeLinLrg();
          }          
          
          /**
           * Adds a &lt;family&gt;_wctest_lrg target, run from the build.xml next to
           * the current lrg file, except for certain product families.
           */
          private void addTeldeLinLrg() {
              // For ant.file /work/hcm/lrg.xml the family is hcm, so hcm_wctest_lrg is mapped to
              // /work/hcm/build.xml.
              File buildFile = new File(getProject().getProperty("ant.file"));
              File targetBuildFile = new File(buildFile.getParent(), "build.xml");
              String family = buildFile.getParentFile().getName();
              if (family.equalsIgnoreCase("atf")  ||
                  family.equalsIgnoreCase("ic")   ||
                  family.equalsIgnoreCase("fscm")
                  ) {
                  return;
              }
              
              // The contains check keeps the extra target from being added twice when several
              // define runs share a family, because lrgs already holds the names loaded from
              // earlier runs.
              if ((family.equalsIgnoreCase("fusionapps")) || (lrgs.contains(family+"_wctest_lrg"))) {
                  return;
              }
              
              // Write the lrg target build file name to map.
              map.put(family+"_wctest_lrg", targetBuildFile.getAbsolutePath());
              lrgs.add(family + "_wctest_lrg");
          }
          
          /**
           * Filters lrgs and map in place using the label property and the lrg.excludes reference;
           * nothing is removed unless both are set.
           */
          private void checkExclusions() { 
              List<String> nonAudits;
              // Skip if no label is set
              if (getProject().getProperty("label") == null) { return; }
              
              String label = getProject().getProperty("label");
              // The series is the label up to its last underscore, so ABC_MAIN_1234 gives
              // ABC_MAIN; the label is expected to contain an underscore.
              final String series =  label.substring(0, label.lastIndexOf('_'));

              if (getProject().getReference("lrg.excludes") != null) { 
                  try {
                      // Only run audits if this is an audit preflight run
                      if (getProject().getProperty("OS_ENV.FAJAUDIT_PREFLIGHT") != null &&
                              getProject().getProperty("OS_ENV.FAJAUDIT_PREFLIGHT"). length() > 0) {
                          
                          // A non-empty preflight value keeps only names ending in _audit, and the
                          // series excludes are not consulted. Names are gathered first and
                          // removed in a second loop, because removing from lrgs while iterating
                          // it would throw ConcurrentModificationException.
                          nonAudits = new ArrayList<String>();
                          
                          for (String lrg : lrgs) { 
                              if (!lrg.endsWith("_audit")) {
                                  nonAudits.add(lrg);
                              }
                          }                         
                          for (String lrg : nonAudits) { 
                              map.remove(lrg);
                              lrgs.remove(lrg);
                          }                     
                          return;
                      } 
                      
                      LrgExcludes excludes = (LrgExcludes)getProject().getReference("lrg.excludes");
                                                        
                      if (excludes != null) { 
                          // Only the first exclude whose series matches, ignoring case, is
                          // applied; the break below stops the search.
                          for(LrgExclude exclude : excludes.getExcludes()) { 
                              // Only process excludes if this is the correct series
                              if (exclude.getSeries().equalsIgnoreCase(series)) { 
                                  // Remove anything that matches our excludes
                                  for (String lrg : exclude.getLrgs().split(",")) { 
                                      // Entries are split on commas and not trimmed, so each must
                                      // match a name exactly, spaces included.
                                      map.remove(lrg);
                                      lrgs.remove(lrg);
                                    }
                                  
                                  // If we're not supposed to run audits then remove anything that is an audit
                                  if (!exclude.getRunAudits()) { 
                                      List<String> audits = new ArrayList<String>();
                                      
                                      for (String lrg : lrgs) { 
                                          if (lrg.endsWith("_audit")) { 
                                              audits.add(lrg);
                                          }
                                      }                         
                                      for (String lrg : audits) { 
                                          map.remove(lrg);
                                          lrgs.remove(lrg);
                                      }
                                  }          
                                  break;
                              }
                          }
                      }
                  } catch (Throwable t) { 
                      log("Problem retrieving centralized LRG exclusion pattern" + t.getMessage());
                  }
              }       
              
          }
          
          /**
           * Adds names without touching the map, which is loaded separately from its own file.
           */
          private void addLrgString(String definition) { 
              String[] lrgs = definition.split("\\s+");              
              for (String lrg : lrgs) { 
                  this.lrgs.add(lrg);
              }       
          }
          
          /**
           * Not a pure conversion: it filters and sorts lrgs in place and may log, and write() and
           * execute rely on that. Each name is followed by one space, so the result for two names
           * is "a_lrg b_audit ".
           */
          public String toString() { 
              StringBuffer buffer = new StringBuffer();
              checkExclusions();
              sortLrgs();              
              for(String lrg : lrgs) { 
                  buffer.append(lrg + " ");
              }               
              dumpDebug();
              return buffer.toString();
          }
          
          /**
           * Counts names by suffix without the underscore, so any name ending in lrg or audit is
           * counted there; a name with no map entry prints as null.
           */
          private void dumpDebug() {
              if (getProject().getProperty("lrg.debug") != null && getProject().getProperty("lrg.debug").equalsIgnoreCase("true")) {
                int lrgCnt = 0;
                int audCnt = 0;
                int othCnt = 0;

                  log("\nFarm Run List:");
                  for (String cur: lrgs) {
                      log(cur + " -> " + map.get(cur));

                      if (cur.endsWith("lrg")) {
                        lrgCnt++;
                      } else if (cur.endsWith("audit")) {
                        audCnt++;
                      } else {
                        othCnt++;
                      }
                  }
                  log("Run Count: " + lrgs.size());
                  log("LRG Count: " + lrgCnt);
                  log("Aud Count: " + audCnt);
                  log("Oth Count: " + othCnt);
              }
          }

          private void sortLrgs() { 
              Collections.sort(lrgs, new LrgComparator());
          }
          
          /**
           * Ranks names ending in lrg first, then those ending in audit, then the rest, and orders
           * names within a group alphabetically. For example zz_test, b_audit, a_lrg sorts to
           * a_lrg, b_audit, zz_test: comparing b_audit with zz_test reaches the third branch and
           * returns -1.
           */
          private class LrgComparator implements Comparator<String> { 
              public int compare(String o1, String o2) { 
                  if (o1.endsWith("lrg") && !o2.endsWith("lrg")) { 
                      return -1;
                  } else if (!o1.endsWith("lrg") && o2.endsWith("lrg")) { 
                      return 1;
                  } else if ((o1.endsWith("lrg") || o1.endsWith("audit")) &&
                             (!o2.endsWith("lrg") && !o2.endsWith("audit"))) { 
                      return -1;
                  } else if (!(o1.endsWith("lrg") || o1.endsWith("audit"))
                          && (o2.endsWith("lrg") || o2.endsWith("audit"))) { 
                      return 1;
                  } else return o1.compareTo(o2);    
              }
          }
      }          
  }
