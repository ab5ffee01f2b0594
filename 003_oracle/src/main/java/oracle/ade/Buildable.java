/*
 * Holds the files of one label, keyed by File so each path appears once; transactions merged in
 * later keep only the highest version of each file.
 */
package oracle.ade;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Buildable
    implements Serializable
{

    private final static long serialVersionUID = 1L;

    private String label = "";
    private Map<File, Transaction.TxFile> files = new HashMap<File, Transaction.TxFile>();

    public Buildable(String labelName, Iterable<Transaction.TxFile> _files) { 
        label = labelName;
        for (Transaction.TxFile f : _files) {
            files.put(f.getFile(), f);
        }
    }

    public String getLabelName() {
        return(label);
    }

    /**
     * For a file already present, the incoming entry replaces the stored one only when its version
     * is strictly higher: stored 3 and incoming 5 keeps 5, while incoming 3 or 2 keeps the old
     * entry. New files are added as they are.
     */
    void merge( Iterable<Transaction.TxFile> _files ) {
        for (Transaction.TxFile f : _files) {
            if (files.keySet().contains(f.getFile())) { 
                if (f.getVersion().intValue() >
                    files.get(f.getFile()).getVersion().intValue())
                {
                    files.put(f.getFile(),f);
                }
            }
            else {
                files.put(f.getFile(), f);
            }
        }
    }
    public String toString() {
        return( label + " contains " + files.size() + " files" ); 
    }

    void prepareView() {
        // not relevant for all subtypes
    }

    public Collection<Transaction.TxFile> getFiles() {
        return files.values();
    }

    public Boolean isPartOfChangeSet() {
        return(true);
    }
}
