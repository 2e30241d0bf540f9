// Stand-in for the remote config download: no network here, so the built-in data is kept.
package unnamed;

public class ConfigDataManager {
    private static ConfigDataManager instance;

    public static synchronized ConfigDataManager getInstance() {
        if (instance == null) {
            instance = new ConfigDataManager();
        }
        return instance;
    }

    public void update() {
    }
}
