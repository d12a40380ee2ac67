// Stand-in for the support library's AlertDialog (obfuscated android.support.v7.app.d); its builder d.a is
// android.app.AlertDialog.Builder with the obfuscated names.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class d {
    public static class a extends android.app.AlertDialog.Builder {
        public a(Context context) {
            super(context);
        }

        public a b(CharSequence message) {
            setMessage(message);
            return this;
        }

        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public android.app.AlertDialog c() {
            return show();
        }
    }
}
