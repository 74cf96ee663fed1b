// Stand-in for the support library's MultiDex, whose install() throws under Robolectric: there is nothing to install on the JVM.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
        // On the JVM (Robolectric) every class is on one class path, so there are no secondary
        // dex files to install.
    }
}
