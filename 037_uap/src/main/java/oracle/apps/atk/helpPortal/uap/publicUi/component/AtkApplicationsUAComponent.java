/*
 * Exposes the four declarative-component attributes title, message, helpTopicId and helpPortalKey
 * as String getters, each reading the component's attribute map under the name the tag class
 * binds.
 */
package oracle.apps.atk.helpPortal.uap.publicUi.component;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;

public class AtkApplicationsUAComponent extends RichDeclarativeComponent {
  public AtkApplicationsUAComponent() {
    super();
  }
  
  public String getTitle() {
    return (String) getAttributes().get("title");
  }
 
  public String getMessage() {
    return (String) getAttributes().get("message");
  }
 
  public String getHelpTopicId() {
    return (String) getAttributes().get("helpTopicId");
  }

  public String getHelpPortalKey() {
    return (String) getAttributes().get("helpPortalKey");
  }    
}
