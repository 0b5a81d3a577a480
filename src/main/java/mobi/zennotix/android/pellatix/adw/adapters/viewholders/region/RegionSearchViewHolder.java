/*
 * Drives the search field of a region picker. Typing while focused reports the query to a
 * SearchListener, and a clear icon shows on the right while there is text. Tapping that icon
 * empties the field, hides the keyboard and reports an empty query. Focus changes are passed on
 * together with the item view, and bind does nothing.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.region;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.EditText;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.SearchListener;

public class RegionSearchViewHolder extends BaseViewHolder
{
    @BindView(R.id.edittext_region_selection)
    public EditText editTextRegion;

    public RegionSearchViewHolder(View itemView, final SearchListener searchListener)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);

        editTextRegion.addTextChangedListener(new TextWatcher()
        {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Only edits made while focused are reported, so text set while the field is
                // unfocused starts no search.
                if (editTextRegion.hasFocus())
                {
                    searchListener.onSearch(s.toString());
                }
                // Show the clear icon on the right only while there is text
                boolean hasText = !TextUtils.isEmpty(s.toString());
                // The drawable order is left, top, right, bottom. Only the right drawable is
                // swapped, and the others are kept.
                Drawable[] oldCompoundDrawables = editTextRegion.getCompoundDrawables();
                Drawable newRightDrawable = hasText ? ContextCompat.getDrawable(itemView.getContext(), R.drawable.selector_button_clear) : null;
                editTextRegion.setCompoundDrawablesWithIntrinsicBounds(oldCompoundDrawables[0], oldCompoundDrawables[1], newRightDrawable, oldCompoundDrawables[3]);
            }

            @Override
            public final void afterTextChanged(Editable s)
            {

            }
        });

        editTextRegion.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public final boolean onTouch(View v, MotionEvent event)
            {
                // Every touch restores the cursor, which the clear action hides.
                editTextRegion.setCursorVisible(true);
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // Index 2 is the right-hand drawable slot.
                    Drawable drawable = editTextRegion.getCompoundDrawables()[2];
                    // the clear icon is only present while there is text
                    if (drawable != null)
                    {
                        int drawableWidth = drawable.getBounds().width();
                        // A release counts as a clear when its raw x is no further left than the
                        // icon's width from the field's right edge. For example, with the right
                        // edge at 1000 and a 48-pixel icon, any x of 952 or more clears.
                        if (event.getRawX() >= (editTextRegion.getRight() - drawableWidth))
                        {
                            // Clear text
                            editTextRegion.setText("");

                            // Remove icon
                            Drawable[] oldCompoundDrawables = editTextRegion.getCompoundDrawables();
                            // setText above ran while the field still had focus, so the watcher
                            // had already reported one empty query before the explicit report
                            // below.
                            editTextRegion.setCompoundDrawablesWithIntrinsicBounds(oldCompoundDrawables[0], oldCompoundDrawables[1], null, oldCompoundDrawables[3]);

                            // Hide keyboard
                            editTextRegion.clearFocus();
                            InputMethodManager imm = (InputMethodManager) editTextRegion.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editTextRegion.getWindowToken(), 0);

                            // Remove cursor
                            editTextRegion.setCursorVisible(false);

                            // Trigger search
                            searchListener.onSearch("");
                            // Returning true consumes the release, so the EditText does not also
                            // treat it as a normal tap. Other touches return false and get default
                            // handling.
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        editTextRegion.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public final void onFocusChange(View v, boolean hasFocus)
            {
                // Passes the whole item view, not the EditText, together with the new focus state.
                searchListener.onFocusChanged(itemView, hasFocus);
            }
        });
    }

    @Override
    public final void bind(Object item)
    {
        // Nothing to do here
    }
}
