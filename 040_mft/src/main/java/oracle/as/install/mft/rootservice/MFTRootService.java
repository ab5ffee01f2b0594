/*
 * Implements the installer's Unix root-information hook; getRootActions ignores the DataCenter it
 * receives and always returns null.
 */
package oracle.as.install.mft.rootservice;

import oracle.as.install.engine.datamodel.content.DataCenter;
import oracle.as.install.engine.modules.root.content.UnixRootInformationService;

/**
 * Root information service for MFT.
 * 
 */
public class MFTRootService implements UnixRootInformationService
{

    @Override
    public String getRootActions(DataCenter dataModel)
    {
        return null;
    }

}
