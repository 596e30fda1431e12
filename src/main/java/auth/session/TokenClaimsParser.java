/*
 * Turns a JWT payload into plain Java collections. parseClaims splits and decodes the token, then
 * toMap and toValue recurse through the JSON. Callers therefore see maps, lists, strings, numbers,
 * booleans and null instead of org.json types.
 */
package auth.session;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class TokenClaimsParser {

    /**
     * Reads the claims of a JWT: its middle part, base64url-decoded JSON, as a map whose nested
     * objects are maps and arrays lists. An empty token has no claims.
     */
    public static Map<String, Object> parseClaims(String token) throws JSONException {
        if (TextUtils.isEmpty(token)) {
            return Collections.emptyMap();
        }
        // The token is split on literal dots, and only the second part is used. "h.p.s" gives
        // three parts, and a two-part token also passes.
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            throw new JSONException("Invalid token (too few subsections):\n" + token);
        }
        String payload;
        try {
            // Decoding uses the URL-safe alphabet without padding. A malformed payload raises
            // IllegalArgumentException, which is rethrown as JSONException so callers handle one
            // exception type.
            payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            throw new JSONException("Unable to decode token payload: " + e.getMessage());
        }
        // A payload that is not a JSON object also ends in a JSONException, thrown by the
        // constructor.
        return toMap(new JSONObject(payload));
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null; every other leaf value is returned as org.json gave
        // it.
        return value == JSONObject.NULL ? null : value;
    }
}
