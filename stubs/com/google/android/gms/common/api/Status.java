// Stand-in for Play services' Status: the outcome a picker hands back with its result.
package com.google.android.gms.common.api;

public class Status {
}
