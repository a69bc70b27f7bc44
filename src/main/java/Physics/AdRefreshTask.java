/*
 * Calls loadAd, then sleeps ten seconds, forever; an exception skips the sleep and the loop
 * retries at once.
 */
package Physics;

final class AdRefreshTask implements Runnable {

    private final AdManager ad;

    AdRefreshTask(AdManager ad) {
        this.ad = ad;
    }

    public final void run() {
        while (true) {
            try {
                ad.loadAd();
                Thread.sleep(10000);
            } catch (Exception e) {
            }
        }
    }
}
