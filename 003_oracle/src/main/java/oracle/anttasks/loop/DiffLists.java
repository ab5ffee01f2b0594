/*
 * Compares two string lists stored as serialized Java objects and logs their differences: entries
 * found only in the second file as "x->", and entries found only in the first as "<-x".
 */
package oracle.anttasks.loop;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

import oracle.ade.AntContextTask;

import org.apache.tools.ant.BuildException;

public class DiffLists extends AntContextTask {
    public DiffLists() {
    }
    private File list1;
    private File list2;

    public File getList1() { return list1; }
    public void setList1(File list1) { this.list1 = list1; }

    public File getList2() { return list2; }
    public void setList2(File list2) { this.list2 = list2; }

    public void execute() throws BuildException {
        try {
            // yes, this is sloppy since it relies on serialized versions

            List<String> list = getFirstList();


            // Each match removes one occurrence from the first list, so duplicates count. For
            // example, first [a, a, b] against second [a, c] logs "c->", then "<-a" and "<-b".
            for (String arg : getSecondList()) {
                if (!list.contains(arg))
                    info(arg + "->");
                else
                    list.remove(arg);
            }

            for (String arg : list) {
                info("<-" + arg);
            }

        } catch (Exception e) {
            // Any read or cast failure is only printed, so this task never fails the build.
            e.printStackTrace();
        }
    }

    List<String> getFirstList() throws Exception {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(list1));
        // The deserialized list must support remove, since execute edits it in place.
        return (List<String>) in.readObject();
    }

    List<String> getSecondList() throws Exception {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(list2));
        return (List<String>) in.readObject();
    }
}
