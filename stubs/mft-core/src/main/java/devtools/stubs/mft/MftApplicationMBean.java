// Stand-in for the managed-file-transfer application on its server, so that 047_mft runs here.
package devtools.stubs.mft;

import java.io.IOException;

import oracle.tip.mft.exception.MFTException;

/** The management interface of the transfer application stand-in. */
public interface MftApplicationMBean {
    void exportMftMetadata(String file) throws IOException;
    void importMftMetadata(String file) throws MFTException;
    void createCred(String map, String key, String user, String password);
    /** The system properties in the archive entry's form. */
    String getSystemProperties() throws IOException;
    /** The credentials as map/key=user. */
    String[] getCredentials();
}
