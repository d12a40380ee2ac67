// Stand-in for Play services' ConnectionResult (obfuscated com.google.android.gms.common.a_2); the client never fails.
package com.google.android.gms.common;

public class a_2 {
}
