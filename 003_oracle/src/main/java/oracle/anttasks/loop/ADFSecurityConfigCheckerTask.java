package oracle.anttasks.loop;

import oracle.jarfilter.ADFSecurityConfigFilter;
import oracle.jarfilter.EarFilterCommand;

/**
 * Ant Task class that plugs into LOOP and runs the ADF Security configuration check over the task's files.
 */
public class ADFSecurityConfigCheckerTask extends EarFilterTask
{
  @Override
  protected EarFilterCommand getCommandObject() throws NothingToDoException
  {
    // getFiles() is evaluated here, so NothingToDoException can escape when there are no files to
    // check.
    return new ADFSecurityConfigFilter(this, getFiles());
  }
}
