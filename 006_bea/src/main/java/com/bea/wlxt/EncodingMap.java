package com.bea.wlxt;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import weblogic.utils.collections.ConcurrentHashMap;

public class EncodingMap {

    /**
     * An InputStreamReader reports the platform default charset; the byte array only gives it a
     * stream to wrap and is never read.
     */
    private final static String DEFAULT_ENCODING = 
        new InputStreamReader(new ByteArrayInputStream(new byte[97])).getEncoding();
    
    /**
     * One map holds both directions: each lookup stores iana-to-java and java-to-iana, so either
     * getter may hit an entry the other one put.
     */
    private static ConcurrentHashMap cache = new ConcurrentHashMap();
    
    
    /**
     * Get the Java encoding name for the given IANA-encoding name.
     */
    public static String getJavaEncoding(String ianaEncoding){        
    	  
          String retEncoding= null;
          // The name "default", in any case, and the empty name of an MFL document without an
          // encoding map to the platform charset and bypass the cache.
          if ( ianaEncoding.equalsIgnoreCase("default") || ianaEncoding.length() == 0){
        		  retEncoding=DEFAULT_ENCODING;
        	}
          else
          {
	        	  retEncoding= (String) cache.get(ianaEncoding);
	              if ( retEncoding == null ){
	            	  // The Xerces table is keyed by upper-case names, so the argument is
	            	  // upper-cased before lookup; the cache itself is keyed by the name as given.
	            	  retEncoding=org.apache.xerces.util
	                      .EncodingMap.getIANA2JavaMapping(ianaEncoding.toUpperCase());          	
	            	 cache.put(retEncoding, ianaEncoding);
	            	 cache.put(ianaEncoding, retEncoding);
	              }    	
          }   
          
          // When no mapping exists the input name is returned unchanged, so callers always get a
          // non-null result for non-null input.
          return (retEncoding==null) ? ianaEncoding : retEncoding ;                  
          
    } // getJavaEncoding(String):String         
    
    
    /**
     * Get the IANA encoding name for the given Java-encoding name.
     */
    public static String getIanaEncoding(String javaEncoding){        
        
        // A null argument throws NullPointerException here or at toUpperCase below.
        String retEncoding= (String) cache.get(javaEncoding);
        if ( retEncoding == null ){
            retEncoding= org.apache.xerces.util
                .EncodingMap.getJava2IANAMapping(javaEncoding.toUpperCase());
            cache.put(retEncoding, javaEncoding);
            cache.put(javaEncoding, retEncoding);
        }    	  
        // Unknown names fall back to the name passed in.
        return (retEncoding==null) ? javaEncoding : retEncoding ;                  
        
    } // getIanaEncoding(String):String         

}
