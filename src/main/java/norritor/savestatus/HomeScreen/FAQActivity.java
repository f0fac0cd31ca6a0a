/*
 * Shows the questions layout under the shared toolbar. Only the back arrow on the left does
 * anything; the two right-button callbacks are empty.
 */
package norritor.savestatus.HomeScreen;

import android.os.Bundle;

import norritor.savestatus.BaseActivity;
import norritor.savestatus.R;
import norritor.savestatus.globalClasses.ToolbarMainHandler;

/**
 * Questions and answers, opened from the feedback row of Settings.
 */
public class FAQActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        new ToolbarMainHandler(baseActivity, R.drawable.v_arrow_back_white_24dp, getResources().getString(R.string.faq), new ToolbarMainHandler.ButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                // Returns to the screen that opened this one.
                onBackPressed();
            }

            @Override
            public void onRightButton1Click() {

            }

            @Override
            public void onRightButton2Click() {

            }
        });
    }
}
