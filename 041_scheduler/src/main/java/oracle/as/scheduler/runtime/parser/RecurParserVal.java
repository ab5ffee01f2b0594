/*
 * Holds one parser value; each constructor sets only its own field, leaving the others at zero or
 * null.
 */
package oracle.as.scheduler.runtime.parser;

public class RecurParserVal
{
    public int ival;
    public double dval;
    public String sval;
    public Object obj;

    public RecurParserVal(int val)
    {
        ival = val;
    }

    public RecurParserVal(double val)
    {
        dval = val;
    }

    public RecurParserVal(String val)
    {
        sval = val;
    }

    /**
     * Overload choice uses the static argument type, so a String typed as Object lands in obj.
     */
    public RecurParserVal(Object val)
    {
        obj = val;
    }
}
