/*
 * Stand-in for the ad SDK the game was linked with: how an ad request is answered.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {

    /** Element 0 is the ad Image, element 1 its click URL. */
    void adsReceived(Vector ad);

    void adsReceivedError(int errorCode);
}
