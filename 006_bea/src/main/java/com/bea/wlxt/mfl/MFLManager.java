package com.bea.wlxt.mfl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** 
 * A singleton class that manages MFL parse objects.
 */
public class MFLManager
{
    /**
     * Get the only instance of this class.
     *
     * @return  the only instance of MFLManager
     */
    public static MFLManager instance()
    {
        // Every call returns the same object, which is created when the class loads.
        return mgr;
    }

    /**
     * Parse the given MFL string.
     *
     * @param   mfl string to parse
     *
     * @return  the resulting MFLMessage object
     */
    public MFLMessage parse(String	mfl)
        throws MFLException
    {
        // A null mfl throws NullPointerException here.
        new Integer(mfl.hashCode());
        
        // XXX - need xml transform
        return null;
    }

    /**
     * Parse the given MFL File
     *
     * @param   mfl file to parse
     *
     * @return  the resulting MFLMessage object
     */
    public MFLMessage parse(File	mfl)
        throws MFLException
    {
        // XXX - need xml transform
        return null;
    }

    /**
     * Prevent instantiation
     */
    private MFLManager()
    {
    }

    /**
     * Inner class to hold MFL Message info
     */
    private class Node
    {
      String	  xmlDoc;
      File	  xmlFile;
      MFLMessage  mflMsg;
    }
    /**
     * Created eagerly during class initialization, so instance() never needs a null check or
     * locking.
     */
    private static MFLManager	  mgr = new MFLManager();
    private static Map		  nodes = new HashMap();
}
