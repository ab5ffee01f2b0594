/*
 * Holds one named INI section as an ordered list of child items (pairs, comments and other
 * non-section objects) and keeps that order when writing them back out. Lookups and writing go
 * through SectionIterator, an inner cursor that reads and edits the section's own m_Contents
 * vector. Lookups filter to pairs, while write visits every item.
 */
package com.oracle.cie.nextgen.common.ini;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;
import java.util.logging.Logger;

public class IniSection extends IniObject 
{
    private static final Logger _logger = Logger.getLogger( IniObject.class.getName() );

    private String m_sName;
    /**
     * Positions in this vector are what setPairDesc and SectionIterator work with, so each insert
     * or remove shifts the indices of later items.
     */
    private Vector<IniObject> m_Contents;

    public IniSection( String sName)
    {
        this( sName, 0 );
    }

    public IniSection( String sName, int nStartLine )
    {
        m_sName = sName;
        setStartLineNumber(nStartLine);
        m_Contents = new Vector<IniObject>( 10, 10);
    }

    public void addItem(IniObject item)
    {
        // A nested section is logged at finer level and dropped, so the section never holds
        // another section.
        if ( item instanceof IniSection )
        {
            _logger.finer("Ini section declared within another section at line " + item.getStartLineNumber() );
            return; // Can't have sections inside of sections
        }

        m_Contents.addElement(item);
    }

    public IniPair getPair(String sName)
    {
        // Only IniPair items are visited, and the first one whose name matches ignoring case wins,
        // so with duplicate names the earlier pair is returned.
        IniIterator iterator = getIterator(true);
        while ( iterator.hasMoreItems() )
        {
            IniPair pair = (IniPair)iterator.nextItem();
            if ( pair.getName().equalsIgnoreCase(sName) )
                return pair;
        }

        return null;    // Not found.

    }

    /**
     * Replaces every non-pair item that lies between the first pair named sName and the pair
     * before it with one new IniComment. Example: for [pair a, comment, blank, pair b], calling
     * setPairDesc("b", "x") gives lastPos 0 and pos 3, removes indices 1 and 2, and then inserts
     * at 1, giving [pair a, comment x, pair b].
     */
    public void setPairDesc(String sName, String sDesc)
    {
        int  pos = 0;
        int  lastPos = -1;
        while ( pos < m_Contents.size() )
        {
            Object item = m_Contents.elementAt(pos);

            if ( item instanceof IniPair )
            {
                String s = ((IniPair)item).getName();

                if (s.equalsIgnoreCase(sName) )
                    break;

                // lastPos is the last pair before the target, or -1 if none.
                lastPos = pos;
            }

            pos++;
        }

        if ( pos >= m_Contents.size() )
            return; // No pair with that name.

        // Remove all elements between lastPos and pos
        int i = (lastPos+1);
        // The loop always removes at lastPos+1 because each removal shifts the next item down into
        // that slot; it runs pos-lastPos-1 times.
        while (i < pos)
        {
            m_Contents.removeElementAt(lastPos+1);
            i++;
        }

        // Place the new comment right after lastPos
        if ( pos == 0 )
            m_Contents.insertElementAt(new IniComment(sDesc), 0);
        else
            m_Contents.insertElementAt(new IniComment(sDesc), lastPos + 1);
    }
    
    public String getName()
    {
        return( m_sName );
    }
    
    public String getValue(String sName)
    {
        IniPair pair = getPair(sName);
        if ( pair == null )
            return null;
        return ( pair.getValue() );
    }

    public IniIterator getIterator(boolean bVars)
    {
        return( new SectionIterator(bVars) );
    }

    @Override
    public void write(Writer writer)
    throws IOException
    {
        super.write(writer);

        // The iterator is built with false, so comments and other non-pair items are written along
        // with pairs, in stored order.
        IniIterator iterator = new SectionIterator(false);
        while ( iterator.hasMoreItems() )
        {
            IniObject item = (IniObject)iterator.nextItem();
            item.write(writer);
        }
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer("[");
        sb.append(m_sName);
        sb.append(']');
        sb.append(NEW_LINE);
        return( sb.toString() );
    }

    /**
     * m_nCurrent is the index of the next item to return, so after nextItem the item last returned
     * sits at m_nCurrent-1.
     */
    class SectionIterator implements IniIterator
    {
        private int m_nCurrent;
        private boolean m_bVarsOnly;

        private SectionIterator(boolean bVarsOnly)
        {
            m_nCurrent = 0;
            m_bVarsOnly = bVarsOnly;
        }

        @Override
		public boolean hasMoreItems()
        {
            // In vars-only mode this call moves the cursor past non-pair items, so it must run
            // before each nextItem for the filter to hold.
            if ( ! m_bVarsOnly )
                return( m_nCurrent < m_Contents.size() );

             while ( m_nCurrent < m_Contents.size() )
             {
                 Object item = m_Contents.elementAt(m_nCurrent);
                 if ( item instanceof IniPair )
                     return( true );
                 m_nCurrent++;
             }

             return( false );   // At the end of the section...
        }

        @Override
		public Object nextItem()
        {
            // There is no bounds check here; calling this past the end lets Vector.elementAt throw
            // ArrayIndexOutOfBoundsException.
            return( m_Contents.elementAt(m_nCurrent++) );
        }

        @Override
		public void insertBefore(Object obj)
        {
            if ( ! (obj instanceof IniObject) )
                throw new IllegalArgumentException("Not a valid section element");

            // The object goes just before the item last returned, and the cursor is bumped so that
            // item is not returned again. Before any nextItem call, the object goes to the front
            // and is skipped.
            if ( m_nCurrent == 0 )
                m_Contents.insertElementAt( (IniObject)obj, 0 );
            else
                m_Contents.insertElementAt( (IniObject)obj, m_nCurrent - 1 );

            m_nCurrent++;
        }

        @Override
		public void insertAfter(Object obj)
        {
            if ( ! (obj instanceof IniObject) )
                throw new IllegalArgumentException("Not a valid section element");

            // The object lands at the cursor, right after the item last returned, so the next
            // nextItem returns it.
            m_Contents.insertElementAt( (IniObject)obj, m_nCurrent );
        }
        @Override
		public void remove()
        {
            // Removes the item last returned by nextItem(); the cursor is moved back, so the
            // element that shifted into its place is returned next.
            m_Contents.removeElementAt(--m_nCurrent);
        }
    }

}
