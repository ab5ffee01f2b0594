/*
 * getLabel scans .fullsource line by line and returns the first label recorded for the schema.
 * When the file is missing or unreadable, or holds no entry for the schema, getLabel returns a
 * descriptive text instead of throwing. execute always stores the result in the main property,
 * then splits it for the optional branch and timestamp properties.
 */
package oracle.antcore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ade.AntContextTask;

import org.apache.tools.ant.BuildException;

/**
 * Reads the label of the given schema from the product top's .fullsource file and
 * sets it, its branch and its timestamp as properties.
 */
public class ExtractLabelDependency extends AntContextTask {

    private String property;
    private String branchProperty;
    private String timestampProperty;
    private String schema;

    public void execute() throws BuildException {

        String label = getLabel();
        
        getProject().setProperty(property, label);

        // The lazy prefix stops at the first underscore, group 1 runs greedily to the last
        // underscore, and group 2 is the non-space tail. For example, "S_BR_X_110203.0405" gives
        // branch "BR_X" and timestamp "110203.0405".
        Pattern pattern = Pattern.compile(".*?_(.*)_(\\S+)");
        Matcher matcher = pattern.matcher(label);

        // The regex result is only used when at least one of the two optional properties was
        // given.
        if ((branchProperty != null) || (timestampProperty != null)) {

            if (matcher.matches()) {

                if (branchProperty != null) {
                    getProject().setProperty(branchProperty,
                                             matcher.group(1));
                }

                if (timestampProperty != null) {
                    getProject().setProperty(timestampProperty,
                                             matcher.group(2));
                }
            } else {
                // The error texts from getLabel contain no underscore, so they always end up here
                // when a split is requested.
                warn(label + " does not conform to the regex");
            }
        }
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setBranchProperty(String property) {
        this.branchProperty = property;
    }

    public void setTimestampProperty(String property) {
        this.timestampProperty = property;
    }
    
    public void setSchema(String schema) {
        this.schema = schema;
    }
    
    private String getLabel() {
        File f = new File(getProductTop(), ".fullsource");
        if (!f.exists())
            return ".fullsource not present";
        // The label must start with the schema and an underscore and end in six digits, a dot and
        // four digits; other text may follow. The schema is inserted as regex text, not quoted.
        // For example, "product_schema=S; label=S_BR_110203.0405 x" captures "S_BR_110203.0405".
        Pattern pattern = Pattern.compile("product_schema=" + schema + ";\\s+label=(" + schema + "_.*_\\d\\d\\d\\d\\d\\d\\.\\d\\d\\d\\d).*");
        
        try {
            BufferedReader br = new BufferedReader(new FileReader(f));
            String s = null;
            while ((s = br.readLine()) != null) {
                Matcher matcher = pattern.matcher(s);
                if (matcher.matches())
                    return matcher.group(1);
            }
            // Only reached when no line matched; the first matching line wins.
            return "fmwtools not in .fullsource";
        } catch (Exception e) {
            // Any read failure becomes a text value, so the build does not fail.
            return "unable to read .fullsource";
        }
    }
}
