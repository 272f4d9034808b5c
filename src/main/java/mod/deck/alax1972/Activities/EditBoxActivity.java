/*
 * A modal text-entry dialog. onCreate applies the dialog theme, inflates the layout, binds the
 * views and fills the title, message, button captions and initial value from String extras. The
 * positive button returns the typed text under "result" with RESULT_OK, unless the text is blank.
 * Blank input shows a toast and keeps the dialog open. The negative button returns RESULT_CANCELED
 * with no data, and both closing paths hide the soft keyboard before finishing.
 */
package mod.deck.alax1972.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.d.Settings;

public class EditBoxActivity extends Activity implements View.OnClickListener {
    EditText input;
    TextView titleView;
    TextView messageView;
    Button positiveButton;
    Button negativeButton;

    /**
     * Both buttons report to this activity's onClick, which tells them apart by view id.
     */
    private void findViews() {
        try {
            input = (EditText) findViewById(R.id.editName);

            titleView = (TextView) findViewById(R.id.textTitle);
            messageView = (TextView) findViewById(R.id.textMessage);

            positiveButton = (Button) findViewById(R.id.buttonPositive);
            positiveButton.setOnClickListener(this);

            negativeButton = (Button) findViewById(R.id.buttonNegative);
            negativeButton.setOnClickListener(this);
        } catch (Exception ex) {
            Log2.logException("EditBoxActivity", ex);
        }
    }

    private void showToastFromResource(int messageId) {
        showToast(getResources().getString(messageId));
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each extra is read as Serializable and cast to String, and a missing one is null. If a cast
     * or call throws, the remaining views keep their inflated text and the error is only logged.
     */
    private void populateFromIntent() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String title = (String) intent.getSerializableExtra("title");
                titleView.setText(title);

                String message = (String) intent.getSerializableExtra("message");
                messageView.setText(message);

                String positiveButtonText = (String) intent.getSerializableExtra("positive_button");
                positiveButton.setText(positiveButtonText);

                String negativeButtonText = (String) intent.getSerializableExtra("negative_button");
                negativeButton.setText(negativeButtonText);

                String value = (String) intent.getSerializableExtra("value");
                input.setText(value);
                // Puts the caret after the last character of the preset text, e.g. at index 5 for
                // "Rock!".
                input.setSelection(value.length());
            }
        } catch (Exception ex) {
            Log2.logException("EditBoxActivity", ex);
        }
    }

    private void hideKeyboard() {
        // The decor view's token targets this window; HIDE_NOT_ALWAYS hides the keyboard unless it
        // was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.buttonPositive:
                    String result = input.getText().toString();
                    // Only the trimmed copy is tested, but the untrimmed text is returned: "  Jazz
                    // " comes back with its spaces, while "   " just shows the toast.
                    if (result.trim().isEmpty()) {
                        showToastFromResource(R.string.validation_value_can_not_be_empty);
                    } else {
                        Intent data = new Intent();
                        data.putExtra("result", result);
                        setResult(Activity.RESULT_OK, data);
                        // Hidden before finish so the keyboard does not stay up over the screen
                        // underneath.
                        hideKeyboard();
                        finish();
                    }
                    break;
                case R.id.buttonNegative:
                    setResult(Activity.RESULT_CANCELED, null);
                    hideKeyboard();
                    finish();
                    break;
            }
        } catch (Exception ex) {
            Log2.logException("EditBoxActivity", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(Settings.getDialogTheme());
        setContentView(R.layout.activity_edit);
        // findViews must run first because populateFromIntent writes into the views it assigns.
        findViews();
        populateFromIntent();
    }
}
