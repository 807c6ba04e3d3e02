// Stand-in for the Material Components bottom navigation bar (the library ships as an AAR only).
// It inflates the menu named by the layout's app:menu attribute and shows one button per item;
// a tap on a button hands the item to the listener.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class BottomNavigationView extends LinearLayout {

    /** Told of a tap on an item; returning true shows the item as selected. */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A platform PopupMenu's menu holds the inflated items.
        PopupMenu holder = new PopupMenu(context, this);
        menu = holder.getMenu();
        int menuRes = menuResource(attrs);
        if (menuRes != 0) {
            holder.inflate(menuRes);
        }
        for (int i = 0; i < menu.size(); i++) {
            addButton(context, menu.getItem(i));
        }
        if (menu.size() > 0) {
            markSelected(menu.getItem(0));
        }
    }

    /** The app:menu attribute, found by name so that the app's R is not needed. */
    private static int menuResource(AttributeSet attrs) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    /** Each button carries its item's id, so findViewById(item id) finds the button. */
    private void addButton(Context context, final MenuItem item) {
        Button button = new Button(context);
        button.setId(item.getItemId());
        button.setText(item.getTitle());
        button.setAllCaps(false);
        button.setOnClickListener(v -> onItemTapped(item));
        addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    private void onItemTapped(MenuItem item) {
        boolean select = listener == null || listener.onNavigationItemSelected(item);
        if (select) {
            markSelected(item);
        }
    }

    private void markSelected(MenuItem selected) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            boolean on = item == selected;
            item.setCheckable(true);
            item.setChecked(on);
            if (i < getChildCount()) {
                getChildAt(i).setSelected(on);
            }
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
