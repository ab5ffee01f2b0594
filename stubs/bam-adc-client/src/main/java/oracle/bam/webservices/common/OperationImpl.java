// Stand-in for the monitoring server's XML payload operations, so that 048_adc runs here.
package oracle.bam.webservices.common;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bam.adc.api.datasets.Column;
import oracle.bam.adc.api.datasets.Dataset;
import oracle.bam.adc.api.util.Context;
import oracle.bam.adc.common.batching.BatchEntry;
import oracle.bam.system.exceptions.ApplicationException;
import oracle.bam.system.xml.util.XmlUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Row operations on a data object from an XML payload. A payload is one row element, or a
 * collection element (its name holds "Collection") of row elements; a row element's child
 * elements are its columns, named as the column with a leading "_" (e.g. {@code <_Salesperson>}).
 * In batching mode the operations go to the data set's batch processor, else to the server at once.
 */
public class OperationImpl
{
    private boolean m_bBatching;

    public void setBatchingMode(boolean bBatching)
    {
        m_bBatching = bBatching;
    }

    /** A column name from its element name. */
    public static String columnName(String strElementName)
    {
        return strElementName.startsWith("_") ? strElementName.substring(1) : strElementName;
    }

    public static String[] keys(String strKeysCSV)
    {
        if (strKeysCSV == null || strKeysCSV.trim().isEmpty())
            return null;
        List<String> l = new ArrayList<String>();
        for (String s : strKeysCSV.split(","))
            if (!s.trim().isEmpty())
                l.add(columnName(s.trim()));
        return l.toArray(new String[0]);
    }

    public ParsedXmlPayload parseCollection(String strXml, String strKeysCSV) throws Exception
    {
        Element oRoot = XmlUtil.load(new InputSource(new StringReader(strXml))).getDocumentElement();
        ParsedXmlPayload oResult = new ParsedXmlPayload(keys(strKeysCSV));
        List<Element> oRows = new ArrayList<Element>();
        if (oRoot.getTagName().indexOf("Collection") > -1)
        {
            for (Node n = oRoot.getFirstChild(); n != null; n = n.getNextSibling())
                if (n.getNodeType() == Node.ELEMENT_NODE)
                    oRows.add((Element) n);
        }
        else
            oRows.add(oRoot);
        for (Element r : oRows)
        {
            RowOperation oRow = new RowOperation(r.hasAttribute("operation") ? r.getAttribute("operation") : null,
                                                 r.hasAttribute("keys") ? r.getAttribute("keys") : null);
            for (Node n = r.getFirstChild(); n != null; n = n.getNextSibling())
                if (n.getNodeType() == Node.ELEMENT_NODE)
                {
                    String strName = n.getLocalName() == null ? n.getNodeName() : n.getLocalName();
                    oRow.getColumns().add(new NVPair(columnName(strName), n.getTextContent()));
                }
            oResult.getRowOperations().add(oRow);
        }
        return oResult;
    }

    private static Map<String, Object> row(Dataset oDataset, RowOperation oRow) throws ApplicationException
    {
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        for (NVPair p : oRow.getColumns())
        {
            Column c = oDataset.getColumn(p.getName());
            if (c == null)
                throw new ApplicationException("Data object " + oDataset.getDatasetName() + " has no column " + p.getName());
            try
            {
                m.put(p.getName(), c.valueOf(p.getValue()));
            }
            catch (NumberFormatException e)
            {
                throw new ApplicationException("Column " + p.getName() + " of " + oDataset.getDatasetName()
                                               + " takes " + c.getType() + " values, not \"" + p.getValue() + "\"");
            }
        }
        return m;
    }

    private static String[] needKeys(String[] strKeys, Dataset oDataset) throws ApplicationException
    {
        if (strKeys == null)
            throw new ApplicationException("No key columns given for data object " + oDataset.getDatasetName());
        for (String k : strKeys)
            if (oDataset.getColumn(k) == null)
                throw new ApplicationException("Data object " + oDataset.getDatasetName() + " has no key column " + k);
        return strKeys;
    }

    public boolean insertCollection(Context oContext, Dataset oDataset, ParsedXmlPayload oPayload) throws Exception
    {
        for (RowOperation r : oPayload.getRowOperations())
        {
            Map<String, Object> m = row(oDataset, r);
            if (m_bBatching)
                oDataset.batch(new BatchEntry(BatchEntry.Operation.Insert, m, null));
            else
                oDataset.insert(m);
        }
        return true;
    }

    public boolean updateCollection(Context oContext, Dataset oDataset, String strKeysCSV, ParsedXmlPayload oPayload) throws Exception
    {
        String[] strKeys = needKeys(keys(strKeysCSV), oDataset);
        for (RowOperation r : oPayload.getRowOperations())
        {
            Map<String, Object> m = row(oDataset, r);
            if (m_bBatching)
                oDataset.batch(new BatchEntry(BatchEntry.Operation.Update, m, strKeys));
            else
                oDataset.update(strKeys, m);
        }
        return true;
    }

    public boolean upsertCollection(Context oContext, Dataset oDataset, String strKeysCSV, ParsedXmlPayload oPayload) throws Exception
    {
        String[] strKeys = needKeys(keys(strKeysCSV), oDataset);
        for (RowOperation r : oPayload.getRowOperations())
        {
            Map<String, Object> m = row(oDataset, r);
            if (m_bBatching)
                oDataset.batch(new BatchEntry(BatchEntry.Operation.Upsert, m, strKeys));
            else
                oDataset.upsert(strKeys, m);
        }
        return true;
    }

    public boolean deleteCollection(Context oContext, Dataset oDataset, String strKeysCSV, ParsedXmlPayload oPayload) throws Exception
    {
        String[] strKeys = needKeys(keys(strKeysCSV), oDataset);
        for (RowOperation r : oPayload.getRowOperations())
        {
            Map<String, Object> m = row(oDataset, r);
            if (m_bBatching)
                oDataset.batch(new BatchEntry(BatchEntry.Operation.Delete, m, strKeys));
            else
                oDataset.delete(strKeys, m);
        }
        return true;
    }
}
