/*
 * Finds application role GUIDs that appear in more than one named group of policy-store XML files,
 * called pillars, and reports them. Ant builds each nested pillar through createPillar and fills
 * in its name and filesets. execute then parses every included file and feeds each app-role's guid
 * and name text into one Report keyed by GUID, where GuidUsage records the files per pillar name.
 * Report.write runs once after all files. For each GUID used in at least two pillars whose role
 * name does not end in "_PRIV", it raises two events and writes that GUID to guidUsage.xml under
 * the directory given by getBuildMetadata. Per-file failures are printed and skipped rather than
 * failing the build.
 */
package oracle.apps.security.policy.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

import oracle.ade.AntContextTask;
import oracle.antcore.SummaryVisibleEvent;
import oracle.antcore.violationevents.DuplicateGuidViolationEvent;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLText;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.NodeList;

public class CheckForGuidDuplicationTask extends AntContextTask
{

  private DOMParser parser = new DOMParser();
  /**
   * One report gathers GUIDs from all pillars, so sharing across pillars can only be judged after
   * every file has been read.
   */
  private Report report = new Report();
  private List<Pillar> pillars = new ArrayList<Pillar>();
  
  /**
   * Ant calls this for each nested pillar element and then sets the name and file sets on the
   * returned object; pillars are kept in declaration order.
   */
  public Pillar createPillar() {
    Pillar pillar = new Pillar();
    pillars.add(pillar);
    return pillar;
  }

  @Override
  public void execute() throws BuildException {

    for (Pillar pillar : pillars) {
      for (FileSet fileset : pillar.filesets) {
        for (String file :  fileset.getDirectoryScanner(getProject()).getIncludedFiles()) {

          // Included file names are relative, so they are resolved against the scanner's base
          // directory.
          File jaznFile = new File(fileset.getDirectoryScanner(getProject()).getBasedir(), file);

        if (!jaznFile.exists()) {
          log(jaznFile + " does not exist!", Project.MSG_WARN);
        } else {

          try {
            FileInputStream is = new FileInputStream(jaznFile);
            parser.parse(is);
            XMLDocument document = parser.getDocument();
            extractGuids(document, jaznFile, pillar.name);
          } catch (Exception e) {
            // Any parse or extraction failure is printed, and the loop moves on to the next file.
            e.printStackTrace();
          }          
        }
        }
        
      }
    }
    report.write();
  }
  
