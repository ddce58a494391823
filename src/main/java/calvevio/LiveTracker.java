/*
 * Asks one tracker how many seeders and leechers a single torrent has. The constructor stores the
 * URL, protocol, info-hash bytes and timeout. scrapeTracker sends an announce through the HTTP or
 * UDP tracker client. On a reply that has not failed, it saves the complete and incomplete counts
 * in seeds and peers, which the getters return. Until a call succeeds, the getters return zero,
 * and a failed call leaves the earlier counts in place.
 */
package calvevio;

import es.alneno.torrent.data.PeerId;
import es.alneno.torrent.data.Sha1Hash;
import es.alneno.torrent.tracker.TrackerRequest;
import es.alneno.torrent.tracker.TrackerResponse;
import es.alneno.torrent.tracker.UdpTracker;
import es.alneno.torrent.tracker.UrlTracker;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class LiveTracker {
	
 private byte[] bytes; 
 private TrackerResponse response;
 private String TrackerURL;
 private String reqType;
 private int tryTime;
 private long seeds;
 private long peers;
 
 public byte[] getBytes() {
	return bytes;
 }
 
 public long getSeeds(){
	 return seeds;
 }
 
 public long getPeers(){
	 return peers;
 }
 
 /**
  * The decoded bytes are used as the info hash sent to the tracker;
  * type selects the tracker protocol ("http" or "udp"), time is the timeout in seconds.
  */
 public LiveTracker(String url, String type, byte[] decoded,int time){
	   bytes=decoded;
	   TrackerURL= url;
	   reqType= type;
	   tryTime= time;
 }
 
 public boolean scrapeTracker() throws MalformedURLException, URISyntaxException{

		// Announces as STARTED with zero transfer counts, a fixed peer id and port, and asks for 8
		// peers; only the swarm counts from the reply are used.
		TrackerRequest req = TrackerRequest.builder()
				.bytesDownloaded(0L)
	            .bytesUploaded(0L)
	            .bytesLeft(0L)
	            .event(TrackerRequest.Event.STARTED)
	            .infoHash(new Sha1Hash(bytes))
	            .numWant(8)
	            .wantPeerId(false)
	            .peerId(new PeerId("01234567890123456789"))
	            .port(54321)
	            .build();
		// The match is case-sensitive, so "HTTP" or any other value sends nothing and returns
		// false.
		if(reqType.equals("http")){
		      UrlTracker track = new UrlTracker( new URL(TrackerURL));
		      response = track.sendRequest(req,tryTime, TimeUnit.SECONDS);
		      
		      if(response != null ){

		    	    if(!response.hasFailed()){
		    	    // complete counts seeders and incomplete counts leechers in the tracker reply.
		    	    seeds=response.getComplete();
		    	    peers=response.getIncomplete();
		    	    return true;
		    	    }else{
		    	    return false;
		    	    }
		    	    
		      }
		      else{
		    	  return false;
		      }
	    }
	else if(reqType.equals("udp")){
			UdpTracker track = new UdpTracker(new URI(TrackerURL));
			response = track.sendRequest(req, tryTime, TimeUnit.SECONDS);
			
			if(response != null ){

	    	    if(!response.hasFailed()){
	    	    seeds=response.getComplete();
	    	    peers=response.getIncomplete();
	    	    return true;
	    	    }else{
	    	    return false;
	    	    }
	    	    
	      }
	      else{
	    	  return false;
	      }
	}
	return false;
 }
}
