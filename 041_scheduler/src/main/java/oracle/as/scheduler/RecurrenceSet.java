package oracle.as.scheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

/**
 * An object of the class <code>RecurrenceSet</code> is a set of recurrences.
 * A recurrence set maintains a collection of <code>Recurrence</code> objects,
 * which are used together for a common purpose.
 *
 */
public class RecurrenceSet implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The maximum number of distinct recurrences add() will accept into one set.
     */
    private static final int MAX_NUM_RECUR = 5;

    /** Each RecurrenceSet contains a list of <code>Recurrence</code> objects */
    private ArrayList<Recurrence> m_recurrences;

    /**
     * Create an empty RecurrenceSet.
     */
    public RecurrenceSet()
    {
        try
        {
            // With null input init only creates the empty list and never calls add, so the
            // ValidationException cannot occur here.
            init(null);
        }
        catch (ValidationException ve)
        {
            // should never get here with null recurrences
        }
    }

    /**
     * Create a RecurrenceSet containing an array of Recurrences.
     * A RecurrenceSet is limited to a maximum of 5 Recurrences;
     * if you try to create with more than 5 Recurrences, a
     * ValidationException will be thrown.
     *
     * @param recurrences array of Recurrences to be added to this RecurrenceSet
     *
     * @throws ValidationException if there are more than 5 Recurrences
     */
    public RecurrenceSet( Recurrence... recurrences )
        throws ValidationException
    {
        ArrayList<Recurrence> recurList = new ArrayList<Recurrence>();
        // A null varargs array throws NullPointerException. Duplicate entries collapse to one
        // through add() in init.
        for (Recurrence r : recurrences )
        {
            recurList.add(r);
        }
        init(recurList);
    }

    /**
     * Create a RecurrenceSet from an iCalendar expression in which the
     * individual recurrences are separated by ",RRULE:".
     *
     * @param iCalExpr iCalendar expression
     * @throws ValidationException if there are more than 5 Recurrences
     */
    protected RecurrenceSet( String iCalExpr )
        throws ValidationException
    {
        // Splitting removes the ",RRULE:" separators, so every piece after the first starts at the
        // rule body. String.split drops trailing empty pieces.
        String[] recur_list = iCalExpr.split(",RRULE:"); // split the string passed in

        // Since we are already split by ",RRULE:" we can construct each individual Recurrence
        m_recurrences = new ArrayList<Recurrence>();
        Recurrence tempRecur = null;
        for (int i = 0; i < recur_list.length; i++)
        {
            tempRecur = new Recurrence(recur_list[i]);
            // Going through add() drops equal duplicates and throws once a sixth distinct
            // recurrence arrives.
            add(tempRecur);
        }
    }

    /**
     * Internal init method
     *
     * @param recurrences ArrayList containing Recurrences to be added to this RecurrenceSet
     *
     * @throws ValidationException if there are more than MAX_NUM_RECUR Recurrences present
     */
    private void init(ArrayList<Recurrence> recurrences)
        throws ValidationException
    {
        // This is called from constructors before the field is assigned, so the list is created
        // here on first use.
        if (m_recurrences == null)
            m_recurrences = new ArrayList<Recurrence>();
        if (recurrences != null)
            for (Recurrence r : recurrences)
                add(r);
    }

    /**
     * Add a Recurrence to this set.
     *
     * A RecurrenceSet is limited to a maximum of MAX_NUM_RECUR Recurrences;
     * if you try to add a Recurrence to a RecurrenceSet that already
     * contains MAX_NUM_RECUR Recurrence objects, a ValidationException will be thrown.
     *
     * @param recurrence a Recurrence instance to be added to this RecurrenceSet
     *
     * @throws ValidationException if there are more than MAX_NUM_RECUR Recurrences present
     */
    public void add(Recurrence recurrence)
        throws ValidationException
    {
        // A duplicate (by equals) is ignored before the limit is checked. Re-adding an existing
        // member to a full set of 5 therefore does not throw.
        if (!m_recurrences.contains(recurrence))
        {
            if (m_recurrences.size() >= MAX_NUM_RECUR)
            {
                String msg =
                    EssMessages.getInstance().exmRecurLimitInRecurSet(String.valueOf(MAX_NUM_RECUR));
                throw new ValidationException(msg);
            }
            m_recurrences.add(recurrence);
        }
    }

    /**
     * Remove a Recurrence from this set.
     *
     * @param recurrence a Recurrence to be removed from this set
     */
    public void remove(Recurrence recurrence)
    {
        m_recurrences.remove(recurrence);
    }

    /**
     * Set a Recurrence in the list by position.
     *
     * @param pos integer position of a Recurrence in the list
     * @param recur new Recurrence to be used at that position
     */
    protected void setRecurrence(int pos, Recurrence recur)
        throws ValidationException
    {
        // An existing position is overwritten without add's duplicate or limit check. A position
        // at or past the end appends instead, so pos 7 in a set of 2 lands at index 2.
        if (m_recurrences.size() > pos)
            m_recurrences.set(pos, recur);
        else
            add(recur);
    }

    /**
     * Get a Recurrence in the list by position.
     * This is an internal method only. It returns null if there is no
     * recurrence at that position, so each calling method should expect
     * null and always check for it.
     *
     * @param pos integer position of a Recurrence in the list
     *
     * @return Recurrence at that position, or null
     */
    protected Recurrence getRecurrence(int pos)
    {
        // Positions at or beyond size() return null instead of throwing.
        return m_recurrences.size() > pos ? m_recurrences.get(pos) : null;
    }

    /**
     *
     * @return An iterator for the Recurrences in the set
     */
    public Iterator<Recurrence> iterator()
    {
        // This iterates the live internal list. Adding to the set while iterating makes the
        // iterator throw ConcurrentModificationException.
        return m_recurrences.iterator();
    }

    /**
     *
     * @return the number of Recurrences in the set
     */
    public int size()
    {
        return m_recurrences.size();
    }

    /**
     * Validate that this RecurrenceSet contains at least one Recurrence and no
     * more than MAX_NUM_RECUR Recurrences. Also validate each Recurrence contained
     * in this RecurrenceSet.
     *
     * @throws ValidationException if this RecurrenceSet or any Recurrence contained is not valid
     */
    public void validate()
        throws ValidationException
    {
        if (m_recurrences.size() == 0)
        {
            String msg = EssMessages.getInstance().exmRecurSetEmpty();
            throw new ValidationException(msg);
        }
        // This repeats add's limit so a set built through any path is still checked before its
        // members are validated.
        if (m_recurrences.size() > MAX_NUM_RECUR)
        {
            String msg =
                EssMessages.getInstance().exmRecurLimitInRecurSet(String.valueOf(MAX_NUM_RECUR));
            throw new ValidationException(msg);
        }
        Iterator<Recurrence> iter = m_recurrences.iterator();
        while (iter.hasNext())
            iter.next().validate();
    }

    /**
     * Return a boolean indicating equality with another RecurrenceSet.
     * <p>
     * Other RecurrenceSets are equal by size and if all
     * Recurrences contained in the RecurrenceSet are equal.
     *
     * @param obj an object to compare
     * @return true if this RecurrenceSet is equal to the one passed in
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean equal = true;
        if (obj instanceof RecurrenceSet )
        {
            RecurrenceSet rSet = (RecurrenceSet)obj;
            // Comparison is order-insensitive. {A, B} equals {B, A}, since equal sizes plus every
            // member of this set being contained in the other are required.
            if (m_recurrences.size() != rSet.size())
                equal = false;
            if (equal)
            {
                Iterator<Recurrence> iter = m_recurrences.iterator();
                Iterator<Recurrence> otherIter = rSet.iterator();
                // create a collection to hold the otherIter
                ArrayList<Recurrence> c = new ArrayList<Recurrence>();
                while (otherIter.hasNext())
                {
                    c.add(otherIter.next());
                }

                // iterate over this collection
                while (iter.hasNext())
                {
                    // if the other collection does not contain the current element, return false
                    if (!c.contains(iter.next()))
                    {
                        equal = false;
                        break;
                    }
                }
            }
        }
        else
            equal = false;
        return equal;
    }


    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(500);
        sb.append("RecurrenceSet: ").append("\n");
        sb.append("Number of Recurrences present: ").append(this.size()).append("\n");

        Iterator<Recurrence> rSet_iter = iterator();
        Recurrence temp_recur = null;
        while (rSet_iter.hasNext())
        {
            temp_recur = rSet_iter.next();
            // A compile failure is written into the text instead of propagating, so toString never
            // fails on a bad recurrence. Its dates are still printed.
            try
            {
                sb.append("Recurrence: ").append(temp_recur.compile());
                sb.append("\n");
            }
            catch (Throwable t)
            {
                sb.append("*** Error compiling recurrence in RecurrenceSet: ").append(t.getMessage()).append("\n");
            }
            sb.append("Start Date: ");
            if (temp_recur.getStartDate() != null)
                sb.append(Utils.convertCalendarToStringTZ(temp_recur.getStartDate()));
            else
                sb.append("NONE");
            sb.append("\n");
            sb.append("End Date: ");
            if (temp_recur.getEndDate() != null)
                sb.append(Utils.convertCalendarToStringTZ(temp_recur.getEndDate()));
            else
                sb.append("NONE");
            sb.append("\n");
        }

        return sb.toString();
    }

}
