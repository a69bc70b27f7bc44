/*
 * Marks the owner started first, then hands any pending value to handlePending.
 */
package Physics;

final class StartupTask implements Runnable {

    private final InAppManager owner;

    StartupTask(InAppManager owner) {
        this.owner = owner;
    }

    public final void run() {
        InAppManager.setStarted(owner, true);
        if (InAppManager.getPending(owner) != null) {
            InAppManager.handlePending(owner, InAppManager.getPending(owner));
        }
    }
}
