package es.alneno.torrent.wire;

import java.util.EventListener;

/**
 * Listener for all kinds of events occuring in a peer.
 */
public interface PeerListener extends EventListener {

    /**
     * Notifies the reception of a new message from a peer.
     *
     * @param session
     *      session from which the message was received,
     * @param msg
     *      message which was received.
     */
    void onReceive (PeerSession session, BitTorrentMessage msg);

    /**
     * Notifies the sending of a message to a peer.
     *
     * @param session
     *      session in which the message was sent,
     * @param msg
     *      message which was sent.
     */
    void onSend (PeerSession session, BitTorrentMessage msg);

    /**
     * Notifies the termination of the connection.
     *
     * @param session
     *      session which was closed.
     */
    void onClose (PeerSession session);

}
