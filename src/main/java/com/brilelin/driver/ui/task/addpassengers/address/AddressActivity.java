/*
 * Runs without a presenter, so all data work happens in the activity. initData builds the list
 * adapter and loads the saved history from preferences. It shows that at once, then starts an
 * asynchronous reverse-geocode whose result fills mNearby and redraws. Every redraw goes through
 * showPlaces, which merges mHistory and mNearby under the search text. A tap saves the place into
 * the stored history, posts it, and finishes. mAdapter must exist before the first showPlaces and
 * before any geocode result is handled.
 */
package com.brilelin.driver.ui.task.addpassengers.address;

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

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.model.entity.HistoryPoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 选择下车地点 (AddPassengersActivity iev_address). Offers the places chosen before (newest
 * first) and the driver's current position with the places around it (reverse geocoding of the
 * last stored location, "lat"/"lon"); the search box filters them by name or address. The chosen
 * place goes to AddPassengersActivity as a HistoryPoiInfo on EventBus tag "airport_go" and is kept
 * in the history.
 */
public class AddressActivity extends BaseWEActivity implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Preference key of the chosen-places history (JSON list of HistoryPoiInfo).
     */
    private static final String KEY_HISTORY = "address_history";
    /**
     * Most places kept in the stored history; saveHistory drops the oldest beyond this.
     */
    private static final int MAX_HISTORY = 10;
    /**
     * Radius in metres of the places looked up around the driver.
     */
    private static final int NEARBY_RADIUS = 1000;

    @BindView(R.id.edt_address_search)
    EditText mEdtAddressSearch;
    @BindView(R.id.rv_address)
    RecyclerView mRvAddress;

    /**
     * A local Gson, since setupActivityComponent injects nothing into this activity.
     */
    private final Gson mGson = new Gson();
    /**
     * Filled once from preferences in loadHistory; saveHistory writes a new list to preferences
     * but leaves this one unchanged, and the activity finishes right after.
     */
    private final List<HistoryPoiInfo> mHistory = new ArrayList<>();
    /**
     * Replaced as a whole on each successful geocode result.
     */
    private final List<HistoryPoiInfo> mNearby = new ArrayList<>();
    private BaseQuickAdapter<HistoryPoiInfo, BaseViewHolder> mAdapter;

    /**
     * Left empty because this activity has no presenter or component.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.arrive_station_hint);
        return R.layout.screen_address;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mAdapter = new BaseQuickAdapter<HistoryPoiInfo, BaseViewHolder>(R.layout.screen_item_address) {
            @Override
            protected void convert(BaseViewHolder helper, HistoryPoiInfo item) {
                helper.setText(R.id.tv_address_name, item.name);
                helper.setText(R.id.tv_address_detail, item.address);
            }
        };
        mRvAddress.setLayoutManager(new LinearLayoutManager(this));
        mRvAddress.setAdapter(mAdapter);
        // The position indexes adapter.getData(), that is, the filtered list on screen, not
        // mHistory or mNearby.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                choose((HistoryPoiInfo) adapter.getData().get(position)));

        // Every edit refilters both lists; no search request is made for the typed text.
        mEdtAddressSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showPlaces();
            }
        });

        // The order matters: history must be loaded before the first showPlaces to appear at once,
        // and searchNearby comes last because its result arrives later and calls showPlaces again.
        loadHistory();
        showPlaces();
        searchNearby();
    }

    private void loadHistory() {
        // A missing or empty value leaves mHistory empty.
        String json = DataHelper.getInstance().getStringSF(KEY_HISTORY);
        if (!TextUtils.isEmpty(json)) {
            try {
                // Gson parse errors are RuntimeExceptions, so a malformed value is caught below; a
                // JSON null yields a null list, which is skipped.
                List<HistoryPoiInfo> list = mGson.fromJson(json, new TypeToken<List<HistoryPoiInfo>>() {
                }.getType());
                if (list != null) {
                    mHistory.addAll(list);
                }
            } catch (RuntimeException e) {
                // An unreadable history is dropped; the next choice writes a new one.
                DataHelper.getInstance().removeSF(KEY_HISTORY);
            }
        }
    }

    /**
     * Looks up the address of the last stored location and the places around it.
     */
    private void searchNearby() {
        String lat = DataHelper.getInstance().getStringSF("lat");
        String lon = DataHelper.getInstance().getStringSF("lon");
        // Without a stored position no nearby search runs, and the list holds only history.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return;
        }
        LatLonPoint point;
        try {
            // A value that does not parse as a double ends the search silently, as with a missing
            // one.
            point = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lon));
        } catch (NumberFormatException e) {
            return;
        }
        // The result comes back through onRegeocodeSearched on this activity.
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(this);
        // Asks for the address at the point and points of interest within NEARBY_RADIUS metres, in
        // the AMAP coordinate system.
        search.getFromLocationAsyn(new RegeocodeQuery(point, NEARBY_RADIUS, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Any failure code or empty result keeps the previous mNearby and screen as they are.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null || mAdapter == null) {
            return;
        }
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        // Cleared first so a second result replaces the places instead of appending to them.
        mNearby.clear();
        // The driver's own position comes first, using the formatted address as both name and
        // detail, and the query point as its location.
        if (!TextUtils.isEmpty(address.getFormatAddress()) && regeocodeResult.getRegeocodeQuery() != null) {
            HistoryPoiInfo here = new HistoryPoiInfo();
            here.name = address.getFormatAddress();
            here.address = address.getFormatAddress();
            here.location = regeocodeResult.getRegeocodeQuery().getPoint();
            mNearby.add(here);
        }
        if (address.getPois() != null) {
            for (PoiItem poi : address.getPois()) {
                // Places without coordinates are skipped so that every entry carries a location to
                // choose.
                if (poi.getLatLonPoint() == null) {
                    continue;
                }
                HistoryPoiInfo info = new HistoryPoiInfo();
                info.name = poi.getTitle();
                info.address = poi.getSnippet();
                info.location = poi.getLatLonPoint();
                mNearby.add(info);
            }
        }
        showPlaces();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * History first, then the places around the driver, both filtered by the search text.
     */
    private void showPlaces() {
        // The key is trimmed, and contains() is case-sensitive: with key "Park", "Central Park"
        // matches but "central park" does not.
        String key = mEdtAddressSearch.getText().toString().trim();
        List<HistoryPoiInfo> shown = new ArrayList<>();
        for (HistoryPoiInfo info : mHistory) {
            if (matches(info, key)) {
                shown.add(info);
            }
        }
        for (HistoryPoiInfo info : mNearby) {
            if (matches(info, key)) {
                shown.add(info);
            }
        }
        // setNewData replaces the whole list, so each call shows exactly the current filter
        // result.
        mAdapter.setNewData(shown);
    }

    private static boolean matches(HistoryPoiInfo info, String key) {
        // An empty key matches everything; a null name or address never matches a non-empty key.
        return TextUtils.isEmpty(key)
                || (info.name != null && info.name.contains(key))
                || (info.address != null && info.address.contains(key));
    }

    /**
     * History is saved before the post and finish, so the choice is stored even though this screen
     * closes immediately.
     */
    private void choose(HistoryPoiInfo info) {
        saveHistory(info);
        EventBus.getDefault().post(info, "airport_go");
        finish();
    }

    /**
     * Puts the place at the head of the history, without a second entry for the same name and
     * point, and keeps the newest MAX_HISTORY.
     */
    private void saveHistory(HistoryPoiInfo info) {
        // The chosen place always heads the list, followed by older ones in order.
        List<HistoryPoiInfo> list = new ArrayList<>();
        list.add(info);
        for (HistoryPoiInfo old : mHistory) {
            // Places count as the same only with equal names and exactly equal coordinates; an
            // entry with a null location never counts as a duplicate.
            boolean same = TextUtils.equals(old.name, info.name)
                    && old.location != null && info.location != null
                    && old.location.getLatitude() == info.location.getLatitude()
                    && old.location.getLongitude() == info.location.getLongitude();
            // Example: with 10 stored places and no match, the new list is the choice plus the
            // first 9 old ones, so the oldest falls out; if the choice equals the 3rd, that one is
            // skipped and the other 9 follow.
            if (!same && list.size() < MAX_HISTORY) {
                list.add(old);
            }
        }
        // Stored as a JSON list under KEY_HISTORY, read back by loadHistory the next time the
        // screen opens.
        DataHelper.getInstance().SetStringSF(KEY_HISTORY, mGson.toJson(list));
    }
}
