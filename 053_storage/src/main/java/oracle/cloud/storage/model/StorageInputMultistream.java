/*
 * Exposes a multipart answer holding several byte ranges as one stream. The constructor chains
 * every part's input stream in order, and closing releases the multipart's resources after the
 * joined stream.
 */
package oracle.cloud.storage.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.sun.jersey.multipart.BodyPart;
import com.sun.jersey.multipart.BodyPartEntity;
import com.sun.jersey.multipart.MultiPart;

/**
 * The content of several ranges of an object, answered as one multipart body: reads the parts'
 * content one after the other.
 */
public class StorageInputMultistream extends StorageInputStream {

    private final MultiPart multiPart;

    public StorageInputMultistream(final MultiPart multiPart, final Map<String, String> customMetadata) {
        super(join(multiPart), customMetadata);
        this.multiPart = multiPart;
    }

    private static InputStream join(final MultiPart multiPart) {
        List<InputStream> parts = new ArrayList<InputStream>();
        for (BodyPart part : multiPart.getBodyParts()) {
            parts.add(((BodyPartEntity) part.getEntity()).getInputStream());
        }
        // SequenceInputStream reads each part to its end before moving on. Ranges 0-3 and 14- of
        // "hello chunked world" therefore come out back to back as "hellworld", with no separator.
        return new SequenceInputStream(Collections.enumeration(parts));
    }

    @Override
    public void close() throws IOException {
        super.close();
        multiPart.cleanup();
    }
}
