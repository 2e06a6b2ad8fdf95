/*
 * Command-line client that builds a Configuration from its first argument and writes one
 * newline-terminated line to the configured port on the local host. The line is TERM with the key,
 * NO_MORE with the key, or START with the key and command. With debug on, it first prints port,
 * key and command to standard error.
 */
package org.jruby;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

public class JRubyClient extends JRubyService {

    public JRubyClient(String[] argv) throws Exception {
        Configuration conf = new Configuration(argv[0]);
        if (conf.isDebug())
            System.err.println("Starting client with port "+conf.getPort()+
                ", key "+conf.getKey()+
                " and command "+conf.getCommand());
        Socket socket = new Socket(InetAddress.getLocalHost(), conf.getPort());
        BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(socket.getOutputStream()));
        // terminate is checked first, so it wins when noMore is also set.
        if (conf.terminate()) {
            writer.write("TERM "+conf.getKey()+"\n");
        } else if (conf.noMore()) {
            writer.write("NO_MORE "+conf.getKey()+"\n");
        } else {
            writer.write("START "+conf.getKey()+" "+conf.getCommand()+"\n");
        }
        writer.flush();
        writer.close();
        socket.close();
    }

    public static void main(String[] argv) throws Exception {
        new JRubyClient(argv);
    }
}
