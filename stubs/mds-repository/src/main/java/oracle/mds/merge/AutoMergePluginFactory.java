// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.merge;

import javax.xml.namespace.QName;

/** Makes the automatic merge plug-in for the documents of a type (their root element name). */
public abstract class AutoMergePluginFactory {
  protected AutoMergePluginFactory() {
  }

  public abstract AutoMergePlugin createDocumentAutoMergePlugin(AutoMergePluginContext context, QName moType);
}
