/*
 * Subclasses supply the fragment and may name another container; on a first start the base class
 * puts that fragment in place. The static builders let fragments build a vertical form in code,
 * and each one adds its view to the form as it is called, so the order of calls is the order on
 * screen.
 */
package mobi.zennotix.pellatix.gmp.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * A library screen that shows one fragment, made by createFragment, in its container (the
 * content view unless getContainerId names another). Up closes it. Also makes the plain views
 * of the library's forms.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    protected abstract Fragment createFragment();

    protected int getContainerId() {
        return android.R.id.content;
    }

    @Override
    protected void onPostCreate(@Nullable final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs only on a fresh start: after recreation the fragment manager restores the
        // earlier fragment itself, so replacing again would build a second one and lose its state.
        if (savedInstanceState == null) {
            // commitNow applies the transaction before returning, so the fragment is attached by
            // the time onPostCreate ends.
            getSupportFragmentManager().beginTransaction().replace(getContainerId(), createFragment()).commitNow();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static LinearLayout form(final Context context) {
        final LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at density 2.625 this gives 42 px.
        final int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);
        return form;
    }

    public static TextView text(final LinearLayout form, final CharSequence text) {
        final TextView view = new TextView(form.getContext());
        view.setText(text);
        form.addView(view);
        return view;
    }

    /**
     * hint is a string resource id; a null value leaves the field empty.
     */
    public static EditText field(final LinearLayout form, final int hint, final int inputType, @Nullable final String value) {
        final EditText field = new EditText(form.getContext());
        field.setHint(hint);
        field.setInputType(inputType);
        field.setText(value);
        form.addView(field);
        return field;
    }

    public static Button button(final LinearLayout form, final int text, final View.OnClickListener onClick) {
        final Button button = new Button(form.getContext());
        button.setText(text);
        button.setOnClickListener(onClick);
        form.addView(button);
        return button;
    }
}
