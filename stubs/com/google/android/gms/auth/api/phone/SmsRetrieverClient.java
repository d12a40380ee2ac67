// Stand-in for Play services' SmsRetrieverClient (see SmsRetriever).
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;

public class SmsRetrieverClient {
    /**
     * Already succeeded, so listeners run at once, not later as with Play services.
     */
    public Task<Void> startSmsRetriever() {
        return new Task<>(null, null);
    }
}
