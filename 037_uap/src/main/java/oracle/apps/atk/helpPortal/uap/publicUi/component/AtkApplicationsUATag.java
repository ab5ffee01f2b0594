/*
 * Connects JSP tag attributes to the declarative component. The setters hold each attribute's
 * ValueExpression, createComponent and getViewId supply the component class and its page fragment,
 * and setProperties copies the held expressions into the component's FacesBean under keys that
 * match the component's getters. release clears the held expressions so a reused tag instance
 * starts with none bound.
 */
package oracle.apps.atk.helpPortal.uap.publicUi.component;

import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

public class AtkApplicationsUATag extends RichDeclarativeComponentTag {
    
  /**
   * These key names must equal the strings AtkApplicationsUAComponent reads from its attribute map
   * for its getters to see the bound values.
   */
  private static final PropertyKey _TITLE_KEY = PropertyKey.createPropertyKey("title");
  private static final PropertyKey _MESSAGE_KEY = PropertyKey.createPropertyKey("message");
  private static final PropertyKey _HELPTOPICID_KEY = PropertyKey.createPropertyKey("helpTopicId");
  private static final PropertyKey _HELPPORTALKEY_KEY = PropertyKey.createPropertyKey("helpPortalKey");
  
  private ValueExpression _title;
  private ValueExpression _message;
  private ValueExpression _helpTopicId;
  private ValueExpression _helpPortalKey;

  public AtkApplicationsUATag() {
    super();
  }

  protected String getViewId() {
    return "/oracle/apps/atk/helpPortal/uap/ui/component/AtkApplicationsUAP.jspx";
  }
  
  protected RichDeclarativeComponent createComponent() {
    return new AtkApplicationsUAComponent();
  }
  
  public void setTitle(ValueExpression title) {
    _title = title;
  }
  
  public void setMessage(ValueExpression message) {
    _message = message;
  }
  
  public void setHelpTopicId(ValueExpression helpTopicId) {
    _helpTopicId = helpTopicId;
  }
  
  public void setHelpPortalKey(ValueExpression helpPortalKey) {
    _helpPortalKey = helpPortalKey;
  }
  
  protected void setProperties(FacesBean bean) {
    super.setProperties(bean);
    
    // Only attributes given on the tag are bound; a null field means the attribute was not set, so
    // nothing is written for that key.
    if (_title != null)
       bean.setValueExpression(_TITLE_KEY, _title);
    if (_message != null)
       bean.setValueExpression(_MESSAGE_KEY, _message);
    if (_helpTopicId != null)
       bean.setValueExpression(_HELPTOPICID_KEY, _helpTopicId);
    if (_helpPortalKey != null)
       bean.setValueExpression(_HELPPORTALKEY_KEY, _helpPortalKey);
  }

  public void release() {
    // Runs the superclass cleanup first, then drops this tag's own expressions so they cannot leak
    // into the next use of the instance.
    super.release();
    _title = null;
    _message = null;
    _helpTopicId = null;
    _helpPortalKey = null;
  }  
}
