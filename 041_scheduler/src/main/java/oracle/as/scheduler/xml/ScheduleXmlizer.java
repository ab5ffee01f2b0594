package oracle.as.scheduler.xml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.ExplicitDate;
import oracle.as.scheduler.IllegalArgumentException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.Recurrence;
import oracle.as.scheduler.RecurrenceFields.DAY_OF_MONTH;
import oracle.as.scheduler.RecurrenceFields.DAY_OF_WEEK;
import oracle.as.scheduler.RecurrenceFields.FREQUENCY;
import oracle.as.scheduler.RecurrenceFields.MONTH_OF_YEAR;
import oracle.as.scheduler.RecurrenceFields.TIME_OF_DAY;
import oracle.as.scheduler.RecurrenceFields.WEEK_OF_MONTH;
import oracle.as.scheduler.RecurrenceFields.YEAR;
import oracle.as.scheduler.RecurrenceSet;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.UnsupportedOperationException;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Xmlizer class to generate XML file from schedule objects and vice versa for metadata services
 */
class ScheduleXmlizer extends MetadataXmlizer<Schedule>
{

    static final String XML_ROOT_TAG_SCHEDULE = "schedule";

    //Tags and attribute constants specific to job schedules
    private static final String XML_TAG_SCHEDULE_EXCLUSION_REF = "exclusion-ref";
    private static final String XML_TAG_SCHEDULE_EXCLUDE_DATE = "exclude-date";
    private static final String XML_TAG_SCHEDULE_INCLUDE_DATE = "include-date";
    private static final String XML_TAG_SCHEDULE_TIME_ZONE = "time-zone";
    private static final String XML_TAG_SCHEDULE_START = "start";
    private static final String XML_TAG_SCHEDULE_END = "end";
    private static final String XML_TAG_SCHEDULE_COUNT = "count";
    private static final String XML_TAG_SCHEDULE_ICAL_EXPRESSION = "ical-expression";
    private static final String XML_TAG_SCHEDULE_FREQUENCY = "frequency";
    private static final String XML_TAG_SCHEDULE_INTERVAL = "interval";
    private static final String XML_TAG_SCHEDULE_RECURRENCE = "recurrence";    
    private static final String XML_TAG_SCHEDULE_MONTHS_OF_YEAR = "months-of-year";
    private static final String XML_TAG_SCHEDULE_WEEKS_OF_MONTH = "weeks-of-month";
    private static final String XML_TAG_SCHEDULE_DAYS_OF_MONTH = "days-of-month";
    private static final String XML_TAG_SCHEDULE_DAYS_OF_WEEK = "days-of-week";
    private static final String XML_TAG_SCHEDULE_TIME_OF_DAY = "time-of-day";
    private static final String XML_TAG_SCHEDULE_YEAR = "year";
    private static final String XML_TAG_SCHEDULE_MONTH = "month";
    private static final String XML_TAG_SCHEDULE_DAY = "day";
    private static final String XML_TAG_SCHEDULE_TIME = "time";
	private static final String XML_ATT_SCHEDULE_ID = "id";

    /**
     * Converts a schedule to XML document.
     * 
     * @param schedule      The job schedule object to be converted to XML.
     *
     * @return A XML document representation of the job schedule metadata.
     * 
     * @throws ParserConfigurationException if there is a configuration error
     *                in the parser.
     * @throws ValidationException if the required fields of the schedule 
     * are empty or some fields exceed maximum size limit.
     */
    @Override
    public Document xmlize(Schedule schedule) throws ParserConfigurationException,
                                                     ValidationException
    {	
    	// The exclusion references go after the base content because xmlizeBase is shared with
    	// xmlizeClient, which writes them in a different form.
    	Document newDoc = xmlizeBase(schedule);
		Collection<MetadataObjectId> exclusionRefs = schedule.getExclusions();
		xmlizeExclusionRefs(newDoc,exclusionRefs);
    	return newDoc;
    }

    /**
     * Converts xml to a schedule object.
     * 
     * @param doc           The XML representation of the schedule metadata.
     * @param objectId      The MetadataObjectId of the associated MDS artifact.
     * @return The schedule object corresponding to the XML input.
     * @throws IllegalArgumentException if the xml does not represent a valid 
     *          schedule object.
     * @throws ValidationException if the required fields of the schedule 
     * are empty or some fields exceed maximum size limit.
     */
      @Override
      public Schedule deXmlize(Document doc, MetadataObjectId objectId)
                                                throws IllegalArgumentException,
                                                     ValidationException,
                                                     UnsupportedOperationException
      {
        // The exclusion references are added after the base object is built, because addExclusion
        // needs an existing schedule.
        Schedule schedule = deXmlizeBase(doc, objectId);
        addExclusionRefs(schedule,doc);
        return schedule;
      }

