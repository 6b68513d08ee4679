/*
 * Looks up a record by the ID typed into the text field and shows it on screen. A button click
 * builds a query URL from that ID, a background task fetches the response body over HTTP, and the
 * main thread parses the first element of a JSON array into six text views. The base URL comes
 * from the "aiis.api" system property, with a default when it is unset. An "adax" value of "1"
 * fills the views, and any other value clears them; both branches also empty the input field.
 */
package com.solnelix.aiiscektanggalkeluar;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button buttonCek = findViewById(R.id.buttonCek);

        buttonCek.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                EditText editTextIDAki = findViewById(R.id.editTextIDAki);
                // Surrounding whitespace is dropped, but empty input still sends a request with an
                // empty idaki.
                String idAki = editTextIDAki.getText().toString().trim();
                // Uri.encode percent-escapes the ID so characters such as a space or '&' cannot
                // split the query; "A B" is sent as "A%20B".
                String urlWebService = System.getProperty("aiis.api", "https://api.example") + "/aiis_cek_tanggal_keluar/api_cek_tanggal_keluar.php?idaki="+Uri.encode(idAki);

                getJSON(urlWebService);
            }

        });
    }

    private void getJSON(final String urlWebService) {
        // doInBackground runs off the main thread and onPostExecute runs on it, so all view
        // updates happen in onPostExecute. The local class reads the captured urlWebService.
        class GetJSON extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // request failed, nothing to parse
                if (s == null) {
                    return;
                }
                // Text that is not an array, an empty array or a missing key throws JSONException
                // here, which leaves the views unchanged.
                try {
                    loadIntoTextViews(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                HttpURLConnection con = null;
                try {
                    URL url = new URL(urlWebService);
                    con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are rejoined with newlines, and the trim below drops the trailing
                        // one.
                        sb.append(line + "\n");
                    }
                    return sb.toString().trim();
                } catch (Exception e) {
                    // Any failure, including an HTTP error status where getInputStream throws,
                    // maps to null for onPostExecute.
                    return null;
                } finally {
                    // The finally block disconnects on both the success and the failure path.
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }
        new GetJSON().execute();
    }

    private void loadIntoTextViews(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        // Only the first array element is read, and any further ones are ignored.
        JSONObject obj = jsonArray.getJSONObject (0);
        String str_adax = obj.getString("adax");
        String str_idaki = obj.getString("idaki");
        String str_tanggal1 = obj.getString("tanggal1");
        String str_tanggal2 = obj.getString("tanggal2");
        String str_bukti = obj.getString("bukti");
        String str_dealer = obj.getString("nama");
        String str_kantor = obj.getString("kantor");

        // getString throws on a missing key, so str_adax is non-null here, and it is compared as
        // the text "1".
        if(str_adax.equals("1")) {
            ((TextView) findViewById(R.id.textViewIdAki)).setText(str_idaki);
            ((TextView) findViewById(R.id.textViewTanggal1)).setText(str_tanggal1);
            ((TextView) findViewById(R.id.textViewTanggal2)).setText(str_tanggal2);
            ((TextView) findViewById(R.id.textViewBukti)).setText(str_bukti);
            ((TextView) findViewById(R.id.textViewDealer)).setText(str_dealer);
            ((TextView) findViewById(R.id.textViewKantor)).setText(str_kantor);

            ((EditText) findViewById(R.id.editTextIDAki)).setText("");

            Toast.makeText(getApplicationContext(), "Data load sukses", Toast.LENGTH_SHORT).show();
        }
        else
        {
            ((TextView) findViewById(R.id.textViewIdAki)).setText("");
            ((TextView) findViewById(R.id.textViewTanggal1)).setText("");
            ((TextView) findViewById(R.id.textViewTanggal2)).setText("");
            ((TextView) findViewById(R.id.textViewBukti)).setText("");
            ((TextView) findViewById(R.id.textViewDealer)).setText("");
            ((TextView) findViewById(R.id.textViewKantor)).setText("");

            ((EditText) findViewById(R.id.editTextIDAki)).setText("");

            Toast.makeText(getApplicationContext(), "Data aki tidak ditemukan", Toast.LENGTH_LONG).show();
        }

    }
}
