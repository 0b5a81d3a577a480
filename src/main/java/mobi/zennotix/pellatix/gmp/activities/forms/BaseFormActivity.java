package mobi.zennotix.pellatix.gmp.activities.forms;

import mobi.zennotix.pellatix.gmp.activities.BaseFragmentActivity;

/**
 * A screen with a login or register form; a completed form closes it with RESULT_OK.
 */
public abstract class BaseFormActivity extends BaseFragmentActivity {

    public void onFormCompleted() {
        setResult(RESULT_OK);
        finish();
    }
}
