package oracle.jarfilter.violations;

import java.io.File;

/**
 * Receives the file of a violation that enforces itself by being dropped from the failure list.
 */
public interface DeletionEventAdapter {

  /**
   * Lets violations simulate the action of removing themselves from the
   * list of processed failures.
   * 
   * @param file
   */
  void deleteEvent(File file);

}
