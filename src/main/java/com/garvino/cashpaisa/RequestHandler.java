/*
 * Sends form fields as an HTTP POST and hands the reply text back to the caller as one string, so
 * callers never see an exception.
 */
package com.garvino.cashpaisa;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestHandler {
    /** POSTs the fields URL-encoded and returns the reply body; what was read so far (empty) when it fails. */
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder response = new StringBuilder();
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                // An '&' goes only between pairs. For example, {mobile=98, password=a b} becomes
                // "mobile=98&password=a+b". Pair order follows HashMap iteration, which is
                // unspecified. A null key or value makes URLEncoder throw, and the method then
                // returns "".
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setRequestMethod("POST");
            // Without doOutput the connection refuses getOutputStream, and the body could not be
            // written.
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            os.write(form.toString().getBytes("UTF-8"));
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            // readLine strips line breaks, so a reply of several lines comes back joined with no
            // separators.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.toString();
    }
}
