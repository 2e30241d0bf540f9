// Stand-in for the ad library's rewarded-ad slot: holds no ad.
package unnamed;

public class RewardedAdManager {
    private static RewardedAdManager instance;

    public static synchronized RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    public void destroy() {
    }
}
