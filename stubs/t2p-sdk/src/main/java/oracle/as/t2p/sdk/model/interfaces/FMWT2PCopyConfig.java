// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.model.interfaces;

import java.util.List;
import java.util.jar.JarOutputStream;

import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;

/**
 * A copy plug-in. The cloning tool sets the archive it writes and the id of the source, then calls
 * validation, copy and post-copy in that order.
 */
public abstract class FMWT2PCopyConfig {

    private JarOutputStream jarOutputStream;
    private String actualSrcId;

    public abstract void doCopyConfigValidation(FMWT2PCopyBean bean) throws FMWT2PCopyConfigException;

    public abstract List<MovableComponent> doCopyConfig(FMWT2PCopyBean bean) throws FMWT2PCopyConfigException;

    public abstract void doPostCopyConfig(FMWT2PCopyBean bean) throws FMWT2PCopyConfigException;

    /** Adds the file to the archive under sourceId/entry; false when it can't be added. */
    public boolean addFileToRepository(String filePath, String entry) {
        try {
            new oracle.as.t2p.sdk.util.JarUtil().addFileToJar(jarOutputStream, filePath, actualSrcId + "/" + entry);
            return true;
        } catch (java.io.IOException | RuntimeException e) {
            oracle.as.t2p.sdk.util.T2PPluginLogger.getPluginLogger().logInfo("Cannot add " + filePath + " to the archive: " + e, "T2P");
            return false;
        }
    }

    public JarOutputStream getJarOutputStream() { return jarOutputStream; }
    public void setJarOutputStream(JarOutputStream jarOutputStream) { this.jarOutputStream = jarOutputStream; }
    public String getActualSrcId() { return actualSrcId; }
    public void setActualSrcId(String actualSrcId) { this.actualSrcId = actualSrcId; }
}