    /**
     * Update an existing XML document from the job schedule object: the common
     * content is updated by _updateXMLContent, the schedule specific elements
     * are removed and written again.
     * 
     * @param schedule  The job schedule metadata object to be converted to XML.
     * @param doc       The existing XML document to be updated.
     * @throws ValidationException if the required fields of the schedule 
     * are empty or some fields exceed maximum size limit.
     */
    @Override
    public void updateXMLContent(Schedule schedule, Document doc)
                                                  throws ValidationException
    {
		//Call the base class's updateXMLContent() 
		super._updateXMLContent(schedule, doc);

		//time-zone
		DOMHelper.removeElement(doc, XML_TAG_SCHEDULE_TIME_ZONE);
		if ( schedule.getTimeZone()!= null)
		{
			DOMHelper.addTextElement(doc,XML_TAG_SCHEDULE_TIME_ZONE, schedule.getTimeZone().getID()); 
		}

		//recurrence
		NodeList nodes = doc.getElementsByTagName(XML_TAG_SCHEDULE_RECURRENCE);
		// The count is taken once before any removal, so the loop runs once for each recurrence
		// element that existed at the start, whatever the live list does as elements go.
		int num_recurs = nodes.getLength();
		for (int i = 0; i< num_recurs; i++)
		{
			// Every old recurrence element is dropped before the current ones are written, so
			// recurrences removed from the schedule do not survive the update.
			DOMHelper.removeElement(doc, XML_TAG_SCHEDULE_RECURRENCE);
		}
		RecurrenceSet recurSet = schedule.getRecurrenceSet();
	
		if (recurSet != null)
		{	        
			Iterator<Recurrence> rSet_iter = recurSet.iterator();
			while(rSet_iter.hasNext())
			{
				Element recurElem;
				Recurrence temp_recur = rSet_iter.next();
				// Null entries in the set are skipped and leave no element behind.
				if (temp_recur != null)
				{
					// The element is created on the document here and then filled with its
					// children by xmlizeRecurrence.
					recurElem =  DOMHelper.createElementNS(doc, XML_TAG_SCHEDULE_RECURRENCE);
					xmlizeRecurrence(temp_recur, doc, recurElem);		
				}		
			}
		}

		//include_date
		nodes = doc.getElementsByTagName(XML_TAG_SCHEDULE_INCLUDE_DATE);
		// As with the recurrences, the count is fixed before removal so each existing include-date
		// element is removed exactly once.
		int count = nodes.getLength();
		for (int i = 0; i< count; i++)
		{
			DOMHelper.removeElement(doc, XML_TAG_SCHEDULE_INCLUDE_DATE);
		}
		Collection<ExplicitDate> includeDates = schedule.getInclusionDates();
		// A null collection only clears the old elements. An empty one has the same effect.
		if (includeDates != null)
		{
			xmlizeExplicitDates(includeDates, doc, XML_TAG_SCHEDULE_INCLUDE_DATE);
		}

		//exclude-date
		nodes = doc.getElementsByTagName(XML_TAG_SCHEDULE_EXCLUDE_DATE);
		// The same rule applies here: every exclude-date element present at the start is removed
		// before the current dates are written.
		count = nodes.getLength();
		for (int i = 0; i< count; i++)
		{
			DOMHelper.removeElement(doc, XML_TAG_SCHEDULE_EXCLUDE_DATE);
		}	
		Collection<ExplicitDate> excludeDates = schedule.getExclusionDates();
		if (excludeDates != null)
		{
			xmlizeExplicitDates(excludeDates, doc, XML_TAG_SCHEDULE_EXCLUDE_DATE);
		}
		
		//exclusion refs
		nodes = doc.getElementsByTagNameNS("http://xmlns.oracle.com/scheduler", 
				XML_TAG_SCHEDULE_EXCLUSION_REF);
		// This count is taken with the scheduler namespace, unlike the other sections, so only
		// exclusion-ref elements in that namespace set how many removals run.
		count = nodes.getLength();
		for (int i = 0; i< count; i++)
		{
			DOMHelper.removeElement(doc, XML_TAG_SCHEDULE_EXCLUSION_REF);
		}
		Collection<MetadataObjectId> exclusionRefs = schedule.getExclusions();
		// The references are rewritten in the server form, with an absolute name and an integrity
		// id, just as xmlize writes them.
		xmlizeExclusionRefs(doc,exclusionRefs);
	}

