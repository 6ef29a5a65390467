/*
 * Shows a random "phrase of the day" with a banner ad and two action buttons. onCreateView loads
 * the ad, gets an analytics tracker, and parses the raw resource frases_dia into mapaDados, keyed
 * by category. It then shows a random phrase from the first category and stores it with setFrase.
 * The share button logs an event and opens EnvioFraseActivity with the stored phrase, and the
 * categories button logs an event and opens CategoriasTabsActivity. Clicked buttons turn darker
 * until onStop resets them, and the ad follows the fragment's resume, pause and destroy calls.
 */
package elementare.frasesparastatus.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.activities.EnvioFraseActivity;
import elementare.frasesparastatus.ui.categorias.CategoriasTabsActivity;
import elementare.frasesparastatus.utils.AnalyticsTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FraseDiaFragment extends Fragment {
    /**
     * Set in onAttach, which the framework runs before onCreateView. The cast requires a
     * FragmentActivity host and throws ClassCastException otherwise.
     */
    private FragmentActivity contexto;
    private AdView adView;
    private Button btn_share, btn_categorias;
    private Tracker mTracker;
    private String frase;
    /**
     * Filled on each onCreateView and kept across view rebuilds. A repeated category name replaces
     * the earlier list under that key.
     */
    private Map<String, ArrayList<String>> mapaDados = new HashMap<>();

    public FraseDiaFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        contexto = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frase_dia, container, false);

        adView = view.findViewById(R.id.adView);
        // Devices added with addTestDevice, and the emulator, receive test ads instead of live
        // ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("F454BFE54D18A3F05A55589D728EE6E9")
                .addTestDevice("60C4669897BEA0D59B5EC9669A1D94EB")
                .addTestDevice("B2B2004928A263D221D592B64839935B")
                .addTestDevice("2ED7F9C3A65943A60EB1184669A954AF")
                .addTestDevice("3EB90D87ED60E577AB0D725FF27E6D66")
                .addTestDevice("F435F9B65B667A6EACFD8F76A5138411")
                .addTestDevice("5A2AD1135ED1D90EC86C5F652DD666A1")
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        adView.loadAd(adRequest);

        AnalyticsTracker analytics = new AnalyticsTracker();
        mTracker = analytics.getDefaultTracker(contexto);
        mTracker.enableAdvertisingIdCollection(true);

        InputStream json = getResources().openRawResource(R.raw.frases_dia);
        String jsonStr = readTextFile(json);
        List<String> categoriaList = new ArrayList<>();
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                // Expected shape: an object whose "categorias" array holds objects with
                // "categoria" (string), "status" (number) and "frases" (array of strings). A
                // missing key throws JSONException, which ends parsing at the catch below and
                // keeps the categories already stored.
                JSONArray categorias = jsonObj.getJSONArray("categorias");
                for (int i = 0; i < categorias.length(); i++) {
                    JSONObject c = categorias.getJSONObject(i);
                    String categoria = c.getString("categoria");
                    // The value is discarded; the call only throws when "status" is absent or not
                    // a number, which stops parsing.
                    c.getInt("status");
                    categoriaList.add(categoria);
                    JSONArray frase = c.getJSONArray("frases");
                    ArrayList<String> mList = new ArrayList<>();
                    for (int j = 0; j < frase.length(); j++) {
                        // Throws ClassCastException, which is not caught here, when an entry is
                        // not a JSON string.
                        mList.add((String) frase.get(j));
                    }
                    mapaDados.put(categoria, mList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Não foi possível obter dados.");
        }
        // Index 0 is the first category in file order, because categoriaList keeps insertion order
        // while the HashMap does not.
        int posCat = 0;
        // Requires at least one parsed category with at least one phrase. With no categories,
        // get(0) throws; with an empty list, max is -1 and nextInt(0) throws
        // IllegalArgumentException.
        ArrayList<String> lista = mapaDados.get(categoriaList.get(posCat));
        Random r = new Random();
        int min = 0;
        int max = lista.size() - 1;
        // Example: 5 phrases give max 4, so nextInt(5) + 0 picks an index from 0 to 4.
        int posFrase = r.nextInt(max - min + 1) + min;
        TextView tvFrase = view.findViewById(R.id.tvFrase);
        String frase = lista.get(posFrase);
        tvFrase.setText(frase);
        // The local frase shadows the field, so setFrase stores it for the share listener to read.
        setFrase(frase);

        btn_share = view.findViewById(R.id.btn_share);
        btn_share.setBackgroundColor(Color.parseColor("#0088CC"));
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Ação")
                        .setAction("Share Frase do Dia")
                        .build());

                // The darker shade stays until onStop restores the default color.
                btn_share.setBackgroundColor(Color.parseColor("#006699"));

                Intent i = new Intent(FraseDiaFragment.this.getActivity().getBaseContext(), EnvioFraseActivity.class);
                i.putExtra("frase", getFrase());
                startActivity(i);
            }
        });

        btn_categorias = view.findViewById(R.id.btn_outras_categorias);
        btn_categorias.setBackgroundColor(Color.parseColor("#0088CC"));
        btn_categorias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Ação")
                        .setAction("Outras Categorias")
                        .build());

                btn_categorias.setBackgroundColor(Color.parseColor("#006699"));
                Intent i = new Intent(contexto, CategoriasTabsActivity.class);
                startActivity(i);
            }
        });
        return view;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1. An IOException is swallowed and the bytes
     * read so far are returned. toString decodes with the platform default charset.
     */
    public String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
        }
        return outputStream.toString();
    }

    public String getFrase() {
        return frase;
    }

    public void setFrase(String frase) {
        this.frase = frase;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards the case where onStop runs without the view having set up the buttons.
        if (btn_share != null && btn_categorias != null) {
            btn_share.setBackgroundColor(Color.parseColor("#0088CC"));
            btn_categorias.setBackgroundColor(Color.parseColor("#0088CC"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes after super.onResume and pauses before super.onPause, so the ad runs only while
        // the fragment is resumed.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // Releases the ad view before the fragment goes away.
            adView.destroy();
        }
        super.onDestroy();
    }
}
