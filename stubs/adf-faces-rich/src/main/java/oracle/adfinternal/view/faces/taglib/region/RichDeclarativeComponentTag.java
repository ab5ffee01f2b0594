// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adfinternal.view.faces.taglib.region;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;

import org.apache.myfaces.trinidad.bean.FacesBean;

/** JSP tag of a declarative component: the page that defines it, the component it makes. */
public abstract class RichDeclarativeComponentTag {
    protected abstract String getViewId();

    protected abstract RichDeclarativeComponent createComponent();

    protected void setProperties(FacesBean bean) {
    }

    public void release() {
    }
}