    /**
     * Converts a schedule to XML document.
     * 
     * @param schedule      The job schedule object to be converted to XML.
     *
     * @return An XML document representation of the job schedule metadata.
     * @throws ParserConfigurationException if there is a configuration error
     *              in the parser.
     * @throws ValidationException if string length exceeds maximum allowed length
     *               or the required fields of the job are empty.
     */
    @Override
    protected Document xmlizeBase(Schedule schedule, Object ... args) 
                                                throws ParserConfigurationException,
                                                ValidationException
    {
        //Call the base class to get the common elements
        Document newDoc = super._xmlizeCommon(schedule);

        //time-zone
        if ( schedule.getTimeZone()!= null)
        {
            // Only the zone ID is stored. deXmlizeBase turns it back into a zone with
            // TimeZone.getTimeZone.
            DOMHelper.addTextElement(newDoc,XML_TAG_SCHEDULE_TIME_ZONE, schedule.getTimeZone().getID()); 
        }

        //recurrence
        RecurrenceSet recurSet = schedule.getRecurrenceSet();

        // A schedule without a recurrence set writes no recurrence element. On reading, it is then
        // built from its include dates alone.
        if (recurSet != null)
        {
            
            Iterator<Recurrence> rSet_iter = recurSet.iterator();
            while(rSet_iter.hasNext())
            {
                Element recurElem;
                Recurrence temp_recur = rSet_iter.next();
                if (temp_recur != null)
                {
                    recurElem =  DOMHelper.createElementNS(newDoc, XML_TAG_SCHEDULE_RECURRENCE);
                    xmlizeRecurrence(temp_recur, newDoc, recurElem);
                }
            }
        }

        //Include dates
        Collection<ExplicitDate> includeDates = schedule.getInclusionDates();

        // Include dates are written after the recurrences. The reader takes each group by tag name
        // and index, so their order in the document does not matter to it.
        if (includeDates != null)
        {
            xmlizeExplicitDates(includeDates, newDoc, XML_TAG_SCHEDULE_INCLUDE_DATE);
        }  

        //Exclude dates      
        Collection<ExplicitDate> excludeDates = schedule.getExclusionDates();

        if (excludeDates != null)
        {
            xmlizeExplicitDates(excludeDates, newDoc, XML_TAG_SCHEDULE_EXCLUDE_DATE);
        }
        
        return newDoc;
    }

