/*
 * Subclass of Ant's Property task whose constructors pass the user-property flag and fallback
 * project straight to Property's constructors.
 */
package org.apache.tools.ant.taskdefs;

import org.apache.tools.ant.Project;

public class MyProperty extends Property {
    public MyProperty() {
    }
    
    public MyProperty(boolean userProperty, Project fallback) {
      super(userProperty, fallback);
    }

    public MyProperty(boolean userProperty) {
      super(userProperty);
    }

}
