/*
 * Shows one of two fixed legal texts, either the privacy policy or the terms of use, on a screen
 * whose toolbar has an up arrow. onCreate reads two intent extras: "titulo" becomes the toolbar
 * title, and "arquivo" picks which heading and body text fill the titulo and conteudo views. The
 * "arquivo" value is only compared with a string and is never opened as a file.
 * onOptionsItemSelected closes the screen when the up arrow is pressed.
 */
package elementare.frasesparastatus.ui.politicas;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import elementare.frasesparastatus.R;

import unnamed.SystemBarsHelper;

public class PoliticasActivity extends AppCompatActivity {

    public TextView titulo;
    public TextView conteudo;
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing is enabled before the layout is inflated. The root view can only be
        // looked up after setContentView, because findViewById finds nothing before the layout
        // exists.
        EdgeToEdge.enable(this);
        SystemBarsHelper.setupSystemBars(this);
        setContentView(R.layout.activity_politicas);
        View root = findViewById(R.id.root_container);
        SystemBarsHelper.applyInsets(root);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        // If the intent has no "titulo" extra, getStringExtra returns null and the toolbar shows
        // no title.
        toolbar.setTitle(getIntent().getStringExtra("titulo"));
        setSupportActionBar(toolbar);
        // The home-as-up arrow must be enabled here, or android.R.id.home never reaches
        // onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Both views are public fields that stay null until this point in onCreate.
        titulo = findViewById(R.id.titulo);
        conteudo = findViewById(R.id.conteudo);

        // The "arquivo" extra selects between the privacy policy and the terms of use
        boolean politicas = "politicas.pdf".equals(getIntent().getStringExtra("arquivo"));

        // An "arquivo" extra of "politicas.pdf" selects the privacy policy. Any other value,
        // including a missing extra, selects the terms of use. A missing extra causes no exception
        // because equals is called on the literal with null as its argument.
        if (politicas) {
            titulo.setText("Política de Privacidade");
            // The text block drops the indentation that all its lines share, so each line starts
            // at column zero. The closing delimiter sits on the last text line, so the string has
            // no trailing newline.
            conteudo.setText("""
                1. INFORMAÇÕES QUE COLETAMOS
                
                Dados pessoais:
                
                Frases e Status não recolhe ou utiliza quaisquer dados pessoais que possam ser utilizados para identificar ou contatá-lo sem o seu consentimento.
                
                Dados não pessoais:
                
                Podemos utilizar ferramentas analíticas de terceiros para coletar dados não pessoais como:
                • tipo de dispositivo
                • versão do sistema
                • região aproximada
                • tempo de uso do aplicativo
                
                2. COMO USAMOS AS INFORMAÇÕES
                
                Podemos utilizar os dados para:
                • fornecer conteúdo personalizado
                • melhorar o serviço
                • testar novos recursos
                • monitorar métricas de uso
                • corrigir problemas técnicos
                
                3. COMPARTILHAMENTO DE INFORMAÇÕES
                
                Não vendemos suas informações para terceiros.
                
                Podemos compartilhar dados com:
                • empresas afiliadas
                • provedores de serviço
                
                4. NOTIFICAÇÕES PUSH
                
                O aplicativo pode enviar notificações sobre atualizações ou datas comemorativas.
                
                5. OUTROS SERVIÇOS
                
                Não somos responsáveis por serviços de terceiros acessados através de links.
                
                6. CONTATO
                
                contato@exemplo.example
                
                7. ALTERAÇÕES
                
                Esta política pode ser atualizada periodicamente.""");
        } else {
            titulo.setText("Termos de Uso");
            conteudo.setText("""
                Ao acessar ou usar o serviço Frases e Status você concorda com estes termos.
                
                Regras básicas:
                
                1. Você precisa ter pelo menos 13 anos.
                2. Não utilizar o serviço para atividades ilegais.
                3. Você é responsável pelo conteúdo que publica.
                4. Não modificar ou tentar alterar o funcionamento do aplicativo.
                5. Não enviar spam.
                6. Não interferir no funcionamento do serviço.
                
                O descumprimento dessas regras pode resultar no bloqueio do acesso ao serviço.""");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        // Only the up arrow does anything, but true is returned for every item, so any other menu
        // item is consumed with no action.
        if (itemId == android.R.id.home)
            finish();
        return true;
    }
}
