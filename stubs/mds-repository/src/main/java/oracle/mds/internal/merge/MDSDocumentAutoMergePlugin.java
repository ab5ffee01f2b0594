// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.internal.merge;

import oracle.mds.merge.AutoMergePlugin;
import oracle.mds.merge.AutoMergePluginContext;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The repository's own document merge: the source document wins (a copy of it replaces the
 * target), as the repository does for documents no application merges itself.
 */
public class MDSDocumentAutoMergePlugin implements AutoMergePlugin {
  private final AutoMergePluginContext _context;

  public MDSDocumentAutoMergePlugin(AutoMergePluginContext context) {
    _context = context;
  }

  public AutoMergePluginContext getContext() {
    return _context;
  }

  public Document merge(Document source, Document target) {
    if (source == null) {
      return target;
    }
    return (Document) source.cloneNode(true);
  }
}
