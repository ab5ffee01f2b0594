/*
 * Ant condition that, when laterThan is set, is true if the FMWTOOLS dependency timestamp is after
 * that date, and otherwise only if the view's branch equals the name attribute.
 */
package oracle.ade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.condition.Condition;

public class BranchCondition extends AntContextTask
    implements Condition
{

    private String branch;
    private Date date = null;

    public void setName(String name) {
        branch = name;
    }

    public void setLaterThan( String dateString ) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        try {
            date = sdf.parse(dateString);
        }
        catch (ParseException e) {
            // A string that doesn't parse as yyyy.MM.dd falls back to the current moment, so the
            // comparison still runs.
            date = new Date(); // today
        }
    }

    public boolean eval() throws BuildException {
        
        if (date!=null) {
            return(isFmwToolsLabelGreaterThan(date));
        }
        else {
            if (getBranch().equals(branch)) {
                return(true);
            }
            else {
                return(false);
            }
        }
    }

}
