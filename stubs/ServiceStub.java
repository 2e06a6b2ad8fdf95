// A stand-in for the command service, which is not part of this code.
// It listens on the port given on every local address and prints each line it receives.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

public class ServiceStub {
    public static void main(String[] args) throws IOException {
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
            while (true) {
                try (Socket s = server.accept();
                     BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        System.out.println(line);
                        System.out.flush();
                    }
                }
            }
        }
    }
}
