/*
 * Builds or loads shared library definitions and logs their string form: with mwHome set they are
 * created using that directory, otherwise they are loaded without one.
 */
package oracle.anttasks.loop;

import java.io.File;

import oracle.ade.AntContextTask;

import org.apache.tools.ant.BuildException;

public class SharedLibraryReportTask extends AntContextTask
{
    private java.io.File mwHome;

    public void execute() throws BuildException 
    {
      try 
      {
        oracle.jarfilter.violations.SharedLibraryDefinitions defs = null;

        if (mwHome != null)
        {
          defs = new oracle.jarfilter.violations.SharedLibraryDefinitions(this, mwHome);
          defs.create();
        }
        else
        {
          defs = new oracle.jarfilter.violations.SharedLibraryDefinitions(this);
          defs.load();
        }

        info(defs.toString());
      } 
      catch (java.io.IOException ioe) 
      {
        // Only the IOException's message is kept in the BuildException; its stack trace is not
        // carried over.
        throw new BuildException(ioe.getMessage());
      }
    }

    public void setMwHome(File mwHome)
    {
        this.mwHome = mwHome;
    }
}