    /**
     * Converts a dom document to a job schedule.
     * 
     * @param doc       The dom document representing a job schedule.
     * @param objectId  The MetadataObjectId of the associated MDS artifact.
     *
     * @return A job schedule object corresponding to the specified document.
     * @throws IllegalArgumentException if the document does not represent a valid schedule.
     * @throws UnsupportedOperationException 
     * @throws ValidationException if string length exceeds maximum allowed length
     *               or the required fields of the job are empty.
     */
    @Override
    protected Schedule deXmlizeBase(Document doc, MetadataObjectId objectId, Object ... args) 
                                            throws IllegalArgumentException,
                                            UnsupportedOperationException,
                                            ValidationException
    {
        // This counter indexes include-date elements first and is reset before the exclude-date
        // elements are read.
        int counter = 0;
        Schedule schedule = null;

        //get the common elements
        String[] rootAtts = super._deXmlizeCommon(doc);
        // The name is at index 0 of the common root attributes and the description at index 2, as
        // returned by _deXmlizeCommon.
        String  name = rootAtts[0];   
        String description = rootAtts[2]; 

        //get recurrence
        int num_recurs = 0;
        RecurrenceSet recurSet = null;
        // Recurrence elements are read by index (0, 1, 2, ...) until an index has no element, so
        // the set keeps document order. The set is only created when at least one recurrence
        // exists.
        Recurrence tempRecur = deXmlizeRecurrence(doc, null, num_recurs);
        if (tempRecur != null)
        {
            recurSet = new RecurrenceSet();
        }
        while(tempRecur != null)
        {
            recurSet.add(tempRecur);
            num_recurs++;
            tempRecur = deXmlizeRecurrence(doc, null, num_recurs);
        }

        //Create the schedule from only from the recurrence
        if (recurSet != null)
        {
            // When recurrences exist, the schedule is built from them and the include dates are
            // attached later as extra dates.
            schedule = new Schedule(name, description, recurSet, objectId);
        }
        
        //Include dates
        ExplicitDate date = deXmlizeExplicitDate(doc,null, XML_TAG_SCHEDULE_INCLUDE_DATE, counter);
        ArrayList<ExplicitDate> dates = new ArrayList<ExplicitDate>();
        while( date != null)
        {
            dates.add(date);
            counter++;
            date = deXmlizeExplicitDate(doc, null, XML_TAG_SCHEDULE_INCLUDE_DATE, counter);
        }

        //If the schedule is null at this point then it has no recurrences set and so
        //we can create the schedule from just the dates in the include-date field
        if (schedule == null)
        {
            // With no recurrence, the include dates alone define the schedule. This list may be
            // empty when the document has neither.
            schedule = new Schedule(name, description, dates, objectId);
        }
        else
        {
            schedule.setInclusionDates(dates);
        }
        
        //Reset counter variable to 0 before getting exclude-date elements
        counter = 0;
        // By this point the schedule is never null, because one of the two constructors above
        // always ran.
        date = deXmlizeExplicitDate(doc,null, XML_TAG_SCHEDULE_EXCLUDE_DATE,counter);
        while( date != null)
        {
            schedule.addExclusionDate(date);
            counter++;
            date = deXmlizeExplicitDate(doc, null,XML_TAG_SCHEDULE_EXCLUDE_DATE,counter);
        }

        //set timezone       
        String tzID = DOMHelper.getElementValue(doc, XML_TAG_SCHEDULE_TIME_ZONE);
        if (tzID != null)
        {
            // The time zone is applied only when the element is present. Otherwise the schedule
            // keeps whatever the constructor set.
            schedule.setTimeZone(TimeZone.getTimeZone(tzID));
        }
        
        //Call common base code to set the common values
        super._setCommonValue(schedule, rootAtts);
        
        return schedule;
    }

