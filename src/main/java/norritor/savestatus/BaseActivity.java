package norritor.savestatus;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Every screen extends this. baseActivity is the screen itself, set when it is made, so subclasses can
 * hand it on as their context from onCreate on.
 */
public class BaseActivity extends AppCompatActivity {
    protected BaseActivity baseActivity = this;
}
