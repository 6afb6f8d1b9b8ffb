package com.dorrivel.android;

import com.dorrivel.stub.StubServer;

/**
 * Starts the replacement server once per JVM, on the ports of JSON_URL (8080) and JSON_SURL (8443).
 */
public final class TestServer {
	public static void start() throws Exception {
		// Calling again in the same JVM starts no second server.
		StubServer.startOnce(8080, 8443);
	}
}