    /**
    * Helper code for _xmlize
    */
    void xmlizeRecurrence(Recurrence recur, Document newDoc, Element recurElem)
    {

        // Each list below is written as values followed by a space, so months 1 and 6 become "1 6
        // ". The reader splits on spaces, which makes the trailing space harmless.
        String value = "";

        if (recur.getStartDate() != null)
        {
            DOMHelper.addChildElementNS(newDoc, recurElem, XML_TAG_SCHEDULE_START,
                                        XMLUtil.xmlizeDateTime(recur.getStartDate()));
        }
        if (recur.getEndDate() != null)
        {
            DOMHelper.addChildElementNS(newDoc, recurElem, XML_TAG_SCHEDULE_END,
                                        XMLUtil.xmlizeDateTime(recur.getEndDate()));
        }
        // The count is always written, because deXmlizeRecurrence parses it without a null check.
        // A document without a count element fails to load.
        DOMHelper.addChildElementNS(newDoc, recurElem, XML_TAG_SCHEDULE_COUNT,
                                    String.valueOf(recur.getCount()));

        // An iCal expression and the frequency/interval fields are mutually exclusive in the XML.
        // The reader checks for the expression first.
        if (recur.getRecurExpression() != null)
        {
            DOMHelper.addChildElementNS(newDoc, recurElem, 
                                        XML_TAG_SCHEDULE_ICAL_EXPRESSION, 
                                        recur.getRecurExpression());
        }
        else
        {
            DOMHelper.addChildElementNS(newDoc, recurElem, 
                                        XML_TAG_SCHEDULE_FREQUENCY, 
                                        recur.getFrequency().toString());
        
            DOMHelper.addChildElementNS(newDoc, recurElem, 
                                        XML_TAG_SCHEDULE_INTERVAL, 
                                        String.valueOf(recur.getInterval()));

            Collection<MONTH_OF_YEAR> months = recur.getMonths();
            if (months != null)
            {
                Iterator<MONTH_OF_YEAR> iterMonths = months.iterator();    
                while(iterMonths.hasNext())
                {
                    // Numeric month values are written here and read back with
                    // MONTH_OF_YEAR.valueOf(int).
                    value += String.valueOf(iterMonths.next().value()) + " " ;
                }
                DOMHelper.addChildElementNS(newDoc, recurElem, 
                                            XML_TAG_SCHEDULE_MONTHS_OF_YEAR, 
                                            value);    
            }

            //Initialize the value variable to empty string
            value = "";
            
            Collection<WEEK_OF_MONTH> weeks = recur.getWeeksOfMonth();
            if (weeks != null)
            {
                Iterator<WEEK_OF_MONTH> iterWeeks = weeks.iterator();    
                while(iterWeeks.hasNext())
                {
                    value += iterWeeks.next().value() + " " ;
                }
                DOMHelper.addChildElementNS(newDoc, recurElem, 
                                            XML_TAG_SCHEDULE_WEEKS_OF_MONTH, 
                                            value);    
            }

            //Initialize the value variable to empty string
            value = "";
            
            Collection<DAY_OF_MONTH> days = recur.getDaysOfMonth();
            if (days != null)
            {       
                Iterator<DAY_OF_MONTH> iterDays = days.iterator();    
                while(iterDays.hasNext())
                {
                   value += iterDays.next().value() + " ";  
                }
                DOMHelper.addChildElementNS(newDoc, recurElem, 
                                            XML_TAG_SCHEDULE_DAYS_OF_MONTH, 
                                            value); 
            }

            //Initialize the value variable to empty string
            value = "";
            
            Collection<DAY_OF_WEEK> daysOfWeek = recur.getDaysOfWeek();
            if (daysOfWeek != null)
            {
                Iterator<DAY_OF_WEEK> iterdaysOfWeek = daysOfWeek.iterator();
                while(iterdaysOfWeek.hasNext())
                {
                    // Days of the week are written with toString and read back with
                    // DAY_OF_WEEK.getDayOfWeek, so those two must agree.
                    value += iterdaysOfWeek.next().toString() + " ";
                }
                DOMHelper.addChildElementNS(newDoc, recurElem, 
                                            XML_TAG_SCHEDULE_DAYS_OF_WEEK, 
                                            value);
            }

            if (recur.getRecurTime() != null)
            {
                // The reader expects three colon-separated integers here, such as "9:30:0" meaning
                // 9 h, 30 min, 0 s.
                DOMHelper.addChildElementNS(newDoc, recurElem, 
                                            XML_TAG_SCHEDULE_TIME_OF_DAY, 
                                            recur.getRecurTime().toString());
            }
        }            
    }

    //xmlize code for explicit date
    private void xmlizeExplicitDates(Collection<ExplicitDate> dates, Document doc,
                                     String elemName)
    {
        Element element;
        Iterator<ExplicitDate> iterDates = dates.iterator();
        while(iterDates.hasNext())
        {
            // Each date gets its own element named elemName, so include and exclude dates share
            // one layout.
            element = DOMHelper.createElementNS(doc, elemName);
            xmlizeExplicitDate(iterDates.next(), doc, element);
        }
    }

    //Helper code for _xmlize
    void xmlizeExplicitDate(ExplicitDate date, Document doc, Element element)
    {
        //The year is optional, as in deXmlizeExplicitDate
        if (date.getYear() != null)
        {
            // The year may be absent. On reading, a missing year element yields a null year.
            DOMHelper.addChildElementNS(doc, element,XML_TAG_SCHEDULE_YEAR,
                                        String.valueOf(date.getYear().value()));
        }
        // Month and day are always written. The reader parses them unconditionally, so a date
        // element without them fails to load.
        DOMHelper.addChildElementNS(doc, element,XML_TAG_SCHEDULE_MONTH,
                                    String.valueOf(date.getMonth().value()));
        DOMHelper.addChildElementNS(doc, element,XML_TAG_SCHEDULE_DAY,
                                    String.valueOf(date.getDay().value()));
        if (date.getTime() != null)
        {           
            // The time uses the same three-part colon form that the reader splits.
            DOMHelper.addChildElementNS(doc, element,XML_TAG_SCHEDULE_TIME,
                                         String.valueOf(date.getTime().toString()));
        }
    }

    
    Recurrence deXmlizeRecurrence(Document doc, Element elem) throws 
                                         IllegalArgumentException,
                                         UnsupportedOperationException
    {
        // This reads only the first recurrence.
        return deXmlizeRecurrence(doc, elem, 0);
    }

