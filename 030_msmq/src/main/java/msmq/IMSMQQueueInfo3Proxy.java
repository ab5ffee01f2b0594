/*
 * Exposes a queue-information COM interface to Java by extending the J-Integra Dispatch class,
 * either bound to a class id on a host or wrapped around an existing object. Each typed getter,
 * setter or action packs its arguments into an Object array, gives each result a one-element array
 * for the library to fill, calls vtblInvoke with a fixed slot number, and returns that element.
 * The static initializer first initialises the library and then registers a descriptor list whose
 * order and parameter codes tell the library how to marshal each slot. Calls by name skip the
 * slots and go through getDispatchIdOfName and invoke, wrapping each argument in a Variant.
 */
package msmq;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;

/**
 * The typed methods all share one pattern: a result travels back through a single-element array
 * that vtblInvoke writes into, and a setter or action adds an Object slot whose content the method
 * never reads.
 */
public class IMSMQQueueInfo3Proxy extends Dispatch implements IMSMQQueueInfo3, Serializable
{
    /**
     * Assigned once in the static initializer, to the IMSMQQueueInfo3 interface this proxy
     * implements.
     */
    public static final java.lang.Class targetClass;
    
    protected String getJintegraVersion()
    {
        return "2.11";
    }

    /**
     * Binds to the given class id on the given host with this class's fixed interface id string,
     * passing authInfo through to Dispatch; host resolution and I/O failures surface as the
     * declared exceptions.
     */
    public IMSMQQueueInfo3Proxy(String CLSID, String host, AuthInfo authInfo) throws UnknownHostException, IOException
    {
        super(CLSID,"eba96b1d-2168-11d3-898c-00e02c074f6b",host,authInfo);
    }
    /**
     * Leaves all setup to Dispatch's no-argument constructor, so no interface id is bound by this
     * class here.
     */
    public IMSMQQueueInfo3Proxy()
    {
    }
        
    /**
     * Wraps an object that already exists under the same fixed interface id as the host-based
     * constructor.
     */
    public IMSMQQueueInfo3Proxy(Object wrapped) throws IOException
    {
        super(wrapped,"eba96b1d-2168-11d3-898c-00e02c074f6b");
    }
    /**
     * Protected so a subclass can supply a different interface id while reusing this class's
     * methods.
     */
    protected IMSMQQueueInfo3Proxy(Object wrapped,String iid) throws IOException
    {
        super(wrapped,iid);
    }
    /**
     * Counterpart of the public host constructor for subclasses, again with a caller-chosen
     * interface id.
     */
    protected IMSMQQueueInfo3Proxy(String CLSID,String iid,String host, AuthInfo authInfo) throws IOException
    {
        super(CLSID,iid,host,authInfo);
    }
    
    // Add methods for events
    public void addListener(String iidStr, java.lang.Object theListener, java.lang.Object theSource) throws java.io.IOException
    {
        // Passes event registration straight to Dispatch; iidStr picks the event interface and
        // theSource is handed through unchanged.
        super.addListener(iidStr,theListener,theSource);
    }

    public void removeListener(String iidStr, java.lang.Object theListener) throws java.io.IOException 
    {
        // Mirrors addListener, and needs the same iidStr the listener was registered under.
        super.removeListener(iidStr,theListener);
    }

    public java.lang.Object getPropertyByName(String name) throws java.lang.NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
    {
        // An empty parameter array makes this a plain property read with no arguments.
        Variant[] parameters=new Variant[0];
        // The name is resolved to a dispatch id again on every call, with no cache in this class;
        // invoke gets both the name and that id, with flag 2, whereas invokeMethodByName uses flag
        // 1.
        Variant ret=super.invoke(name,super.getDispatchIdOfName(name),2L,parameters);
        // getVARIANT unwraps the returned Variant into a plain Java object for the caller.
        return ret.getVARIANT();
    }

