/*
 * TimerTask that, on each run, asks the host menu screen to update its ad state and gives any
 * missing top or bottom banner the host's default image and a fixed studio link.
 */
package Physics;

import java.util.TimerTask;

final class BannerRefreshTask extends TimerTask {

    private MainMenuScreen host;
    private int tick = 1;

    public BannerRefreshTask(MainMenuScreen aHost) {
        host = aHost;
    }

    public void run() {
        host.updateAdState();

        if (MainMenuScreen.bottomAdImage == null) {
            MainMenuScreen.bottomAdImage = host.defaultAdImage;
            MainMenuScreen.bottomAdUrl = "http://www.studio.example/";
        }
        if (MainMenuScreen.topAdImage == null) {
            MainMenuScreen.topAdImage = host.defaultAdImage;
            MainMenuScreen.topAdUrl = "http://www.studio.example/";
        }
        // tick starts at 1 and is reset to 0 just before the increment, so refreshAds fires on
        // runs 25, 50, 75 and so on.
        if (tick % 25 == 0) {
            host.refreshAds();
            tick = 0;
        }
        tick++;
    }
}
