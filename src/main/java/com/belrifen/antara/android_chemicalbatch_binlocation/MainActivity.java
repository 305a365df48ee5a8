/*
 * Signs a user in by name: actionLogin reads the tfUsuarioStamp field, stores the name in the
 * app-wide UsuarioSession and only then opens TransferBatchActivity, passing nothing in the
 * intent.
 */
package com.belrifen.antara.android_chemicalbatch_binlocation;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import antara.systemhaus.com.base.component.ActionBarActivity;
import antara.systemhaus.com.base.util.UsuarioSession;

/**
 * The launcher: a plain sign-in that asks only for the user name, since the rest of the app reads
 * nothing else from the session.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void initialize() {
    }

    public void actionLogin(View view) {
        final EditText tfUsuarioStamp = findViewById(R.id.tfUsuarioStamp);
        String userName = tfUsuarioStamp.getText().toString();

        // Only the exact empty string is refused, with no message, so the tap does nothing; a name
        // of spaces is stored as typed.
        if (userName.isEmpty()) {
            return;
        }

        UsuarioSession.getInstance().setUserName(userName);
        startActivity(new Intent(this, TransferBatchActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }
}
