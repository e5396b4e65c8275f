package com.bralavik.advanced.gallery.mainAppData.libclass;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Wraps a grid's adapter and shows each section's title as a header that takes a whole grid row
 * before the section's items. A section's last row is filled up with empty cells as tall as its
 * items (a grid row takes its height from its last cell), so the next header starts a row of its own.
 */
public class SimpleSectionedGridAdapter extends BaseAdapter {
    /**
     * Stored in cells as -1 - type: header -1, filler -2, item filler -3.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FILLER = 1;
    private static final int TYPE_ITEM_FILLER = 2;

    private final Context context;
    private final BaseAdapter baseAdapter;
    private final int sectionLayout;
    private final int headerLayoutId;
    private final int headerTextId;
    private GridView gridView;
    private Section[] sections = new Section[0];
    /**
     * The column count the cells were last built for.
     */
    private int builtColumns;
    /** For each shown cell: the wrapped position, or a negative marker for headers and fillers. */
    private final List<Integer> cells = new ArrayList<>();
    /** For each header cell: the index of its section. */
    private final List<Integer> headerSections = new ArrayList<>();

    public SimpleSectionedGridAdapter(Context context, BaseAdapter baseAdapter, int sectionLayout,
                                      int headerLayoutId, int headerTextId) {
        this.context = context;
        this.baseAdapter = baseAdapter;
        this.sectionLayout = sectionLayout;
        this.headerLayoutId = headerLayoutId;
        this.headerTextId = headerTextId;
        // Cells are rebuilt whenever the wrapped adapter's data changes.
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildCells();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public static class Section {
        final int firstPosition;
        final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
        // Lets a header draw past its own cell across the row.
        gridView.setClipChildren(false);
        // The grid knows its column count once laid out; the rows are rebuilt for it then.
        gridView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Rebuilds only when the column count has changed since the last build.
                if (builtColumns != columns()) {
                    buildCells();
                    notifyDataSetChanged();
                }
            }
        });
        buildCells();
    }

    public void setSections(Section[] sections) {
        // Cloned so the caller's array keeps its order; sorted so buildCells can walk the sections
        // in one pass.
        this.sections = sections.clone();
        Arrays.sort(this.sections, new Comparator<Section>() {
            @Override
            public int compare(Section a, Section b) {
                return Integer.compare(a.firstPosition, b.firstPosition);
            }
        });
        buildCells();
        notifyDataSetChanged();
    }

    private int columns() {
        int columns = gridView == null ? 1 : gridView.getNumColumns();
        // A count that is not positive, as before layout, is treated as one column.
        return columns > 0 ? columns : 1;
    }

    private void buildCells() {
        cells.clear();
        headerSections.clear();
        int columns = columns();
        builtColumns = columns;
        int next = 0;
        for (int position = 0; position < baseAdapter.getCount(); position++) {
            // A while, so several sections starting at the same item each get a header; a section
            // starting at or past the item count gets none.
            while (next < sections.length && sections[next].firstPosition == position) {
                // Closes the previous section's row; an empty row adds nothing.
                fillRow(columns, TYPE_ITEM_FILLER);
                headerSections.add(next++);
                cells.add(-1 - TYPE_HEADER);
                // Fills out the header's row so items start on a row of their own.
                fillRow(columns, TYPE_FILLER);
            }
            cells.add(position);
        }
    }

    /** Adds empty cells of the given type up to the end of the current row. */
    private void fillRow(int columns, int type) {
        // Adds nothing when the row is already complete.
        while (cells.size() % columns != 0) {
            cells.add(-1 - type);
        }
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        int wrapped = cells.get(position);
        return wrapped >= 0 ? baseAdapter.getItem(wrapped) : null;
    }

    @Override
    public long getItemId(int position) {
        int wrapped = cells.get(position);
        return wrapped >= 0 ? baseAdapter.getItemId(wrapped) : -1;
    }

    @Override
    public int getViewTypeCount() {
        // Three types of its own, with the wrapped types shifted above them.
        return baseAdapter.getViewTypeCount() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        int wrapped = cells.get(position);
        // Headers and fillers map back to types 0 to 2; wrapped types are shifted up by 3.
        return wrapped >= 0 ? baseAdapter.getItemViewType(wrapped) + 3 : -1 - wrapped;
    }

    @Override
    public boolean isEnabled(int position) {
        int wrapped = cells.get(position);
        return wrapped >= 0 && baseAdapter.isEnabled(wrapped);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Headers and fillers cannot be clicked.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int wrapped = cells.get(position);
        if (wrapped >= 0) {
            return baseAdapter.getView(wrapped, convertView, parent);
        }
        if (wrapped == -1 - TYPE_ITEM_FILLER) {
            // An invisible copy of the row's last item, so the row keeps the items' height.
            int item = position;
            // Always stops within the row: item fillers are only added after an item in the same
            // row.
            while (cells.get(item) < 0) {
                item--;
            }
            // convertView is of the item-filler type, so it is a view the wrapped adapter made.
            View filler = baseAdapter.getView(cells.get(item), convertView, parent);
            filler.setVisibility(View.INVISIBLE);
            return filler;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(sectionLayout, parent, false);
        }
        View header = convertView.findViewById(headerLayoutId);
        // Uses the header layout, hidden, so the rest of the header row stays as tall as the
        // header.
        if (wrapped == -1 - TYPE_FILLER) {
            header.setVisibility(View.INVISIBLE);
            return convertView;
        }
        header.setVisibility(View.VISIBLE);
        // The header is as wide as the grid, drawn over the row's empty cells.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        header.getLayoutParams().width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        // The number of headers before this cell indexes headerSections; this counts from the
        // start each time.
        int section = headerSections.get(countHeadersBefore(position));
        ((TextView) convertView.findViewById(headerTextId)).setText(sections[section].title);
        return convertView;
    }

    private int countHeadersBefore(int position) {
        int count = 0;
        for (int i = 0; i < position; i++) {
            if (cells.get(i) == -1 - TYPE_HEADER) {
                count++;
            }
        }
        return count;
    }
}
