package oracle.patchcore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;

import org.apache.tools.ant.types.DataType;

/**
 * Claims the changed files that a build of their own handles, by type: each nested change
 * element names a type, a pattern on the file path and the family and product of the files, and
 * may name a target of the build file that builds them and the folder that holds them. Registered on the project as
 * "change.listener" (id), where the patch build finds it:
 * <pre>
 *   &lt;changelistener id="change.listener"&gt;
 *     &lt;change type="ess" pattern=".*\.ess\.xml" family="fin" product="gl" target="buildEss"/&gt;
 *   &lt;/changelistener&gt;
 * </pre>
 */
public class ChangeEventListener extends DataType
{
    /** Told the type, file, family and product of each claimed file. */
    public interface DerivedObjectTypeCallback
    {
        void callback(String type, File file, String family, String product);
    }

    public static class Change
    {
        private String type;
        private Pattern pattern;
        private String family;
        private String product;
        private String target;
        private File dir;

        public void setType(String type)
        {
            this.type = type;
        }

        public void setPattern(String pattern)
        {
            this.pattern = Pattern.compile(pattern);
        }

        public void setFamily(String family)
        {
            this.family = family;
        }

        public void setProduct(String product)
        {
            this.product = product;
        }

        public void setTarget(String target)
        {
            this.target = target;
        }

        /** The folder that holds all files of the type (default: the project's base folder). */
        public void setDir(File dir)
        {
            this.dir = dir;
        }

        boolean matches(File file)
        {
            // Backslashes become slashes, so one pattern fits both kinds of path. The whole path
            // must match, not just a part of it. A change without a pattern matches nothing.
            return pattern != null && pattern.matcher(file.getPath().replace('\\', '/')).matches();
        }
    }

    private static class Claimed
    {
        final Change change;
        final File file;

        Claimed(Change change, File file)
        {
            this.change = change;
            this.file = file;
        }
    }

    private final List<Change> changes = new ArrayList<Change>();
    private final List<Claimed> claimed = new ArrayList<Claimed>();

    public Change createChange()
    {
        Change change = new Change();
        changes.add(change);
        return change;
    }

    private Change find(File file)
    {
        // The first matching change, in declaration order, wins; a later change never sees a file
        // that an earlier one matched.
        for (Change change : changes)
        {
            if (change.matches(file))
            {
                return change;
            }
        }
        return null;
    }

    /**
     * Locked, as claimed is also read by snapshot and emptied by prepare and clear.
     */
    private synchronized boolean claim(File file)
    {
        Change change = find(file);
        if (change == null)
        {
            return false;
        }
        // A file claimed twice is kept twice, and executeDerivedObjectTypeCallback reports it
        // twice.
        claimed.add(new Claimed(change, file));
        return true;
    }

    /** Starts a new patch build: nothing is claimed. */
    public synchronized void prepare()
    {
        // Same as clear.
        claimed.clear();
    }

    public synchronized void clear()
    {
        claimed.clear();
    }

    /** Claims a changed source file; true if one of the types handles it. */
    public boolean change(File file)
    {
        return claim(file);
    }

    /** Claims a derived file pulled into a snowball patch; true if one of the types handles it. */
    public boolean snowball(File file)
    {
        return claim(file);
    }

    /** Tells the callback about a derived object if one of the types handles it. */
    public boolean processDerivedObject(File file, DerivedObjectTypeCallback callback)
    {
        // Only looks the type up; the file is not claimed and build does not run for it.
        Change change = find(file);
        if (change == null)
        {
            return false;
        }
        callback.callback(change.type, file, change.family, change.product);
        return true;
    }

    /** Runs the target of each type that claimed files, once per type. */
    public void build(AntContext antContext)
    {
        // Targets already run are skipped, so many files of a type, or two types that share a
        // target, run that target once.
        List<String> built = new ArrayList<String>();
        // Works on a copy, so claims made while a target runs do not change the list being walked.
        for (Claimed c : snapshot())
        {
            // A type without a target can claim files and have them reported, but nothing is built
            // for it.
            if (c.change.target != null && !built.contains(c.change.target))
            {
                built.add(c.change.target);
                antContext.info("building " + c.change.type + " changes with target " + c.change.target);
                antContext.getProject().executeTarget(c.change.target);
            }
        }
    }

    /** Tells the callback about every file of the type, changed or not. */
    public void touchAll(String type, DerivedObjectTypeCallback callback)
    {
        for (Change change : changes)
        {
            if (type.equals(change.type))
            {
                // Every change that names the type is walked, so two changes of one type can
                // report the same file twice.
                touch(change.dir != null ? change.dir : getProject().getBaseDir(), change, callback);
            }
        }
    }

    private void touch(File dir, Change change, DerivedObjectTypeCallback callback)
    {
        // listFiles gives null for a path that is not a readable folder; that branch is skipped.
        File[] files = dir.listFiles();
        if (files == null)
        {
            return;
        }
        // Sorted so that the callback sees files in the same order on every run.
        java.util.Arrays.sort(files);
        for (File file : files)
        {
            if (file.isDirectory())
            {
                touch(file, change, callback);
            }
            else if (change.matches(file))
            {
                callback.callback(change.type, file, change.family, change.product);
            }
        }
    }

    public void executeDerivedObjectTypeCallback(DerivedObjectTypeCallback callback)
    {
        // Reports claimed files in claim order, from a copy taken under the lock.
        for (Claimed c : snapshot())
        {
            callback.callback(c.change.type, c.file, c.change.family, c.change.product);
        }
    }

    private synchronized List<Claimed> snapshot()
    {
        return new ArrayList<Claimed>(claimed);
    }
}
