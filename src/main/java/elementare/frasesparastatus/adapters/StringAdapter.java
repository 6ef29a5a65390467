/*
 * Binds a list of phrase strings to card rows in a RecyclerView and keeps a favorites list in sync
 * with FavoritosPreferences. The constructor loads the favorites stored under "favoritos".
 * onBindViewHolder sets each card's text and heart icon from that list and installs the listeners.
 * Tapping the phrase opens EnvioFraseActivity with the phrase as the "frase" extra, and tapping
 * the heart or the actions area toggles its favorite state and writes the whole list back.
 * setFilter and swap replace the shown phrases and redraw every row.
 */
package elementare.frasesparastatus.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.activities.EnvioFraseActivity;
import elementare.frasesparastatus.preferences.FavoritosPreferences;
import elementare.frasesparastatus.preferences.FrasesUsadasPreferences;
import elementare.frasesparastatus.utils.RecyclerViewOnClickListenerHack;

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends RecyclerView.Adapter<StringAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> mList;
    private ArrayList<String> mListFavoritos, mListUsadas;
    private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;
    private FavoritosPreferences preferences;
    private int height;

    public StringAdapter(Context c, ArrayList<String> l) {
        mContext = c;
        mList = l;
        mLayoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        preferences = new FavoritosPreferences(mContext);
        // Read once here and shared by every row. Each toggle edits this in-memory list and then
        // saves all of it, so the icons and the stored favorites stay matched.
        mListFavoritos = preferences.getStringArrayPref("favoritos");
        mListUsadas = new FrasesUsadasPreferences(mContext).getFrasesUsadasArrayPref("usadas");
        // Largura da tela menos a margem; altura na proporção 16:9
        float scale = mContext.getResources().getDisplayMetrics().density;
        int width = mContext.getResources().getDisplayMetrics().widthPixels - (int) (14 * scale + 0.5f);
        // Example: with density 2.0 and a 1080 px screen width, the margin is (int) 28.5 = 28 and
        // the width is 1052. Integer division gives 1052 / 16 = 65, and 65 * 9 = 585.
        this.height = (width / 16) * 9;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_frase_card, viewGroup, false);
        MyViewHolder mvh = new MyViewHolder(v);
        return mvh;
    }

    /**
     * Copies into a fresh list, so later changes to the caller's list do not reach the adapter. An
     * empty list shows no rows.
     */
    public void setFilter(List<String> frases) {
        mList = new ArrayList<>();
        mList.addAll(frases);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        final String frase = mList.get(position);
        myViewHolder.tvFrase.setText(frase);
        // Listeners are set again on every bind because holders are recycled, and an old listener
        // would still point at the phrase of a previous row.
        myViewHolder.rl_frase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, EnvioFraseActivity.class);
                // Needed so the start also works when mContext is not an Activity, such as an
                // application context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("frase", frase);
                mContext.startActivity(i);
            }
        });
        // Both branches set the icon on every bind, since a recycled holder still shows the icon
        // of its last row.
        if (!mListFavoritos.contains(frase)) {
            myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_grey600_24dp);
        } else {
            myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_red_24dp);
        }

        final MyViewHolder finalMyViewHolder = myViewHolder;
        myViewHolder.ivFavoritar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A phrase is added only when absent and removed once, so this path adds each
                // phrase at most once. The icon changes at once, without a rebind.
                if (!mListFavoritos.contains(frase)) {
                    finalMyViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_red_24dp);
                    mListFavoritos.add(frase);
                    preferences.setStringArrayPref("favoritos", mListFavoritos);
                } else {
                    finalMyViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_grey600_24dp);
                    mListFavoritos.remove(frase);
                    preferences.setStringArrayPref("favoritos", mListFavoritos);
                }
            }
        });

        // Same toggle as the heart icon, so tapping either area has the same effect.
        myViewHolder.rl_acoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mListFavoritos.contains(frase)) {
                    finalMyViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_red_24dp);
                    mListFavoritos.add(frase);
                    preferences.setStringArrayPref("favoritos", mListFavoritos);
                } else {
                    finalMyViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_grey600_24dp);
                    mListFavoritos.remove(frase);
                    preferences.setStringArrayPref("favoritos", mListFavoritos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Unlike setFilter, this refills the current list object in place, so a list passed to the
     * constructor changes too. With no current list, it adopts the given one.
     */
    public void swap(ArrayList<String> list) {
        if (mList != null) {
            mList.clear();
            mList.addAll(list);
        } else {
            mList = list;
        }
        notifyDataSetChanged();
    }

    //classe interna para inicializar os componentes visuais de cada linha
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvFrase;
        ImageView ivFavoritar;
        RelativeLayout rl_frase, rl_acoes;

        MyViewHolder(View itemView) {
            super(itemView);

            tvFrase = (TextView) itemView.findViewById(R.id.tvObs);
            ivFavoritar = (ImageView) itemView.findViewById(R.id.iv_favoritar);
            rl_frase = (RelativeLayout) itemView.findViewById(R.id.rl_frase);
            rl_acoes = (RelativeLayout) itemView.findViewById(R.id.rl_acoes);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Does nothing until a listener is present. Otherwise it passes the tapped view and
            // the holder's position.
            if (mRecyclerViewOnClickListenerHack != null) {
                mRecyclerViewOnClickListenerHack.onClickListener(v, getPosition());
            }
        }
    }
}
