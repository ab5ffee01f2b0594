// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.merge;

import org.w3c.dom.Document;

/** Merges a source document into a target document without asking anyone. */
public interface AutoMergePlugin {
  /** The merged document. */
  Document merge(Document source, Document target);
}
