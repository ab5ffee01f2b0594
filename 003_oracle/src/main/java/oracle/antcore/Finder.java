package oracle.antcore;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Walks a folder and yields the paths, relative to it and with '/' as separator, of the files
 * whose name matches a pattern. A depth limits how many folder levels are searched (1: the
 * folder itself); without one the whole tree is searched.
 */
public class Finder implements Iterable<String> {

    private final List<String> found = new ArrayList<String>();

    public Finder(File dir, Pattern pattern) {
        this(dir, pattern, Integer.MAX_VALUE);
    }

    /**
     * Depth counts folder levels: 1 lists only dir itself, because subfolders are entered with 0
     * and return at once.
     */
    public Finder(File dir, Pattern pattern, int depth) {
        if (!dir.isDirectory()) {
            throw new IllegalArgumentException(dir + " is not a directory");
        }
        search(dir, "", pattern, depth);
    }

    private void search(File dir, String prefix, Pattern pattern, int depth) {
        File[] files = dir.listFiles();
        // An unreadable folder gives a null listing and adds nothing rather than failing.
        if (files == null || depth <= 0) {
            return;
        }
        // Sorting keeps the results in a fixed order from run to run.
        java.util.Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                search(file, prefix + file.getName() + "/", pattern, depth - 1);
            } else if (pattern.matcher(file.getName()).matches()) {
                found.add(prefix + file.getName());
            }
        }
    }

    public Iterator<String> iterator() {
        return found.iterator();
    }
}
