/*
 * FrameLayout that inflates the float menu layout. The icon toggles the menu open and closed. A
 * tap on a menu item hides the menu and passes that item's index to the listener. The index comes
 * from the tag set at construction. The bind-phone and auth flags are only stored here for callers
 * to read.
 */
package com.sysaria.sdk.external.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sysaria.sdk.external.playtime.ResourceIds;

/**
 * The floating button over the game after login. A tap opens its menu of five items, which report
 * their position 0 to 4.
 */
public class FloatView extends FrameLayout implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int MENU_SIZE = 5;

    private OnItemClickListener onItemClickListener;
    private final View button;
    private final View menu;
    private boolean isBindPhone;
    private boolean isAuth;

    public FloatView(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(ResourceIds.getLayoutRes("rgsdk_view_float_menu"), this, true);
        button = findViewById(ResourceIds.getIdRes("iv_icon"));
        button.setOnClickListener(this);
        menu = findViewById(ResourceIds.getIdRes("ll_menu"));
        menu.setVisibility(GONE);
        // Layout ids are numbered from 1 while positions start at 0, hence i + 1. For example, i =
        // 2 looks up ll_menu_3 and tags it 2. The layout must contain all five ids for setTag to
        // succeed.
        for (int i = 0; i < MENU_SIZE; i++) {
            View item = findViewById(ResourceIds.getIdRes("ll_menu_" + (i + 1)));
            item.setTag(i);
            item.setOnClickListener(this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Added to the decor view, so it floats over the game's own views at the left edge.
     */
    public void attachTo(Activity activity) {
        // This relies on the activity's decor view being a FrameLayout, so the gravity in the
        // params places the view.
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.addView(this, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
    }

    @Override
    public void onClick(View v) {
        // Only the icon and the five items register this listener, so any other view here is a
        // menu item.
        if (v == button) {
            menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            return;
        }
        menu.setVisibility(GONE);
        if (onItemClickListener != null) {
            // The tag was set from an int at construction, so it unboxes to that item's position.
            onItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public void setIsAuth(boolean isAuth) {
        this.isAuth = isAuth;
    }
}