    //Helper code for _deXmlize
    Recurrence deXmlizeRecurrence(Document doc, Element elem, 
                                  int index) throws 
                                         IllegalArgumentException,
                                         UnsupportedOperationException
    {
        Recurrence recur = null;
        String value = null;
        Element recurElem = null;

        if (elem == null)
        {
            // With no parent element, the index picks the nth recurrence in the whole document.
            // Past the last one, null is returned, which ends the reading loop in deXmlizeBase.
            if (DOMHelper.exists(doc,XML_TAG_SCHEDULE_RECURRENCE,index))
            {
                recurElem = DOMHelper.getElement(doc, XML_TAG_SCHEDULE_RECURRENCE, index);
            }
        }
        else
        {
            // With a parent element, only its first recurrence child is read and the index is
            // ignored.
            recurElem = DOMHelper.getElement(elem, XML_TAG_SCHEDULE_RECURRENCE, 0);
        }

        if (recurElem != null)
        {
            //Checks for either ical-expression or frequency
            value = DOMHelper.getElementValue(recurElem, XML_TAG_SCHEDULE_ICAL_EXPRESSION);
            if (value != null)
            {
                recur = new Recurrence(value);
            }
            else
            {
                String freq = DOMHelper.getElementValue(recurElem, XML_TAG_SCHEDULE_FREQUENCY);
                value = DOMHelper.getElementValue(recurElem, XML_TAG_SCHEDULE_INTERVAL);          
                // Both frequency and interval are required here. A missing interval makes
                // Integer.parseInt throw NumberFormatException.
                recur = new Recurrence(FREQUENCY.valueOf(freq),Integer.parseInt(value));

                //Get months-of-year              
                value = DOMHelper.getElementValue(recurElem, XML_TAG_SCHEDULE_MONTHS_OF_YEAR);
                if (value != null)
                {
                    // Repeated spaces produce no empty tokens, so the trailing space written by
                    // xmlizeRecurrence is fine.
                    StringTokenizer tokens = new StringTokenizer(value, " ");
                    while (tokens.hasMoreTokens())
                    {
                        recur.addMonth(MONTH_OF_YEAR.valueOf(Integer.parseInt(tokens.nextToken())));
                    }
                }
                

                //Get weeks-of-month              
                value = DOMHelper.getElementValue(recurElem, XML_TAG_SCHEDULE_WEEKS_OF_MONTH);
                if (value != null)
                {
                    StringTokenizer tokens = new StringTokenizer(value, " ");
                    while (tokens.hasMoreTokens())
                    {
                        recur.addWeekOfMonth(WEEK_OF_MONTH.valueOf(Integer.parseInt(tokens.nextToken())));
                    }
                } 


                //Get days-of-month              
                value = DOMHelper.getElementValue(recurElem, XML_TAG_SCHEDULE_DAYS_OF_MONTH);
                if (value != null)
                {
                    StringTokenizer tokens = new StringTokenizer(value, " ");
                    while (tokens.hasMoreTokens())
                    {
                        recur.addDayOfMonth(DAY_OF_MONTH.valueOf(Integer.parseInt(tokens.nextToken())));
                    }
                }

                //Get days-of-week              
                value = DOMHelper.getElementValue(recurElem, XML_TAG_SCHEDULE_DAYS_OF_WEEK);
                if (value != null)
                {
                    StringTokenizer tokens = new StringTokenizer(value, " ");
                    while (tokens.hasMoreTokens())
                    {
                        recur.addDayOfWeek(DAY_OF_WEEK.getDayOfWeek(tokens.nextToken()));
                    }
                }
                

                //Get time-of-day
                value = DOMHelper.getElementValue(recurElem, XML_TAG_SCHEDULE_TIME_OF_DAY);
                if (value != null)
                {
                    StringTokenizer tokens = new StringTokenizer(value, ":");
                    // Fewer than three colon-separated parts make nextToken throw
                    // NoSuchElementException.
                    recur.setRecurTime(TIME_OF_DAY.valueOf(Integer.parseInt(tokens.nextToken()),
                                             Integer.parseInt(tokens.nextToken()),
                                             Integer.parseInt(tokens.nextToken())));
                }                
            }
            
            //start date
            value = DOMHelper.getElementValue(recurElem, XML_TAG_SCHEDULE_START);
            // Start and end are read in both branches. A missing element passes null to
            // deXmlizeDateTime.
            recur.setStartDate(XMLUtil.deXmlizeDateTime(value));
           
            
            //end date
            value = DOMHelper.getElementValue(recurElem, XML_TAG_SCHEDULE_END);
            recur.setEndDate(XMLUtil.deXmlizeDateTime(value));
                
            
            //Occurrence count
            value = DOMHelper.getElementValue(recurElem, XML_TAG_SCHEDULE_COUNT);
            // The count element is required. A null value makes parseInt throw.
            recur.setCount(Integer.parseInt(value));
        }
        
        return recur;

    }

