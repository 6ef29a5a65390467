/*
 * Opens the editing dialogs of EditorImagemActivity, one per mode. Each dialog is built with
 * MaterialAlertDialogBuilder or ColorPickerDialog and wired to separate listener objects that
 * receive the activity, so a choice is applied there rather than here. List dialogs pass
 * EditorDialogItemListener a numeric kind, each Cancelar button gets its own DialogDismissListener
 * number, and the text and font dialogs also hand over the EditText or FontAdapter to read from.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.editor.EditorImagemActivity;

/**
 * Click listener for the EditorImagemActivity controls; the mode selects the dialog that is shown.
 */
public final class EditorImageClickListener implements View.OnClickListener {
	public final EditorImagemActivity activity;
	public final int mode;
	
	public EditorImageClickListener(EditorImagemActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public void onClick(View v) {
		// Modes 0 to 7 each open one dialog; any other value, including a negative one, falls to
		// the background color picker.
		switch (mode) {
			case 0:
			this.showDialogoTamanhoFonte();
			break;
			case 1:
			this.showDialogoPosicaoTexto();
			break;
			case 2:
			this.showDialogoModificarFonte();
			break;
			case 3:
			this.criarDialogoEditarTexto();
			break;
			case 4:
			this.showDialogoCorTexto();
			break;
			case 5:
			this.showDialogoBrilhoFundo();
			break;
			case 6:
			this.criarDialogFundos();
			break;
			case 7:
			this.criarDialogoEscolherImagem();
			break;
			default:
			this.showDialogoCorFundo();
			break;
		}
	}
	
	private void showDialogoTamanhoFonte() {
		// The listener receives only the tapped position, so the order of these labels, from
		// largest to smallest, is what ties a position to a size.
		final String[] tabTamanhosFonte = {
				"Muito Grande" , "Grande" , "Normal", "Pequena" , "Muito Pequena"
		};
		
		new MaterialAlertDialogBuilder(this.activity)
				.setTitle("Tamanho da fonte")
				.setItems(tabTamanhosFonte, new EditorDialogItemListener(this.activity, 2))
				.setCancelable(true)
				.setNegativeButton("Cancelar", new DialogDismissListener(3))
				.show();
	}
	
	private void showDialogoPosicaoTexto() {
		final String[] tabPosicaoTexto = {
				"Topo" , "Centro" , "Baixo"
		};
		
		new MaterialAlertDialogBuilder(this.activity)
				.setTitle("Posição do texto")
				.setItems(tabPosicaoTexto,  new EditorDialogItemListener(this.activity, 3))
				.setCancelable(true)
				.setNegativeButton("Cancelar", new DialogDismissListener(5))
				.show();
	}
	
	/**
	 * Mostra a dialog com os tipos de fonte
	 */
	private void showDialogoModificarFonte() {
		// The same adapter instance backs the list and is given to the listener, so a tapped
		// position can be looked up in it.
		final FontAdapter adapterFonte = new FontAdapter(this.activity);
		
		new MaterialAlertDialogBuilder(this.activity)
				.setTitle("Modificar fonte")
				.setAdapter(adapterFonte, new EditorDialogListener(2, this.activity, adapterFonte))
				.setCancelable(true)
				.setNegativeButton("Cancelar", new DialogDismissListener(2))
				.show();
	}
	

	private void criarDialogoEditarTexto() {
		// Inflated with no parent because the dialog supplies the container; the annotation
		// silences the lint warning this causes.
		@SuppressLint("InflateParams") View viewEditText = activity.getLayoutInflater()
				.inflate(R.layout.item_dialog_edittext, null);
		EditText edText = setDialogEditText(viewEditText);
		
		AlertDialog dialog = new MaterialAlertDialogBuilder(this.activity)
				.setTitle("Editar texto")
				.setView(viewEditText)
				.setCancelable(true)
				.setPositiveButton("OK", new EditorDialogListener(1, this.activity, edText))
				.setNegativeButton("Cancelar", new DialogDismissListener(1))
				.create();
		
		// The soft-input mode is set after show(), with the window checked for null, so the
		// keyboard opens with the dialog instead of waiting for a tap on the field.
		dialog.show();
		
		if (dialog.getWindow() != null) {
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
	

     private EditText setDialogEditText(View viewEditText) {
        // Prefills the field with the view model's current settings text, so editing starts from
        // the stored text.
        final EditText dialogEditText = viewEditText.findViewById(R.id.et_dialog);
		final String texto = this.activity.viewModel.settings.text;
		dialogEditText.setText(texto);
        
        return dialogEditText;
    }
	
	private void showDialogoCorTexto() {
		// The picker is configured through its public fields and build() is called last; the text
		// and background pickers differ only in title, default color and the kinds passed to
		// ColorPickedListener and IndexedCallback.
		final ColorPickerDialog colorPicker = new ColorPickerDialog(this.activity);
		
		colorPicker.title = "Cor do texto";
		colorPicker.defaultColor = Color.parseColor("#37b457");
		ColorPickedListener positiveListener = new ColorPickedListener(this.activity, 0);
		colorPicker.positiveButtonText = "Ok";
		colorPicker.positiveListener = positiveListener;
		colorPicker.negativeListener = new IndexedCallback(18);
		colorPicker.build();
	}
	
	private void showDialogoBrilhoFundo() {
		final String[] tabNivelBrilho = {"Muito", "Normal", "Pouco"};
		
		new MaterialAlertDialogBuilder(this.activity)
				.setTitle("Brilho de fundo")
      	      .setItems(tabNivelBrilho, new EditorDialogItemListener(this.activity, 1))
                .setCancelable(true)
                .setNegativeButton("Cancelar", new DialogDismissListener(0)).show();
	}
	
	private void showDialogoCorFundo() {
		final ColorPickerDialog colorPicker = new ColorPickerDialog(this.activity);
		
		colorPicker.title = "Cor de fundo";
		colorPicker.defaultColor = Color.parseColor("#2D2F9A");
		ColorPickedListener positiveListener = new ColorPickedListener(this.activity, 1);
		colorPicker.positiveButtonText = "Ok";
		colorPicker.positiveListener = positiveListener;
		colorPicker.negativeListener = new IndexedCallback(19);
		colorPicker.build();
	}
	
	private void criarDialogFundos() {
		final BackgroundAdapter fAdapter = new BackgroundAdapter(this.activity);
		
		// The grid is built in code with three columns and a scrollbar that stays visible instead
		// of fading.
		GridView gridview = new GridView(this.activity);
		gridview.setScrollbarFadingEnabled(false);
		gridview.setVerticalScrollBarEnabled(true);
		gridview.setVerticalFadingEdgeEnabled(false);
		gridview.setAdapter(fAdapter);
		gridview.setNumColumns(3);
		
		AlertDialog alerta = new MaterialAlertDialogBuilder(this.activity)
				.setTitle("Imagens de Fundo")
				.setView(gridview)
				.setCancelable(true)
        		.setNegativeButton("Cancelar", new DialogDismissListener(4))
				.show();
		
		// The item listener is attached after show() because it takes the dialog that show()
		// returns, along with the adapter.
		gridview.setOnItemClickListener(
				new BackgroundClickListener(this.activity, fAdapter, alerta));
	}
	
	private void criarDialogoEscolherImagem() {
		// Two fixed choices, gallery or camera, sent as kind 0; this dialog has no Cancelar button
		// and keeps the builder's default cancel behavior.
		new MaterialAlertDialogBuilder(this.activity)
    			.setTitle("Selecionar imagem")
    			.setItems(new String[] {"Sua Galeria", "Usar Camera"}, new EditorDialogItemListener(this.activity, 0))
    			.show();
	}
}
