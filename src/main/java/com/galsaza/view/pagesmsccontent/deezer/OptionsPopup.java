/*
 * Builds the options popup in code: a vertical LinearLayout holding a dimmed title row and eight
 * tappable rows, kept in rows so callers can relabel, hide or show them by index. Rows 0 and 2 to
 * 5 get fixed labels here; rows 1, 6 and 7 get theirs elsewhere; row 5 is dimmed like the title.
 * Every tap goes to fragment.onOptionRowClick with the row's index, so that index is the contract
 * between popup and fragment.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsaza.model.PlayItem;
import com.galsaza.rongtaitingshu.R;

import java.util.List;

/**
 * The options popup of a Deezer screen: a title and the eight option rows that DeezerBaseFragment
 * labels, shows and runs. items and position are the selected items; a tapped row goes to the
 * fragment by its index.
 */
public final class OptionsPopup extends PopupWindow implements View.OnClickListener
{
    List<PlayItem> items;
    int position;
    final TextView titleView;
    /**
     * The index order matches the on-screen order; FavoriteStatusCallback relabels rows[1].
     */
    final TextView[] rows = new TextView[8];
    final DeezerBaseFragment fragment;

    OptionsPopup(DeezerBaseFragment f)
    {
        super(f.getActivity());
        // Set before any addRow call, because addRow reads fragment.resources.
        fragment = f;
        LinearLayout layout = new LinearLayout(f.getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = addRow(layout);
        titleView.setTextColor(f.resources.getColor(R.color.percent_40_white));
        for (int i = 0; i < rows.length; i++)
        {
            rows[i] = addRow(layout);
            rows[i].setOnClickListener(this);
        }
        rows[0].setText(R.string.option_play);
        rows[2].setText(R.string.add_to_playlist);
        rows[3].setText(R.string.option_delete_playlist);
        rows[4].setText(R.string.option_remove_from_playlist);
        rows[5].setText(R.string.this_track_is_not_available);
        rows[5].setTextColor(f.resources.getColor(R.color.percent_40_white));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background and focus let a tap outside or back close the popup.
        setBackgroundDrawable(new ColorDrawable(f.resources.getColor(R.color.content_bg)));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private TextView addRow(LinearLayout layout)
    {
        TextView row = new TextView(layout.getContext());
        // 16 dp in pixels, e.g. 32 px at density 2.0; the cast drops any fraction.
        int padding = (int)(16 * layout.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(fragment.resources.getColor(R.color.white));
        layout.addView(row);
        return row;
    }

    @Override
    public void onClick(View view)
    {
        // The title row has no listener, so only the eight rows reach this loop.
        for (int i = 0; i < rows.length; i++)
            if (view == rows[i])
                fragment.onOptionRowClick(i);
    }
}
