/*
 * Presents an ActionModeBase as a framework ActionMode, so code written against the framework
 * callback can drive the app's mode. Every setter and getter forwards straight to the wrapped
 * mode, and the wrapper keeps no state of its own. Only the menu gets a further wrapper, built
 * with the stored context.
 */
package actionmode;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import menu.MenuWrapper;

/** A framework ActionMode that forwards to the app's own action mode. */
public final class ActionModeWrapper extends ActionMode {
    /**
     * Public so whoever holds the wrapper can get back to the app's mode.
     */
    public final ActionModeBase wrappedMode;
    private final Context context;

    public ActionModeWrapper(Context context, ActionModeBase mode) {
        this.context = context;
        this.wrappedMode = mode;
    }

    @Override
    public Menu getMenu() {
        // Builds a new MenuWrapper on each call, so two calls give distinct objects over the same
        // menu.
        return new MenuWrapper(context, wrappedMode.getMenu());
    }

    public void setTitle(CharSequence title) { wrappedMode.setTitle(title); }
    public void setTitle(int resId) { wrappedMode.setTitle(resId); }
    public void setSubtitle(CharSequence subtitle) { wrappedMode.setSubtitle(subtitle); }
    public void setSubtitle(int resId) { wrappedMode.setSubtitle(resId); }
    public void setCustomView(View view) { wrappedMode.setCustomView(view); }
    public void invalidate() { wrappedMode.invalidate(); }
    public void finish() { wrappedMode.finish(); }
    public CharSequence getTitle() { return wrappedMode.getTitle(); }
    public CharSequence getSubtitle() { return wrappedMode.getSubtitle(); }
    public View getCustomView() { return wrappedMode.getCustomView(); }
    public MenuInflater getMenuInflater() { return wrappedMode.getMenuInflater(); }
}