    //Helper method for deXmlize    
    ExplicitDate deXmlizeExplicitDate(Document doc,Element elem,
                                      String elemName, int counter) throws IllegalArgumentException
    {
        Element dateElem;
        ExplicitDate date = null;
        
        if (elem == null)
        {
            // When the nth element is absent, null is returned, which ends the caller's loop over
            // dates.
            if (DOMHelper.exists(doc,elemName, counter))

            {
                
                String year = DOMHelper.getElementValue(doc, elemName, XML_TAG_SCHEDULE_YEAR, counter);
                String month = DOMHelper.getElementValue(doc, elemName, XML_TAG_SCHEDULE_MONTH, counter);
                String day = DOMHelper.getElementValue(doc, elemName, XML_TAG_SCHEDULE_DAY, counter);
                String time = DOMHelper.getElementValue(doc, elemName, XML_TAG_SCHEDULE_TIME, counter);
                
                TIME_OF_DAY timeOfDay = null;
                if (time != null)
                {
                    StringTokenizer tokens = new StringTokenizer(time, ":");
                    timeOfDay = TIME_OF_DAY.valueOf(Integer.parseInt(tokens.nextToken()),
                                                    Integer.parseInt(tokens.nextToken()),
                                                    Integer.parseInt(tokens.nextToken()));
                }
                // A missing year gives a date with no year. A missing month or day makes parseInt
                // throw NumberFormatException.
                date = new ExplicitDate(year == null? null:YEAR.valueOf(Integer.parseInt(year)), 
                                        MONTH_OF_YEAR.valueOf(Integer.parseInt(month)),
                                        DAY_OF_MONTH.valueOf(Integer.parseInt(day)), timeOfDay);
            }
        }
        else
        {
            // This branch reads the counter-th date child of the given element instead of one from
            // the whole document.
            dateElem = DOMHelper.getElement(elem,elemName,counter);
            
            String year = DOMHelper.getElementValue(dateElem, XML_TAG_SCHEDULE_YEAR);
            String month = DOMHelper.getElementValue(dateElem, XML_TAG_SCHEDULE_MONTH);
            String day = DOMHelper.getElementValue(dateElem, XML_TAG_SCHEDULE_DAY);
            String time = DOMHelper.getElementValue(dateElem, XML_TAG_SCHEDULE_TIME);

            TIME_OF_DAY timeOfDay = null;
            if (time != null)
            {
                StringTokenizer tokens = new StringTokenizer(time, ":");
                timeOfDay = TIME_OF_DAY.valueOf(Integer.parseInt(tokens.nextToken()),
                                                Integer.parseInt(tokens.nextToken()),
                                                Integer.parseInt(tokens.nextToken()));
            }
            date = new ExplicitDate(year == null? null:YEAR.valueOf(Integer.parseInt(year)), 
                                    MONTH_OF_YEAR.valueOf(Integer.parseInt(month)),
                                    DAY_OF_MONTH.valueOf(Integer.parseInt(day)), timeOfDay);

        }

        return date;
    }
    
    private void xmlizeExclusionRefs(Document doc,
			Collection<MetadataObjectId> exclusionRefs) 
            throws ValidationException
    {
    	// A null collection writes nothing. An empty one also writes nothing.
    	if (null == exclusionRefs)
    		return;
    	
		Iterator<MetadataObjectId> iter = exclusionRefs.iterator();
		
		// The ids count up from 0 in iteration order, one per reference element.
		int i = 0;
		while(iter.hasNext()) {
			MetadataObjectId id = iter.next();
			Element elem = DOMHelper.createElementNS(doc, XML_TAG_SCHEDULE_EXCLUSION_REF);
			// The name attribute holds the absolute metadata name built from the package part, the
			// exclusion-definition type and the name part. addExclusionRefs parses it back with
			// getMetadataObjectId.
			String ref = MetadataServiceUtils.getAbsoluteMOName(id.getPackagePart(), 
					MetadataObjectType.EXCLUSION_DEFINITION.value(), id.getNamePart());
			DOMHelper.setAttribute(doc, elem,"name", ref);
			DOMHelper.setAttribute(doc, elem, XML_ATT_SCHEDULE_ID, 
					getMdsRefIntegrityId(i++));
		}
	}
	
