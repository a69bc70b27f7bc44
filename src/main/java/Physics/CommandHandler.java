/*
 * Answers the two soft-key commands of the in-app flow: the action command asks InAppManager's
 * client to connect, and the exit command ends the MIDlet.
 */
package Physics;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class CommandHandler implements CommandListener {

    private final InAppManager owner;
    private final Command actionCommand;
    private final Command exitCommand;

    CommandHandler(InAppManager owner, Command actionCommand, Command exitCommand) {
        this.owner = owner;
        this.actionCommand = actionCommand;
        this.exitCommand = exitCommand;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == actionCommand) {
            try {
                // Connection failures are only printed, so the screen stays as it is.
                InAppManager.getClient(owner).connect();
            } catch (IllegalStateException ex) {
                    ex.printStackTrace();
            } catch (ConnectionNotFoundException ex) {
                    ex.printStackTrace();
            }
        }
        if (command == exitCommand) {
            // Ends the MIDlet directly, without calling destroyApp.
            InAppManager.getMidlet(owner).notifyDestroyed();
        }
    }
}
