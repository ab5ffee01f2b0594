/*
 * Holds one file given for a connection property. The data-taking constructor stores the file
 * Base64-encoded with a lowercase hex SHA-256 signature, and the decode methods turn the stored
 * text back into bytes or UTF-8 text. JAXB binds the fields directly; only localFilePath has a
 * setter.
 */
package oracle.cloud.connectivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A file given for a connection property of an application instance (a WSDL, a key store...).
 * The content is kept Base64-encoded; the signature is the SHA-256 digest of the file's bytes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Attachment {
    private String attachmentPropertyName;
    private String attachmentName;
    private String content;
    private String signature;
    private String localFilePath;

    public Attachment() {
    }

    /**
     * Has no null check: null data throws from the Base64 encoder.
     */
    public Attachment(String propertyName, String fileName, byte[] data) {
        this.attachmentPropertyName = propertyName;
        this.attachmentName = fileName;
        this.content = Base64.getEncoder().encodeToString(data);
        this.signature = digest(data);
    }

    private static String digest(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits, so the 32-byte digest gives a
            // 64-character signature. %02x keeps the leading zero and prints negative bytes
            // unsigned, so 0x0a gives 0a and -1 gives ff.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-256, so this branch is not expected to run; the
            // checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public String getAttachmentPropertyName() {
        return attachmentPropertyName;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    /** @return the content, Base64-encoded. */
    public String getContent() {
        return content;
    }

    public byte[] getDecodedContentBytes() {
        // Null content, as on an instance made by the no-argument constructor, decodes to no
        // bytes, and getDecodedContent then returns an empty string.
        return content == null ? new byte[0] : Base64.getDecoder().decode(content);
    }

    public String getDecodedContent() {
        return new String(getDecodedContentBytes(), StandardCharsets.UTF_8);
    }

    public String getSignature() {
        return signature;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
