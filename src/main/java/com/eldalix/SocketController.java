/*
 * Serializes each posted body to JSON with one shared ObjectMapper. forward then passes that text
 * to a SocketService built fresh for every request from the configured host, port and timeout. The
 * string that sendSocket returns becomes the HTTP response body, and any exception from it leaves
 * the handler unchanged.
 */
package com.eldalix;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Hands each request body, as one line of JSON, to a new SocketService and answers with the
 * server's reply.
 */
@RestController
public class SocketController {

	private final ObjectMapper mapper = new ObjectMapper();

	@Value("${socket.host}")
	private String host;

	@Value("${socket.port}")
	private Integer port;

	@Value("${socket.timeout}")
	private int timeout;

	@PostMapping("/send")
	public String send(@RequestBody Send send) throws Exception {
		return forward(send);
	}

	@PostMapping("/app")
	public String app(@RequestBody InkaApp app) throws Exception {
		return forward(app);
	}

	private String forward(Object body) throws Exception {
		// No SocketService outlives a request, so calls share only the mapper and the injected
		// settings.
		return new SocketService(host, port, timeout).sendSocket(mapper.writeValueAsString(body));
	}
}
