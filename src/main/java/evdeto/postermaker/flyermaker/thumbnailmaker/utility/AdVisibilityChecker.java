/*
 * Decides whether an ad banner should take its place by asking the system connectivity service for
 * the active network and checking that it is connected.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdVisibilityChecker {

    /**
     * A banner can only load over a network, so its place is kept only while one is connected.
     */
    public static boolean isAdEnabled(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, so the null check comes
        // first and returns false.
        return network != null && network.isConnected();
    }
}
