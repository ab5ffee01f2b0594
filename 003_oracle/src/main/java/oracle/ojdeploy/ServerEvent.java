package oracle.ojdeploy;

/**
 * Possible Server Events, as seen from the Server:
 * 	+ Server Ready -- a build agent has started an ojdeploy  server and it is ready for work
 * 	+ No More Work -- the batch has completed.
 *  + Try And Run From The Top -- the build server tells a build agent to shutdown and try the build again.
 *  + No Changes -- the server has started but requires no changes thus can be reused in a subsequent batch if need be.
 *
 */
public class ServerEvent {
	private OJDeployServer server;
	private int state;
	
	// server has completed build and is ready to be reused under certain conditions
	static final int SERVER_HAS_NO_CHANGES = 3; 
	// you can reuse this server for work.  There are certain situations when this is the case
	static final int SERVER_READY = 0;
	// all work is complete for the given batch.
	static final int NO_MORE_WORK = 1;
	// try and run from the top
	static final int TRY_RUN_FROM_TOP = 2;
	
	/*
	 * server ready for work
	 */
	ServerEvent(OJDeployServer server) {
		// state SERVER_READY; process passes this server to agent.onServerReady.
		this.server = server;
		this.state = SERVER_READY;
	}
	
	/*
	 * no work flag to signal the build is complete
	 */
	ServerEvent() {
		this.state = NO_MORE_WORK;
	}
	
	/* 
	 * event with an explicit state
	 */
	ServerEvent(int state) {
		// A value that is none of the four constants is silently ignored by process.
		this.state = state;
	}
	
	/*
	 * pass this serverEvent to the agent.
	 */
	public void process(BuildAgent agent) {
		// Each state calls exactly one agent callback; unknown states do nothing.
		switch(state) {
			case SERVER_READY:
				agent.onServerReady(server);
				break;
			case NO_MORE_WORK:
				agent.onFinished();
				break;
			case TRY_RUN_FROM_TOP:
				agent.onTryAgainAfterRestart();
				break;
		    case SERVER_HAS_NO_CHANGES:
				agent.onResume();
				break;
			default:
				// ignore
		}
	}
}
