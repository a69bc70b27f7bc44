package Physics;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import unnamed.BillingClient;

/**
 * Buys the locked levels through the store's billing client. A purchase asked for before the
 * client has started is kept as pending and replayed once it starts.
 */
public final class InAppManager implements BillingClient.Listener {

    private ApplicationMidlet midlet;
    BillingClient client;
    private Form storeScreen;
    private boolean started = false;
    private String pending = null;

    public InAppManager(ApplicationMidlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Builds the billing client and the store screen, whose action command connects the client
     * and whose exit command ends the MIDlet.
     */
    public void initialize() {
        client = new BillingClient(this);
        storeScreen = new Form("Store");
        storeScreen.append("Unlock this level?");
        Command buyCommand = new Command("Buy", Command.OK, 1);
        Command exitCommand = new Command("Exit", Command.EXIT, 2);
        storeScreen.addCommand(buyCommand);
        storeScreen.addCommand(exitCommand);
        storeScreen.setCommandListener(new CommandHandler(this, buyCommand, exitCommand));
    }

    /**
     * Opens the store screen; the client starts again when its action command is chosen.
     */
    public void init() {
        started = false;
        Display.getDisplay(midlet).setCurrent(storeScreen);
    }

    public void purchase(String productId) {
        if (started) {
            new UrlRequestThread(this, "purchase://" + ApplicationMidlet.App_ID + "/" + productId).start();
        } else {
            pending = productId;
        }
    }

    public void connected() {
        new Thread(new StartupTask(this)).start();
    }

    /**
     * A paid product unlocks its level; either way the player is back on the game canvas.
     */
    public void purchaseAnswered(String productId, boolean paid) {
        if (paid) {
            LevelState.unlockLevel(LevelState.levelForProductId(productId));
        }
        Display.getDisplay(midlet).setCurrent(midlet.GameCanvas);
    }

    static BillingClient getClient(InAppManager owner) {
        return owner.client;
    }

    static ApplicationMidlet getMidlet(InAppManager owner) {
        return owner.midlet;
    }

    static void setStarted(InAppManager owner, boolean started) {
        owner.started = started;
    }

    static String getPending(InAppManager owner) {
        return owner.pending;
    }

    static void handlePending(InAppManager owner, String productId) {
        owner.pending = null;
        owner.purchase(productId);
    }
}
