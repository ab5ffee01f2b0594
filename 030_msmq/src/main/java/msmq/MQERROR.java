/*
 * Integer result codes that all share the upper half 0xC00E and differ only in the low 16 bits,
 * for callers to compare against a returned status. Because bit 31 is set in every value, each is
 * a negative Java int: 0xC00E0001 is -1072824319 in decimal, so compare with == or switch, and use
 * Integer.toHexString to see the hex form. Each field is a compile-time constant that gets copied
 * into the classes that use it, so a changed value only takes effect in callers once they are
 * recompiled.
 */
package msmq;

import java.io.Serializable;

/**
 * Extending Serializable adds no state, since static fields are never serialized; its one effect
 * is that a class implementing this interface to use the constants by simple name also becomes
 * Serializable.
 */
public interface MQERROR extends Serializable {
    /**
     * Lowest low word, 0x0001; the codes rise to 0x0093 at the end of the list but not one step at
     * a time, so a range test such as code >= MQ_ERROR && code <= MQ_ERROR_UNSUPPORTED_CLASS also
     * admits values no constant names, for example 0xC00E0004.
     */
    public static final int MQ_ERROR = 0xC00E0001;
    public static final int MQ_ERROR_PROPERTY = 0xC00E0002;
    public static final int MQ_ERROR_QUEUE_NOT_FOUND = 0xC00E0003;
    /**
     * The low word skips 0x0004 here, and gaps like this recur (0x000A, 0x000C, 0x000E and 0x000F
     * come next), so the list cannot be rebuilt or checked by counting.
     */
    public static final int MQ_ERROR_QUEUE_EXISTS = 0xC00E0005;
    public static final int MQ_ERROR_INVALID_PARAMETER = 0xC00E0006;
    public static final int MQ_ERROR_INVALID_HANDLE = 0xC00E0007;
    public static final int MQ_ERROR_OPERATION_CANCELLED = 0xC00E0008;
    public static final int MQ_ERROR_SHARING_VIOLATION = 0xC00E0009;
    public static final int MQ_ERROR_SERVICE_NOT_AVAILABLE = 0xC00E000B;
    public static final int MQ_ERROR_MACHINE_NOT_FOUND = 0xC00E000D;
    public static final int MQ_ERROR_ILLEGAL_SORT = 0xC00E0010;
    public static final int MQ_ERROR_ILLEGAL_USER = 0xC00E0011;
    public static final int MQ_ERROR_NO_DS = 0xC00E0013;
    public static final int MQ_ERROR_ILLEGAL_QUEUE_PATHNAME = 0xC00E0014;
    public static final int MQ_ERROR_ILLEGAL_PROPERTY_VALUE = 0xC00E0018;
    public static final int MQ_ERROR_ILLEGAL_PROPERTY_VT = 0xC00E0019;
    public static final int MQ_ERROR_BUFFER_OVERFLOW = 0xC00E001A;
    public static final int MQ_ERROR_IO_TIMEOUT = 0xC00E001B;
    public static final int MQ_ERROR_ILLEGAL_CURSOR_ACTION = 0xC00E001C;
    public static final int MQ_ERROR_MESSAGE_ALREADY_RECEIVED = 0xC00E001D;
    public static final int MQ_ERROR_ILLEGAL_FORMATNAME = 0xC00E001E;
    /**
     * Shares its name body with MQ_INFORMATION_FORMATNAME_BUFFER_TOO_SMALL in MQWARNING but not
     * its low word: 0xC00E001F against 0x400E0009, so masking off the upper bits does not match
     * the two.
     */
    public static final int MQ_ERROR_FORMATNAME_BUFFER_TOO_SMALL = 0xC00E001F;
    public static final int MQ_ERROR_UNSUPPORTED_FORMATNAME_OPERATION = 0xC00E0020;
    public static final int MQ_ERROR_ILLEGAL_SECURITY_DESCRIPTOR = 0xC00E0021;
    public static final int MQ_ERROR_SENDERID_BUFFER_TOO_SMALL = 0xC00E0022;
    public static final int MQ_ERROR_SECURITY_DESCRIPTOR_TOO_SMALL = 0xC00E0023;
    public static final int MQ_ERROR_CANNOT_IMPERSONATE_CLIENT = 0xC00E0024;
    public static final int MQ_ERROR_ACCESS_DENIED = 0xC00E0025;
    public static final int MQ_ERROR_PRIVILEGE_NOT_HELD = 0xC00E0026;
    public static final int MQ_ERROR_INSUFFICIENT_RESOURCES = 0xC00E0027;
    public static final int MQ_ERROR_USER_BUFFER_TOO_SMALL = 0xC00E0028;
    public static final int MQ_ERROR_MESSAGE_STORAGE_FAILED = 0xC00E002A;
    public static final int MQ_ERROR_SENDER_CERT_BUFFER_TOO_SMALL = 0xC00E002B;
    public static final int MQ_ERROR_INVALID_CERTIFICATE = 0xC00E002C;
    public static final int MQ_ERROR_CORRUPTED_INTERNAL_CERTIFICATE = 0xC00E002D;
    public static final int MQ_ERROR_NO_INTERNAL_USER_CERT = 0xC00E002F;
    public static final int MQ_ERROR_CORRUPTED_SECURITY_DATA = 0xC00E0030;
    public static final int MQ_ERROR_CORRUPTED_PERSONAL_CERT_STORE = 0xC00E0031;
    public static final int MQ_ERROR_COMPUTER_DOES_NOT_SUPPORT_ENCRYPTION = 0xC00E0033;
    public static final int MQ_ERROR_BAD_SECURITY_CONTEXT = 0xC00E0035;
    public static final int MQ_ERROR_COULD_NOT_GET_USER_SID = 0xC00E0036;
    public static final int MQ_ERROR_COULD_NOT_GET_ACCOUNT_INFO = 0xC00E0037;
    public static final int MQ_ERROR_ILLEGAL_MQCOLUMNS = 0xC00E0038;
    public static final int MQ_ERROR_ILLEGAL_PROPID = 0xC00E0039;
    public static final int MQ_ERROR_ILLEGAL_RELATION = 0xC00E003A;
    public static final int MQ_ERROR_ILLEGAL_PROPERTY_SIZE = 0xC00E003B;
    public static final int MQ_ERROR_ILLEGAL_RESTRICTION_PROPID = 0xC00E003C;
    public static final int MQ_ERROR_ILLEGAL_MQQUEUEPROPS = 0xC00E003D;
    public static final int MQ_ERROR_PROPERTY_NOTALLOWED = 0xC00E003E;
    public static final int MQ_ERROR_INSUFFICIENT_PROPERTIES = 0xC00E003F;
    public static final int MQ_ERROR_MACHINE_EXISTS = 0xC00E0040;
    public static final int MQ_ERROR_ILLEGAL_MQQMPROPS = 0xC00E0041;
    public static final int MQ_ERROR_DS_IS_FULL = 0xC00E0042;
    public static final int MQ_ERROR_DS_ERROR = 0xC00E0043;
    public static final int MQ_ERROR_INVALID_OWNER = 0xC00E0044;
    public static final int MQ_ERROR_UNSUPPORTED_ACCESS_MODE = 0xC00E0045;
    public static final int MQ_ERROR_RESULT_BUFFER_TOO_SMALL = 0xC00E0046;
    public static final int MQ_ERROR_DELETE_CN_IN_USE = 0xC00E0048;
    public static final int MQ_ERROR_NO_RESPONSE_FROM_OBJECT_SERVER = 0xC00E0049;
    public static final int MQ_ERROR_OBJECT_SERVER_NOT_AVAILABLE = 0xC00E004A;
    public static final int MQ_ERROR_QUEUE_NOT_AVAILABLE = 0xC00E004B;
    public static final int MQ_ERROR_DTC_CONNECT = 0xC00E004C;
    public static final int MQ_ERROR_TRANSACTION_IMPORT = 0xC00E004E;
    public static final int MQ_ERROR_TRANSACTION_USAGE = 0xC00E0050;
    public static final int MQ_ERROR_TRANSACTION_SEQUENCE = 0xC00E0051;
    public static final int MQ_ERROR_MISSING_CONNECTOR_TYPE = 0xC00E0055;
    public static final int MQ_ERROR_STALE_HANDLE = 0xC00E0056;
    public static final int MQ_ERROR_TRANSACTION_ENLIST = 0xC00E0058;
    public static final int MQ_ERROR_QUEUE_DELETED = 0xC00E005A;
    public static final int MQ_ERROR_ILLEGAL_CONTEXT = 0xC00E005B;
    public static final int MQ_ERROR_ILLEGAL_SORT_PROPID = 0xC00E005C;
    public static final int MQ_ERROR_LABEL_TOO_LONG = 0xC00E005D;
    public static final int MQ_ERROR_LABEL_BUFFER_TOO_SMALL = 0xC00E005E;
    public static final int MQ_ERROR_MQIS_SERVER_EMPTY = 0xC00E005F;
    public static final int MQ_ERROR_MQIS_READONLY_MODE = 0xC00E0060;
    public static final int MQ_ERROR_SYMM_KEY_BUFFER_TOO_SMALL = 0xC00E0061;
    public static final int MQ_ERROR_SIGNATURE_BUFFER_TOO_SMALL = 0xC00E0062;
    public static final int MQ_ERROR_PROV_NAME_BUFFER_TOO_SMALL = 0xC00E0063;
    public static final int MQ_ERROR_ILLEGAL_OPERATION = 0xC00E0064;
    public static final int MQ_ERROR_WRITE_NOT_ALLOWED = 0xC00E0065;
    public static final int MQ_ERROR_WKS_CANT_SERVE_CLIENT = 0xC00E0066;
    public static final int MQ_ERROR_DEPEND_WKS_LICENSE_OVERFLOW = 0xC00E0067;
    /**
     * Lacks the MQ_ERROR_ prefix, yet its value 0xC00E0068 sits in the same block between 0x0067
     * and 0x0069, so any lookup that picks fields by name prefix would skip it.
     */
    public static final int MQ_CORRUPTED_QUEUE_WAS_DELETED = 0xC00E0068;
    public static final int MQ_ERROR_REMOTE_MACHINE_NOT_AVAILABLE = 0xC00E0069;
    public static final int MQ_ERROR_UNSUPPORTED_OPERATION = 0xC00E006A;
    public static final int MQ_ERROR_ENCRYPTION_PROVIDER_NOT_SUPPORTED = 0xC00E006B;
    public static final int MQ_ERROR_CANNOT_SET_CRYPTO_SEC_DESCR = 0xC00E006C;
    public static final int MQ_ERROR_CERTIFICATE_NOT_PROVIDED = 0xC00E006D;
    public static final int MQ_ERROR_Q_DNS_PROPERTY_NOT_SUPPORTED = 0xC00E006E;
    public static final int MQ_ERROR_CANT_CREATE_CERT_STORE = 0xC00E006F;
    /**
     * Alias defined by reference, so it holds 0xC00E006F like the constant above. A switch cannot
     * use both as case labels, because Java rejects duplicate case labels, and a reverse map from
     * value to name finds two names.
     */
    public static final int MQ_ERROR_CANNOT_CREATE_CERT_STORE = MQ_ERROR_CANT_CREATE_CERT_STORE;
    public static final int MQ_ERROR_CANT_OPEN_CERT_STORE = 0xC00E0070;
    /**
     * Second alias, equal to 0xC00E0070; the same switch and reverse-lookup rule applies.
     */
    public static final int MQ_ERROR_CANNOT_OPEN_CERT_STORE = MQ_ERROR_CANT_OPEN_CERT_STORE;
    public static final int MQ_ERROR_ILLEGAL_ENTERPRISE_OPERATION = 0xC00E0071;
    public static final int MQ_ERROR_CANNOT_GRANT_ADD_GUID = 0xC00E0072;
    public static final int MQ_ERROR_CANNOT_LOAD_MSMQOCM = 0xC00E0073;
    public static final int MQ_ERROR_NO_ENTRY_POINT_MSMQOCM = 0xC00E0074;
    public static final int MQ_ERROR_NO_MSMQ_SERVERS_ON_DC = 0xC00E0075;
    public static final int MQ_ERROR_CANNOT_JOIN_DOMAIN = 0xC00E0076;
    public static final int MQ_ERROR_CANNOT_CREATE_ON_GC = 0xC00E0077;
    public static final int MQ_ERROR_GUID_NOT_MATCHING = 0xC00E0078;
    public static final int MQ_ERROR_PUBLIC_KEY_NOT_FOUND = 0xC00E0079;
    public static final int MQ_ERROR_PUBLIC_KEY_DOES_NOT_EXIST = 0xC00E007A;
    public static final int MQ_ERROR_ILLEGAL_MQPRIVATEPROPS = 0xC00E007B;
    public static final int MQ_ERROR_NO_GC_IN_DOMAIN = 0xC00E007C;
    public static final int MQ_ERROR_NO_MSMQ_SERVERS_ON_GC = 0xC00E007D;
    public static final int MQ_ERROR_CANNOT_GET_DN = 0xC00E007E;
    public static final int MQ_ERROR_CANNOT_HASH_DATA_EX = 0xC00E007F;
    public static final int MQ_ERROR_CANNOT_SIGN_DATA_EX = 0xC00E0080;
    public static final int MQ_ERROR_CANNOT_CREATE_HASH_EX = 0xC00E0081;
    public static final int MQ_ERROR_FAIL_VERIFY_SIGNATURE_EX = 0xC00E0082;
    public static final int MQ_ERROR_CANNOT_DELETE_PSC_OBJECTS = 0xC00E0083;
    public static final int MQ_ERROR_NO_MQUSER_OU = 0xC00E0084;
    public static final int MQ_ERROR_CANNOT_LOAD_MQAD = 0xC00E0085;
    public static final int MQ_ERROR_CANNOT_LOAD_MQDSSRV = 0xC00E0086;
    public static final int MQ_ERROR_PROPERTIES_CONFLICT = 0xC00E0087;
    public static final int MQ_ERROR_MESSAGE_NOT_FOUND = 0xC00E0088;
    public static final int MQ_ERROR_CANT_RESOLVE_SITES = 0xC00E0089;
    public static final int MQ_ERROR_NOT_SUPPORTED_BY_DEPENDENT_CLIENTS = 0xC00E008A;
    public static final int MQ_ERROR_OPERATION_NOT_SUPPORTED_BY_REMOTE_COMPUTER = 0xC00E008B;
    public static final int MQ_ERROR_NOT_A_CORRECT_OBJECT_CLASS = 0xC00E008C;
    public static final int MQ_ERROR_MULTI_SORT_KEYS = 0xC00E008D;
    public static final int MQ_ERROR_GC_NEEDED = 0xC00E008E;
    public static final int MQ_ERROR_DS_BIND_ROOT_FOREST = 0xC00E008F;
    public static final int MQ_ERROR_DS_LOCAL_USER = 0xC00E0090;
    public static final int MQ_ERROR_Q_ADS_PROPERTY_NOT_SUPPORTED = 0xC00E0091;
    public static final int MQ_ERROR_BAD_XML_FORMAT = 0xC00E0092;
    /**
     * Highest value, 0xC00E0093. The list runs in non-decreasing order of low word, with equal
     * values only at the two aliases, so a new code keeps that order only if it goes where its low
     * word fits.
     */
    public static final int MQ_ERROR_UNSUPPORTED_CLASS = 0xC00E0093;
}
