/*
 * Presents the app's ActionMenu as a framework Menu, so a framework ActionMode callback can add
 * and edit items in it. Every method forwards to the wrapped menu with the same arguments, and
 * results come back as the menu gives them. The wrapper keeps no state, so several wrappers over
 * one menu all see the same items.
 */
package menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/** A framework Menu that forwards to the app's own menu. */
public final class MenuWrapper implements Menu {
    /**
     * All reads and writes land here, so items added through the wrapper can be found again
     * through the menu itself.
     */
    private final ActionMenu menu;

    public MenuWrapper(Context context, ActionMenu menu) {
        this.menu = menu;
    }

    /**
     * The item returned is the menu's own, not a MenuItemWrapper.
     */
    public MenuItem add(CharSequence title) { return menu.add(title); }
    public MenuItem add(int titleRes) { return menu.add(titleRes); }
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) { return menu.add(groupId, itemId, order, title); }
    public MenuItem add(int groupId, int itemId, int order, int titleRes) { return menu.add(groupId, itemId, order, titleRes); }
    public SubMenu addSubMenu(CharSequence title) { return menu.addSubMenu(title); }
    public SubMenu addSubMenu(int titleRes) { return menu.addSubMenu(titleRes); }
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { return menu.addSubMenu(groupId, itemId, order, title); }
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return menu.addSubMenu(groupId, itemId, order, titleRes); }
    /**
     * outSpecificItems is passed through, so the menu fills the caller's array directly.
     */
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        return menu.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
    }
    public void removeItem(int id) { menu.removeItem(id); }
    public void removeGroup(int groupId) { menu.removeGroup(groupId); }
    public void clear() { menu.clear(); }
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { menu.setGroupCheckable(group, checkable, exclusive); }
    public void setGroupVisible(int group, boolean visible) { menu.setGroupVisible(group, visible); }
    public void setGroupEnabled(int group, boolean enabled) { menu.setGroupEnabled(group, enabled); }
    public boolean hasVisibleItems() { return menu.hasVisibleItems(); }
    public MenuItem findItem(int id) { return menu.findItem(id); }
    public int size() { return menu.size(); }
    /**
     * Index bounds are whatever the wrapped menu enforces.
     */
    public MenuItem getItem(int index) { return menu.getItem(index); }
    public void close() { menu.close(); }
    /**
     * Shortcut handling and identifier actions are decided entirely by the menu.
     */
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return menu.performShortcut(keyCode, event, flags); }
    public boolean isShortcutKey(int keyCode, KeyEvent event) { return menu.isShortcutKey(keyCode, event); }
    public boolean performIdentifierAction(int id, int flags) { return menu.performIdentifierAction(id, flags); }
    public void setQwertyMode(boolean isQwerty) { menu.setQwertyMode(isQwerty); }
}
