package es.alneno.torrent.wire;

/**
 * Message of the BitTorrent peer protocol.
 */
public class BitTorrentMessage {
}
