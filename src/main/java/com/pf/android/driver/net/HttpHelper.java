/*
 * Blocking HTTP helpers that send a GET or a JSON POST and return the response body as one string
 * with its line breaks removed. Both open a connection from the URL and read the whole input
 * stream. On an exception they log it and return what they hold instead of throwing, and they run
 * on the calling thread, as BaseTask's fetch does in the background.
 */
package com.pf.android.driver.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class HttpHelper {

    public static String get(String url1) {
        StringBuilder stringBuilder = new StringBuilder();
        URL url = null;
        HttpURLConnection httpUrlConnection = null;
        String str = "";
        // Every catch below only logs. Subclasses must come before their superclasses, such as
        // ConnectException before SocketException and all of these before IOException, or
        // compilation fails.
        try {
            url = new URL(url1);
            if (url.getProtocol().toLowerCase().equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                httpUrlConnection = https;
            } else {
                httpUrlConnection = (HttpURLConnection) url.openConnection();
            }
            httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.connect();
            // The Scanner uses the platform default charset. A status of 400 or more makes
            // getInputStream throw, which lands in the IOException catch.
            Scanner inStream = new Scanner(httpUrlConnection.getInputStream());
            while (inStream.hasNextLine())
                str += inStream.nextLine();
            inStream.close();

        } catch (MalformedURLException e) {
            Log.e("Exception", ":", e);
        } catch (ConnectTimeoutException e) {
            Log.e("Exception", ":", e);
        } catch (ConnectException e) {
            Log.e("Exception", ":", e);
        } catch (SocketTimeoutException e) {
            Log.e("Exception", ":", e);
        } catch (SocketException e) {
            Log.e("Exception", ":", e);
        } catch (IOException e) {
            Log.e("Exception", ":", e);
        } catch (Exception e) {
            Log.e("Exception", ":", e);
        }
        return str;
    }

    public static String post(String url1, JSONObject json) {
        HttpURLConnection httpUrlConnection = null;
        String str = "";
        try {
            URL url = new URL(url1);
            if (url.getProtocol().toLowerCase().equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                httpUrlConnection = https;
            } else {
                httpUrlConnection = (HttpURLConnection) url.openConnection();
            }

            String data = json.toString();

            // getBytes and the PrintWriter both use the platform default charset, so
            // Content-Length matches the bytes written.
            byte[] postDataBytes = data.getBytes();

            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Content-Length", Integer.toString(postDataBytes.length));
            httpUrlConnection.setUseCaches(false);
            // 60000 ms is a one-minute connect timeout; no read timeout is set.
            httpUrlConnection.setConnectTimeout(60000);

            PrintWriter writer = new PrintWriter(httpUrlConnection.getOutputStream());
            writer.print(data);
            writer.close();

            BufferedReader in = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            // Returning here still runs the finally block, so the connection is disconnected after
            // a successful read too.
            return sb.toString();

        } catch (MalformedURLException e) {
            Log.e("Exception", ":", e);
        } catch (ConnectTimeoutException e) {
            Log.e("Exception", ":", e);
        } catch (ConnectException e) {
            Log.e("Exception", ":", e);
        } catch (SocketTimeoutException e) {
            Log.e("Exception", ":", e);
        } catch (SocketException e) {
            Log.e("Exception", ":", e);
        } catch (IOException e) {
            Log.e("Exception", ":", e);
        } catch (Exception e) {
            Log.e("Exception", ":", e);
        } finally {
            // Also closes the response stream when reading it failed.
            if (httpUrlConnection != null)
                httpUrlConnection.disconnect();
        }

        // Reached only after a caught exception, so str is still empty.
        return str;
    }


}
