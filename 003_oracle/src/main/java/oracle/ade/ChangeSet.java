/*
 * Groups transactions into Buildable objects, one per label, and hands them out sorted from the
 * earliest label to the latest. Each add first settles the transaction's appears-in label through
 * a ClosureFactory, then creates a Buildable for that label or merges the transaction's files into
 * the existing one. Plain and already-patched transactions differ only in their factory:
 * already-patched ones get OnlyBuildable objects and labels ending in _alreadypatched, and sorting
 * strips that ending so they compare equal to their base label. A main method prints a serialized
 * ChangeSet.
 */
package oracle.ade;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;

public class ChangeSet
    implements Iterable<Buildable>, Serializable
{

    private final static long serialVersionUID = 1L;

    /**
     * Both collections hold the same Buildable objects: the map finds one by label, and the list
     * keeps them for sorting and iteration.
     */
    private Map<String,Buildable> labelMap = new HashMap<String, Buildable>();
    private List<Buildable> buildables = new ArrayList<Buildable>();

    private AntContext ac;

    /**
     * Label shape needed for ordering: two numbers after _LINUX_, as in ..._LINUX_11.2, optionally
     * followed by any character and an S, which the comparison ignores.
     */
    private static Pattern pattern = Pattern.compile("FUSIONAPPS_.*_LINUX_(\\d+)\\.(\\d+)(.S)?$");

    public ChangeSet(AntContext ac) {
        this.ac = ac;
    }

    public void addTransaction( Transaction tx) {
        internalAddBuildable(tx, new ClosureFactory() {

                public Buildable constructBuildable(String currentLabel, Iterable<Transaction.TxFile> files) {
                    return( new Buildable(currentLabel, files) );
                }

                public String getUnknownLabel() {
                    return(new PatchCoreAdeContext(ChangeSet.this.ac).currentLabel);
                }

                public void updateAppearsInLabel(Transaction transaction) {
                    // nothing to do
                }
            });
    }

    public void addAlreadyPatchedTransaction( Transaction tx ) {
        internalAddBuildable(tx, new ClosureFactory() {

                public Buildable constructBuildable(String currentLabel, Iterable<Transaction.TxFile> files) {
                    return( new OnlyBuildable(currentLabel, files) );
                }

                public String getUnknownLabel() {
                    return(new PatchCoreAdeContext(ChangeSet.this.ac).currentLabel + "_alreadypatched");
                }

                public void updateAppearsInLabel(Transaction transaction) {
                    transaction.setAppearsInLabel(transaction.getLabel() + "_alreadypatched");
                }

            });
    }

                                 
    /**
     * A transaction without an appears-in label gets the factory's fallback label; otherwise the
     * factory may rewrite its label. The first transaction under a given tx.getLabel() creates the
     * Buildable, and later ones merge their files into it.
     */
    private void internalAddBuildable(Transaction tx, ClosureFactory factory ) {
        if (!tx.appearsInLabel()) {
            tx.setAppearsInLabel(factory.getUnknownLabel());
        }
        else {
            factory.updateAppearsInLabel(tx);
        }
        if (!labelMap.containsKey(tx.getLabel())) {
            ac.info("add transaction " + tx + " to new Buildable " + tx.getLabel());
            Buildable buildable = factory.constructBuildable(tx.getLabel(), tx.getFiles());
            labelMap.put(tx.getLabel(), buildable);
            buildables.add(buildable);
        }
        else {
            ac.info("add transaction " + tx + " to existing Buildable " + tx.getLabel());
            labelMap.get(tx.getLabel()).merge(tx.getFiles());
        }
    }

    /**
     * Sorting happens in place on each call, so it changes the stored order. Label names that do
     * not match sort after those that do, and are treated as equal to each other.
     */
    public Iterator<Buildable> iterator() {
        // sort earliest labels first
        Collections.sort(buildables,new Comparator<Buildable>() {
                public int compare(Buildable x, Buildable y) {
                    try {
                        // Any exception here, such as a number too large for Integer, makes the
                        // pair compare equal.
                        String xl = x.getLabelName().replaceFirst("_alreadypatched$", "");
                        String yl = y.getLabelName().replaceFirst("_alreadypatched$", "");
                        boolean xm = pattern.matcher(xl).matches();
                        boolean ym = pattern.matcher(yl).matches();
                        if (xm && ym) {
                            return(ChangeSet.compare(xl, yl));
                        }
                        return((xm == ym) ? 0 : (xm ? -1 : 1));
                    }
                    catch (Throwable t) {
                        return 0;
                    }
                }
            }
            );
        return(buildables.iterator());
    }

    // returns a negative integer, zero, or a positive integer as labelName is
    // less than, equal to, or greater than labelName2.
    static int compare(String labelName, String labelName2) {
        // Example: _LINUX_11.2 against _LINUX_11.10 has equal majors, then 2 - 10 = -8, so the
        // first is earlier; the numbers compare as integers, not text, and a label outside the
        // pattern throws.
        Matcher matcher  = pattern.matcher(labelName);
        Matcher matcher2 = pattern.matcher(labelName2);
        if (matcher.matches() && matcher2.matches()) {
            // consider the major label number
            Integer major = new Integer(matcher.group(1));
            Integer major2 = new Integer(matcher2.group(1));
            if (!major.equals(major2)) {
                return(major.intValue() -  major2.intValue());
            }
            else {
                // if the major labels are the same, check the minor labels
                major = new Integer(matcher.group(2));
                major2 = new Integer(matcher2.group(2));
                return(major.intValue() -  major2.intValue());
            }
            
        }
        else {
            throw new RuntimeException("labels do not look right:  " + labelName + " and " + labelName2);
        }
    }

    /**
     * Warns whenever the count is not exactly one, so an empty change set warns too.
     */
    public void validate(AntContext ac) {
        // only one APPEARS_IN label
        if (buildables.size()!=1) {
            ac.warn("**** the number of APPEARS_IN labels detected between these labels is > 1 ****");
        }
    }

    /**
     * Reads a serialized ChangeSet from the file named by args[0] and prints each buildable in
     * sorted order with its files; any failure is printed as a stack trace.
     */
    public static void main(String[] args) {
        try {
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(args[0])));
            ChangeSet agg = ((ChangeSet)ois.readObject());
            for (Buildable bc : agg) {
                System.out.println("buildable:  " + bc.getLabelName());
                for (Transaction.TxFile txfile : bc.getFiles()) {
                    System.out.println(txfile);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hooks that let both add methods share internalAddBuildable: which Buildable type to build,
     * the fallback label for a transaction without one, and how to adjust a label that is present.
     */
    interface ClosureFactory {
        Buildable constructBuildable(String currentLabel, Iterable<Transaction.TxFile> files);
        void updateAppearsInLabel(Transaction transaction);
        String getUnknownLabel();
    }

}
