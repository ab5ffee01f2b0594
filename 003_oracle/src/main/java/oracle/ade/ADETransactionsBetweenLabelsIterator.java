/*
 * Lists the transactions, and the new, modified, moved and removed objects, that lie between two
 * ADE labels. iterator() fetches the label log of each label into a file under the product top,
 * runs "ade difflabels" on the two files, and feeds its output line by line to DiffLabelsParser.
 * That parser fills the shared transactions, impactedObjects and removedObjects collections of the
 * enclosing instance. impactIterator() and removedIterator() therefore return empty lists until
 * iterator() has run.
 */
package oracle.ade;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.AntContextConsoleAdapter;

public class ADETransactionsBetweenLabelsIterator extends OSCommand implements Iterable<String> {
    private final String oldEmdFileName    = "oldLabelEmdFile";    // name of fetched emd file

    private final String newEmdFileName    = "newLabelEmdFile";    // name of fetched emd file

    private final String productName;

    /**
     * Set on each iterator() call and read by getArgs(), so they are only valid once iterator()
     * has started.
     */
    private File         oldEmdFile, newEmdFile;

    /**
     * Filled by DiffLabelsParser and never cleared, so a second iterator() call appends a second
     * copy of every transaction.
     */
    private final Collection<String> transactions = new ArrayList<String>();

    /**
     * Lines starting with this marker open and close every section of the difflabels output.
     */
    private static final String divider = "######";

    private final String oldLabel;

    private final String newLabel;

    /**
     * Each *_READY state means a section header was seen and the parser is waiting for the divider
     * that starts the body; the plain state of the same name parses that body.
     */
    private enum State {
        TXN_BRANCHES_READY, TXN_BRANCHES, TRANSACTIONS_READY, TRANSACTIONS, START_DIV, END_DIV, NONE, NEW_OBJECTS, MODIFIED_OBJECTS, REMOVED_OBJECTS, MOVED_OBJECTS, NEW_OBJECTS_READY, MODIFIED_OBJECTS_READY, REMOVED_OBJECTS_READY, MOVED_OBJECTS_READY
    }

    /**
     * Filled during iterator(); holds NewObject, ModifiedObject and MovedObject entries whose ADE
     * path begins with the product name.
     */
    private List<ImpactedObject> impactedObjects = new ArrayList<ImpactedObject>();
    private List<RemovedObject> removedObjects   = new ArrayList<RemovedObject>();

    public ADETransactionsBetweenLabelsIterator(AntContext antContext, String oldLabel, String newLabel) {
        super(antContext);
        this.oldLabel = oldLabel;
        this.newLabel = newLabel;
        this.productName = antContext.getProductName();

    }

    /**
     * Runs three ADE commands in order: both label-log fetches, then difflabels on the fetched
     * files. Any command reporting failure ends with a RuntimeException and no iterator is
     * returned.
     */
    @Override
    public Iterator<String> iterator() {
        // Output of the two fetch commands is only logged, not parsed.
        StreamConsumer consumer = new StreamConsumer() {
            @Override
            public void consumeLine(String line) {
                antContext.info(line);
            }
        };

        this.oldEmdFile = new File(antContext.getProductTop(), oldEmdFileName);
        this.newEmdFile = new File(antContext.getProductTop(), newEmdFileName);

        if (!executeSyncScript(new String[] { "ade", "fetch", ".labellog.emd@@/" + oldLabel, oldEmdFile.getPath() }, consumer,
                               antContext.getProductTop())) {
            throw new RuntimeException("unable to fetch labellog for label " + oldLabel);
        }
        if (!executeSyncScript(new String[] { "ade", "fetch", ".labellog.emd@@/" + newLabel, newEmdFile.getPath() }, consumer,
                               antContext.getProductTop())) {
            throw new RuntimeException("unable to fetch labellog for label " + newLabel);
        }

        // Only this run feeds the parser that fills transactions and the object lists.
        if (!executeSyncScript(getArgs(), new
                               DiffLabelsParser())) {
            throw new RuntimeException("unable to run " + Arrays.toString(getArgs()));
        }
        return transactions.iterator();
    }

    public Iterable<ImpactedObject> impactIterator() {
        return impactedObjects;
    }

    public Iterable<RemovedObject> removedIterator() {
        return removedObjects;
    }

    private String[] getArgs() {
        return new String[] { "ade", "difflabels", "-old_emd", this.oldEmdFile.getPath(), "-new_emd", newEmdFile.getPath() };
    }

    /**
     * State machine over difflabels output. A section has this layout: divider, header line,
     * divider, body lines, divider. The closing divider returns to START_DIV, so the next line is
     * read as a header. A divider right after a divider goes through END_DIV and waits for one
     * more divider.
     */
    private class DiffLabelsParser implements StreamConsumer {

