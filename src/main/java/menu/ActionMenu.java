package menu;

import android.view.Menu;

/** The app's own action mode menu; handed in. */
public interface ActionMenu extends Menu {
}
