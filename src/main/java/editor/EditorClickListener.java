/*
 * Each instance is bound to one control through the mode fixed at construction. onClick builds an
 * AlertDialog for that mode and keeps the dialog, the text field and the font list in fields that
 * the answer callbacks read later. A tap on a list row comes back to onClick(DialogInterface,
 * int), where which is an index into the array that matches the mode. A tap in the gallery grid
 * comes to onItemClick instead. The photo mode starts another activity and does not redraw.
 */
package editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.criarimagem.EditorImagemActivity;

import java.io.File;

import unnamed.BackgroundAdapter;
import utils.AppUtils;

/**
 * Controls of ui.criarimagem.EditorImagemActivity: the mode picks the dialog (0 brightness,
 * 1 background gallery, 2 photo, 3 background colour, 4 size, 5 position, 6 font, 7 text,
 * 8 text colour). The same object answers its dialog: the choice sets the editor's field and
 * refreshPreview() redraws (renderEditedImage() for the text colour).
 */
public final class EditorClickListener implements View.OnClickListener, DialogInterface.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Request code for both photo sources, so onActivityResult must check it. Its decimal text is
     * also what AppUtils.getImageFile receives when choosing the camera's output file.
     */
    public static final int REQUEST_IMAGE = 456;

    /**
     * COLOR_NAMES and COLORS are parallel arrays, six entries each. Modes 3 and 8 use which from
     * the name list to pick COLORS[which], so both arrays must keep the same order and length.
     */
    private static final String[] COLOR_NAMES = {"Branco", "Preto", "Vermelho", "Azul", "Verde", "Amarelo"};
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.rgb(198, 40, 40),
            Color.rgb(21, 101, 192), Color.rgb(46, 125, 50), Color.rgb(249, 168, 37)};
    /**
     * Indexed by the row chosen in the size dialog: Muito Grande gives 48, down to Muito Pequena
     * at 20. There are five values for the five labels.
     */
    private static final int[] SIZES = {48, 40, 32, 26, 20};
    /**
     * Values for Topo, Centro and Baixo, in that order, stored in the editor's lineSpacing.
     */
    private static final float[] POSITIONS = {10.0f, 2.0f, 1.1f};

    public final EditorImagemActivity activity;
    public final int mode;
    /**
     * Set by the latest onClick. The gallery tap dismisses dialog, editText is read only in mode
     * 7, and fonts is read only in mode 6.
     */
    public AlertDialog dialog;
    public EditText editText;
    public String[] fonts;

    public EditorClickListener(EditorImagemActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Every dialog gets a Cancelar button with no listener, so it closes the dialog and
        // changes nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setNegativeButton("Cancelar", null);
        switch (mode) {
            case 0:
                builder.setTitle("Brilho de fundo").setItems(new String[]{"Muito", "Normal", "Pouco"}, this);
                break;
            case 1:
                GridView grid = new GridView(activity);
                grid.setNumColumns(3);
                grid.setAdapter(new BackgroundAdapter(activity));
                grid.setOnItemClickListener(this);
                builder.setTitle("Imagens de Fundo").setView(grid);
                break;
            case 2:
                builder.setTitle("Selecionar imagem").setItems(new String[]{"Sua Galeria", "Usar Camera"}, this);
                break;
            case 3:
                builder.setTitle("Cor de fundo").setItems(COLOR_NAMES, this);
                break;
            case 4:
                builder.setTitle("Tamanho da fonte")
                        .setItems(new String[]{"Muito Grande", "Grande", "Normal", "Pequena", "Muito Pequena"}, this);
                break;
            case 5:
                builder.setTitle("Posição do texto").setItems(new String[]{"Topo", "Centro", "Baixo"}, this);
                break;
            case 6:
                // Font names are listed from the assets' fonts folder, and the same array is kept
                // so that a tapped index maps back to the listed name. If listing fails, the array
                // is empty and the dialog shows no rows.
                try {
                    fonts = activity.getAssets().list("fonts");
                } catch (Exception e) {
                    fonts = new String[0];
                }
                builder.setTitle("Modificar fonte").setItems(fonts, this);
                break;
            case 7:
                // A new field preloaded with the current phrase. OK copies its text back in mode
                // 7, and Cancelar discards it.
                editText = new EditText(activity);
                editText.setText(activity.phrase);
                builder.setTitle("Editar texto").setView(editText).setPositiveButton("OK", this);
                break;
            default:
                builder.setTitle("Cor do texto").setItems(COLOR_NAMES, this);
                break;
        }
        // Kept so that onItemClick can close the gallery dialog, since a tap in a custom grid view
        // does not close the dialog by itself.
        dialog = builder.show();
    }

    /** Background gallery (mode 1): the tapped image becomes the background. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid cell shows the small thumbnail, but the model at the tapped position supplies
        // the full-size drawableId used as the background.
        activity.backgroundResId = ((BackgroundAdapter) parent.getAdapter()).getItem(position).drawableId;
        dialog.dismiss();
        activity.refreshPreview();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        switch (mode) {
            case 0:
                // Muito gives 0, Normal gives the default level and Pouco gives three times the
                // default. For example, a default of 60 yields 0, 60 or 180.
                activity.filterLevel = which == 0 ? 0 : which == 1 ? activity.defaultFilterLevel : activity.defaultFilterLevel * 3;
                break;
            case 2:
                // Both answers come back to onActivityResult as REQUEST_IMAGE; a camera shot is
                // written to the file that onActivityResult looks for.
                Intent intent;
                if (which == 0) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                } else {
                    // The camera writes into this file through a FileProvider URI under the app's
                    // provider authority, and the write grant flag lets the camera app fill it.
                    File file = AppUtils.getImageFile(activity, String.valueOf(REQUEST_IMAGE));
                    Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.id_app_provider), file);
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                activity.startActivityForResult(intent, REQUEST_IMAGE);
                // Returns without refreshPreview, because the new picture can only be applied once
                // the result arrives.
                return;
            case 3:
                // The colour covers fundo_1, which is the background that takes a tint.
                activity.backgroundResId = R.drawable.fundo_1;
                // The tapped row's index picks the colour, in the same order as COLOR_NAMES.
                activity.overlayColor = COLORS[which];
                break;
            case 4:
                activity.textSize = SIZES[which];
                break;
            case 5:
                activity.lineSpacing = POSITIONS[which];
                break;
            case 6:
                // Stored as an asset path, the folder name followed by the listed file name.
                activity.fontPath = "fonts/" + fonts[which];
                break;
            case 7:
                activity.phrase = editText.getText().toString();
                break;
            default:
                // refreshPreview's renderers keep the paint's colour; renderEditedImage applies it.
                activity.textColor = COLORS[which];
                activity.renderEditedImage();
                return;
        }
        activity.refreshPreview();
    }
}
