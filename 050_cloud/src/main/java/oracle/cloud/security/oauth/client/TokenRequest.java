/*
 * Holds one token request (URI, method, media type, headers, query params and body) that the
 * builders fill in, and performs placeholder substitution over those parts. replaceRegEx changes
 * only the first matching place, searching query params, then the body, then headers. Subclasses
 * supply validate and may keep their own fetch rules. The builders call replaceRedirectURI after
 * the parts are set, so the ${redirect_uri} placeholder can be found wherever it was put.
 */
package oracle.cloud.security.oauth.client;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import oracle.cloud.connectivity.l10n.ConnectivityResourceBundle;
import oracle.cloud.security.oauth.client.util.OAuthUtil;

/**
 * Facilitate building the token request.
 */
public abstract class TokenRequest
{
    private String tokenUri ;
    private TokenFetchRules fetchRules ;
    private MethodType method ;
    private Map<String, String> headers ;
    private Map<String, String> queryParams ;
    private String data ;
    private MediaType mediaType ;

    /**
     * LinkedHashMaps keep headers and params in insertion order, which is also the order
     * replaceRegEx scans them. Data, method, media type and URI start null.
     */
    public TokenRequest ()
    {
        this.headers = new LinkedHashMap<String, String> () ;
        this.queryParams = new LinkedHashMap<String, String> () ;
    }
    
    public MediaType getMediaType ()
    {
        return mediaType ;
    }

    public void setMediaType (MediaType mediaType)
    {
        this.mediaType = mediaType ;
    }
   
    public MethodType getMethod ()
    {
        return method ;
    }
    
    public void setMethod (MethodType method)
    {
        this.method = method ;
    }
    
    public Map<String, String> getHeaders ()
    {
        return headers ;
    }
    
    /**
     * Adding the same key twice keeps the later value. Keys are case-sensitive, so Content-Type
     * and content-type become separate entries.
     */
    public void setHeader (String key, String value)
    {
        this.headers.put (key, value) ;
    }
    
    public Map<String, String> getQueryParams ()
    {
        return queryParams ;
    }

    /**
     * Builds a new Jersey map on each call, wrapping every value in a one-element list, so
     * {grant_type=x} becomes {grant_type=[x]}.
     */
    public MultivaluedMap<String, String> getHttpQueryParams ()
    {
        MultivaluedMapImpl impl = new MultivaluedMapImpl () ;
        
        List<String> item = null ;
        
        for (String key : queryParams.keySet ())
        {
            item = new ArrayList<String> () ;
            
            item.add (this.queryParams.get (key)) ;
            
            impl.put (key, item) ;
        }
        
        return impl ;
    }
    
    public void setQueryParam (String name, String value)
    {
        this.queryParams.put (name, value) ;
    }
    
    public String getData ()
    {
        return data ;
    }
    
    /**
     * A null charset name falls back to UTF-8. An unknown name makes String.getBytes throw
     * UnsupportedEncodingException.
     */
    public byte[] getDataAsBytes (String charsetName)
        throws UnsupportedEncodingException
    {
        if (charsetName == null)
            charsetName = StandardCharsets.UTF_8.name() ;
        
        return this.data.getBytes (charsetName) ;
    }
    
    public void setData (String data)
    {
        this.data = data ;
    }

    public abstract void validate () throws Exception ;
    
    public String getTokenUri () 
    {
        return tokenUri;
    }
    
    public void setTokenUri (String tokenUri)
    {
        try
        {
            if (tokenUri.startsWith ("'"))
            {
                tokenUri = tokenUri.substring (1, tokenUri.length () -1) ;
            }

            OAuthUtil.log (Level.FINE, ">>>> " + tokenUri) ;

            // Only checks that the URI is well formed.
            new URL (tokenUri) ;

        }   
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException (ConnectivityResourceBundle.getString ("oauth.malformed.url"), e) ;
        }   
        this.tokenUri = tokenUri ;
    }
    
    /**
     * Each call replaces the stored rules with a new TokenFetchRules, discarding any regexes added
     * earlier.
     */
    public TokenFetchRules addFetchRules ()
    {
        fetchRules = new TokenFetchRules () ;
        return fetchRules ;
    }
    
    public TokenFetchRules getFetchRules ()
    {
        return this.fetchRules ;
    }    
    
   
    /**
     * Puts value in the first matching place, then returns. It checks the first query param whose
     * key fully matches regEx, then every literal occurrence of interimToken in the body, then the
     * first header whose key fully matches. If nothing matches, nothing changes. For example,
     * regEx refresh.[tT]oken with the param refresh_token=x sets that param and leaves the body
     * untouched.
     */
    protected void replaceRegEx (String regEx, String value, String interimToken) throws Exception
    {
        Pattern pRegEx = Pattern.compile (regEx) ;
        
        Map<String, String> queryParams = getQueryParams () ;
        
        Matcher matcher ;
        for (String key : queryParams.keySet ())
        {
            matcher = pRegEx.matcher (key) ;
            // matches() requires the whole key to match, so refresh_token_hint would not match
            // refresh.[tT]oken.
            if (matcher.matches ())
            {
                queryParams.put (key, value) ;
                return ;
            }
            
        }
        
        String data = getData () ;
        if (!OAuthUtil.isNull (data))
        {   
            Pattern dataPattern = Pattern.compile (Pattern.quote (interimToken)) ;
            Matcher match = dataPattern.matcher (data) ;          
            if (match.find ())
            {
                setData (match.replaceAll (value)) ;
                return ;
            }
        } 
        
        Map<String, String> headers = getHeaders () ;
        for (String key : headers.keySet ())
        {
            matcher = pRegEx.matcher (key) ;
            if (matcher.matches ())
            {
                headers.put (key, value) ;
                return ;
            }
        }       
    }
    
    /**
     * Acts only when ${redirect_uri} is the entire value of a query param or header, or appears
     * anywhere in the body. The substitution then uses the key regex redirect_uri, so a param or
     * header is replaced only if its key is exactly redirect_uri.
     */
    protected void replaceRedirectURI ()throws Exception 
    {
       boolean replaceRedirectURI = false ;
       if (queryParams != null && queryParams.containsValue ("${redirect_uri}"))
       {
            replaceRedirectURI = true ;
       }
       else if (!OAuthUtil.isNull (data) && data.contains("${redirect_uri}"))
       {
            replaceRedirectURI = true ;
       }
       else if (headers != null && headers.containsValue ("${redirect_uri}"))
       {
            replaceRedirectURI = true ;
       }            
       if (replaceRedirectURI)
       {
            String redirectURI = OAuthUtil.getRedirectUri();
            replaceRegEx ("redirect_uri", redirectURI, "${redirect_uri}");
       }
     
    }
 
}
