/*
 * Sends one request through InAppManager's client on its own thread, so the caller does not wait;
 * any exception is printed.
 */
package Physics;

final class UrlRequestThread extends Thread {

    private final InAppManager owner;
    private final String url;

    UrlRequestThread(InAppManager owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public final void run() {
        try {
            InAppManager.getClient(owner).request(url);
        } catch (Exception ex) {
                ex.printStackTrace();
        }
    }
}
