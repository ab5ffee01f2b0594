// Stand-in for the web services dispatch API, so that 041_scheduler runs here.
package com.oracle.webservices.api.disi;

import javax.xml.namespace.QName;

/** Makes dispatch services. */
public class JRFDISIServiceFactory {
    private static final JRFDISIServiceFactory s_factory = new JRFDISIServiceFactory();

    public static JRFDISIServiceFactory factory() {
        return s_factory;
    }

    public Service create(QName serviceName) {
        return new Service(serviceName);
    }
}
