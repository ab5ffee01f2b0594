// Stand-in for the connections.xml bean (its References as typed connection beans, the type taken from the Reference class name), so that 003_oracle runs here.
package oracle.adf.share.deploy.connection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import oracle.adf.share.deploy.connection.bi.presentation.BISoapConnectionType;
import oracle.adf.share.deploy.connection.essbase.EssbaseConnectionType;
import oracle.adf.share.deploy.connection.extapp.ExtAppConnectionType;
import oracle.adf.share.deploy.connection.portlet.WSRPProducerConnectionType;
import oracle.adf.share.deploy.connection.svc.SVCConnectionType;
import oracle.adf.share.deploy.connection.url.HttpURLConnectionType;
import oracle.adf.share.deploy.connection.webcenter.bpel.BPELConnectionType;
import oracle.adf.share.deploy.connection.webcenter.doclib.StellentConnectionType;
import oracle.adf.share.deploy.connection.webcenter.forum.ForumConnectionType;
import oracle.adf.share.deploy.connection.webcenter.rtc.RtcConnectionType;
import oracle.adf.share.deploy.connection.webservice.WebServiceConnectionType;
import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class AdfConnectionsType {
    private final ConfigFile file;

    public AdfConnectionsType(ConfigFile file) {
        this.file = file;
    }

    public Collection<AdfConnectionsChildType> getAdfConnectionChildBeans() {
        List<AdfConnectionsChildType> beans = new ArrayList<>();
        for (Element reference : AdfConnectionsChildType.children(file.getDocument().getDocumentElement(), "Reference")) {
            beans.add(bean(reference));
        }
        return beans;
    }

    private AdfConnectionsChildType bean(Element reference) {
        String c = reference.getAttribute("className").toLowerCase(Locale.ROOT);
        if (c.contains("bi.presentation") || c.contains("bisoap")) {
            return new BISoapConnectionType(file, reference);
        } else if (c.contains("webservice")) {
            return new WebServiceConnectionType(file, reference);
        } else if (c.contains("jbo.client.svc")) {
            return new SVCConnectionType(file, reference);
        } else if (c.contains("essbase")) {
            return new EssbaseConnectionType(file, reference);
        } else if (c.contains("extapp")) {
            return new ExtAppConnectionType(file, reference);
        } else if (c.contains("wsrp") || c.contains("portlet")) {
            return new WSRPProducerConnectionType(file, reference);
        } else if (c.contains("bpel")) {
            return new BPELConnectionType(file, reference);
        } else if (c.contains("doclib") || c.contains("stellent") || c.contains("idc")) {
            return new StellentConnectionType(file, reference);
        } else if (c.contains("forum") || c.contains("discussion")) {
            return new ForumConnectionType(file, reference);
        } else if (c.contains("rtc") || c.contains("presence")) {
            return new RtcConnectionType(file, reference);
        } else if (c.contains("connection.url") || c.contains("httpurl")) {
            return new HttpURLConnectionType(file, reference);
        }
        return new AdfConnectionsChildType(file, reference);
    }
}
