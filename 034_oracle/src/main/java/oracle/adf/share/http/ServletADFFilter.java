package oracle.adf.share.http;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.logging.ADFLoggerUtil;

/**
 * Servlet filter to initialize ADF context for the servlet. The thread
 * context is set up before the request is passed down the chain and reset
 * afterwards.
 */
public class ServletADFFilter implements Filter
{
    private FilterConfig                    _filterConfig;
    private static final ADFLogger LOG = ADFLogger.createADFLogger(ServletADFFilter.class);
    private static final ADFLogger ADFDIAGNOSTICSLOGGER = ADFLoggerUtil.getADFDiagnosticsLogger();

    /** ADF audit preferred name */
    private static final String ADF_WEB_REQUEST = "ADF web request";
    /** ADF web request context: URL */
    private static final String REQUEST_URL = "URL";
    /** ADF audit application specific context: Component name */
    private static final String ADF_COMPONENT_NAME = "Component";
    /** ADF common component name */
    private static final String COMPONENT_NAME = "oracle.adf.common";  


    public ServletADFFilter()
    {
        super();
    }


    /**
     * Assumes an HTTP request; a plain ServletRequest fails the cast before any context is set,
     * though the finally block still resets.
     */
    public void doFilter(ServletRequest servletRequest, 
                         ServletResponse servletResponse, 
                         FilterChain filterChain) throws IOException,
                                                         ServletException
    {
        try {
            logRequestBegin((HttpServletRequest)servletRequest);
            // _filterConfig is null until init runs, so calling before init throws here.
            ServletADFContext.initThreadContext(_filterConfig
                    .getServletContext(), servletRequest, servletResponse);
            filterChain.doFilter(servletRequest, servletResponse);
        } finally {
            // Runs even when the chain or init throws, so the thread never keeps a stale context
            // into the next pooled request.
            ServletADFContext.resetThreadContext(servletRequest);
            // Must mirror logRequestBegin; both check the same isConfig level, though a level
            // change mid-request can leave a begin without an end.
            logRequestEnd();
        }
    }

    public void init(FilterConfig filterConfig)
    {
        _filterConfig = filterConfig;              
    }

    public void destroy() {
    }
    
    /**
     * Audit log a web request.
     * 
     * @param request used to extract the request URL
     */
    private void logRequestBegin(HttpServletRequest request)
    {       
        // The URL string and map are only built when config-level diagnostics are on, keeping the
        // common path cheap.
        if ( ADFDIAGNOSTICSLOGGER.isConfig() )
        {
            // Holds two entries, so the initial capacity of one is exceeded and the map resizes.
            HashMap<String, String> ctxData = new HashMap<String, String>(1);
            ctxData.put(REQUEST_URL,  request.getRequestURL().toString());
            ctxData.put(ADF_COMPONENT_NAME, COMPONENT_NAME);
                
            ADFDIAGNOSTICSLOGGER
                .begin(ADF_WEB_REQUEST, ctxData);            
        }        
    }
    
    /**
     * Audit log ending a web request.
     */
    private void logRequestEnd()
    {
        if ( ADFDIAGNOSTICSLOGGER.isConfig() )
        {
            ADFDIAGNOSTICSLOGGER.end(ADF_WEB_REQUEST);            
        }      
    }

}
