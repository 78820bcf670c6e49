/*
 * Inflates the layout, binds the two buttons with ButterKnife and, from the bound click handler,
 * starts LoginActivity or SignUpActivity.
 */
package com.example.king.taotao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.MyApplication;

/**
 * Entry for a signed-out user: one button on to LoginActivity, one on to SignUpActivity. This
 * screen stays underneath, so Back from either returns here.
 */
public class LoginRegisterActivity extends AppCompatActivity {

    @BindView(R.id.login_register_login)
    TextView loginRegisterLogin;
    @BindView(R.id.login_register_sign_up)
    TextView loginRegisterSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // Must follow setContentView, because the binding looks the button ids up in the inflated
        // layout and fails if either is missing.
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
    }

    @OnClick({R.id.login_register_login, R.id.login_register_sign_up})
    public void onViewClicked(View view) {
        // Only the two bound ids reach here; each tap starts the chosen screen with a plain Intent
        // that carries no extras.
        switch (view.getId()) {
            case R.id.login_register_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.login_register_sign_up:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
        }
    }
}
