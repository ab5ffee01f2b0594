/*
 * Deletes MDS database partitions as an Ant task, using one worker thread per partition. execute
 * gathers user, password and partition triples into a Properties object under keys numbered from
 * 1. The triples come from a properties file, from every partition the connecting schema reports,
 * or from the single partition attribute, and are handed to deleteParition. deleteParition starts
 * a Delete thread per triple, waits for all of them, and only then turns the first recorded MDS
 * error into a BuildException. The project's custom task loader is the thread context class loader
 * for the whole run and is reset afterwards.
 */
package oracle.mds;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.ade.AntContextTask;
import oracle.mds.exception.MDSException;
import oracle.mds.persistence.MetadataRepository;
import oracle.mds.persistence.stores.db.DBMetadataRepository;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;

public class DeletePartitionAntTask extends AntContextTask {
    private String dbConnectString;
    private String dbUser;
    private String dbPassword;
    private String partition;
    private File partitionList;
    private Boolean deleteAllPartitions;
    
    public DeletePartitionAntTask() {
        super();
    }
    
    /**
     * Reads arguments.size()/3 triples, so keys must come as userN, passwordN and partitionN for N
     * = 1, 2, ... with no other keys; six properties give N = 1 and 2. A missing key yields null
     * for that field. All threads are started before any is joined, so the deletions run in
     * parallel against the same url.
     */
    public void deleteParition(String url, Properties arguments) {
        
        ArrayList<Delete> list = new ArrayList<Delete>();
        for(int i=1; i <= arguments.size()/3; i++) {
            Delete delete =
                new Delete(url, arguments.getProperty("user"+i), arguments.getProperty("password"+i),
                           arguments.getProperty("partition"+i));
            list.add(delete);
            delete.start();
        }
        
        for(Delete d: list) {
            // join() returns at once for a thread that already finished.
            try {
                d.join();
            } catch (InterruptedException e) {
                // An interrupt while waiting is only printed; that thread is not waited for again,
                // and its error may still be unset when checked below.
                e.printStackTrace();
            }
        }
        // Errors are checked in start order after the joins, so one failure does not stop the
        // other deletions and only the first error in the list is reported.
        for(Delete d: list) {
            if(d.error != null) {
                throw new BuildException(d.error);
            }
        }
    }
    
    public void execute() throws BuildException {
        AntClassLoader loader = (AntClassLoader)getProject().getReference("oracle.custom.tasks.loader");
        try {
            loader.setThreadContextLoader();
            Properties partitions = new Properties();
            // A readable list file takes precedence over deleteAllPartitions, which takes
            // precedence over the single partition attribute; an absent or unreadable file falls
            // through to the other two.
            if (partitionList != null && partitionList.canRead()) {
                partitions.load(new FileInputStream(partitionList));
            } else if (Boolean.TRUE.equals(deleteAllPartitions)) {
                // Each partition in the repository becomes its own numbered triple, all using the
                // task's own credentials.
                MDSNavigator navigator = new MDSNavigator(this, dbConnectString, dbUser, dbPassword);
                int i = 1;
                for (String partition : navigator.getPartitions()) {
                    partitions.setProperty("user" + i, dbUser);
                    partitions.setProperty("password" + i, dbPassword);
                    partitions.setProperty("partition" + i++, partition);
                }
            } else {
                partitions.setProperty("user" + 1, dbUser);
                partitions.setProperty("password" + 1, dbPassword);
                partitions.setProperty("partition" + 1, this.partition);
            }
            deleteParition(dbConnectString, partitions);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new BuildException(e);
        } finally {
            loader.resetThreadContextLoader();
            loader.cleanup();
        }
    }
    
    
    /**
     * Deletes one partition through its own repository connection; MDS errors are printed and kept
     * in error for the caller.
     */
    class Delete extends Thread {
        String jdbcUrl;
        String user;
        String password;
        String partition;
        /**
         * Read by deleteParition only after join, which makes the value written in run visible to
         * the waiting thread.
         */
        MDSException error;
        
        public Delete(String jdbcUrl, String user, String password, String partitionToDelete) {
            this.jdbcUrl = jdbcUrl;
            this.user = user;
            this.password = password;
            this.partition = partitionToDelete;
        }
        
        public void run() { 
            try {
                System.out.println("Using database :" + jdbcUrl + " user:" + user);
                String jdbcURL = "jdbc:oracle:thin:@" + jdbcUrl;
                MetadataRepository repos = new DBMetadataRepository(user, password, jdbcURL);
                List<String> partitions = repos.getAllPartitionNames();
                // An absent partition is only reported, not treated as an error, so error stays
                // null.
                if (partitions.contains(partition)) {

                    long startMillis = System.currentTimeMillis();

                    System.out.println("Deleting MDS partition : " + partition + " from schema " + user);

                    repos.deletePartition(partition);

                    long endMillis = System.currentTimeMillis();
                    // Integer division: 2500 ms is reported as 2 secs.
                    System.out.println("Deleted '" + partition + "' partition from schema " + user + " in " +
                                       (endMillis - startMillis) / 1000 + " secs");

                } else {
                    System.out.println("Partition '" + partition + "' not found in MDS repository in " + user +
                                       " schema");
                }
            } catch (MDSException ex) {
                System.err.println("Exception in deleting partition: " + partition + " from " + jdbcUrl +
                                   " user:" + user);
                ex.printStackTrace();
                error = ex;
            }
        }
    }
    
    public void setDbConnectString(String dbConnectString) {
        this.dbConnectString = dbConnectString;
    }
    
    public void setDbUser(String dbUser) {
        this.dbUser = dbUser;
    }
    
    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }
    
    public void setPartition(String partition) {
        this.partition = partition;
    }
    
    public void setPartitionList(File partitionList) {
        this.partitionList = partitionList;
    }

    public void setDeleteAllPartitions(Boolean deleteAllPartitions) {
        this.deleteAllPartitions = deleteAllPartitions;
    }

}
