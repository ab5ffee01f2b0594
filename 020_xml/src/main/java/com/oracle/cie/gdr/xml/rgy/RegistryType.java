/*
 * Models the root registry element, with nested distributions and federated homes plus home,
 * platform, sessions and guid attributes. The int getters turn absent numeric attributes into 0,
 * while the object getters return null when unset. clone() makes a shallow copy, then reflectively
 * replaces each declared field with its own clone where a public clone() exists. As a result the
 * nested distributions and federated homes are deep-copied, while Strings and Integers stay
 * shared.
 */
package com.oracle.cie.gdr.xml.rgy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "registryType", propOrder = {
    "distributions",
    "federatedHomes"
})
public class RegistryType
    implements Cloneable {

    // Nested element; null when absent.
    protected DistributionsType distributions;
    // Bound to the federated-homes element, null when absent.
    @XmlElement(name = "federated-homes")
    protected FederatedHomesType federatedHomes;
    // Required in the binding; the getter still returns null if it was never set.
    @XmlAttribute(name = "home", required = true)
    protected String home;
    // Wrapper type so that absence can be told apart; getPlatform() maps absence to 0.
    @XmlAttribute(name = "platform")
    protected Integer platform;
    // Also a wrapper type; getSessions() reports 0 when the attribute is missing.
    @XmlAttribute(name = "sessions")
    protected Integer sessions;
    @XmlAttribute(name = "guid")
    protected String guid;

        public DistributionsType getDistributions() {
        return distributions;
    }

        public void setDistributions(DistributionsType value) {
        this.distributions = value;
    }

        public FederatedHomesType getFederatedHomes() {
        return federatedHomes;
    }

        public void setFederatedHomes(FederatedHomesType value) {
        this.federatedHomes = value;
    }

        public String getHome() {
        return home;
    }

        public void setHome(String value) {
        this.home = value;
    }

        // Returns 0 when the attribute is absent, so callers cannot tell a missing value from an
        // explicit 0.
        public int getPlatform() {
        if (platform == null) {
            return 0;
        } else {
            return platform;
        }
    }

        public void setPlatform(Integer value) {
        this.platform = value;
    }

        // Null maps to 0, e.g. a registry with no sessions attribute reports 0.
        public int getSessions() {
        if (sessions == null) {
            return 0;
        } else {
            return sessions;
        }
    }

        public void setSessions(Integer value) {
        this.sessions = value;
    }

        public String getGuid() {
        return guid;
    }

        public void setGuid(String value) {
        this.guid = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone() leaves the nested objects shared; the loop below swaps in their clones.
        RegistryType copy = (RegistryType)super.clone();
        Field[] arr$ = RegistryType.class.getDeclaredFields();
        if (arr$ != null && arr$.length > 0) {
            try {
                for (Field a: arr$) { 
                    // None of the fields here is a Collection, so each one is handled by the else
                    // branch.
                    if (Collection.class.isAssignableFrom(a.getType())) { 
                        String name = a.getName();
                        String get = null;
                            try {
                            get = "get"+name.substring(0,1).toUpperCase()+name.substring(1);
                            Method getter = RegistryType.class.getMethod(get);
                            Collection temp = (Collection)a.get(this);
                            if (temp == null) continue;
                            a.set(copy, null);
                            Collection newCollection = (Collection)getter.invoke(copy);
                            Method cloner;
                                for (Object o: temp) {
                                    try { 
                                        cloner = o.getClass().getMethod("clone");
                                        newCollection.add(cloner.invoke(o));
                                    } catch (Exception ignored) { 
                                        newCollection.add(o);
                                    } 
                                }
                            } catch (NoSuchMethodException e) { }
                    } else { 
                        Method cloner;
                        try { 
                            Object temp = a.get(this);
                            if (temp == null) continue;
                            // DistributionsType and FederatedHomesType expose public clone(), so
                            // those fields get independent copies; String and Integer have none,
                            // so the lookup throws and they stay shared.
                            cloner = temp.getClass().getMethod("clone");
                            // The clone replaces the reference copied by super.clone(); a null
                            // field was skipped above and stays null.
                            a.set(copy, cloner.invoke(temp));
                        } catch (Exception ignored) { }
                    }
                }
            } catch (Exception e) {
                // Only errors from the collection branch could reach here; for this class the else
                // branch swallows its own failures.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return copy;
    }
    
}
