package es.alneno.torrent.tracker;

import lombok.Value;

/**
 * Reply of a tracker to an announce.
 */
@Value
public class TrackerResponse {

    boolean failed;
    long complete;
    long incomplete;

    /**
     * Tells whether the tracker answered with an error.
     */
    public boolean hasFailed () {
        return failed;
    }

}
