package ru.seltatro.citybus2.services.remote;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;

import javax.net.SocketFactory;

/**
 * Plain socket factory whose sockets get the given send and receive buffer sizes. The sizes are
 * set before connecting, so the receive size can still affect the TCP window negotiated with the
 * server. OkHttp uses the no-argument createSocket() and connects the socket itself; for HTTPS
 * it wraps that socket in TLS.
 */
public class ApiRestrictedSocketFactory extends SocketFactory {
    private final int bufferSize;

    /**
     * @param bufferSize размер буферов отправки и приёма сокета, в байтах
     */
    public ApiRestrictedSocketFactory(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    @Override
    public Socket createSocket() throws IOException {
        return configure(new Socket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return connect(null, new InetSocketAddress(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return connect(new InetSocketAddress(localHost, localPort), new InetSocketAddress(host, port));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return connect(null, new InetSocketAddress(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return connect(new InetSocketAddress(localAddress, localPort), new InetSocketAddress(address, port));
    }

    /**
     * An unresolvable host name makes connect throw UnknownHostException, as the SocketFactory
     * contract asks. A socket that fails to bind or connect is closed before the error is passed on.
     */
    private Socket connect(SocketAddress local, SocketAddress remote) throws IOException {
        Socket socket = createSocket();
        try {
            if (local != null) {
                socket.bind(local);
            }
            socket.connect(remote);
            return socket;
        } catch (IOException | RuntimeException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
    }

    private Socket configure(Socket socket) throws SocketException {
        socket.setSendBufferSize(bufferSize);
        socket.setReceiveBufferSize(bufferSize);
        return socket;
    }
}
