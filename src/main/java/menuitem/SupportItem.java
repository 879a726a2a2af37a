package menuitem;

import android.view.MenuItem;

/** An item of the app's own menus; handed in. */
public interface SupportItem extends MenuItem {
}
