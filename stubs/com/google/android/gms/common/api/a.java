// Stand-in for Play services' Api (obfuscated com.google.android.gms.common.api.a): the key an API client is built with.
package com.google.android.gms.common.api;

public class a {
}
