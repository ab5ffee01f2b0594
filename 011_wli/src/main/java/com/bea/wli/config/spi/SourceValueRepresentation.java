package com.bea.wli.config.spi;

import com.bea.wli.config.Ref;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

/**
 * Representations that have external sources fulfill this interface
 */
public interface SourceValueRepresentation<T>
{

    /**
     * Given the data representation, and the given refs and reference resolver, return
     * a data representation suitable for persisting i.e. with absolute source references
     * @param ref the ref to the data
     * @param valueData the data to convert
     * @param resolver the resolver to use to resolve URI
     * @return the created persisted representation
     * @throws Exception thrown if there was an error transforming Uris to Refs
     */
    T toCanonical(SourcedRef ref, byte[] valueData, UriResolver resolver)
        throws Exception;


    /**
     * Given the persisted representation, convert suitable for editing or deploying
     * i.e. with relative refs
     * @param ref the ref to the data
     * @param valueData the data to convert
     * @param rewriter the resolver to use to rationalize URI
     * @return the created editing representation
     * @throws Exception thrown if there was an error transforming Refs to rationalized Uris
     */
    byte[] fromCanonical(SourcedRef ref, T valueData, UriRewriter rewriter)
        throws Exception;    
    

    interface SourcedRef
    {
        public Ref getRef();
        public URI getURI();
    }

    interface UriRewriter
    {
        public URI getUri(Ref dstref)
            throws URISyntaxException;
    }

    interface UriResolver
    {
        public Ref resolve(URI uri);
    }

    /**
     * The raw type lets this single instance serve any T. Callers get an unchecked conversion when
     * they assign it to SourceValueRepresentation<T>.
     */
    public static final SourceValueRepresentation DEFAULT =
        new SourceValueRepresentation() {

            public Object toCanonical(final SourcedRef ref, final byte[] valueData,
                                      final UriResolver resolver)
                throws Exception
            {
                // The resolver is ignored: the value converts as plain data through
                // ValueRepresentation.DEFAULT with a fresh empty map, so no URIs are resolved.
                return ValueRepresentation.DEFAULT.toCanonical(ref.getRef(), valueData, new HashMap(), null);
            }


            public byte[] fromCanonical(final SourcedRef ref, final Object valueData,
                                        final UriRewriter rewriter)
                throws Exception
            {
                // The rewriter is ignored, which matches isLocationDependent returning false
                // below.
                return ValueRepresentation.DEFAULT.fromCanonical(ref.getRef(), valueData, new HashMap(), null);
            }


            public boolean isLocationDependent()
            {
                return false;
            }


            public boolean hasLocationDependencies(final Object data)
            {
                return false;
            }
        };

    public boolean isLocationDependent();


    boolean hasLocationDependencies(T requestInfo);
}
