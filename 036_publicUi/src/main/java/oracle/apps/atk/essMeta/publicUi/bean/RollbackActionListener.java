/*
 * Clears the form state inside the region found relative to the component that raised an action
 * event. processAction looks up the relative id "taskf1" and, only when it finds a RichRegion,
 * walks that region's facets and children recursively. On the way it resets inputs and collection
 * stamp state, and adds each reset component as a partial target so it is re-rendered. Nested
 * regions and everything below them are skipped.
 */
package oracle.apps.atk.essMeta.publicUi.bean;

import java.util.Iterator;

import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

import oracle.adf.view.rich.component.fragment.UIXRegion;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.apps.fnd.applcore.log.AppsLogger;

import org.apache.myfaces.trinidad.component.UIXCollection;
import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.util.ComponentUtils;

public class RollbackActionListener implements ActionListener {

    /*
     * Resets the form values of the "taskf1" region relative to the
     * component that raised the event.
     */ 
    public void processAction(ActionEvent event) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(RollbackActionListener.class, 
                             "Entering Method:processAction:Parameters : event = " + 
                             event, AppsLogger.FINEST); 

        }

        UIComponent src = event.getComponent();

        // The id is resolved relative to the source's naming containers. If nothing is found the
        // result is null, the instanceof test fails and no reset happens.
        UIComponent comp = ComponentUtils.findRelativeComponent(src, "taskf1");

        if (comp instanceof RichRegion) {
            RichRegion region = (RichRegion) comp;
            _resetChildren(region);

        }


    }

    private void _resetChildren(UIComponent component) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(RollbackActionListener.class, 
                             "Entering Method:_resetChildren:Parameters : component = " + 
                             component, AppsLogger.FINEST);
        }

        // Facets are walked as well as children, so inputs placed in facets are reset too.
        Iterator<UIComponent> kids = component.getFacetsAndChildren();

        while (kids.hasNext()) {

            UIComponent kid = kids.next();

            // The branches are tried in order, so a Trinidad input gets its own resetValue and
            // never the manual reset used for plain JSF value holders.
            if (kid instanceof UIXEditableValue) {
                UIXEditableValue uiEditableValue = (UIXEditableValue) kid;
                uiEditableValue.resetValue();
                RequestContext.getCurrentInstance().addPartialTarget(kid);
            } else if (kid instanceof EditableValueHolder) {
                EditableValueHolder evh = (EditableValueHolder) kid;
                _resetEditableValueHolder(evh);
                RequestContext.getCurrentInstance().addPartialTarget(kid);
            } else if (kid instanceof UIXCollection) {
                UIXCollection collection = (UIXCollection) kid;
                collection.resetStampState();
                RequestContext.getCurrentInstance().addPartialTarget(kid);
            } else if (kid instanceof UIXRegion) {
                // nested regions are left untouched
                continue;
            }

            // Recursion continues below reset components too; only the region branch skips a
            // subtree.
            _resetChildren(kid);
        }
    }

    /*
     *This method is used to reset a single editable form element
     */ 
    private void _resetEditableValueHolder(EditableValueHolder evh) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(RollbackActionListener.class, 
                             "Entering Method:_resetEditableValueHolder:Parameters : evh = " + 
                             evh, AppsLogger.FINEST);
        }

        // Clears the local value and any pending submitted value, drops the local-value flag and
        // marks the component valid.
        evh.setValue(null);
        evh.setSubmittedValue(null);
        evh.setLocalValueSet(false);
        evh.setValid(true);
    }
}
