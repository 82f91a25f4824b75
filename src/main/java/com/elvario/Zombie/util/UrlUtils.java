/*
 * Opens an address with an ACTION_VIEW intent started from the given activity, leaving Android to
 * pick the app that views it.
 */
package com.elvario.Zombie.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UrlUtils {

    /**
     * Opens the address in the browser.
     */
    public static void LoadUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
