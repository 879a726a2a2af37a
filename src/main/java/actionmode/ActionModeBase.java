/*
 * Declares what the app's own action mode must offer: title, subtitle and custom view, refreshing
 * and ending it, and reaching its menu and inflater. ActionModeWrapper forwards each framework
 * ActionMode call to the matching method here.
 */
package actionmode;

import android.view.MenuInflater;
import android.view.View;

import menu.ActionMenu;

/** The app's own action mode; handed in. */
public abstract class ActionModeBase {
    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract ActionMenu getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();
}
