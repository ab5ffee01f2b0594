// Stand-in for the Swing widget kit, so that 072_rcu runs here.
package oracle.bali.ewt.shuttle;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

/** One side of a shuttle: a scrolling list whose items can be taken out and put in. */
public class ListPicker extends JScrollPane {
    private final JList m_list;
    private final DefaultListModel m_model = new DefaultListModel();

    public ListPicker(JList list) {
        super(list);
        m_list = list;
        ListModel given = list.getModel();
        for (int i = 0; i < given.getSize(); i++) {
            m_model.addElement(given.getElementAt(i));
        }
        list.setModel(m_model);
    }

    public JList getList() {
        return m_list;
    }

    /** Removes the selected items and returns them. */
    List<Object> takeSelected() {
        List<Object> selected = m_list.getSelectedValuesList();
        for (Object o : selected) {
            m_model.removeElement(o);
        }
        return selected;
    }

    /** Removes all items and returns them. */
    List<Object> takeAll() {
        List<Object> all = new java.util.ArrayList<>();
        for (int i = 0; i < m_model.getSize(); i++) {
            all.add(m_model.getElementAt(i));
        }
        m_model.clear();
        return all;
    }

    void add(List<Object> items) {
        for (Object o : items) {
            m_model.addElement(o);
        }
    }

    /** The items, in order. */
    public Object[] getItems() {
        return m_model.toArray();
    }
}