  private void extractGuids(XMLDocument document, File jaznFile, String pillarName) throws XSLException {
      
        // Absolute path, so only roles nested exactly under jazn-data, policy-store and
        // applications are read.
        NodeList nodelist =document.selectNodes("/jazn-data/policy-store/applications/application/app-roles/app-role");

        for (int i = 0; i<nodelist.getLength(); i++) {
            XMLNode node = (XMLNode) nodelist.item(i);
            XMLText guid = (XMLText) node.selectSingleNode("./guid/text()");
            XMLText name = (XMLText) node.selectSingleNode("./name/text()");
            try {
                report.addGuid(guid.getText(), name.getText(), jaznFile, pillarName);    
            } catch (Throwable t) {
                try {
                    // Any failure while reading this role's guid or name text or while recording
                    // them lands here; the file path and the role element are printed to standard
                    // output, and processing goes on with the next role.
                    System.out.println("Jazn Filename: " + jaznFile.getAbsolutePath());
                    System.out.println("********ERROR********");
                    node.print(System.out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
        }
    }
  private class Report {

    /**
     * Keyed by GUID text; the role name kept is the one from the first occurrence of that GUID.
     */
    private Map<String, GuidUsage> guidToUsageMap = new HashMap<String, GuidUsage>();
    
    Document document = new Document();
    
    Element guidUsageElement = new Element("guidUsage");
    
    public void write() {
      
      
      // first, raise events for the GUIDs shared across pillars
      for (GuidUsage guidUsage : guidToUsageMap.values()) {
        // Pillar usage counts distinct pillar names, so a GUID in three files of one pillar gives
        // 1 and is skipped, while one found in pillars A and B gives 2 and is reported.
        if (guidUsage.getPillarUsage() > 1 && !guidUsage.isPrivate()) {
          StringBuffer buffer = new StringBuffer();
          for (Map.Entry<String, List<File>> entry: guidUsage.pillarNameToFileMap.entrySet()) {
            StringBuffer fileBuffer = new StringBuffer();
            // Keeps the path after "jazn-fix", which is 8 characters long, so
            // "/w/jazn-fix/fin/jazn-data.xml" becomes "/fin/jazn-data.xml,".
            for (File file : entry.getValue())
              fileBuffer = fileBuffer.append(file.getPath().substring(file.getPath().indexOf("jazn-fix") + 8) + ",");
            
            buffer = buffer.append("- in pillar " + entry.getKey() + " files (" + fileBuffer.toString() + ")\n");
          }
            
          raise(new SummaryVisibleEvent("GUID DUPLICATION:  " + guidUsage.name + "\n" + buffer.toString(), new Exception("CheckForGuidDuplicateTask")));
          raise(new DuplicateGuidViolationEvent("GUID DUPLICATION:  " + guidUsage.name + "\n" + buffer.toString()));
          
        }
      }

      
      document.addContent(guidUsageElement);
      
      for (String key : guidToUsageMap.keySet()) {
        GuidUsage guidUsage = guidToUsageMap.get(key);
        if (guidUsage.getPillarUsage() > 1 && !guidUsage.isPrivate()) {
          Element guid = new Element("guid");
          guid.setAttribute("guid", key);
          guidUsage.toElement(guid);
          guidUsageElement.addContent(guid);
        }
      }
      
      
      try {
          makePrivate(new File(getBuildMetadata(), "guidUsage.xml"));
          XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
          
          FileOutputStream out = new FileOutputStream(new File(getBuildMetadata(), "guidUsage.xml"));
          outputter.output(document, out);
          out.close();
      } catch (Exception e) {
          e.printStackTrace();
          // Write failures are printed and logged at error level but do not fail the build.
          log(e.getMessage(), e, Project.MSG_ERR);
      }
    }

    private Source getSourceFromJDom(Document sourceDoc) throws IOException {
        PipedInputStream sourceIn = new PipedInputStream();
        PipedOutputStream sourceOut = new PipedOutputStream(sourceIn);
        XMLOutputter xmlOutputter = new XMLOutputter();
        xmlOutputter.output(sourceDoc, sourceOut);
        sourceOut.close();
        return new StreamSource(sourceIn);
    }
    
    public void addGuid(String guid, String name, File jaznFile, String pillarName) {
      if (!guidToUsageMap.containsKey(guid))
        guidToUsageMap.put(guid, new GuidUsage(name));
      
      guidToUsageMap.get(guid).add(pillarName, jaznFile);
    }
  }
  
  private class GuidUsage {
    private Map<String, List<File>> pillarNameToFileMap = new HashMap<String, List<File>>();
    private String name;
    /**
     * The greedy prefix makes the group keep the text after the last "fusionapps/", so
     * "/a/fusionapps/fin/x.xml" yields "fin/x.xml"; paths without it are written whole.
     */
    private Pattern pattern = Pattern.compile(".*fusionapps/(.*)");
    
    public GuidUsage(String name) {
      this.name = name;
    }
    
    public boolean isPrivate() {
      return name.endsWith("_PRIV");
    }
    
    public void toElement(Element guid) {
      guid.setAttribute("name", name);
      
      
      for (String pillar: pillarNameToFileMap.keySet()) {
        Element pillarElement = new Element("pillar");
        pillarElement.setAttribute("name", pillar);
        
          for (File file: pillarNameToFileMap.get(pillar)) {
              Element fileElement = new Element("jazn");
              Matcher matcher = pattern.matcher(file.toString());
              if (matcher.matches())
                  fileElement.setText(matcher.group(1));
              else
                  fileElement.setText(file.toString());

              pillarElement.addContent(fileElement);
          }
        
        guid.addContent(pillarElement);
      }
      
    }
    
    public void add(String pillarName, File jaznFile) {
      if (!pillarNameToFileMap.containsKey(pillarName))
        pillarNameToFileMap.put(pillarName, new ArrayList<File>());
      
      // A file is appended each time a role with this GUID is found in it, so one file can appear
      // twice under the same pillar.
      pillarNameToFileMap.get(pillarName).add(jaznFile);
    }

    public Integer getPillarUsage() {
      return pillarNameToFileMap.keySet().size();
    }
    
    public String toString() {
      StringBuffer buffer = new StringBuffer();
      
      buffer.append("\t" + name + "\n");
      
      for (String pillar : pillarNameToFileMap.keySet()) {
        buffer.append("\t" + pillar + "\n");
        buffer.append("\t\t" + pillarNameToFileMap.get(pillar) + "\n");
      }
      
      return buffer.toString();
    }
   
  }
  
  /**
   * Configured by Ant from a nested element; its name becomes the key under which GuidUsage groups
   * files.
   */
  public class Pillar {
    
    private String name;
    private List<FileSet> filesets = new ArrayList<FileSet>();
    
    public void addFileSet(FileSet fileset) {
      filesets.add(fileset);
    }
    
    public void setName(String name) {
      this.name = name;
    }
    
    public String getName() {
      return name;
    }
  }
}
