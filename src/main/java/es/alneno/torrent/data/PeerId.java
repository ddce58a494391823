package es.alneno.torrent.data;

import lombok.Value;

/**
 * Id of a peer.
 */
@Value
public class PeerId {

    String id;

}
