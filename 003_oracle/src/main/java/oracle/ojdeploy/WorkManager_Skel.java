/*
 * Dispatches incoming RMI calls for the two remote methods of WorkManagerIntf. The operation
 * number, or a method hash, is resolved to purgeProfiles or reportState, which is then invoked on
 * the WorkManager. Any return value is written back on the call's result stream.
 */
package oracle.ojdeploy;

public final class WorkManager_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * The array order gives the operation numbers 0 and 1 used by dispatch.
     */
    private static final java.rmi.server.Operation[] operations = {
      new java.rmi.server.Operation("void purgeProfiles()"),
      new java.rmi.server.Operation("java.lang.String reportState()")
    };

    private static final long interfaceHash = 359022077982164155L;


    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative opnum means the caller names the method by its hash, which is mapped to an index
	// here. A non-negative opnum must come with the matching interface hash.
	if (opnum < 0) {
	    if (hash == -8289900011287661684L) {
		opnum = 0;
	    } else if (hash == -3844188068877219901L) {
		opnum = 1;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}

	oracle.ojdeploy.WorkManager server = (oracle.ojdeploy.WorkManager) obj;
	switch (opnum) {
	case 0: // purgeProfiles()
	    {
		// The input stream is released right away, because neither method reads any arguments.
		call.releaseInputStream();
		server.purgeProfiles();
                try {
                    // No value is returned here, but the result stream is still opened with a
                    // success flag so that the caller sees a normal return.
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
		break;
	    }
	case 1: // reportState()
	    {
		call.releaseInputStream();
		java.lang.String result = server.reportState();
                try {
		    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
		break;
	    }
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }


    public java.rmi.server.Operation[] getOperations()
    {
	// Returns a clone so that callers cannot change the shared static array.
	return operations.clone();
    }

}
