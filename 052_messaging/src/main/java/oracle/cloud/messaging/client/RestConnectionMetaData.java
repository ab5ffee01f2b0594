/*
 * Reports fixed JMS and provider versions (JMS 1.1, provider 1.0) and an empty set of JMSX
 * property names; nothing is asked of the server.
 */
package oracle.cloud.messaging.client;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.jms.JMSException;

public class RestConnectionMetaData implements OracleCloudConnectionMetaData {

    /**
     * Has no state, so one shared instance can serve every caller.
     */
    private static class EmptyEnumeration implements Enumeration<String> {

        public EmptyEnumeration() {
            // Do nothing.
        }

        @Override
        public boolean hasMoreElements() {
            return false;
        }

        @Override
        public String nextElement() {
            throw new NoSuchElementException();
        }
    }

    /**
     * Returned by every getJMSXPropertyNames call; hasMoreElements is always false and nextElement
     * always throws NoSuchElementException.
     */
    private static EmptyEnumeration propNames = new EmptyEnumeration();

    RestConnectionMetaData() {
        // Do nothing.
    }

    @Override
    public String getJMSVersion() throws JMSException {
        return "1.1";
    }

    @Override
    public int getJMSMajorVersion() throws JMSException {
        return 1;
    }

    @Override
    public int getJMSMinorVersion() throws JMSException {
        return 1;
    }

    @Override
    public String getJMSProviderName() throws JMSException {
        return "Oracle Messaging Cloud Service";
    }

    @Override
    public String getProviderVersion() throws JMSException {
        return "1.0";
    }

    @Override
    public int getProviderMajorVersion() throws JMSException {
        return 1;
    }

    @Override
    public int getProviderMinorVersion() throws JMSException {
        return 0;
    }

    @Override
    public Enumeration<String> getJMSXPropertyNames() throws JMSException {
        return RestConnectionMetaData.propNames;
    }
}
