// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.model.interfaces;

import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;

/**
 * A paste plug-in. The cloning tool sets the id of the source in the archive, then calls
 * validation, pre-paste, paste and post-paste in that order.
 */
public abstract class FMWT2PPasteConfig {

    private String actualSrcId;

    public abstract void doPasteConfigValidation(FMWT2PPasteBean bean) throws FMWT2PPasteConfigException;

    public abstract void doPrePasteConfig(FMWT2PPasteBean bean) throws FMWT2PPasteConfigException;

    public abstract void doPasteConfig(FMWT2PPasteBean bean) throws FMWT2PPasteConfigException;

    public abstract void doPostPasteConfig(FMWT2PPasteBean bean) throws FMWT2PPasteConfigException;

    /** Extracts sourceId/entry/fileName of the archive into the target folder and returns the file's path. */
    public String extractFileFromRepository(String archiveLocation, String entry, String fileName, String targetLocation)
            throws java.io.IOException {
        new oracle.as.t2p.sdk.util.JarUtil().extractExactFileNameToTargetLoc(archiveLocation, actualSrcId, entry, fileName,
                targetLocation);
        return new java.io.File(targetLocation, fileName).getPath();
    }

    public String getActualSrcId() { return actualSrcId; }
    public void setActualSrcId(String actualSrcId) { this.actualSrcId = actualSrcId; }
}
