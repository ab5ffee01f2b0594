/*
 * Runs ADE commands through executeSyncScript and parses their output line by line with regular
 * expressions, to get the current view label, the label-log version, the previous label, the
 * version of a file and the branch of a label. Each query passes an anonymous StreamConsumer that
 * stores matches in a captured variable or holder, and the method checks the command's boolean
 * result afterwards. The constructor runs "ade pwv" at once, so an instance can only be built
 * inside an ADE view. The label-log version is cached in a static field, so every instance in the
 * JVM shares it after the first successful lookup.
 */
package oracle.ade;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.AntContextConsoleAdapter;

import org.apache.tools.ant.BuildException;

/**
 * Used within ADE tasks.
 *
 */

public class PatchCoreAdeContext extends OSCommand implements ADEContext {
    /**
     * Set once by the constructor; after a successful construction it is never null.
     */
    String currentLabel;

    /**
     * Static cache shared by all instances; null until a lookup succeeds, and reset to null when a
     * lookup fails.
     */
    private static String labelLogEmdVersion;
    public PatchCoreAdeContext(AntContext antContext) {
        super(antContext);
        // Runs "ade pwv" during construction, so a failure surfaces as a RuntimeException from the
        // constructor.
        initializeCurrentLabel();
    }


    /**
     * parse results of ade pwv to figure out current label
     */
    private void initializeCurrentLabel() {
        // For a line such as "VIEW_LABEL : ABC_1.2 rest", group 1 is "ABC_1.2"; if several lines
        // match, the last one wins.
        final Pattern pattern = Pattern.compile("VIEW_LABEL\\s*:\\s*([\\w\\.]+).*");
        executeSyncScript(new String[]{"ade", "pwv"},
                          new StreamConsumer() {
                              public void consumeLine(String line) {
                                  Matcher matcher = pattern.matcher(line);
                                  if(matcher.matches()){
                                      currentLabel= matcher.group(1);
                                  }
                              }
                          }
                          );
        // No output line matched the pattern, so no label was found.
        if(currentLabel == null){
            throw new RuntimeException("while running ade pwv:  unable to determine label");
        }
    }


    @Override
    public String getLabelLogEmdVersion() throws Exception {
      
        // The greedy prefix stops at the second-to-last slash, so group 1 keeps the last two path
        // segments: "/x/y/B/7" gives "B/7".
        final Pattern pattern =  Pattern.compile(".*/(.*?/.*)");
        if(labelLogEmdVersion == null) {
          boolean success =      executeSyncScript(new String[]{"ade", "ls", System.getenv("ADE_VIEW_ROOT")+"/fusionapps/.labellog.emd", "-a"},
                            new StreamConsumer() {
                                // Every output line overwrites the cached value, and a line that
                                // does not match is stored whole, so the last line printed decides
                                // the result.
                                public void consumeLine(String line) {
                                    Matcher matcher =pattern.matcher(line);
                                    if(matcher.matches()){
                                        labelLogEmdVersion= matcher.group(1);
                                    }else{
                                        labelLogEmdVersion= line;
                                    }
                                }
                            }
                            );
          if(success) return labelLogEmdVersion;
          // Clears whatever the consumer stored, so a failed run leaves nothing in the cache for
          // the next call.
          labelLogEmdVersion=null;
    throw new Exception("unable to determine label name.  Task must run in an ADE view.");          
        }else{
        return labelLogEmdVersion;
        }
    }
    
    /**
     * Collects every line of "ade showlabels" and returns the second-to-last one.
     */
    public String getPreviousSnapshot(){
        List<String> labels = new ArrayList<String>();        
       boolean success =  executeSyncScript(new String[]{"ade", "showlabels"},
                            new StreamConsumer() {
                                public void consumeLine(String line) {
                                    labels.add(line);
                                }
                            }
        );
        if(!success) throw new BuildException("unable to extract previous label.  Contact A-Team and switch to full build");
        // Needs at least three lines: with two, size minus two is zero and this throws.
        if(labels.size() -2 <= 0) throw new BuildException("there is no previous label to increment on.  Contact A-Team and switch to full build");
       // With lines [A, B, C], this returns B.
       return labels.get(labels.size() -2);
    }
    
    @Override
    public String getCurrentLabel() {
        return currentLabel;
    }

    @Override
    public String getVersion(File file) throws Exception {
        // Same last-two-segments pattern, but only matching lines are kept, and the last match
        // wins.
        final Pattern pattern =  Pattern.compile(".*/(.*?/.*)");
        final ValueHolder vh = new ValueHolder();
        boolean success = executeSyncScript(new String[]{"ade", "ls", file.getPath(), "-a"},
                                            new StreamConsumer() {
                                                public void consumeLine(String line) {
                                                    Matcher matcher = pattern.matcher(line);
                                                    if (matcher.matches()) {
                            vh.setObject(matcher.group(1));
                        }
                    }
                }
                );
        // Both a successful command and at least one matching line are required.
        if(success && vh.getObject() != null){
            return (String)(vh.getObject());
        }else{
            throw new Exception("unable to version of " + file);
        }
    }
    /**
     * Command-line check: args[0] is a label, and its branch is printed.
     */
    public static void main(String args[]){
      
        try {
            System.out.println("getAdeBranch:  "+ new PatchCoreAdeContext(new AntContextConsoleAdapter()).getAdeBranchForLabel(args[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }    
    }
    @Override
    public String getAdeBranch() throws Exception {
            String label = ADEView.getLabel(antContext);
            return    getAdeBranchForLabel(label);
    }


  
    /**
     * Finds the "AUTO_MAKEBRANCH : " line of "ade describe -label" and reduces it to a branch
     * name.
     */
    protected String getAdeBranchForLabel(String label)    throws Exception {
        final Pattern pattern =
            Pattern.compile(".*AUTO_MAKEBRANCH : (\\S+)");
        final ValueHolder vh = new ValueHolder();
        if (executeSyncScript(new String[] { "ade", 
                                             "describe", 
                                             "-label", label },
                              new StreamConsumer() {
                                  public void consumeLine(String line) {
                                      Matcher matcher = pattern.matcher(line);
                                      if (matcher.matches()) {
                                          vh.setObject(matcher.group(1));
                                      }
                                  }
                              })) {
            // Without an AUTO_MAKEBRANCH line, the branch defaults to "main".
            if(vh.getObject()==null ) return "main";
            String branch = (String)vh.getObject();
            if(branch.contains("/")){
                // Keeps only the last segment: "a/b/dev_x" becomes "dev_x".
                return branch.substring(branch.lastIndexOf("/")+1);
            }
            return branch;
        }
        throw new Exception("unable to run ade describe -label command");
    }
    
    
}
