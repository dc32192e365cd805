/*
 * Settings screen that lets the user turn the English, Punjabi and Devanagri lines on or off and
 * choose a text size for each of the four scripts, saving every change straight to
 * DatabaseHukamnamaOptions. onCreate reads the stored flags and sizes into fields, shows them on
 * the switches, labels and sliders, and only then attaches listeners, so restoring the initial
 * values does not write them back. Each listener changes one field but saves its whole group, so
 * the fields must always hold current values for every member. Pressing back returns result code
 * 101 to the caller.
 */
package com.galtezo.hukamnamasahib.modules.hukamnama;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galtezo.hukamnamasahib.R;

public class HukamnamaSettings extends AppCompatActivity {

    CheckBox checkBoxEnglish, checkBoxPunjabi;
    SwitchMaterial switchEnglish, switchDevanagri, switchPunjabi;
    DatabaseHukamnamaOptions database;
    /**
     * Option flags use 1 for shown and 0 for hidden; these defaults are replaced in onCreate by
     * the stored values before any listener can read them.
     */
    int englishOption = 1, punjabiOption = 1, devanagriOption = 0;
    /**
     * Sizes are cached in fields so each slider listener can pass all four to updateTextSize, not
     * only the one that moved.
     */
    int englishTextSize, punjabiTextSize, gurmukhiTextSize, devanagriTextSize;
    LinearLayout linearLayoutPunjabi, linearLayoutEnglish, linearLayoutDevanagri;
    Slider sliderGurmukhi, sliderPunjabi, sliderEnglish, sliderDevanagri;
    TextView textViewGurmukhiTextSize, textViewEnglishTextSize, textViewDevanagriTextSize, textViewPunjabiTextSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hukamnama_settings);

        database = new DatabaseHukamnamaOptions(this);
        // These fields must be loaded before the switch listeners exist, because each listener
        // saves all three flags and would otherwise store the defaults for the two it did not
        // touch.
        englishOption = database.getEnglishOption();
        punjabiOption = database.getPunjabiOption();
        devanagriOption = database.getDevanagriOption();

        textViewGurmukhiTextSize = findViewById(R.id.textViewGurmukhiTextSize);
        textViewEnglishTextSize = findViewById(R.id.textViewEnglishTextSize);
        textViewPunjabiTextSize = findViewById(R.id.textViewPunjabiTextSize);
        textViewDevanagriTextSize = findViewById(R.id.textViewDevanagriTextSize);

        linearLayoutPunjabi = findViewById(R.id.linearLayoutPunjabi);
        linearLayoutEnglish = findViewById(R.id.linearLayoutEnglish);
        linearLayoutDevanagri = findViewById(R.id.linearLayoutDevanagri);

        switchEnglish = findViewById(R.id.switchEnglish);
        switchPunjabi = findViewById(R.id.switchPunjabi);
        switchDevanagri = findViewById(R.id.switchDevanagri);

        sliderGurmukhi = findViewById(R.id.sliderGurmukhi);
        sliderEnglish = findViewById(R.id.sliderEnglish);
        sliderPunjabi = findViewById(R.id.sliderPunjabi);
        sliderDevanagri = findViewById(R.id.sliderDevanagri);

        // A stored value of 1 turns the switch on and any other value leaves it off; setChecked
        // runs before the listeners are attached, so this does not trigger a save.
        if (database.getEnglishOption() == 1)
            switchEnglish.setChecked(true);
        else
            switchEnglish.setChecked(false);

        if (database.getPunjabiOption() == 1)
            switchPunjabi.setChecked(true);
        else
            switchPunjabi.setChecked(false);

        if (database.getDevanagriOption() == 1)
            switchDevanagri.setChecked(true);
        else
            switchDevanagri.setChecked(false);


        // Stored sizes feed both the numeric labels and the slider positions, so the label always
        // starts out matching its slider.
        gurmukhiTextSize = database.getGurmukhiTextSize();
        englishTextSize = database.getEnglishTextSize();
        punjabiTextSize = database.getPunjabiTextSize();
        devanagriTextSize = database.getDevanagriTextSize();

        textViewGurmukhiTextSize.setText(Integer.toString(gurmukhiTextSize));
        textViewEnglishTextSize.setText(Integer.toString(englishTextSize));
        textViewPunjabiTextSize.setText(Integer.toString(punjabiTextSize));
        textViewDevanagriTextSize.setText(Integer.toString(devanagriTextSize));

        // setValue runs before addOnChangeListener, so restoring sizes causes no database write;
        // the Material Slider rejects a value outside its range or off its step, so stored sizes
        // must fit the slider defined in the layout.
        sliderGurmukhi.setValue(gurmukhiTextSize);
        sliderEnglish.setValue(englishTextSize);
        sliderPunjabi.setValue(punjabiTextSize);
        sliderDevanagri.setValue(devanagriTextSize);

        // Tapping anywhere on the row toggles its switch, which fires the switch listener below
        // and so saves the change.
        linearLayoutEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchEnglish.toggle();
            }
        });

        linearLayoutPunjabi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPunjabi.toggle();
            }
        });

        linearLayoutDevanagri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchDevanagri.toggle();
            }
        });

        // Each switch listener sets its own flag to 1 or 0 and saves all three together, e.g.
        // turning English off while Punjabi is 1 and Devanagri is 0 stores 0, 1, 0.
        switchEnglish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    englishOption = 1;
                    database.updateSwitchValues(englishOption, punjabiOption, devanagriOption);
                }
                else{
                    englishOption = 0;
                    database.updateSwitchValues(englishOption, punjabiOption, devanagriOption);
                }
            }
        });

        switchPunjabi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    punjabiOption = 1;
                    database.updateSwitchValues(englishOption, punjabiOption, devanagriOption);
                }
                else{
                    punjabiOption = 0;
                    database.updateSwitchValues(englishOption, punjabiOption, devanagriOption);
                }
            }
        });

        switchDevanagri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    devanagriOption = 1;
                    database.updateSwitchValues(englishOption, punjabiOption, devanagriOption);
                }
                else{
                    devanagriOption = 0;
                    database.updateSwitchValues(englishOption, punjabiOption, devanagriOption);
                }
            }
        });

        // Slider listeners fire on every value change, including each step while dragging, and do
        // not check fromUser; the float is cast to int, so 18.0 becomes 18, and the label and
        // database are updated each time.
        sliderGurmukhi.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                gurmukhiTextSize = (int) value;
                textViewGurmukhiTextSize.setText(Integer.toString(gurmukhiTextSize));
                // updateTextSize takes Gurmukhi, Punjabi, English, Devanagri in that order, which
                // differs from the order the sliders are set up in here.
                database.updateTextSize(gurmukhiTextSize, punjabiTextSize, englishTextSize, devanagriTextSize);
            }
        });

        sliderPunjabi.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                punjabiTextSize = (int) value;
                textViewPunjabiTextSize.setText(Integer.toString(punjabiTextSize));
                database.updateTextSize(gurmukhiTextSize, punjabiTextSize, englishTextSize, devanagriTextSize);
            }
        });

        sliderEnglish.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                englishTextSize = (int) value;
                textViewEnglishTextSize.setText(Integer.toString(englishTextSize));
                database.updateTextSize( gurmukhiTextSize, punjabiTextSize, englishTextSize, devanagriTextSize);
            }
        });

        sliderDevanagri.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                devanagriTextSize = (int) value;
                textViewDevanagriTextSize.setText(Integer.toString(devanagriTextSize));
                database.updateTextSize(gurmukhiTextSize, punjabiTextSize, englishTextSize, devanagriTextSize);
            }
        });

    }

    /**
     * Back sets result code 101 with an empty Intent before finishing, so an activity that started
     * this one for a result receives that code.
     */
    @Override
    public void onBackPressed() {
        setResult(101, new Intent());
        finish();
    }
}
