// Stand-in for the remote ad settings: ads stay disabled.
package unnamed;

public class SettingsManager {
    private static SettingsManager instance;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    public boolean isAdEnabled() {
        return false;
    }

    /** Locked picks allowed before a rewarded ad is offered. */
    public int getAdThreshold() {
        return 3;
    }
}
