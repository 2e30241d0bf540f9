// Stand-in for the store catalogue download: no network here, so the built-in data is kept.
package unnamed;

public class StoreDataManager {
    private static StoreDataManager instance;

    public static synchronized StoreDataManager getInstance() {
        if (instance == null) {
            instance = new StoreDataManager();
        }
        return instance;
    }

    public void update() {
    }
}
