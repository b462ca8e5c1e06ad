/*
 * Stand-in for the multi-image-selector library's picker, which no registry serves: lists the image
 * files in the device's Pictures folder; in single mode a tap returns that one, otherwise up to
 * max_select_count are ticked and "OK" returns them. The paths come back in select_result.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the jpg, jpeg and png files that sit directly in the public Pictures folder as plain path
 * rows. It returns the chosen paths in select_result: in single mode one path on a tap, otherwise
 * the ticked paths on OK. A tick past max_select_count (default 9) is undone. Unlike the library,
 * which loads images from the media store into a thumbnail grid and can put a camera tile first,
 * this stub never reads show_camera and offers no camera.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private final ArrayList<String> paths = new ArrayList<String>();
    private ListView listView;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean single = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE;
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, paths));
        ArrayList<String> defaults = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (!single && defaults != null) {
            for (String path : defaults) {
                int index = paths.indexOf(path);
                if (index >= 0) {
                    listView.setItemChecked(index, true);
                }
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (single) {
                    ArrayList<String> result = new ArrayList<String>();
                    result.add(paths.get(position));
                    finishWith(result);
                } else if (listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (!single) {
            Button okBtn = new Button(this);
            okBtn.setText("OK");
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> result = new ArrayList<String>();
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    for (int i = 0; i < paths.size(); i++) {
                        if (checked.get(i)) {
                            result.add(paths.get(i));
                        }
                    }
                    finishWith(result);
                }
            });
            root.addView(okBtn);
        }
        setContentView(root);
    }

    private void finishWith(ArrayList<String> result) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }
}
