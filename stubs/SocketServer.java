// Stand-in for the socket server that the service talks to, which can't be had here.
// Start: java stubs/SocketServer.java [port] (default 7071). It takes connections one after
// another; for each it reads one message up to its carriage return, prints it, answers with that
// same text and closes the connection.
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketServer {

	public static void main(String[] args) throws Exception {
		try (ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 7071)) {
			while (true) {
				try (Socket socket = server.accept()) {
					ByteArrayOutputStream message = new ByteArrayOutputStream();
					InputStream in = socket.getInputStream();
					for (int b; (b = in.read()) != -1 && b != '\r';) {
						message.write(b);
					}
					System.out.println(message);
					socket.getOutputStream().write(message.toByteArray());
				}
			}
		}
	}
}
