// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.root.content;

import oracle.as.install.engine.datamodel.content.DataCenter;

/** Gives the commands that root must run after a Unix install, or null for none. */
public interface UnixRootInformationService {
    String getRootActions(DataCenter dataModel);
}
