/*
 * Starts the application once, pointing socket.port at a ServerSocket on a free port with a 1000
 * ms timeout. Each test posts to the application's REST endpoints on localhost:7070 while a
 * background thread plays the socket server. That thread captures the message up to its carriage
 * return, then either replies or stays silent. post checks the captured text, and the tests check
 * the HTTP status and body.
 */
package com.eldalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.FutureTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.ResponseEntity;

public class ApplicationTests {

	private static ServerSocket server;
	private static ConfigurableApplicationContext context;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the operating system choose a free port, and its number is handed to the
		// application so the service connects here.
		server = new ServerSocket(0);
		context = SpringApplication.run(Application.class, "--socket.port=" + server.getLocalPort(),
				"--socket.timeout=1000");
	}

	@AfterClass
	public static void stop() throws Exception {
		context.close();
		server.close();
	}

	/**
	 * Posts the body while the test server takes one message; it answers with reply, or holds the
	 * connection until the service closes it when reply is null.
	 */
	private ResponseEntity<String> post(String path, Object body, String reply, String expected) throws Exception {
		FutureTask<String> received = new FutureTask<>(() -> {
			try (Socket socket = server.accept()) {
				// Reads only up to the first carriage return, so the service must end each message
				// with \r for the captured line to equal expected.
				String line = new Scanner(socket.getInputStream()).useDelimiter("\r").next();
				if (reply == null) {
					// A blocking read holds the connection open without answering, until the
					// service closes it after its timeout.
					socket.getInputStream().read();
				} else {
					socket.getOutputStream().write(reply.getBytes());
				}
				return line;
			}
		});
		// The server thread has to be started before posting, because postForEntity blocks until
		// the service gets its reply or fails.
		new Thread(received).start();
		ResponseEntity<String> response = new TestRestTemplate().postForEntity("http://localhost:7070" + path, body, String.class);
		assertEquals(expected, received.get());
		return response;
	}

	@Test
	public void forwardsEachBodyAsOneJsonLine() throws Exception {
		String send = "{\"keyApp\":\"k\",\"userKey\":\"u\",\"mensajeTexto\":\"hola\"}";
		assertEquals("ok", post("/send", Map.of("keyApp", "k", "userKey", "u", "mensajeTexto", "hola"), "ok", send).getBody());
		String app = "{\"appName\":\"a\",\"appData1\":\"d\"}";
		assertEquals("done", post("/app", Map.of("appName", "a", "appData1", "d"), "done", app).getBody());
	}

	@Test
	public void emptyReplyIsAnError() throws Exception {
		// The server writes an empty reply and closes the socket. Map.of() sends no fields, so
		// every field serializes as null in the order Send declares them.
		ResponseEntity<String> response = post("/send", Map.of(), "", "{\"keyApp\":null,\"userKey\":null,\"mensajeTexto\":null}");
		assertEquals(500, response.getStatusCodeValue());
		assertTrue(response.getBody().contains("The response was not received."));
	}

	@Test
	public void noReplyWithinTheTimeoutIsAnError() throws Exception {
		// With no reply at all, only the 1000 ms socket timeout ends the request, and it yields a
		// 500.
		assertEquals(500, post("/app", Map.of(), null, "{\"appName\":null,\"appData1\":null}").getStatusCodeValue());
	}
}
