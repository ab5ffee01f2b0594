package oracle.anttasks.loop;

import oracle.jarfilter.EarFilterCommand;
import oracle.jarfilter.WebXmlFilterCommand;

import org.apache.tools.ant.BuildException;

public class SecureServiceWarsTask extends EarFilterTask 
{
    public SecureServiceWarsTask()
    {
    }
  
    /**
     * A single ear is required. When it is null, the task fails with a BuildException instead of
     * building a command.
     */
    protected EarFilterCommand getCommandObject () throws BuildException
    {
        if (ear != null)
        {
            return new WebXmlFilterCommand(this,ear,excludes);
        }
        else
            //this task is only designed to process one ear at a time
            throw new BuildException("SecureServiceWars requires a single ear to be specified");
    }
}
