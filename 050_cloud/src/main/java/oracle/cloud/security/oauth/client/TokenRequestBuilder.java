/*
 * Fills one TokenRequest, either by parsing a curl command line or through a chain of staged
 * builder objects, and returns that same instance. doParse reads the -H, -X and -d options and
 * treats every other token as the URL, splitting its query string into query params. The staged
 * path runs addMethod, then UriToken.addTokenUri, then MediaTypeToken.addMediaType, then HToken
 * for headers, params and body, and the inner classes share the outer builder's request. Both
 * paths finish with replaceRedirectURI, and the staged build calls validate before it.
 */
package oracle.cloud.security.oauth.client;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.ws.rs.core.MediaType;

import oracle.cloud.connectivity.NVPair;
import oracle.cloud.connectivity.l10n.ConnectivityResourceBundle;
import oracle.cloud.security.oauth.client.util.OAuthUtil;

public abstract class TokenRequestBuilder
{
    /**
     * doParse and every inner stage object share this request and all mutate it, so parsing twice
     * on one builder adds to the same request.
     */
    private TokenRequest tokenRequest ;

    public TokenRequestBuilder (TokenRequest tokenRequest)
    {
        this.tokenRequest = tokenRequest ;
    }

    /**
     * Being final, the parsing stays the same for every subclass, and a subclass such as
     * RefreshTokenRequestBuilder only chooses which curl string to pass.
     */
    public final TokenRequest doParse (String tokenCurl) throws Exception
    {
        OAuthUtil.log (Level.FINE, "Parsing tokenCurl request to build a token request.") ;

        Iterator<String> curlTokenizer =
            OAuthUtil.getCurlTokens (tokenCurl) ;

        String token = null ;

        String tokenValue = null ;

        while (curlTokenizer.hasNext ())
        {
            token = curlTokenizer.next () ;

            // Each supported option takes the following token as its value. If the option is the
            // last token, next() throws NoSuchElementException under the Iterator contract.
            if (isOption (token))
            {
                if ("-H".equals (token) || "--header".equals (token))
                {
                    // token for: header is argument for option
                    tokenValue = curlTokenizer.next () ;

                    NVPair pair = OAuthUtil.getHeaderAsNVPair (tokenValue) ;

                    tokenRequest.setHeader (pair.getName (),
                                            pair.getStringValue ()) ;
                    
                    // A Content-Type header also sets the media type of the request.
                    if ("Content-Type".equalsIgnoreCase (pair.getName ()))
                    {      
                        tokenRequest.setMediaType (MediaType.valueOf (pair.getStringValue ()));
                    }
                    continue ;
                } 
                else
                if ("-X".equals (token) || "--request".equals (token))
                {
                    // token for: method
                    tokenValue = curlTokenizer.next () ;
                    tokenRequest.setMethod (MethodType.valueOf (tokenValue)) ;
                    continue ;
                }
                else
                if ("-d".equals (token) || "--data".equals (token))
                {
                    // token for: data
                    tokenValue = curlTokenizer.next () ;
                    // A later -d replaces an earlier one, because bodies are not joined.
                    tokenRequest.setData (tokenValue) ;
                    continue ;
                }
                else
                {
                    // Any other dash token, such as -u, is rejected with its text appended to the
                    // localized message.
                    OAuthUtil.log (Level.SEVERE, "Unsupported Option: " + token) ;
                    throw new IllegalArgumentException (ConnectivityResourceBundle.getString ("oauth.invalid.curl.option") + token) ;
                }
            }

            // Any token that is not an option is taken as the token URL. If there are several, the
            // last one becomes the token URI, while the query params from all of them accumulate.
            OAuthUtil.log (Level.FINE, "Token URI : " + token) ;
            
            // A leading single quote causes the first and last characters to be dropped, undoing
            // shell quoting.
            if (token.startsWith ("'")) 
            {
                token = token.substring (1, token.length () -1) ;
                OAuthUtil.log (Level.FINE, "Trimmed token URI : " + token) ;                
            }

            // A token that is not a valid URL makes this throw MalformedURLException, which
            // propagates out of doParse.
            URL url = new URL (token) ;

            String queryString = url.getQuery () ;
            if (!OAuthUtil.isNull (queryString))
            {
                List<NVPair> items =
                    OAuthUtil.getQueryParamsAsList (queryString) ;

                for (NVPair nvPair : items)
                {
                   tokenRequest.setQueryParam (nvPair.getName (), nvPair.getStringValue ()) ;
                }

                //  Strip the query params from the token.
                //  Subtract 1 char for '?'.
                token = token.substring (0, token.length ()-queryString.length ()-1) ;
            }

            tokenRequest.setTokenUri (token) ;

        }

        // Runs after all tokens are read, so a ${redirect_uri} placeholder is found whether it
        // came from a header, a URL param or the body.
        tokenRequest.replaceRedirectURI () ;

        return tokenRequest ;
    }

    /**
     * Any token starting with a dash counts as an option, so unsupported options reach the
     * rejecting branch instead of being read as a URL.
     */
    private boolean isOption (String item)
    {
        // -H, --header, -X, --request, -d, --data
        return (item.startsWith ("-")) ;
    }
    
    /**
     * Entry point of the staged path. Each stage returns the next type, which makes callers set
     * the method, URI and media type in that order before headers are allowed.
     */
    public UriToken addMethod (MethodType method)
    {
        tokenRequest.setMethod (method) ;
        
        return new UriToken () ;
    }
    
    public class UriToken 
    {
        public UriToken ()
        {
            OAuthUtil.log (Level.FINE, "Next stop: Uri for token request.") ;
        }
        
        public MediaTypeToken addTokenUri (String accessTokenUri)
        {
            tokenRequest.setTokenUri (accessTokenUri) ;
            
            return new MediaTypeToken () ;
        }
    }
    
    public class MediaTypeToken 
    {
        public MediaTypeToken ()
        {
            OAuthUtil.log (Level.FINE, "Next stop: media type for token request.") ;
        }
        
         /**
          * MediaType.valueOf parses strings such as application/x-www-form-urlencoded and throws
          * IllegalArgumentException on malformed input.
          */
         public HToken addMediaType (String mediaType)
         {
            tokenRequest.setMediaType (MediaType.valueOf(mediaType)) ;
            
            return new HToken () ;
         }
    }
    
    public class HToken
    {
        public HToken ()
        {
            OAuthUtil.log (Level.FINE, "Next stop: http headers and query params for token request.") ;
        }
 
        /**
         * Returns the same stage, so headers, params and body can be chained in any order.
         */
        public HToken addHeader (String key, String value)
        {
            tokenRequest.setHeader (key, value) ;
            
            return this ;
        }

        public HToken addQueryParam (String key, String value)
        {
            tokenRequest.setQueryParam (key, value) ;
            
            return this ;
        }
        
        public HToken addBody (String value)
        {
            tokenRequest.setData(value);
            
            return this ;
        }       
        
        /**
         * validate runs before the redirect URI is filled in, so an exception from it leaves the
         * placeholder unreplaced.
         */
        public TokenRequest build () throws Exception
        {
            tokenRequest.validate () ;
            
            tokenRequest.replaceRedirectURI () ;
            
            return tokenRequest ;
        }
    }

   
}