        private State             state     = State.NONE;

        /**
         * With product name "abc", the line "st_abc_foo" matches and records "foo" as a
         * transaction branch.
         */
        private Pattern txBranchPattern = Pattern.compile("st_" + ADETransactionsBetweenLabelsIterator.this.productName + "_(.*)$");

        private Pattern newObjectPattern = Pattern.compile("([A-Z]+) (\\S+)@@/(.*)/(\\d+)");

        /**
         * For "M a/b@@/main/x/3 --> /main/x/4", group 2 is "a/b" and group 4 is "3", the version
         * before the arrow.
         */
        private Pattern modifiedObjectPattern = Pattern.compile("([A-Z]+) (\\S+)@@/(.*)/(\\d+) --> /(.*)/(\\d+)");

        /**
         * For "M a@@/p/1 --> b@@/q/2", group 5 is the destination "b" and group 7 is its version
         * "2".
         */
        private Pattern movedObjectPattern = Pattern.compile("([A-Z]+) (\\S+)@@/(.*)/(\\d+) --> (\\S+)@@/(.*)/(\\d+)");

        private Pattern removedObjectPattern = Pattern.compile("([A-Z]+) (\\S+)@@/(.*)/(\\d+)");

        /**
         * Branch names from the TXN BRANCHES section. They filter the TRANSACTIONS section, so
         * that section keeps nothing unless TXN BRANCHES came first in the output.
         */
        private List<String>      st_transactions = new ArrayList<String>();

        @Override
        public void consumeLine(String line) {
            Matcher matcher;
            switch (state) {

            case NONE:
                if (line.startsWith(divider)) {
                    state = State.START_DIV;
                }
                break;
            // Header lines are told apart by substring. A line matching none of the checks leaves
            // the state unchanged, so the next line is read as a header too.
            case START_DIV:
                if (line.contains("TRANSACTIONS")) {
                    state = State.TRANSACTIONS_READY;
                } else if (line.contains("TXN BRANCHES")) {
                    state = State.TXN_BRANCHES_READY;
                } else if (line.startsWith(divider))                 {
                    state = State.END_DIV;
                } else if (line.contains("NEW OBJECTS")) {
                    state = State.NEW_OBJECTS_READY;
                } else if (line.contains("MODIFIED OBJECTS")) {
                    state = State.MODIFIED_OBJECTS_READY;
                } else if (line.contains("REMOVED OBJECTS")) {
                    state = State.REMOVED_OBJECTS_READY;
                } else if (line.contains("MOVED OBJECTS")) {
                    state = State.MOVED_OBJECTS_READY;
                }
                break;

            case END_DIV:
                if (line.startsWith(divider)) {
                    state = State.START_DIV;
                }
                break;

            case TRANSACTIONS_READY:
                if (line.startsWith(divider)) {
                    state = State.TRANSACTIONS;
                }
                break;

            case TXN_BRANCHES_READY:
                if (line.startsWith(divider)) {
                    state = State.TXN_BRANCHES;
                }
                break;

            case NEW_OBJECTS_READY:
                if (line.startsWith(divider)) {
                    state = State.NEW_OBJECTS;
                }
                break;

            case MODIFIED_OBJECTS_READY:
                if (line.startsWith(divider)) {
                    state = State.MODIFIED_OBJECTS;
                }
                break;

            case REMOVED_OBJECTS_READY:
                if (line.startsWith(divider)) {
                    state = State.REMOVED_OBJECTS;
                }
                break;

            case MOVED_OBJECTS_READY:
                if (line.startsWith(divider)) {
                    state = State.MOVED_OBJECTS;
                }
                break;

            case TXN_BRANCHES:
                matcher = this.txBranchPattern.matcher(line);
                if (matcher.matches()) {
                    st_transactions.add(matcher.group(1));
                } else if (line.startsWith(divider)) {
                    state = State.START_DIV;
                }
                break;

            case TRANSACTIONS:
                // A body line is kept only if it is longer than three characters and starts with a
                // recorded branch name. For example, with branch "foo", "foo_123" is kept. Any
                // other line that is not a divider is skipped.
                if (line.length() > 3 && this.inFusionApps(line)) {
                    transactions.add(line);
                } else if (line.startsWith(divider)) {
                    state = State.START_DIV;
                }
                break;

            case NEW_OBJECTS:
                matcher = newObjectPattern.matcher(line);
                // Non-matching lines, and objects outside the product path, are ignored. Group 4
                // is all digits, but a run longer than int range makes new Integer throw
                // NumberFormatException.
                if (matcher.matches() && matcher.group(2).startsWith(ADETransactionsBetweenLabelsIterator.this.productName)) {
                    impactedObjects.add(new NewObject(matcher.group(2), new Integer(matcher.group(4))));
                } else if (line.startsWith(divider)) {
                    state = State.START_DIV;
                }
                break;
            case MODIFIED_OBJECTS:
                matcher = modifiedObjectPattern.matcher(line);
                if (matcher.matches() && matcher.group(2).startsWith(ADETransactionsBetweenLabelsIterator.this.productName)) {
                    impactedObjects.add(new ModifiedObject(matcher.group(2), new Integer(matcher.group(4))));
                } else if (line.startsWith(divider)) {
                    state = State.START_DIV;
                }
                break;

            case REMOVED_OBJECTS:
                matcher = removedObjectPattern.matcher(line);
                if (matcher.matches() && matcher.group(2).startsWith(ADETransactionsBetweenLabelsIterator.this.productName)) {
                    removedObjects.add(new RemovedObject(matcher.group(2)));
                } else if (line.startsWith(divider)) {
                    state = State.START_DIV;
                }
                break;

            case MOVED_OBJECTS:
                matcher = movedObjectPattern.matcher(line);
                // Moved objects are filtered and recorded by their destination path and version,
                // not their source.
                if (matcher.matches() && matcher.group(5).startsWith(ADETransactionsBetweenLabelsIterator.this.productName)) {
                    impactedObjects.add(new MovedObject(matcher.group(5), new Integer(matcher.group(7))));
                } else if (line.startsWith(divider)) {
                    state = State.START_DIV;
                }
                break;

            }
        }