	private void addExclusionRefs(Schedule schedule, Document doc) 
            throws IllegalArgumentException, 
            ValidationException
    {
		int counter = 0;
		// References are read by index until one is missing, so a gap in indices stops the reading
		// there.
		while (DOMHelper.exists(doc, XML_TAG_SCHEDULE_EXCLUSION_REF, counter)) {
			String ref = DOMHelper.getAttributeValue(doc, XML_TAG_SCHEDULE_EXCLUSION_REF, 
					counter, "name");
			MetadataObjectId id = MetadataServiceUtils.getMetadataObjectId(ref);
			schedule.addExclusion(id);
			counter++;
		}
	}
	
    /**
     * Converts a schedule to XML document for client side 
     * stub code generation.
     * 
     * @param schedule      The schedule object to be converted to XML.
     * @return A XML document representation of the schedule.
     * @throws ParserConfigurationException
     * @throws ValidationException 
     */
    @Override
    public Document xmlizeClient(Schedule schedule) throws ParserConfigurationException, 
                                                 ValidationException
    {
        // This is the same base content as xmlize, but the references use the client form and the
        // object id is stored as a root attribute.
        Document newDoc = xmlizeBase(schedule);
        //Exclusion Refs
        Collection<MetadataObjectId> exclusionRefs = schedule.getExclusions();
        xmlizeExclusionRefsClient(newDoc, exclusionRefs);
        //MetadataObjectId
        MetadataObjectId objectId = schedule.getMetadataObjectId();
        if(objectId != null)
            DOMHelper.setAttribute(newDoc, "objectId", objectId.toString());
        return newDoc;
    }
    
    /**
     * Converts xml to a schedule object from client side stub code generation.
     * 
     * @param doc      The schedule in a xml document
     * @return The schedule object corresponding to the input XML.
     * @throws ValidationException 
     * @throws UnsupportedOperationException 
     * @throws IllegalArgumentException
     */
    @Override
    public Schedule deXmlizeClient(Document doc)
            throws IllegalArgumentException,
                   UnsupportedOperationException,
                   ValidationException
    {
        MetadataObjectId objectId = null;
        String objIdStr = DOMHelper.getAttributeValue(doc, "objectId");
        
        // A missing or empty objectId attribute leaves the id null.
        if(objIdStr != null && objIdStr.length() > 0)
            objectId = new MetadataObjectIdImpl(objIdStr);
        
        Schedule schedule = deXmlizeBase(doc, objectId);
        addExclusionRefsClient(schedule, doc);
        return schedule;
    }
    
    private void addExclusionRefsClient(Schedule schedule, Document doc) throws IllegalArgumentException
    {
    	int counter = 0;
    	while (DOMHelper.exists(doc, XML_TAG_SCHEDULE_EXCLUSION_REF, counter))
    	{
    		String idStr = DOMHelper.getAttributeValue(doc, XML_TAG_SCHEDULE_EXCLUSION_REF, counter, "name");
    		// This parses the toString form written by xmlizeExclusionRefsClient, not the absolute
    		// name used on the server side.
    		MetadataObjectId id = new MetadataObjectIdImpl(idStr);
    		schedule.addExclusion(id);
    		counter++;
    	}
    }
   
    /*
     * Same method as xmlizeExclusionRefs except that it builds xml that can be 
     * submitted at client side.
     * e.g. uses the MetadataObjectId's string form instead of the absolute
     * metadata object name.
     */
    private void xmlizeExclusionRefsClient(Document newDoc,
            Collection<MetadataObjectId> exclusionRefs)
    {
        if(exclusionRefs != null)
        {
            Iterator<MetadataObjectId> iter = exclusionRefs.iterator();

            while(iter.hasNext()) {
                MetadataObjectId id = iter.next();
                Element elem = DOMHelper.createElementNS(newDoc, XML_TAG_SCHEDULE_EXCLUSION_REF);
                // No integrity id attribute is written in this form, unlike the server form.
                String ref = id.toString();
                DOMHelper.setAttribute(newDoc, elem,"name", ref);
            }
        }
    }
    
}
