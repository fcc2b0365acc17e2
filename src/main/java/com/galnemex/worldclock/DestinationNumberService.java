/*
 * Looks up the current time at the place a dialled phone number points to, on a background worker,
 * and hands the outcome to CallDestinationTimeActivity. onHandleIntent checks the stored on/off
 * flag and the number's prefix. When a network is up, it calls downloadPage, which reads the
 * server reply line by line and passes it to parseTimes, which splits the body into entries. The
 * results list is shared state: onHandleIntent recreates it for each intent, the two helpers
 * append time entries or error texts to it, and it rides along on the launched activity's intent.
 * When the flag is off, a toast is posted through handler instead.
 */
package com.galnemex.worldclock;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class DestinationNumberService extends IntentService {
    /**
     * Holds time entries and error messages in the order they were added; it must be created in
     * onHandleIntent before either helper runs.
     */
    ArrayList<String> results;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the service, so
     * posted toasts run there rather than on the IntentService worker thread.
     */
    Handler handler = new Handler();

    public DestinationNumberService() {
        // IntentService uses this name for its worker thread.
        super("DestinationNumberService");
    }

    /**
     * On success the whole body goes to parseTimes; a malformed URL or any IOException during the
     * fetch instead appends the connection-problem text to results.
     */
    private void downloadPage(String pageUrl) {
        URL url;
        String urlResult = "";

        try {
            url = new URL(pageUrl);
        } catch (MalformedURLException e) {
            // A null url makes the fetch block below be skipped.
            url = null;
            results.add("Network connection problem.\n");
        }

        if (url != null) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                if (connection != null) {
                    BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
                    BufferedReader r = new BufferedReader(new InputStreamReader(in));
                    String text = r.readLine();
                    while (text != null) {
                        // Each line gets the plain spelling replaced with the accented one before
                        // it is kept, so "Aland Islands 10:00" becomes "Åland Islands 10:00".
                        if (text.indexOf("Aland Islands") >= 0) {
                            text = text.replace("Aland Islands","Åland Islands");
                        }
                        // Lines are rejoined with "\n", so the parser sees newline-separated text
                        // whatever line endings the server sent.
                        urlResult = urlResult + text + "\n";
                        text = r.readLine();
                    }
                    r.close();
                    connection.disconnect();
                    // Parsing runs only after the full body has been read; an IOException while
                    // reading skips it.
                    parseTimes (urlResult);
                }
            } catch (IOException e) {
                results.add("Network connection problem.\n");
            } finally {
                // Disconnecting here also releases the connection when reading throws, not just on
                // the normal path above.
                if (connection != null) connection.disconnect();
            }
        }
    }

    // Splits the page body into entries separated by "END" markers.
    private void parseTimes (String times) {
        // A null or empty body, or one missing any of the three markers, yields a single error
        // entry instead of times.
        if (times == null || times.equals("")
                || !times.contains("<body>") || !times.contains("END")
                || !times.contains("</body>")) {
            results.add ("The phone location time identification problem.\n");
        }
        else {
            int bodyStart;
            String bodyText;
            int bodyTextStart;

            bodyStart = times.indexOf("<body>");
            String body = times.substring(bodyStart);
            int bodyEnd = body.indexOf("</body>");
            // The first ">" in the substring is the one closing "<body>", so the text starts just
            // after the tag.
            bodyTextStart = body.indexOf(">") + 1;
            bodyText = body.substring(bodyTextStart, bodyEnd);

            // Worked example: bodyText "A 10:00ENDB 11:00END" adds "A 10:00", leaves "B 11:00END",
            // adds "B 11:00", then leaves "" and stops; any text after the last "END" is not
            // added.
            int endLine = bodyText.indexOf("END");
            while (endLine >= 0) {
                String line = bodyText.substring(0, endLine);
                results.add(line);
                // Adding 3 skips the letters of "END"; the loop stops when nothing follows the
                // marker.
                if (endLine + 3 <= bodyText.length() && !bodyText.substring(endLine + 3).equals("")) {
                    bodyText = bodyText.substring(endLine + 3);
                    endLine = bodyText.indexOf("END");
                } else
                    endLine = -1;
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Boolean callDestinationIsEnabled;
        String phoneNumber;
        boolean isSupportedPrefix = true;
        String[] internationalCallPrefixes;
        // A fresh list per intent keeps entries from an earlier request out of this one.
        results = new ArrayList<>();

        if (intent != null && "com.galnemex.worldclock.ACTION_GET_PHONE_LOCATION_TIME".equals(intent.getAction())) {
            SharedPreferences sp = getSharedPreferences("com.galnemex.worldclock.CALL_DESTINATION", MODE_PRIVATE);
            // The flag defaults to false when it was never stored, so the lookup stays off until
            // enabled; MainActivity reads the same file and key.
            callDestinationIsEnabled = sp.getBoolean("com.galnemex.worldclock.CALL_DESTINATION_FLAG", false);

            if (callDestinationIsEnabled) {
                phoneNumber = intent.getStringExtra("com.galnemex.worldclock.PHONE_NUMBER_EXTRA_MESSAGE");

                internationalCallPrefixes = getResources().getStringArray(R.array.international_call_prefixes);
                // Numbers starting with "+" or "1" pass directly; any other number passes only if
                // it starts with an entry of the international_call_prefixes array, otherwise
                // nothing is launched and nothing is shown.
                if (phoneNumber.indexOf("+") != 0 && phoneNumber.indexOf("1") != 0) {
                    isSupportedPrefix = false;

                    for (String prefix : internationalCallPrefixes) {
                        if (phoneNumber.indexOf(prefix) == 0) {
                            isSupportedPrefix = true;
                            break;
                        }
                    }
                }

                if (isSupportedPrefix) {
                    Intent callDestinationTimeIntent = new Intent(this, CallDestinationTimeActivity.class);

                    callDestinationTimeIntent.setAction("com.galnemex.worldclock.ACTION_GET_CALLED_PHONE_LOCATION_TIME");

                    try {
                        // Encoding keeps characters like "+" and spaces from breaking the query,
                        // e.g. "+44 20" becomes "%2B44+20".
                        String encodedPhoneNumber = URLEncoder.encode(phoneNumber, "UTF-8");
                        String myurl = "http://www.timeservice.example:8080/tower/calldestinationtime?wb=4&phonenum="
                                + encodedPhoneNumber;
                        ConnectivityManager connMgr = (ConnectivityManager)
                                getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        // The phone-number extra carries a status here, not the number: "none"
                        // after a download attempt, or a message when offline.
                        if (networkInfo != null && networkInfo.isConnected()) {
                            downloadPage(myurl);
                            callDestinationTimeIntent.putExtra("com.galnemex.worldclock.PHONE_NUMBER_EXTRA_MESSAGE", "none");
                        } else
                            callDestinationTimeIntent.putExtra("com.galnemex.worldclock.PHONE_NUMBER_EXTRA_MESSAGE", "Network connection is not available now.\n");
                        // results is attached whether or not the download ran, so when offline it
                        // is empty; it is not attached when an exception is caught below.
                        callDestinationTimeIntent.putStringArrayListExtra("com.galnemex.worldclock.TIME_ARRAY", results);
                    } catch (UnsupportedEncodingException e) {
                        callDestinationTimeIntent.putExtra("com.galnemex.worldclock.PHONE_NUMBER_EXTRA_MESSAGE", "URL encoding problem.\n");
                    } catch (IOException e) {
                        callDestinationTimeIntent.putExtra("com.galnemex.worldclock.PHONE_NUMBER_EXTRA_MESSAGE", "Network connection problem.\n");
                    }

                    // NEW_TASK is required to start an activity from a service context.
                    callDestinationTimeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callDestinationTimeIntent);
                }

            }
            else handler.post(new ToastRunnable(this, "Disabled: Call Destination Time Service. \nPlease Enable Service From Remote Clock Tower App."));
        }
    }

}
