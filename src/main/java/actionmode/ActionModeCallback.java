/*
 * One callback per stage of the app's action mode: created, prepared, item clicked and destroyed,
 * each given the mode and its menu or item.
 */
package actionmode;

import android.view.MenuItem;

import menu.ActionMenu;

/** Told of the app's own action mode's steps. */
public interface ActionModeCallback {
    boolean onCreateActionMode2(ActionModeBase mode, ActionMenu menu);

    boolean onPrepareActionMode2(ActionModeBase mode, ActionMenu menu);

    boolean onActionItemClicked2(ActionModeBase mode, MenuItem menuItem);

    void onDestroyActionMode2(ActionModeBase mode);
}
