package es.alneno.torrent.tracker;

import es.alneno.torrent.data.PeerId;
import es.alneno.torrent.data.Sha1Hash;
import lombok.Builder;
import lombok.Value;

/**
 * Announce request sent to a tracker.
 */
@Value
@Builder
public class TrackerRequest {

    long bytesDownloaded;
    long bytesUploaded;
    long bytesLeft;
    Event event;
    Sha1Hash infoHash;
    int numWant;
    boolean wantPeerId;
    PeerId peerId;
    int port;

    /**
     * Event of an announce, in the order of the UDP protocol's numbers.
     */
    public enum Event { NONE, COMPLETED, STARTED, STOPPED }

}
