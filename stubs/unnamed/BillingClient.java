/*
 * Stand-in for the store's billing SDK the game was linked with. No store is asked: connect()
 * reports the client up at once, and every purchase request is answered unpaid.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

public class BillingClient {

    /** How the client answers its owner. */
    public interface Listener {

        void connected();

        void purchaseAnswered(String productId, boolean paid);
    }

    private final Listener listener;
    private boolean connected;

    public BillingClient(Listener listener) {
        this.listener = listener;
    }

    public void connect() throws ConnectionNotFoundException {
        connected = true;
        listener.connected();
    }

    /** The product id is the last part of the request's URL. */
    public void request(String url) {
        if (!connected) {
            throw new IllegalStateException("billing client not connected");
        }
        listener.purchaseAnswered(url.substring(url.lastIndexOf('/') + 1), false);
    }
}
