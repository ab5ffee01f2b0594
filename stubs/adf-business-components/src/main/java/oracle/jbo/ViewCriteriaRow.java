// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo;

import java.util.ArrayList;
import java.util.List;

/** One row of criteria: its items, joined among themselves by each item's conjunction. */
public class ViewCriteriaRow {
    private final ViewCriteria criteria;
    private final List<ViewCriteriaItem> items = new ArrayList<ViewCriteriaItem>();
    private int conjunction = ViewCriteriaComponent.VC_CONJ_OR;

    public ViewCriteriaRow(ViewCriteria criteria) {
        this.criteria = criteria;
    }

    public ViewCriteria getViewCriteria() {
        return criteria;
    }

    public void setConjunction(int conjunction) {
        this.conjunction = conjunction;
    }

    public int getConjunction() {
        return conjunction;
    }

    /** The row's first item for the attribute, created when there is none. */
    public ViewCriteriaItem ensureCriteriaItem(String attrName) {
        for (ViewCriteriaItem item : items) {
            if (item.getAttributeName().equals(attrName)) {
                return item;
            }
        }
        ViewCriteriaItem item = new ViewCriteriaItem(attrName, this);
        items.add(item);
        return item;
    }

    public void addCriteriaItem(String attrName, ViewCriteriaItem item) {
        items.add(item);
    }

    public List<ViewCriteriaItem> getCriteriaItems() {
        return items;
    }
}
