/*
 * Launch screen with two medium buttons. On every start it has DataBase compare its stored
 * version, then it starts MainActivity with the chosen medium as an extra.
 */
package com.JaldaTix.TenthClassPapers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.JaldaTix.TenthClassPapers.DataBase.DataBase;

/**
 * The launcher: picks the medium that MainActivity reads from the "Medium" extra.
 */
public class MediumActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medium);
        // A newer DATABASE_VERSION deletes the copied file, so MainActivity copies the asset again.
        new DataBase(this).GetDataBaseVersion();
        findViewById(R.id.urdu_btn).setOnClickListener(this);
        findViewById(R.id.english_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        // Any clicked view other than urdu_btn yields "English". Both buttons share this one
        // listener, and MainActivity reads the value from the "Medium" extra.
        intent.putExtra("Medium", v.getId() == R.id.urdu_btn ? "Urdu" : "English");
        startActivity(intent);
    }
}
