/* Stand-in for the OBilling billing library (it can't be had here): init keeps nothing. */
package com.lylib;

import android.app.Activity;

public class OBilling {
    public static void init(Activity activity) {
    }
}
