/*
 * Downloads a web page off the UI thread and shows the time text it contains in a TextView.
 * doInBackground passes the URL to loadTime, which downloads it through downloadPage. downloadPage
 * reads the page line by line and hands it to extractBodyText, which keeps only the text before
 * each END marker inside the body. Malformed URLs and I/O failures come back as error strings,
 * which onPostExecute displays like any result.
 */
package com.galnemex.worldclock;

import android.os.AsyncTask;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The TimeFetchTask class defines an async task for downloading, and parsing the time from the web.
 */
public class TimeFetchTask extends AsyncTask<String, Void, String> {

    TextView output;  // Handle for the view object to set text in.

    public TimeFetchTask(TextView output) {
        this.output = output;
    }

    private String downloadPage(String theUrl) {
        // Stays empty only if openConnection returns null; otherwise it is replaced by extracted
        // text or an error message.
        String modifiedText = "";

        URL url = null;
        try {
            url = new URL(theUrl);
        }
        catch (MalformedURLException e) {
            modifiedText = "Network connection problem.\n";
        }

        if (url != null) {
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection != null) {

                    BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());

                    BufferedReader r = new BufferedReader(new InputStreamReader(in));
                    String page = "";
                    String line = r.readLine();
                    while (line != null) {
                        if (line.indexOf("Aland Islands") >= 0) {
                            line = line.replace("Aland Islands", "\u00c5land Islands");
                        }
                        // Lines are joined with a newline, so the page's line breaks are kept in
                        // the text shown.
                        page += line + "\n";   // Keep newlines.
                        line = r.readLine();
                    }

                    r.close();
                    urlConnection.disconnect();

                    modifiedText = extractBodyText(page);
                }
            }
            catch (IOException e) {
                modifiedText = "Network connection problem. Please try again.\n";
            }
            finally {
                if (urlConnection != null) urlConnection.disconnect();
            }
        }

        return modifiedText;
    }

    private String extractBodyText(String page) {
        String text = "";
        // Returns an error message unless the page has an opening body tag, a closing body tag and
        // at least one END marker.
        if ((page == null) || page.equals("") ||
                !page.contains("<body>") || !page.contains("END") || !page.contains("</body>")) {
            text = "Time identification problem.\n";  // Error message.
        } else {
            String body = page.substring(page.indexOf("<body>"));
            // The first > after <body> ends the opening tag, so body holds only the content up to
            // the first </body>.
            body = body.substring(body.indexOf(">") + 1, body.indexOf("</body>"));
            int endIndex = body.indexOf("END");
            // Example: body "10:05 PMEND Friday" appends "10:05 PM", keeps " Friday", finds no
            // further END and stops, so text after the last marker is dropped.
            while (endIndex >= 0) {
                text += body.substring(0, endIndex);
                endIndex += 3;
                if (endIndex <= body.length()) {
                    body = body.substring(endIndex);
                    if (body.equals("")) {  // Nothing left after the last END marker.
                        break;
                    }
                }
                endIndex = body.indexOf("END");
            }
        }

        return text;
    }

    // Executed in background thread.
    protected String loadTime(String... urls) {
        // Only the first URL is downloaded. A malformed URL or a failed connection gives its error
        // text.
        return downloadPage(urls[0]);
    }

    // Executed in UI thread.
    protected void showResult(String time) {
        output.setText(time);
     }

    @Override
    protected String doInBackground(String... urls) {
        // Only the first URL reaches loadTime, as its single argument.
        return loadTime(urls[0]);
    }

    @Override
    protected void onPostExecute(String time) {
        showResult(time);
    }
}
