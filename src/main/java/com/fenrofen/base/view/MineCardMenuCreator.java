/*
 * Turns groups of menu items into cards: each card is an inflated LinearLayout with one inflated
 * row per stored item. A Builder collects Groups, and each Group collects Items whose show flag
 * was true. createAndAttachTo then appends one card per group to a parent. addSingleItemCardView
 * and removeView insert or drop a single card at an index of that same parent.
 */
package com.fenrofen.base.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrofen.base.R;

import java.util.ArrayList;
import java.util.List;

/** Builds the "Me" tab's menu: one card per group, one row per shown item. */
public class MineCardMenuCreator {
    /**
     * This is the Builder's own list, not a copy, so groups added to the Builder after build also
     * appear in later createAndAttachTo calls.
     */
    private final List<Group> groups;

    private MineCardMenuCreator(List<Group> groups) {
        this.groups = groups;
    }

    public MineCardMenuCreator createAndAttachTo(ViewGroup parent) {
        for (Group group : groups) {
            parent.addView(createCard(parent, group.items));
        }
        return this;
    }

    /** Inserts a card holding one item at index of parent. */
    public void addSingleItemCardView(int index, Group.Item item, ViewGroup parent) {
        List<Group.Item> items = new ArrayList<>();
        items.add(item);
        // The index is capped at the child count, so an index past the end appends the card.
        parent.addView(createCard(parent, items), Math.min(index, parent.getChildCount()));
    }

    public void removeView(ViewGroup parent, int index) {
        // An index at or past the end is ignored.
        if (index < parent.getChildCount()) {
            parent.removeViewAt(index);
        }
    }

    private static View createCard(ViewGroup parent, List<Group.Item> items) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent gives the card its layout params without attaching it; the layout's
        // root must be a LinearLayout.
        LinearLayout card = (LinearLayout) inflater.inflate(R.layout.mine_menu_card, parent, false);
        for (Group.Item item : items) {
            View row = inflater.inflate(R.layout.mine_menu_item, card, false);
            // An id of 0 leaves the row with whatever id it was inflated with.
            if (item.id != 0) {
                row.setId(item.id);
            }
            ImageView icon = row.findViewById(R.id.iv_menu_icon);
            if (item.icon != 0) {
                icon.setImageResource(item.icon);
            } else {
                // GONE rather than INVISIBLE, so the text moves into the icon's space.
                icon.setVisibility(View.GONE);
            }
            ((TextView) row.findViewById(R.id.tv_menu_text)).setText(item.text);
            row.setOnClickListener(item.listener);
            card.addView(row);
        }
        return card;
    }

    public static class Builder {
        private final List<Group> groups = new ArrayList<>();

        public Builder addGroup(Group group) {
            groups.add(group);
            return this;
        }

        public MineCardMenuCreator build() {
            return new MineCardMenuCreator(groups);
        }
    }

    public static class Group {
        private final List<Item> items = new ArrayList<>();

        public Group addItem(int icon, int text, View.OnClickListener listener) {
            // The shorter overloads default to id 0 and show true.
            return addItem(0, icon, text, listener, true);
        }

        public Group addItem(int icon, int text, View.OnClickListener listener, boolean show) {
            return addItem(0, icon, text, listener, show);
        }

        public Group addItem(int id, int icon, int text, View.OnClickListener listener) {
            return addItem(id, icon, text, listener, true);
        }

        /** The row gets the view id; an icon 0 shows none; a hidden item is left out. */
        public Group addItem(int id, int icon, int text, View.OnClickListener listener, boolean show) {
            // A hidden item is never stored, so row positions in a card count only shown items.
            if (show) {
                Item item = new Item(icon, text, listener);
                item.id = id;
                items.add(item);
            }
            return this;
        }

        public static class Item {
            /**
             * Not final because addItem sets it after construction.
             */
            private int id;
            private final int icon;
            private final int text;
            private final View.OnClickListener listener;

            public Item(int icon, int text, View.OnClickListener listener) {
                this.icon = icon;
                this.text = text;
                this.listener = listener;
            }
        }
    }
}
