/*
 * Hand-written binding for the home fragment layout. inflate builds the tree with no parent, and
 * the constructor resolves each view once, including the nested info panel. MainFragment reads
 * these fields instead of searching the tree again.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.android.empower.R;

public final class FragmentMainBinding implements ViewBinding {
    private final View root;
    public final InfoPanel infoPanel;
    public final AppCompatImageButton infoButton;
    public final View menuButton;
    public final View serverButton;
    public final ImageView serverFlag;
    public final TextView serverName;
    public final TextView statusText;
    public final TextView timerText;
    public final Button actionButton;
    public final Button extendButton;

    private FragmentMainBinding(View root) {
        this.root = root;
        // The layout must contain info_panel: with a null panel, InfoPanel's findViewById throws.
        infoPanel = new InfoPanel(root.findViewById(R.id.info_panel));
        infoButton = root.findViewById(R.id.info_button);
        // The field name differs from the id: menuButton reads home_menu_button.
        menuButton = root.findViewById(R.id.home_menu_button);
        serverButton = root.findViewById(R.id.server_button);
        serverFlag = root.findViewById(R.id.server_flag);
        serverName = root.findViewById(R.id.server_name);
        statusText = root.findViewById(R.id.status_text);
        timerText = root.findViewById(R.id.timer_text);
        actionButton = root.findViewById(R.id.action_button);
        extendButton = root.findViewById(R.id.extend_button);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater) {
        // Inflated detached; the caller attaches the root, as BaseFragment's onCreateView does by
        // returning it.
        return new FragmentMainBinding(inflater.inflate(R.layout.fragment_main, null, false));
    }

    /** The included info panel; content is the part that is shown or hidden. */
    public static final class InfoPanel {
        public final View content;

        InfoPanel(View panel) {
            // Searches only inside the panel, so the content id may repeat elsewhere on the
            // screen.
            content = panel.findViewById(R.id.content);
        }
    }
}
