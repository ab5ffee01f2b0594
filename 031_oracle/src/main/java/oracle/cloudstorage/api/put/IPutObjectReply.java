package oracle.cloudstorage.api.put;

import oracle.cloudstorage.api.delete.IDeleteObjectReply;

public interface IPutObjectReply extends IPutDataReply {
    /**
     * The deletes of the segments the PUT replaced, or null.
     */
    IDeleteObjectReply getDeleteObjectReply();

    /**
     * The number of body bytes stored; a PUT of the five bytes "hello" gives 5.
     */
    long getNumberOfBytesStored();
}
