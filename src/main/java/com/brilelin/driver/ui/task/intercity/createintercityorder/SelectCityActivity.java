/*
 * Shows a searchable list of city names and returns the tapped one to the caller. The full list is
 * loaded once in initData. Each edit of the search box rebuilds the shown subset from it, and the
 * adapter always holds that subset, which is why a tap reads the city from the adapter rather than
 * from the full list.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择城市 for the cross-city order (CreateInterCityOrderActivity's start and end fields, started
 * for a result). The cities come from the select_city_list array; the search box filters them.
 * A tap returns RESULT_OK with the city name in extra "city".
 */
public class SelectCityActivity extends BaseWEActivity {
    /**
     * Result extra read by CreateInterCityOrderActivity.onActivityResult.
     */
    public static final String EXTRA_CITY = "city";

    @BindView(R.id.edt_city_search)
    EditText mEdtCitySearch;
    @BindView(R.id.rv_city)
    RecyclerView mRvCity;

    /**
     * Full list taken from resources through Arrays.asList, so it has a fixed size; showCities
     * only reads it.
     */
    private List<String> mCities;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    /**
     * Nothing is injected here; the screen uses no presenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.screen_select_city);
        return R.layout.screen_select_city;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mCities = Arrays.asList(getResources().getStringArray(R.array.screen_select_city_list));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.screen_item_city) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_city_name, item);
            }
        };
        mRvCity.setLayoutManager(new LinearLayoutManager(this));
        mRvCity.setAdapter(mAdapter);
        // The position indexes the adapter's current, filtered data, so after a search position 0
        // is the first match, not the first city of the full list.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                returnCity((String) adapter.getData().get(position)));

        mEdtCitySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed, so a key made only of spaces shows the whole list again.
                showCities(s.toString().trim());
            }
        });
        // Fills the list before any typing, because the adapter starts empty.
        showCities("");
    }

    private void showCities(String key) {
        List<String> shown = new ArrayList<>();
        for (String city : mCities) {
            // Matching is a case-sensitive substring test anywhere in the name, and an empty key
            // keeps every city; for example, the key "an" would keep "Xi'an" but not "Anqing".
            if (TextUtils.isEmpty(key) || city.contains(key)) {
                shown.add(city);
            }
        }
        // Replaces the adapter's data with the new subset and redraws it.
        mAdapter.setNewData(shown);
    }

    private void returnCity(String city) {
        Intent data = new Intent();
        data.putExtra(EXTRA_CITY, city);
        // The caller reads RESULT_OK and the extra; finishing right away sends the user back to
        // it.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
