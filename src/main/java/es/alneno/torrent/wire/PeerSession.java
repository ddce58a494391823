package es.alneno.torrent.wire;

/**
 * Session of a connection with a peer.
 */
public class PeerSession {
}
