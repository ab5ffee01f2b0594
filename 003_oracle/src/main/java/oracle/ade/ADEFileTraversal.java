/*
 * Walks a file tree depth-first, calling onDirectory before visiting a directory's children and
 * onFile for each non-directory; subclasses override these empty hooks.
 */
package oracle.ade;

import java.io.File;
import java.io.IOException;

public class ADEFileTraversal
{
  public final void traverse(File f) throws IOException {
    if (f.isDirectory()) {
      onDirectory(f);
      File[] childs = f.listFiles();
      for (File child : childs) {
	// Entries named .ade_path, in any letter case, are skipped along with everything below them.
	if (!child.getName().equalsIgnoreCase(".ade_path")) {
	  traverse(child);
	}
	
      }
      return;
    }

    onFile(f);
  }

  public void onFile(File f){
  }
  
  
  public void onDirectory(File d){
  }



}
