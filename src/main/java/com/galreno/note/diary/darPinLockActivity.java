/*
 * Screen for entering a four-digit PIN, in one of two modes. Normally the first valid PIN is
 * saved, the PIN lock is switched on and the screen closes. When a caller sets the static
 * isFromChangePassword flag before starting it, the stored PIN must be typed first. Only after
 * that does the field clear and accept the new PIN. The flag is read once and reset in onCreate,
 * so it affects just the next launch.
 */
package com.galreno.note.diary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galreno.note.diary.utils.darGlobal;
import com.galreno.note.diary.utils.darSessionManager;

public class darPinLockActivity extends AppCompatActivity {
    /**
     * Shared across launches. A caller sets it to true just before starting this screen to ask for
     * the current PIN first.
     */
    public static boolean isFromChangePassword = false;
    private boolean askCurrentPin;
    private darSessionManager sessionManager;
    private EditText et_pin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daractivity_pin_lock);
        sessionManager = new darSessionManager(this);
        askCurrentPin = isFromChangePassword;
        // Reset right after reading so a later plain launch does not inherit change-PIN mode.
        isFromChangePassword = false;

        et_pin = findViewById(R.id.et_pin);
        if (askCurrentPin)
            et_pin.setHint(R.string.enter_current_pin);
        Button btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = et_pin.getText().toString();
                // matches needs the whole string to fit, so "12" and "12345" are both rejected.
                // Without UNICODE_CHARACTER_CLASS, \d matches only ASCII 0 to 9.
                if (!pin.matches("\\d{4}")) {
                    darGlobal.showToastMessage(darPinLockActivity.this, getString(R.string.enter_pin));
                } else if (askCurrentPin) {
                    // getPin gives "" when none was saved, and "" never equals a four-digit entry,
                    // so the current-PIN step cannot be passed without a saved PIN.
                    if (pin.equals(sessionManager.getPin())) {
                        askCurrentPin = false;
                        et_pin.setText("");
                        et_pin.setHint(R.string.enter_pin);
                    } else {
                        darGlobal.showToastMessage(darPinLockActivity.this, getString(R.string.wrong_pin));
                    }
                } else {
                    // Reached on the first valid entry in normal mode, or on the entry after the
                    // current PIN was accepted. Example: stored 1234, inputs 0000, 1234, 5678 give
                    // wrong PIN, a cleared field, then 5678 saved.
                    sessionManager.savePin(pin);
                    sessionManager.savePinLock(true);
                    finish();
                }
            }
        });
    }
}
