// Stand-in for Play services' SmsRetriever: getClient(ctx).startSmsRetriever() starts listening and succeeds; the SMS
// itself arrives as the SMS_RETRIEVED broadcast.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public class SmsRetriever {
    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
