package com.test;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.PreferenceUtils;

import java.util.Arrays;

/**
 * The app language entry of the Me tab: the system's language or one the app's own texts are
 * written in. The choice is kept; screens opened afterwards follow it (BaseActivity).
 */
public class ChangeLanguageActivity extends BaseActivity {
    /** Codes of the rows of R.array.user_languages; empty follows the system. */
    private static final String[] LANGUAGES = {"", "en", "zh"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_setting);
        setTitle(R.string.user_language);
        ListView list = findViewById(R.id.lv_choices);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, getResources().getStringArray(R.array.user_languages)));
        list.setItemChecked(Math.max(0, Arrays.asList(LANGUAGES).indexOf(PreferenceUtils.getInstance().getLanguage())), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            PreferenceUtils.getInstance().setLanguage(LANGUAGES[position]);
            finish();
        });
    }
}
