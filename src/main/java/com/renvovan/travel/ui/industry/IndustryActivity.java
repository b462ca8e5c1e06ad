/*
 * Single-choice list of the industries in the R.array.industry resource, with the caller's current
 * industry preselected. Tapping one sends its name back over the EventBus as an IndustryEvent and
 * finishes the screen. Industry objects and row labels are built in one loop, so a list position
 * indexes both.
 */
package com.renvovan.travel.ui.industry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvovan.travel.R;
import com.renvovan.travel.base.BaseActivity;
import com.renvovan.travel.event.IndustryEvent;
import com.renvovan.travel.provider.pojo.Industry;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 行业选择: the current industry is checked; choosing one posts IndustryEvent and closes.
 */
@AILayout(R.layout.activity_industry)
public class IndustryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String KEY_INDUSTRY = "industry";

    @AIView(R.id.industry_lv)
    private ListView industryLv;

    /**
     * One entry per resource name, in resource order; each id is its index.
     */
    private List<Industry> industries = new ArrayList<>();

    public static Intent newIntent(Context context, String industry) {
        Intent intent = new Intent(context, IndustryActivity.class);
        intent.putExtra(KEY_INDUSTRY, industry);
        return intent;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setTitleBarText(R.string.text_industry);
        String current = getIntent().getStringExtra(KEY_INDUSTRY);
        String[] names = getResources().getStringArray(R.array.industry);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Industry industry = new Industry();
            industry.id = i;
            industry.name = names[i];
            // Exact, case-sensitive match. A missing extra gives null, so no entry is checked.
            industry.check = names[i].equals(current);
            industries.add(industry);
            labels.add(industry.name);
        }
        industryLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Labels are the names alone, shown with the platform's single-choice row.
        industryLv.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, labels));
        for (int i = 0; i < industries.size(); i++) {
            if (industries.get(i).check) {
                // In single-choice mode each check clears the previous one, so with duplicate
                // names only the last match stays checked.
                industryLv.setItemChecked(i, true);
            }
        }
    }

    @Override
    protected void setListener() {
        industryLv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the name is sent, not the index or id.
        EventBus.getDefault().post(new IndustryEvent(industries.get(position).name));
        finish();
    }
}
