package es.alneno.torrent.data;

import lombok.Value;

/**
 * SHA-1 hash, such as an info hash.
 */
@Value
public class Sha1Hash {

    byte[] bytes;

}
