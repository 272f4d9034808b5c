/*
 * A confirmation dialog that shows a title, message and two button captions from String extras and
 * carries an optional Parcelable through unchanged. The positive button returns RESULT_OK with
 * that Parcelable under "result", so the caller gets back what it sent. The negative button
 * returns RESULT_CANCELED with no data. There is no input field and no keyboard handling.
 */
package mod.deck.alax1972.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.d.Settings;

public class MessageBoxActivity extends Activity implements View.OnClickListener {
    private static String TAG = "MessageBoxActivity";

    TextView titleView;
    TextView messageView;
    Button positiveButton;
    Button negativeButton;
    /**
     * Holds the caller's "result" extra untouched until the positive button returns it; null when
     * the extra was absent.
     */
    Parcelable result;

    private void findViews() {
        try {
            titleView = (TextView) findViewById(R.id.textTitle);
            messageView = (TextView) findViewById(R.id.textMessage);

            positiveButton = (Button) findViewById(R.id.buttonPositive);
            positiveButton.setOnClickListener(this);

            negativeButton = (Button) findViewById(R.id.buttonNegative);
            negativeButton.setOnClickListener(this);
        } catch (Exception ex) {
            Log2.logException(TAG, ex);
        }
    }

    private void populateFromIntent() {
        try {
            Intent intent = getIntent();
            // A non-String extra makes its cast throw, which is logged and leaves the later views
            // and result unset.
            if (intent != null) {
                String title = (String) intent.getSerializableExtra("title");
                titleView.setText(title);

                String message = (String) intent.getSerializableExtra("message");
                messageView.setText(message);

                String positiveButtonText = (String) intent.getSerializableExtra("positive_button");
                positiveButton.setText(positiveButtonText);

                String negativeButtonText = (String) intent.getSerializableExtra("negative_button");
                negativeButton.setText(negativeButtonText);

                result = intent.getParcelableExtra("result");
            }
        } catch (Exception ex) {
            Log2.logException(TAG, ex);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.buttonPositive:
                    Intent data = new Intent();
                    // With no Parcelable received, the returned intent still has a "result" key,
                    // mapped to null.
                    data.putExtra("result", result);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
                case R.id.buttonNegative:
                    setResult(Activity.RESULT_CANCELED, null);
                    finish();
                    break;
            }
        } catch (Exception ex) {
            Log2.logException(TAG, ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(Settings.getDialogTheme());
        setContentView(R.layout.activity_message);
        // Order matters: populateFromIntent fills the views that findViews looks up.
        findViews();
        populateFromIntent();
    }
}
