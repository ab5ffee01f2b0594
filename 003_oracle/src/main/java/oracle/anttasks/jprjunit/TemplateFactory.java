package oracle.anttasks.jprjunit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Generates Templates for those Ant tasks that load classes lazily.
 *
 * Every Template created gets the extra files that were set with initialize().
 */

public class TemplateFactory 
{
  /**
   * Shared by every factory instance; templates created before initialize() get no extra files.
   */
  private static Collection<File> files = new ArrayList<File>();

  public Template create()
  {
    return new Template(files);
  }

  public static void initialize(Collection<File> files)
  {
    // Keeps the caller's collection by reference, so later changes to it show up in templates
    // created afterwards.
    TemplateFactory.files = files;
  }
}
