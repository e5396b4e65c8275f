/*
 * Fills a spinner with eight question strings and, in recovery mode, preselects the saved index
 * and locks the spinner. On Done, submit trims the answer and rejects an empty one. In recovery
 * mode it compares the answer, ignoring case, with the stored one and on success opens PinActivity
 * with set_pin true. Otherwise it stores the spinner position and the answer, then opens
 * AlbumActivity. The screen finishes after either move.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.util.GlobalClass;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;

/**
 * The security question. Just after a PIN is set (GlobalClass.flag false) the user picks a question
 * and answers it; for a forgotten PIN (flag true) the saved question is asked, and the right answer
 * lets the user set a new PIN.
 */
public class SecurityActivity extends AppCompatActivity {
    /**
     * The array index is what gets stored, so reordering or inserting entries changes which
     * question saved positions refer to.
     */
    private static final int[] QUESTIONS = {R.string.q1, R.string.q2, R.string.q3, R.string.q4,
            R.string.q5, R.string.q6, R.string.q7, R.string.q8};

    private Spinner questionSpinner;
    private EditText answerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_v_activity_security);
        questionSpinner = findViewById(R.id.security_question_spinner);
        answerText = findViewById(R.id.met_ans);
        Button doneButton = findViewById(R.id.btn_done);

        String[] questions = new String[QUESTIONS.length];
        for (int i = 0; i < QUESTIONS.length; i++) {
            questions[i] = getString(QUESTIONS[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, questions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner.setAdapter(adapter);
        if (GlobalClass.flag) {
            // getQuestion returns 0 when nothing is saved, which selects the first question.
            questionSpinner.setSelection(GlobalClass.getQuestion(this));
            // Disabled so the user must answer the question that was saved.
            questionSpinner.setEnabled(false);
        }

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed both when saving and when checking, so " Paris " saves as "Paris" and "paris"
        // later matches.
        String answer = answerText.getText().toString().trim();
        if (answer.isEmpty()) {
            // Returns without leaving, so the user can retry.
            answerText.setError("Enter an answer");
            return;
        }
        if (GlobalClass.flag) {
            // With no saved answer, getAnswer gives null, equalsIgnoreCase(null) is false, and the
            // answer is reported wrong.
            if (!answer.equalsIgnoreCase(GlobalClass.getAnswer(this))) {
                Utils.showToast(this, "Wrong answer");
                return;
            }
            // Cleared before leaving, so the next visit runs in set mode.
            GlobalClass.flag = false;
            startActivity(new Intent(this, PinActivity.class).putExtra("set_pin", true));
        } else {
            // Stores the position in QUESTIONS, not the question text.
            GlobalClass.setQuestion(this, questionSpinner.getSelectedItemPosition());
            GlobalClass.setAnswer(this, answer);
            startActivity(new Intent(this, AlbumActivity.class));
        }
        // Reached only after a successful move, so Back does not return to this screen.
        finish();
    }
}