        /**
         * Linear scan of st_transactions; true on the first branch name that prefixes the line.
         */
        private boolean inFusionApps(String line) {
            for (String tx : st_transactions) {
                if (line.startsWith(tx)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Constructors are private, so only the enclosing class creates these. Each instance reads
     * antContext from the iterator that created it.
     */
    public abstract class ImpactedObject {

        abstract public Boolean isNew();

        abstract public Boolean isModified();

        abstract public Boolean isMoved();

        protected String  file;
        protected Integer branchVersion;

        private ImpactedObject(String file, Integer version) {
            this.file = file;
            this.branchVersion = version;
        }

        public String getAdeName() {
            return file;
        }

        public Integer getBranchVersion() {
            return branchVersion;
        }

        /**
         * Resolves the ADE path, which starts with the product name, against the view root of the
         * context.
         */
        public File getAdeViewFile() {
            return new File(antContext.getAdeViewRoot(), file);
        }

    }

    public class NewObject extends ImpactedObject {

        private NewObject(String file, Integer version) {
            super(file, version);
        }

        @Override
        public Boolean isModified() {

            return false;
        }

        @Override
        public Boolean isMoved() {

            return false;
        }

        @Override
        public Boolean isNew() {

            return true;
        }

        public String toString() {
            return "NEW:  " + file;
        }

    }

    public class ModifiedObject extends ImpactedObject {

        private ModifiedObject(String file, Integer version) {
            super(file, version);
        }

        @Override
        public Boolean isModified() {

            return true;
        }

        @Override
        public Boolean isMoved() {
            return false;
        }

        @Override
        public Boolean isNew() {

            return false;
        }

        public String toString() {
            return "MODIFIED:  " + file;
        }
    }

    public class MovedObject extends ImpactedObject {

        private MovedObject(String file, Integer version) {
            super(file, version);
        }

        @Override
        public Boolean isModified() {
            return false;

        }

        @Override
        public Boolean isMoved() {
            return true;
        }

        @Override
        public Boolean isNew() {
            return false;
        }

        public String toString() {
            return "MOVED:  " + file;
        }
    }

    /**
     * Records only the path; no version is kept for removed objects.
     */
    public class RemovedObject {
        protected String file;

        private RemovedObject(String file) {
            this.file = file;
        }

        public String toString() {
            return "REMOVED:  " + file;
        }

    }

    /**
     * Expects the old label in args[0] and the new label in args[1]. It logs each transaction and
     * object through a console context. The for-each over the iterator runs the ADE commands, so
     * the object loops after it see filled lists.
     */
    public static void main(String[] args) {
        ADETransactionsBetweenLabelsIterator iterator =
            new ADETransactionsBetweenLabelsIterator(new AntContextConsoleAdapter(), args[0], args[1]);
        for (String tx : iterator) {
            iterator.antContext.info("transaction:  " + tx);
        }
        for (ImpactedObject impactedObject : iterator.impactedObjects) {
            iterator.antContext.info(impactedObject.toString());
        }
        for (RemovedObject impactedObject : iterator.removedObjects) {
            iterator.antContext.info(impactedObject.toString());
        }
    }
}
