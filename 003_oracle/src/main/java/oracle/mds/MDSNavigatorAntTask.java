/*
 * Ant task that connects an MDSNavigator to a database and runs one operation on it. Ant calls the
 * createXxx method for each nested element, and each call replaces operation, so the last nested
 * element wins and DisplayMDS runs when there is none. execute builds the navigator, passes
 * documentName and searchPath, and runs the chosen operation. The operations are inner classes
 * that read the task's partition field. DisplayMDS restricts the navigator to that partition and
 * DeleteMDSDocument deletes in it, while ListPartitions and ShowPartitionInfo cover every
 * partition the schema reports.
 */
package oracle.mds;

import java.io.IOException;

import javax.xml.bind.JAXBException;

import oracle.ade.AntContextTask;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.xml.parser.v2.XMLParseException;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.xml.sax.SAXException;

/*
<MDSNavigator [dbConnectString=<host:port:sid>] [user=<user_name>] [password=<password>] [searchPath=<searchPath>] [documentName=<Document>] [partition=<mds_partition_name>]>
    <DisplayMDS/>
    <DeleteMDSDocument/>
    <ShowPartitionInfo/>
    <ListPartitions/>
</MDSNavigator>
 */

public class MDSNavigatorAntTask extends AntContextTask {
    private String user;
    private String password;
    private String documentName;
    private String searchPath;
    private MDSOperation operation = new DisplayMDS();
    private String partition;
    private String dbConnectString;
    
    public MDSNavigatorAntTask() {
        super();
    }

    public void setPartition(String partition) {
        // Values starting with "$", such as an unresolved ${...} property reference, are ignored
        // and leave partition null.
        if (!partition.startsWith("$")) {
            this.partition = partition;
        }
    }

    public void execute()  {
        AntClassLoader loader = null; 
        try {
            loader = (AntClassLoader)getProject().getReference("oracle.custom.tasks.loader");
            loader.setThreadContextLoader();

            MDSNavigator navigator = 
                new MDSNavigator(this, dbConnectString, user, password);
            // These overwrite the navigator's defaults ("%" and "/") even when the attributes were
            // not given, passing null in that case.
            navigator.setDocument(documentName);
            navigator.setSearchPath(searchPath);
            operation.execute(navigator);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new BuildException(ex);
        } finally {
            loader.resetThreadContextLoader();
            loader.cleanup();
        }
    }
    
    public DisplayMDS createDisplayMDS() {
        operation = new DisplayMDS();
        return (DisplayMDS)operation;
    }

    public DeleteMDSDocument createDeleteMDSDocument() {
        operation = new DeleteMDSDocument();
        return (DeleteMDSDocument)operation;
    }
    
    public ShowPartitionInfo createShowPartitionInfo() {
        operation = new ShowPartitionInfo();
        return (ShowPartitionInfo)operation;
    }

    public ListPartitions createListPartitions() {
        operation = new ListPartitions();
        return (ListPartitions)operation;
    }

    public interface MDSOperation {
        void execute(MDSNavigator navigator) throws Exception;
    }
    
    public class DisplayMDS implements MDSOperation {

        public DisplayMDS() {
        }
        
        public void execute(MDSNavigator navigator) throws
                                                      MDSConfigurationException,
                                                      MetadataNotFoundException,
                                                      UnsupportedUpdateException,
                                                      MDSException,
                                                      XMLParseException,
                                                      JAXBException,
                                                      SAXException,
                                                      IOException {
            // With partition null, setPartition leaves the navigator to visit every partition the
            // schema reports.
            navigator.setPartition(partition);
            navigator.showDocuments();
        }
    }


    public class ListPartitions implements MDSOperation {
        public ListPartitions() {
        }

        public void execute(MDSNavigator navigator) throws Exception {
            // getPartitions is used without setPartition, so the names come from the database.
            for (String partition: navigator.getPartitions()) {
                info("Parition name: " + partition);
            }
        }
    }

    public class ShowPartitionInfo implements MDSOperation {
        public ShowPartitionInfo() {
        }

        public void execute(MDSNavigator navigator) throws Exception {
            navigator.listDocuments();
        }
    }

    public class DeleteMDSDocument implements MDSOperation {
        public DeleteMDSDocument() {
        }

        /**
         * Deletes the documents matching documentName under searchPath in the task's partition;
         * documentName "/" is refused, and "DELETE_ALL" deletes everything under searchPath.
         */
        public void execute(MDSNavigator navigator) throws Exception {
            navigator.deleteMO(partition);
        }
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setSearchPath(String searchPath) {
        this.searchPath = searchPath;
    }
    
    public void setDbConnectString(String dbConnectString) {
        this.dbConnectString = dbConnectString;
    }
    
}
