/*
 * Picks one random phrase from a JSON raw resource of categories. getFraseDia reads the whole file
 * into a string through readTextFile, then parses it as an object whose "categorias" array holds
 * objects, each with a "frases" array of strings. It flattens all categories into one list and
 * returns a uniformly random element, also keeping it in a static field.
 */
package elementare.frasesparastatus.utils;

import android.content.Context;
import android.util.Log;

import elementare.frasesparastatus.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReaderJson {

    private static ArrayList<String> mLista;
    /**
     * Holds the phrase returned by the latest getFraseDia call.
     */
    private static String frase;

    public static String getFraseDia(Context context){
        InputStream json = context.getResources().openRawResource(R.raw.frases_dia);
        String jsonStr = readTextFile(json);
        ArrayList<String> lista = new ArrayList<>();

        if (jsonStr != null) {
            // If parsing fails partway, the JSONException is only printed, and phrases already
            // collected from earlier categories are still used for the pick.
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                JSONArray categorias = jsonObj.getJSONArray("categorias");
                //Recuperando as frases dentro da categoria
                for (int i = 0; i < categorias.length(); i++) {
                    JSONObject categoria = categorias.getJSONObject(i);
                    JSONArray frase = categoria.getJSONArray("frases");
                    for(int j = 0; j < frase.length(); j++) {
                        lista.add((String) frase.get(j));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("ServiceHandler", "Não foi possível obter dados.");
        }

        //Gerando um numero aleatório
        Random r = new Random();
        int min = 0;
        // max - min + 1 equals lista.size(), so nextInt gets the full size; with 50 phrases,
        // nextInt(50) yields 0 to 49, every index reachable. With no phrases, nextInt(0) throws
        // IllegalArgumentException.
        int max = lista.size()-1;
        int posFrase = r.nextInt(max - min + 1) + min;
        frase = lista.get(posFrase);
        return frase;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. An IOException is swallowed, so
     * the bytes read so far are still returned. toString decodes with the platform default
     * charset.
     */
    private static String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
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
}
