/*
 * Announces over HTTP by appending the request fields as a query string and reading a bencoded
 * dictionary back; no answer or a timeout gives null, and a "failure reason" key gives a failed
 * response.
 */
package es.alneno.torrent.tracker;

import com.dampcake.bencode.Bencode;
import com.dampcake.bencode.Type;

import java.io.IOException;
import java.net.URL;
import java.util.HexFormat;
import java.util.concurrent.TimeUnit;

/**
 * Tracker reached over HTTP.
 */
public class UrlTracker {

    private final URL url;

    /**
     * Creates a tracker for its announce URL.
     */
    public UrlTracker (URL url) {
        this.url = url;
    }

    /**
     * Sends one announce; returns null when the tracker gives no answer.
     */
    public TrackerResponse sendRequest (TrackerRequest request, long time, TimeUnit unit) {
        // Starts with & when the URL already has a query. Each hash byte becomes %xx, so bytes 1a
        // ff give %1a%ff; the peer id goes in unescaped, event is the lowercased name such as
        // started, and no_peer_id is 1 unless wantPeerId.
        String query = url + (url.getQuery() == null ? "?" : "&") + "info_hash="
                + HexFormat.of().withPrefix("%").formatHex(request.getInfoHash().getBytes())
                + "&peer_id=" + request.getPeerId().getId() + "&port=" + request.getPort()
                + "&uploaded=" + request.getBytesUploaded() + "&downloaded=" + request.getBytesDownloaded()
                + "&left=" + request.getBytesLeft() + "&event=" + request.getEvent().name().toLowerCase()
                + "&numwant=" + request.getNumWant() + "&no_peer_id=" + (request.isWantPeerId() ? 0 : 1) + "&compact=1";
        try {
            var connection = new URL(query).openConnection();
            // The same limit bounds both connecting and each read.
            connection.setConnectTimeout((int) unit.toMillis(time));
            connection.setReadTimeout((int) unit.toMillis(time));
            var reply = new Bencode().decode(connection.getInputStream().readAllBytes(), Type.DICTIONARY);
            // Counts absent from the reply default to 0.
            return new TrackerResponse(reply.containsKey("failure reason"),
                    (Long) reply.getOrDefault("complete", 0L), (Long) reply.getOrDefault("incomplete", 0L));
        } catch (IOException e) {
            return null;
        }
    }

}
