// Stand-in for the integration server's adapter framework, so that 048_adc runs here.
package devtools.stubs.tipadapter;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;

import oracle.tip.adapter.api.record.ObjectRecord;
import oracle.tip.adapter.api.record.ObjectRecordElement;
import oracle.tip.adapter.api.record.RecordElement;
import oracle.tip.adapter.api.record.XMLRecord;
import oracle.tip.adapter.api.record.XMLRecordFactory;

/** The records the framework passes to an adapter's interactions. */
public final class Records
{
    private Records()
    {
    }

    private abstract static class Base implements javax.resource.cci.Record
    {
        private static final long serialVersionUID = 1L;
        private String m_strName;
        private String m_strDescription;

        Base(String strName)
        {
            m_strName = strName;
        }

        public String getRecordName()
        {
            return m_strName;
        }

        public void setRecordName(String strName)
        {
            m_strName = strName;
        }

        public String getRecordShortDescription()
        {
            return m_strDescription;
        }

        public void setRecordShortDescription(String strDescription)
        {
            m_strDescription = strDescription;
        }

        @Override
        public Object clone() throws CloneNotSupportedException
        {
            return super.clone();
        }
    }

    private static final class Element implements RecordElement
    {
        private Object m_oData;

        public Object getData()
        {
            return m_oData;
        }

        public void setData(Object oData)
        {
            m_oData = oData;
        }
    }

    private static final class Xml extends Base implements XMLRecord
    {
        private static final long serialVersionUID = 1L;
        private RecordElement m_oPayload;

        Xml(String strName)
        {
            super(strName);
        }

        public RecordElement getPayloadRecordElement()
        {
            return m_oPayload;
        }

        public void setPayloadRecordElement(RecordElement oElement)
        {
            m_oPayload = oElement;
        }
    }

    /** An XML record named strName whose payload is oData (a DOMSource or a String). */
    public static XMLRecord xml(String strName, Object oData)
    {
        XMLRecord r = new Xml(strName);
        RecordElement e = new Element();
        e.setData(oData);
        r.setPayloadRecordElement(e);
        return r;
    }

    /** An object record carrying oPayload. */
    public static ObjectRecord object(String strName, final Object oPayload)
    {
        final ObjectRecordElement e = new ObjectRecordElement()
        {
            public Object getObjectPayload()
            {
                return oPayload;
            }
        };
        class Obj extends Base implements ObjectRecord
        {
            private static final long serialVersionUID = 1L;

            Obj()
            {
                super(strName);
            }

            public ObjectRecordElement getObjectPayloadRecordElement()
            {
                return e;
            }
        }
        return new Obj();
    }

    /** The framework's record factory. */
    public static XMLRecordFactory factory()
    {
        return new XMLRecordFactory()
        {
            public RecordElement createPayloadRecordElement()
            {
                return new Element();
            }

            public XMLRecord createXMLRecord(String strName)
            {
                return new Xml(strName);
            }

            public MappedRecord createMappedRecord(String strName) throws ResourceException
            {
                throw new NotSupportedException("Only XML records are made here");
            }

            public IndexedRecord createIndexedRecord(String strName) throws ResourceException
            {
                throw new NotSupportedException("Only XML records are made here");
            }
        };
    }
}
