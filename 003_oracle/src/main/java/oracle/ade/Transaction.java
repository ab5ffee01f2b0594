/*
 * Serializable record of a named ADE transaction: its files, the label it is based on and the
 * label it appears in. Files are kept in a map keyed by File, each entry either a plain TxFile
 * (version 0, "not versioned") or a VersionedTxFile with a version and an ADE name. The mutators
 * are package-private, so only code in this package fills a transaction.
 */
package oracle.ade;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Transaction implements Serializable {
    private static final long serialVersionUID = 1L;
    private String baseLabel =  "";
    /**
     * Starts equal to NO_APPEARS_IN, so appearsInLabel() is false until a label is set.
     */
    private String appearsInLabel =  "none";
    private final String name;
    /**
     * Keyed by File, so adding the same file again replaces its earlier entry and it is counted
     * once.
     */
    private final Map<File, TxFile> files = new HashMap<File, TxFile>();
    private static final String NO_APPEARS_IN ="none";
    
    Transaction(String name) {
        this.name = name;
    }

    void addFile(File file, Integer version, String adeName) {
        files.put(file, new VersionedTxFile(file, version, adeName));
    }
    
    void addFile(File checkedOut) {
        files.put(checkedOut, new TxFile(checkedOut));
    }

    public String toString() {
        // Name "tx1", base "L1", no label and two files give "tx1(L1->none):  2 files".
        return name + "("+baseLabel+"->"+appearsInLabel+"):  " +files.size() + " files";
    }

    /**
     * As a non-static inner class, it holds a reference to its Transaction, which is serialized
     * along with it.
     */
    class VersionedTxFile extends TxFile {
        private static final long serialVersionUID = 1L;
        protected Integer version;
        protected String adeName;

        public VersionedTxFile(File file, Integer version, String adeName) {
            super(file);
            this.version = version;
            this.adeName = adeName;
        }

        String getAdeName() {
            return adeName;
        }

        public String toString() {
            return adeName;
        }

        public Integer getVersion() {
            return version;
        }
    }

    public class TxFile implements Serializable {
        private static final long serialVersionUID = 1L;
        protected File file;

        public TxFile(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        public String toString() {
           
            return file.toString();
        }

        public Integer getVersion() {
            // Unversioned files report version 0.
            return 0;
        }

        String getAdeName() {
            return "not versioned";
        }

    }

    public Iterable<TxFile> getFiles() {
        // Returns the map's live values view in no fixed order.
        return files.values();
    }

    public String getLabel() {
        return appearsInLabel;
    }

    void setBaseLabel(String baseLabel) {
        this.baseLabel = baseLabel;
    }

    void setAppearsInLabel(String appearsInLabel) {
        this.appearsInLabel = appearsInLabel;
    }
    
    /**
     * True once any label other than "none" has been set.
     */
    public boolean appearsInLabel(){
        return !appearsInLabel.equals(NO_APPEARS_IN);
    }
}
