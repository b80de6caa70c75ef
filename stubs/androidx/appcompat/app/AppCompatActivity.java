// Stand-in for androidx.appcompat, which no registry here serves: a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike the library class, it demands no AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
