/*
 * Presents a SupportItem as a framework MenuItem, one method per MenuItem method, each forwarding
 * to the wrapped item. Getters return the item's answers unchanged. Setters call the item and then
 * return this wrapper rather than whatever the item returns, so chained calls such as setTitle
 * followed by setIcon keep going through the wrapper. The wrapper holds no state besides the item.
 */
package menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import menuitem.SupportItem;

/** A framework MenuItem that forwards to the app's own item; its setters return the wrapper. */
public final class MenuItemWrapper implements MenuItem {
    /**
     * The single target of every call; it is set once and never replaced.
     */
    private final SupportItem item;

    public MenuItemWrapper(Context context, SupportItem item) {
        this.item = item;
    }

    /**
     * Id, group and order come straight from the item, so two wrappers over one item report the
     * same values.
     */
    public int getItemId() { return item.getItemId(); }
    public int getGroupId() { return item.getGroupId(); }
    public int getOrder() { return item.getOrder(); }
    /**
     * Returns this, not the item's own result, so the caller stays on the wrapper.
     */
    public MenuItem setTitle(CharSequence title) { item.setTitle(title); return this; }
    public MenuItem setTitle(int title) { item.setTitle(title); return this; }
    public CharSequence getTitle() { return item.getTitle(); }
    public MenuItem setTitleCondensed(CharSequence title) { item.setTitleCondensed(title); return this; }
    public CharSequence getTitleCondensed() { return item.getTitleCondensed(); }
    public MenuItem setIcon(Drawable icon) { item.setIcon(icon); return this; }
    public MenuItem setIcon(int iconRes) { item.setIcon(iconRes); return this; }
    public Drawable getIcon() { return item.getIcon(); }
    public MenuItem setIntent(Intent intent) { item.setIntent(intent); return this; }
    public Intent getIntent() { return item.getIntent(); }
    /**
     * Both shortcut characters go to the item in a single call, so the item decides how they
     * combine.
     */
    public MenuItem setShortcut(char numericChar, char alphaChar) { item.setShortcut(numericChar, alphaChar); return this; }
    public MenuItem setNumericShortcut(char numericChar) { item.setNumericShortcut(numericChar); return this; }
    public char getNumericShortcut() { return item.getNumericShortcut(); }
    public MenuItem setAlphabeticShortcut(char alphaChar) { item.setAlphabeticShortcut(alphaChar); return this; }
    public char getAlphabeticShortcut() { return item.getAlphabeticShortcut(); }
    public MenuItem setCheckable(boolean checkable) { item.setCheckable(checkable); return this; }
    public boolean isCheckable() { return item.isCheckable(); }
    public MenuItem setChecked(boolean checked) { item.setChecked(checked); return this; }
    public boolean isChecked() { return item.isChecked(); }
    public MenuItem setVisible(boolean visible) { item.setVisible(visible); return this; }
    public boolean isVisible() { return item.isVisible(); }
    public MenuItem setEnabled(boolean enabled) { item.setEnabled(enabled); return this; }
    public boolean isEnabled() { return item.isEnabled(); }
    public boolean hasSubMenu() { return item.hasSubMenu(); }
    /**
     * The submenu comes back exactly as the item gives it, with no wrapper around it.
     */
    public SubMenu getSubMenu() { return item.getSubMenu(); }
    /**
     * The listener goes to the item unchanged, so what it is later called with depends on the
     * item.
     */
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) { item.setOnMenuItemClickListener(listener); return this; }
    public ContextMenu.ContextMenuInfo getMenuInfo() { return item.getMenuInfo(); }
    /**
     * The one setter that returns nothing, since MenuItem declares it void.
     */
    public void setShowAsAction(int actionEnum) { item.setShowAsAction(actionEnum); }
    /**
     * The flags form of setShowAsAction, which chains through the wrapper.
     */
    public MenuItem setShowAsActionFlags(int actionEnum) { item.setShowAsActionFlags(actionEnum); return this; }
    public MenuItem setActionView(View view) { item.setActionView(view); return this; }
    public MenuItem setActionView(int resId) { item.setActionView(resId); return this; }
    public View getActionView() { return item.getActionView(); }
    public MenuItem setActionProvider(ActionProvider actionProvider) { item.setActionProvider(actionProvider); return this; }
    public ActionProvider getActionProvider() { return item.getActionProvider(); }
    /**
     * Expanding and collapsing return the item's own result, which tells whether the change took
     * place.
     */
    public boolean expandActionView() { return item.expandActionView(); }
    public boolean collapseActionView() { return item.collapseActionView(); }
    public boolean isActionViewExpanded() { return item.isActionViewExpanded(); }
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) { item.setOnActionExpandListener(listener); return this; }
}
