/*
 * Announces over the UDP tracker protocol in two round trips on one connected socket: a connect
 * request whose reply carries a connection id, then an announce that sends that id back. A timeout
 * or other IOException yields null.
 */
package es.alneno.torrent.tracker;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

/**
 * Tracker reached over the UDP tracker protocol.
 */
public class UdpTracker {

    private final URI uri;

    /**
     * Creates a tracker for its udp:// URI.
     */
    public UdpTracker (URI uri) {
        this.uri = uri;
    }

    /**
     * Connects and sends one announce; returns null when the tracker gives no answer.
     */
    public TrackerResponse sendRequest (TrackerRequest request, long time, TimeUnit unit) {
        // The low clock bits serve both as the transaction id and as the announce's key field.
        int transaction = (int) System.nanoTime();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout((int) unit.toMillis(time));
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()));
            ByteBuffer reply = exchange(socket, ByteBuffer.allocate(16).putLong(0x41727101980L).putInt(0).putInt(transaction));
            // The fields are the connection id read at offset 8 of the connect reply, action 1,
            // transaction, hash, peer id, downloaded, left, uploaded, event ordinal, address 0,
            // key, numwant and port; the 98 bytes fit only a 20-byte hash and a 20-byte id.
            reply = exchange(socket, ByteBuffer.allocate(98).putLong(reply.getLong(8)).putInt(1).putInt(transaction)
                    .put(request.getInfoHash().getBytes()).put(request.getPeerId().getId().getBytes())
                    .putLong(request.getBytesDownloaded()).putLong(request.getBytesLeft())
                    .putLong(request.getBytesUploaded()).putInt(request.getEvent().ordinal())
                    .putInt(0).putInt(transaction).putInt(request.getNumWant()).putShort((short) request.getPort()));
            // Action 1 marks an announce reply, where offset 12 holds leechers (incomplete) and
            // offset 16 holds seeders (complete).
            return reply.getInt(0) == 1 ? new TrackerResponse(false, reply.getInt(16), reply.getInt(12))
                    : new TrackerResponse(true, 0, 0);
        } catch (IOException e) {
            return null;
        }
    }

    private static ByteBuffer exchange (DatagramSocket socket, ByteBuffer request) throws IOException {
        // The reply is received into the request's own array and cut at the request's length, so
        // the returned buffer then holds the reply.
        DatagramPacket packet = new DatagramPacket(request.array(), request.position());
        socket.send(packet);
        socket.receive(packet);
        return request;
    }

}
