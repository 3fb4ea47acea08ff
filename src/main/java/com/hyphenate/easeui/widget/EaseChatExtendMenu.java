package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The '+' panel of the chat input: a grid of items, each with an icon, a name and an id. An item
 * registered again under an id already present replaces the earlier one.
 */
public class EaseChatExtendMenu extends GridLayout {

    private static final int COLUMNS = 4;

    private final List<ChatMenuItem> items = new ArrayList<>();

    public EaseChatExtendMenu(Context context) {
        super(context);
        setColumnCount(COLUMNS);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
    }

    public void registerMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == itemId) {
                items.set(i, new ChatMenuItem(name, drawableRes, itemId, listener));
                render();
                return;
            }
        }
        items.add(new ChatMenuItem(name, drawableRes, itemId, listener));
        render();
    }

    public void unregisterMenuItem(int itemId) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).id == itemId) {
                items.remove(i);
            }
        }
        render();
    }

    public int getItemCount() {
        return items.size();
    }

    private void render() {
        removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        int icon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        for (final ChatMenuItem item : items) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView image = new ImageView(getContext());
            image.setImageResource(item.image);
            cell.addView(image, new LinearLayout.LayoutParams(icon, icon));
            TextView name = new TextView(getContext());
            name.setText(item.name);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.clickListener != null) {
                        item.clickListener.onClick(item.id, v);
                    }
                }
            });
            LayoutParams params = new LayoutParams();
            params.width = width;
            addView(cell, params);
        }
    }

    private static class ChatMenuItem {
        final String name;
        final int image;
        final int id;
        final EaseChatExtendMenuItemClickListener clickListener;

        ChatMenuItem(String name, int image, int id, EaseChatExtendMenuItemClickListener clickListener) {
            this.name = name;
            this.image = image;
            this.id = id;
            this.clickListener = clickListener;
        }
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }
}
