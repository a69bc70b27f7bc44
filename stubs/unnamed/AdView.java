/*
 * Stand-in for the ad SDK the game was linked with. No ad network is asked: after a short
 * delay, as a network reply would come, each request is answered on its own thread with a
 * blank ad of the requested size and a click URL on this machine, or with an error for a slot
 * of no size.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdView implements Runnable {

    static final int NO_SLOT = 1;
    private static int served;
    private final int width, height;
    private final AdListener listener;

    public AdView(MIDlet midlet, String appId, int width, int height, AdListener listener, String store, String flag) {
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void load() {
        new Thread(this).start();
    }

    public void requestAd() {
        new Thread(this).start();
    }

    public void run() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
        }
        if (width <= 0 || height <= 0) {
            listener.adsReceivedError(NO_SLOT);
            return;
        }
        Vector ad = new Vector();
        ad.addElement(Image.createImage(width, height));
        ad.addElement("http://localhost/ad/" + (++served));
        listener.adsReceived(ad);
    }
}
