/*
 * Supplies the auto-merge framework with a factory whose document plugin is built from the merge
 * context passed in.
 */
package oracle.adfinternal.share.merge.handler;

import javax.xml.namespace.QName;

import oracle.mds.internal.merge.MDSDocumentAutoMergePlugin;
import oracle.mds.merge.AutoMergePlugin;
import oracle.mds.merge.AutoMergePluginContext;
import oracle.mds.merge.AutoMergePluginFactory;

/**
 * Factory creating the default MDS document auto merge plugin.
 */
 
 public class DefaultMDSPublishPluginFactory extends AutoMergePluginFactory{

    public DefaultMDSPublishPluginFactory(){
      super();
    }
  
    @Override
    public AutoMergePlugin createDocumentAutoMergePlugin(AutoMergePluginContext mergePluginContext, QName moType) {
      // The moType is not consulted, so every metadata object type gets the same plugin.
      return new MDSDocumentAutoMergePlugin(mergePluginContext);
    }
  
  
}
