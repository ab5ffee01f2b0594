package oracle.cloud.messaging.client;

import oracle.cloud.messaging.common.SelectorException;
import oracle.cloud.messaging.util.JMSUtils;

/**
 * Realizes a JMS selector.
 *
 * <p>A selector for this implementation is a <code>String</code> (the JMS selector string).</p>
 */
public class Selector  {
    private String jmsSelector = null;
    
    /**
     * Instances are meant to come from fromJMSSecurity-checked factories; a direct instance keeps
     * a null selector string.
     */
    protected Selector() {}

    /**
     * Creates a selector object from a JMS selector string.
     *
     * @param jmsSelector The JMS selector string.
     *
     * @return The selector object.
     * @throws SelectorException The JMS selector string is ill-formed.
     */
    public static Selector fromJMSSelector(String jmsSelector) throws SelectorException {
        // A null selector is a caller error, not an ill-formed selector, so it is not a
        // SelectorException.
        if (jmsSelector == null) 
            throw new IllegalArgumentException("jmsSelector == null");
        if (JMSUtils.isIllegalSelector(jmsSelector))
            throw new SelectorException("Illegal jmsSelector");
        
        Selector s = new Selector();
        s.jmsSelector = jmsSelector;
        
        return s;
    }

    /**
     * Returns the corresponding JMS selector string of the selector.
     *
     * @return The JMS selector string.
     */
    public String toSelectorString() {
        // Returns the string exactly as given to fromJMSSelector.
        return jmsSelector;
        
    }
}
