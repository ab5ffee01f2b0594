/*
 * Ant task that copies MDS partitions between two repositories and then checks the result. execute
 * picks the partition list and runs one Transfer per partition, in turn, on the calling thread. It
 * fails the build on the first recorded error. Otherwise it lists documents on both sides for each
 * partition and logs whether the listings compare equal. While it runs, the thread context class
 * loader comes from the project's custom loader, and a security manager turns exit calls into
 * exceptions; both are restored in finally.
 */
package oracle.mds;

import java.io.IOException;
import java.io.InputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import oracle.ade.AntContextTask;
import oracle.mds.exception.MDSException;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;

public class TransferMDSAntTask extends AntContextTask {
    private String sourceUser;
    private String sourcePassword;
    private String sourceUrl;
    private String sourcePartition;
    /**
     * When true and no usable sourcePartition is set, the partition names come from a bundled
     * properties resource instead of from the source repository.
     */
    private boolean importCDRMPartitions;

    private String destUser;
    private String destPassword;
    private String destUrl;

    @Override
    public void execute() throws BuildException {
        // The custom task loader is registered on the project under this reference id; the same
        // loader is reset and cleaned up in finally.
        AntClassLoader loader = (AntClassLoader) getProject().getReference("oracle.custom.tasks.loader");
        // Saved so that the previous manager, possibly null, is put back whatever happens.
        SecurityManager oldSecurityManager = System.getSecurityManager();

        try {
            loader.setThreadContextLoader();
            // Installed before any transfer, since the tool's main may call exit, which then
            // surfaces as a SecurityException that Transfer catches.
            System.setSecurityManager(new PreventSystemExitSecurityMananger());
            
            ArrayList<String> partitions = getPartitions();
            
            ArrayList<Transfer> operations = new ArrayList<Transfer>();
            // run is called directly, not start, so partitions are copied one after another on
            // this thread. Because Transfer catches its own failures, one failed partition does
            // not stop the loop; the first failure then fails the build before the comparison.
            for (String partition : partitions) {
                Transfer mdsTransfer = new Transfer(this);
                MDSStore source = new MDSStore(sourceUser, sourcePassword, sourceUrl, partition);
                MDSStore target = new MDSStore(destUser, destPassword, destUrl, partition);
                mdsTransfer.exportMDS(source, target);
                operations.add(mdsTransfer);
                mdsTransfer.run();
            }
            for (Transfer operation : operations) {
                if (operation.error != null) {
                    throw new BuildException(operation.error);
                }
            }
                                 
            info("Transfer complete, comparing now....\n");
            
            // One navigator per repository serves all partitions, because the partition is passed
            // to listDocuments in the loop below.
            MDSNavigator sourceNavigator = new MDSStore(sourceUser, sourcePassword, sourceUrl, "").getMDSNavigator(this);
            MDSNavigator targetNavigator = new MDSStore(destUser, destPassword, destUrl, "").getMDSNavigator(this);
                        
            for (String partition : partitions) {
                MDSNavigator.PartitionInfo sourceInfo = sourceNavigator.listDocuments(partition, false);
                MDSNavigator.PartitionInfo targetInfo = targetNavigator.listDocuments(partition, false);
                
                // A mismatch only logs warnings; it does not fail the build.
                if (sourceInfo.compare(targetInfo)) {
                    info("Partition " + partition + " in both source and target have MOs:" + targetInfo.metadataObjects + " customDocuments:" + targetInfo.customDocuments);
                } else {
                    warn("\n ***** Partition: " + partition + " documents did not match in source and target: \n");
                    warn("    source: MOs: " + sourceInfo.metadataObjects + " customDocs: " + sourceInfo.customDocuments);
                    warn("    target: MOs: " + targetInfo.metadataObjects + " customDocs: " + targetInfo.customDocuments);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();

            throw new BuildException(t);
        } finally {
            loader.resetThreadContextLoader();
            loader.cleanup();
            // Restored last, after the loader has been reset and cleaned up.
            System.setSecurityManager(oldSecurityManager);
        }
    }

    /**
     * Picks partitions in priority order: an explicit sourcePartition first, then the keys of the
     * CDRM properties resource when importCDRMPartitions is set, then every partition the source
     * repository reports.
     */
    private ArrayList<String> getPartitions() throws MDSException {
        // A value starting with "$" counts as unset and the next source is tried, for example
        // "${partition}" when Ant left the property unexpanded.
        if (sourcePartition != null && !sourcePartition.startsWith("$")) {
            ArrayList<String> partitions = new ArrayList<String>();
            partitions.add(sourcePartition);
            return partitions;
        } else if (importCDRMPartitions){
            InputStream is = TransferMDSAntTask.class.getClassLoader().getResourceAsStream("oracle/mds/cdrmPartitionsToPreseve.properties");
            Properties props = new Properties();
            try {
                props.load(is);
                // Only the keys are used, and Properties returns them in hash order, not file
                // order.
                return new ArrayList<String>(Arrays.asList(props.keySet().toArray(new String[props.size()])));
            } catch (IOException e) {
                e.printStackTrace();
                // An empty list makes execute copy and compare nothing and still succeed.
                return new ArrayList<String>();
            }
        } else {
            MDSNavigator navigator = new MDSNavigator(this, sourceUrl, sourceUser, sourcePassword);
            return navigator.getPartitions();
        }
    }


    /**
     * Lets every permission check pass except those whose name starts with exitVM, which
     * System.exit requests, so a call to exit throws instead of stopping the JVM running Ant.
     */
    class PreventSystemExitSecurityMananger extends SecurityManager {
        @Override
        public void checkPermission(Permission perm, Object context) {}

        @Override
        public void checkPermission(Permission perm) {
            if (perm.getName().startsWith("exitVM")) {
                throw new SecurityException("System exit attempted and blocked");
            }
        }
    }

    public void setSourceUser(String sourceUser) {
        this.sourceUser = sourceUser;
    }

    public void setSourcePassword(String sourcePassword) {
        this.sourcePassword = sourcePassword;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setSourcePartition(String sourcePartition) {
        this.sourcePartition = sourcePartition;
    }

    public void setDestUser(String destUser) {
        this.destUser = destUser;
    }

    public void setDestPassword(String destPassword) {
        this.destPassword = destPassword;
    }

    public void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }

    /**
     * Consulted only when sourcePartition is null or starts with "$".
     */
    public void setImportCDRMPartitions(boolean importCDRMPartitions) {
        this.importCDRMPartitions = importCDRMPartitions;
    }

}