    public java.lang.Object getPropertyByName(String name,java.lang.Object rhs) throws java.lang.NoSuchFieldException, java.io.IOException, com.linar.jintegra.AutomationException
    {
        Variant[] parameters=new Variant[1];
        // A null rhs is not sent as null: it becomes a Variant with a fixed type code and value,
        // while any non-null value is wrapped with type code 0x0C.
        parameters[0] = rhs==null ? new Variant("rhs",0x0A,0x80020004l) : new Variant("rhs",0x0C,rhs);
        Variant ret=super.invoke(name,super.getDispatchIdOfName(name),2L,parameters);
        return ret.getVARIANT();
    }

    public java.lang.Object invokeMethodByName(String name,java.lang.Object[] params) throws java.lang.NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
    {
        // params must not be null, since its length is read at once; an empty array, as the
        // one-argument overload passes, sends no arguments.
        Variant[] parameters = new Variant[params.length];  
        for(int i=0;i<params.length;i++)
        {
            // Arguments are named p0, p1 and so on by position, and nulls get the same
            // substitution as rhs above, so a call with {"x", null} sends p0 wrapped as a value
            // and p1 as the fixed substitute.
            parameters[i] = params[i]==null ? new Variant("p"+i,0x0A,0x80020004l) : new Variant("p"+i,0x0C,params[i]);
        }
        try
        {
            Variant ret = super.invoke(name,super.getDispatchIdOfName(name),1L,parameters);
            return ret.getVARIANT();
        }
        catch (NoSuchFieldException nsfe)
        {
            // Callers of a method-by-name call see a method-oriented exception whose message
            // carries the name; the original NoSuchFieldException is not attached as a cause.
            throw new NoSuchMethodException("There is no method called "+name);
        }
    }

