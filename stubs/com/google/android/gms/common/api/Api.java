// Stand-in for Play services' Api: the key an API client is built with.
package com.google.android.gms.common.api;

public class Api {
}
