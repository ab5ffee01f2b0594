/*
 * Ant task that joins the value attributes of its nested item elements, in the order they appear,
 * into one project property, with a comma after each value. For example, items "a" and "b" give
 * "a,b,".
 */
package oracle.antcore;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * &lt;target name="yeah"&gt;
 *   &lt;append property="myproperty"&gt;
 *     &lt;item value="first value"/&gt;
 *     &lt;item value="second value"/&gt;
 *     &lt;item value="third value"/&gt;
 *   &lt;/append&gt;
 * &lt;echo message="${myproperty}"/&gt;
 * &lt;/target&gt;
 *
 */
public class Append extends Task {

    private String property;

    public void setProperty(String newValue) { this.property = newValue;}

    private List<Item> items = new ArrayList<Item>();

    /**
     * Ant calls this once for each nested item, and the item is added to the list before its value
     * is set, so list order matches document order.
     */
    public Item createItem() {
        Item result = new Item();
        items.add(result);
        return result;
    }

    public void execute() throws BuildException {

        StringBuffer buffer = new StringBuffer();

        for(Item item: items){
            // An item without a value attribute adds "null,".
            buffer.append(item.text + ",");
        }
        // Project.setProperty replaces any existing value of this property.
        getProject().setProperty(property, buffer.toString());
    }

    public class Item {
        String text;
        public void setValue(String value) {
            this.text = value;
        }
    }
}
