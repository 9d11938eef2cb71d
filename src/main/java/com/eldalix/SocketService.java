/*
 * Wraps one TCP connection for a single request-response exchange: the constructor connects and
 * applies a read timeout, and sendSocket writes a message ending in a carriage return, reads until
 * the server ends the stream, then closes the socket in a finally block. Because of that close,
 * each instance serves one send.
 */
package com.eldalix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocketService {
  private static final Logger logger = LoggerFactory.getLogger(SocketService.class.getName());
  private final Socket socket;
  private final InputStream is;
  private final OutputStream os;


  public SocketService(final String host, final Integer port, final int timeout) 
    throws SocketTimeoutException, IOException, ConnectException{
        this.socket = new Socket(host, port);
        logger.debug("Connecting to the server" + host + ":" + port);
        // Timeout is in milliseconds; a read blocking longer throws SocketTimeoutException, and 0
        // waits indefinitely.
        this.socket.setSoTimeout(timeout);

        this.is = this.socket.getInputStream();
        this.os = this.socket.getOutputStream();
        logger.debug("Client connected correctly !.");
  }

  
  public void close() throws Exception {

    logger.debug("Closing connection with the server ..");
    this.socket.close();
    logger.debug("Connection closed successfully !.");
  }

  public String sendSocket(String message) 
    throws Exception {
    final ByteArrayOutputStream respuesta = new ByteArrayOutputStream();
    int len;
    try {

      message = message + "\r";

      this.os.write(message.getBytes());
      this.os.flush();

      final byte[] buffer = new byte[512];

      // Reads in 512-byte chunks until end of stream, so the reply ends only when the server
      // closes its side or the timeout fires.
      while((len = this.is.read(buffer)) != -1) {
        if(len >= 0) {
          respuesta.write(buffer, 0, len);
          logger.info(respuesta.toString());
        }
      }

      // An empty reply, for example the server closing without sending anything, is treated as
      // failure.
      if(respuesta.size() == 0) {
        throw new Exception("The response was not received.");
      }

      logger.debug("response :\n " + respuesta);
    } finally {
      this.close();
    }
    return respuesta.toString();
  }

  

}
