/*
 * Describes one composite reference by name, interface QName and optional callback QName, plus a
 * ws-binding flag. The flag starts false and can only be set to true, and PlanGenerator skips
 * references where it is unset.
 */
package oracle.soainfo;

import javax.xml.namespace.QName;

public class Reference {
    private String name;
    private QName interfaceType,
                  callbackType;
    private Boolean containsWsBinding = false;

    Reference(String name, QName interfaceType, QName callbackType) {
        this(name, interfaceType);
        this.callbackType = callbackType;
    }

    /**
     * With this constructor callbackType stays null.
     */
    Reference(String name, QName interfaceType) {
        this.name = name;
        this.interfaceType = interfaceType;
    }

    Boolean hasWsBinding() {
        return containsWsBinding;
    }

    void setWsBinding() {
        containsWsBinding = true;
    }

    String getName() {
        return name;
    }

    QName getInterfaceType() {
        return interfaceType;
    }

    QName getCallbackType() {
        return callbackType;
    }

    @Override
    public String toString() {
        return "Reference:  " + containsWsBinding + " " + interfaceType;
    }
}
