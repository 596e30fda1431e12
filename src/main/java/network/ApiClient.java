/*
 * Static wrapper around a single AsyncHttpClient. post forwards requests unchanged, and logRequest
 * writes a finished request as debug lines, plus an error line when an error is given.
 */
package network;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Arrays;

import cz.msebera.android.httpclient.Header;

/**
 * One shared loopj client for the uploads made from services (LocationService posts its tracking
 * points through it). The answer comes back on the thread that made the call.
 */
public class ApiClient {

    /**
     * Shared by every caller, so any setting made on it applies to all later requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(url, params, responseHandler);
    }

    // Logs one request: what happened, the url with its parameters, the status, headers and answer
    public static void logRequest(String tag, String message, String url, RequestParams params, byte[] responseBody, Header[] headers, int statusCode, Throwable error) {
        // A missing body is logged as empty text; the bytes are decoded with the platform default
        // charset.
        String response = responseBody != null ? new String(responseBody) : "";
        // params is printed through its toString after a question mark, whatever the request
        // method was.
        Log.d(tag, message + " : " + url + "?" + params + " status: " + statusCode);
        Log.d(tag, message + " headers: " + Arrays.toString(headers) + " response: " + response);
        // The error line is logged at error level, and only when a throwable is given.
        if (error != null) {
            Log.e(tag, message + " error: " + error.toString());
        }
    }
}