    public java.lang.Object invokeMethodByName(String name) throws java.lang.NoSuchMethodException, java.io.IOException, com.linar.jintegra.AutomationException
    {
        // Same as the array overload with zero arguments.
        return invokeMethodByName(name,new Object[0]);
    }

    
    public String getQueueGuid() throws IOException, AutomationException
    {
        // The array starts as {null} and the method returns whatever vtblInvoke leaves in element
        // 0.
        String pbstrGuidQueue[] = new String[]{null};
        Object p[] = new Object[]{pbstrGuidQueue};
        // Slot 7 is the first registered member, matching the 7 given to InterfaceDesc.add in the
        // static initializer.
        vtblInvoke("getQueueGuid",7,p);
        return pbstrGuidQueue[0];
    }
    public String getServiceTypeGuid() throws IOException, AutomationException
    {
        String pbstrGuidServiceType[] = new String[]{null};
        Object p[] = new Object[]{pbstrGuidServiceType};
        vtblInvoke("getServiceTypeGuid",8,p);
        return pbstrGuidServiceType[0];
    }
    public void setServiceTypeGuid(String pbstrGuidServiceType) throws IOException, AutomationException
    {
        // The second array element has no caller-visible meaning; it lines up with the trailing
        // unnamed entry that every setter's descriptor carries after its real parameter.
        Object retVal[] = new Object[]{null};
        Object p[] = new Object[]{pbstrGuidServiceType,retVal};
        vtblInvoke("setServiceTypeGuid",9,p);
    }
    public String getLabel() throws IOException, AutomationException
    {
        String pbstrLabel[] = new String[]{null};
        Object p[] = new Object[]{pbstrLabel};
        vtblInvoke("getLabel",10,p);
        return pbstrLabel[0];
    }
    public void setLabel(String pbstrLabel) throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        Object p[] = new Object[]{pbstrLabel,retVal};
        vtblInvoke("setLabel",11,p);
    }
    public String getPathName() throws IOException, AutomationException
    {
        String pbstrPathName[] = new String[]{null};
        Object p[] = new Object[]{pbstrPathName};
        vtblInvoke("getPathName",12,p);
        return pbstrPathName[0];
    }
    public void setPathName(String pbstrPathName) throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        Object p[] = new Object[]{pbstrPathName,retVal};
        vtblInvoke("setPathName",13,p);
    }
    public String getFormatName() throws IOException, AutomationException
    {
        String pbstrFormatName[] = new String[]{null};
        Object p[] = new Object[]{pbstrFormatName};
        vtblInvoke("getFormatName",14,p);
        return pbstrFormatName[0];
    }
    public void setFormatName(String pbstrFormatName) throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        Object p[] = new Object[]{pbstrFormatName,retVal};
        vtblInvoke("setFormatName",15,p);
    }
    public short getIsTransactional() throws IOException, AutomationException
    {
        // The short out-array starts at 0, and the method returns whatever value is in element 0
        // after vtblInvoke.
        short pisTransactional[] = new short[]{0};
        Object p[] = new Object[]{pisTransactional};
        vtblInvoke("getIsTransactional",16,p);
        return pisTransactional[0];
    }
    public int getPrivLevel() throws IOException, AutomationException
    {
        int plPrivLevel[] = new int[]{0};
        Object p[] = new Object[]{plPrivLevel};
        vtblInvoke("getPrivLevel",17,p);
        return plPrivLevel[0];
    }
    public void setPrivLevel(int plPrivLevel) throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        // The int is boxed because the argument array is Object[]; the position of the boxed
        // value, before retVal, matches the descriptor order for setPrivLevel.
        Object p[] = new Object[]{new Integer(plPrivLevel),retVal};
        vtblInvoke("setPrivLevel",18,p);
    }
    public int getJournal() throws IOException, AutomationException
    {
        int plJournal[] = new int[]{0};
        Object p[] = new Object[]{plJournal};
        vtblInvoke("getJournal",19,p);
        return plJournal[0];
    }
    public void setJournal(int plJournal) throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        Object p[] = new Object[]{new Integer(plJournal),retVal};
        vtblInvoke("setJournal",20,p);
    }
    public int getQuota() throws IOException, AutomationException
    {
        int plQuota[] = new int[]{0};
        Object p[] = new Object[]{plQuota};
        vtblInvoke("getQuota",21,p);
        return plQuota[0];
    }
    public void setQuota(int plQuota) throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        Object p[] = new Object[]{new Integer(plQuota),retVal};
        vtblInvoke("setQuota",22,p);
    }
    public int getBasePriority() throws IOException, AutomationException
    {
        int plBasePriority[] = new int[]{0};
        Object p[] = new Object[]{plBasePriority};
        vtblInvoke("getBasePriority",23,p);
        return plBasePriority[0];
    }
    public void setBasePriority(int plBasePriority) throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        Object p[] = new Object[]{new Integer(plBasePriority),retVal};
        vtblInvoke("setBasePriority",24,p);
    }
    public java.lang.Object getCreateTime() throws IOException, AutomationException
    {
        // The result is typed only as Object, so the caller must handle whatever Java form the
        // library gives for this value.
        Object pvarCreateTime[] = new Object[]{null};
        Object p[] = new Object[]{pvarCreateTime};
        vtblInvoke("getCreateTime",25,p);
        return pvarCreateTime[0];
    }
    public java.lang.Object getModifyTime() throws IOException, AutomationException
    {
        Object pvarModifyTime[] = new Object[]{null};
        Object p[] = new Object[]{pvarModifyTime};
        vtblInvoke("getModifyTime",26,p);
        return pvarModifyTime[0];
    }
    public int getAuthenticate() throws IOException, AutomationException
    {
        int plAuthenticate[] = new int[]{0};
        Object p[] = new Object[]{plAuthenticate};
        vtblInvoke("getAuthenticate",27,p);
        return plAuthenticate[0];
    }
    public void setAuthenticate(int plAuthenticate) throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        Object p[] = new Object[]{new Integer(plAuthenticate),retVal};
        vtblInvoke("setAuthenticate",28,p);
    }
    public int getJournalQuota() throws IOException, AutomationException
    {
        int plJournalQuota[] = new int[]{0};
        Object p[] = new Object[]{plJournalQuota};
        vtblInvoke("getJournalQuota",29,p);
        return plJournalQuota[0];
    }
    public void setJournalQuota(int plJournalQuota) throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        Object p[] = new Object[]{new Integer(plJournalQuota),retVal};
        vtblInvoke("setJournalQuota",30,p);
    }
    public short getIsWorldReadable() throws IOException, AutomationException
    {
        short pisWorldReadable[] = new short[]{0};
        Object p[] = new Object[]{pisWorldReadable};
        vtblInvoke("getIsWorldReadable",31,p);
        return pisWorldReadable[0];
    }
    public void create(java.lang.Object isTransactional, java.lang.Object isWorldReadable) throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        // Either argument may be null: each null is replaced by a Variant named after the
        // parameter with the same fixed code and value used in the by-name calls, while non-null
        // values are passed through as given.
        Object p[] = new Object[]{isTransactional==null ? new Variant("isTransactional",0x0A,0x80020004l):isTransactional,isWorldReadable==null ? new Variant("isWorldReadable",0x0A,0x80020004l):isWorldReadable,retVal};
        vtblInvoke("create",32,p);
    }
    public void delete() throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        // An action with no inputs still sends the one unused slot, matching its single unnamed
        // descriptor entry.
        Object p[] = new Object[]{retVal};
        vtblInvoke("delete",33,p);
    }
    public IMSMQQueue3 IMSMQQueueInfo3_open(int access, int shareMode) throws IOException, AutomationException
    {
        // The result array is typed IMSMQQueue3, and the descriptor for this slot names
        // IMSMQQueue3Proxy with a second interface id, which the library receives for the returned
        // object.
        IMSMQQueue3 ppq[] = new IMSMQQueue3[]{null};
        // access and shareMode are boxed in that order, matching the two parameter descriptors
        // ahead of ppq.
        Object p[] = new Object[]{new Integer(access),new Integer(shareMode),ppq};
        vtblInvoke("IMSMQQueueInfo3_open",34,p);
        return ppq[0];
    }
    public void refresh() throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        Object p[] = new Object[]{retVal};
        // refresh and update pass the same single unused slot as delete and differ only in slot
        // number, 35 against 36.
        vtblInvoke("refresh",35,p);
    }
    public void update() throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        Object p[] = new Object[]{retVal};
        vtblInvoke("update",36,p);
    }
    public String getPathNameDNS() throws IOException, AutomationException
    {
        String pbstrPathNameDNS[] = new String[]{null};
        Object p[] = new Object[]{pbstrPathNameDNS};
        vtblInvoke("getPathNameDNS",37,p);
        return pbstrPathNameDNS[0];
    }
    public java.lang.Object getProperties() throws IOException, AutomationException
    {
        // Registered with code 0x09 rather than the 0x0C used for the Variant-typed getters, and
        // returned as a plain Object.
        Object ppcolProperties[] = new Object[]{null};
        Object p[] = new Object[]{ppcolProperties};
        vtblInvoke("getProperties",38,p);
        return ppcolProperties[0];
    }
    public java.lang.Object getSecurity() throws IOException, AutomationException
    {
        Object pvarSecurity[] = new Object[]{null};
        Object p[] = new Object[]{pvarSecurity};
        vtblInvoke("getSecurity",39,p);
        return pvarSecurity[0];
    }
    public void setSecurity(java.lang.Object pvarSecurity) throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        // A null value is replaced with a Variant built by the one-argument constructor, a
        // different substitute from the fixed code and value that create uses for its null
        // arguments.
        Object p[] = new Object[]{pvarSecurity==null ? new Variant("pvarSecurity"):pvarSecurity,retVal};
        vtblInvoke("setSecurity",40,p);
    }
    public boolean isTransactional2() throws IOException, AutomationException
    {
        // Unlike getIsTransactional, which reads slot 16 into a short, this reads slot 41 into a
        // boolean that starts as false.
        boolean pisTransactional[] = new boolean[]{false};
        Object p[] = new Object[]{pisTransactional};
        vtblInvoke("isTransactional2",41,p);
        return pisTransactional[0];
    }
    public boolean isWorldReadable2() throws IOException, AutomationException
    {
        boolean pisWorldReadable[] = new boolean[]{false};
        Object p[] = new Object[]{pisWorldReadable};
        vtblInvoke("isWorldReadable2",42,p);
        return pisWorldReadable[0];
    }
    public String getMulticastAddress() throws IOException, AutomationException
    {
        String pbstrMulticastAddress[] = new String[]{null};
        Object p[] = new Object[]{pbstrMulticastAddress};
        vtblInvoke("getMulticastAddress",43,p);
        return pbstrMulticastAddress[0];
    }
    public void setMulticastAddress(String pbstrMulticastAddress) throws IOException, AutomationException
    {
        Object retVal[] = new Object[]{null};
        Object p[] = new Object[]{pbstrMulticastAddress,retVal};
        vtblInvoke("setMulticastAddress",44,p);
    }
    public String getADsPath() throws IOException, AutomationException
    {
        String pbstrADsPath[] = new String[]{null};
        Object p[] = new Object[]{pbstrADsPath};
        vtblInvoke("getADsPath",45,p);
        return pbstrADsPath[0];
    }
    
    static
    {
        // Library initialisation must come before the descriptor is registered, and both run once,
        // when the class is first loaded.
        JIntegraInit.init();
        targetClass = IMSMQQueueInfo3.class;
        // The 7 is the first slot number, and slot numbers go up by one for each entry in list
        // order, which is what each vtblInvoke call depends on: getLabel is the fourth entry, 7 +
        // 3 = 10, and getADsPath, the 39th and last, gets 45. Putting a member in the middle, or
        // reordering entries, would shift every later slot unless the numbers in the methods above
        // are changed to match.
        InterfaceDesc.add("eba96b1d-2168-11d3-898c-00e02c074f6b",IMSMQQueueInfo3Proxy.class,null,7,  
            new MemberDesc[]{
             new MemberDesc("getQueueGuid",new Class[]{},new Param[] { new Param("pbstrGuidQueue",0x08,0x14,0x08,null,null) }),
             new MemberDesc("getServiceTypeGuid",new Class[]{},new Param[] { new Param("pbstrGuidServiceType",0x08,0x14,0x08,null,null) }),
             new MemberDesc("setServiceTypeGuid",new Class[]{String.class},new Param[] { new Param("pbstrGuidServiceType",0x08,0x02,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("getLabel",new Class[]{},new Param[] { new Param("pbstrLabel",0x08,0x14,0x08,null,null) }),
             new MemberDesc("setLabel",new Class[]{String.class},new Param[] { new Param("pbstrLabel",0x08,0x02,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("getPathName",new Class[]{},new Param[] { new Param("pbstrPathName",0x08,0x14,0x08,null,null) }),
             new MemberDesc("setPathName",new Class[]{String.class},new Param[] { new Param("pbstrPathName",0x08,0x02,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("getFormatName",new Class[]{},new Param[] { new Param("pbstrFormatName",0x08,0x14,0x08,null,null) }),
             new MemberDesc("setFormatName",new Class[]{String.class},new Param[] { new Param("pbstrFormatName",0x08,0x02,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("getIsTransactional",new Class[]{},new Param[] { new Param("pisTransactional",0x02,0x14,0x08,null,null) }),
             new MemberDesc("getPrivLevel",new Class[]{},new Param[] { new Param("plPrivLevel",0x03,0x14,0x08,null,null) }),
             new MemberDesc("setPrivLevel",new Class[]{int.class},new Param[] { new Param("plPrivLevel",0x03,0x02,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("getJournal",new Class[]{},new Param[] { new Param("plJournal",0x03,0x14,0x08,null,null) }),
             new MemberDesc("setJournal",new Class[]{int.class},new Param[] { new Param("plJournal",0x03,0x02,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("getQuota",new Class[]{},new Param[] { new Param("plQuota",0x03,0x14,0x08,null,null) }),
             new MemberDesc("setQuota",new Class[]{int.class},new Param[] { new Param("plQuota",0x03,0x02,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("getBasePriority",new Class[]{},new Param[] { new Param("plBasePriority",0x03,0x14,0x08,null,null) }),
             new MemberDesc("setBasePriority",new Class[]{int.class},new Param[] { new Param("plBasePriority",0x03,0x02,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("getCreateTime",new Class[]{},new Param[] { new Param("pvarCreateTime",0x0C,0x14,0x08,null,null) }),
             new MemberDesc("getModifyTime",new Class[]{},new Param[] { new Param("pvarModifyTime",0x0C,0x14,0x08,null,null) }),
             new MemberDesc("getAuthenticate",new Class[]{},new Param[] { new Param("plAuthenticate",0x03,0x14,0x08,null,null) }),
             new MemberDesc("setAuthenticate",new Class[]{int.class},new Param[] { new Param("plAuthenticate",0x03,0x02,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("getJournalQuota",new Class[]{},new Param[] { new Param("plJournalQuota",0x03,0x14,0x08,null,null) }),
             new MemberDesc("setJournalQuota",new Class[]{int.class},new Param[] { new Param("plJournalQuota",0x03,0x02,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("getIsWorldReadable",new Class[]{},new Param[] { new Param("pisWorldReadable",0x02,0x14,0x08,null,null) }),
             new MemberDesc("create",new Class[]{java.lang.Object.class,java.lang.Object.class},new Param[] { new Param("isTransactional",0x400C,0x0A,0x08,null,null),new Param("isWorldReadable",0x400C,0x0A,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("delete",new Class[]{},new Param[] { new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("IMSMQQueueInfo3_open",new Class[]{int.class,int.class},new Param[] { new Param("access",0x03,0x02,0x08,null,null),new Param("shareMode",0x03,0x02,0x08,null,null),new Param("ppq",0x1D,0x14,0x04,"eba96b1b-2168-11d3-898c-00e02c074f6b",IMSMQQueue3Proxy.class) }),
             new MemberDesc("refresh",new Class[]{},new Param[] { new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("update",new Class[]{},new Param[] { new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("getPathNameDNS",new Class[]{},new Param[] { new Param("pbstrPathNameDNS",0x08,0x14,0x08,null,null) }),
             new MemberDesc("getProperties",new Class[]{},new Param[] { new Param("ppcolProperties",0x09,0x14,0x08,null,null) }),
             new MemberDesc("getSecurity",new Class[]{},new Param[] { new Param("pvarSecurity",0x0C,0x14,0x08,null,null) }),
             new MemberDesc("setSecurity",new Class[]{java.lang.Object.class},new Param[] { new Param("pvarSecurity",0x0C,0x02,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("isTransactional2",new Class[]{},new Param[] { new Param("pisTransactional",0x0B,0x14,0x08,null,null) }),
             new MemberDesc("isWorldReadable2",new Class[]{},new Param[] { new Param("pisWorldReadable",0x0B,0x14,0x08,null,null) }),
             new MemberDesc("getMulticastAddress",new Class[]{},new Param[] { new Param("pbstrMulticastAddress",0x08,0x14,0x08,null,null) }),
             new MemberDesc("setMulticastAddress",new Class[]{String.class},new Param[] { new Param("pbstrMulticastAddress",0x08,0x02,0x08,null,null),new Param("",0x18,0x00,0x08,null,null) }),
             new MemberDesc("getADsPath",new Class[]{},new Param[] { new Param("pbstrADsPath",0x08,0x14,0x08,null,null) }),
            }
        );
    }
    static final int xxDummy=0;

		

}
