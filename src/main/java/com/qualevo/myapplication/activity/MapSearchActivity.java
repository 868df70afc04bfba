/*
 * Search screen that MapActivity starts for a result: typed text runs a keyword POI search in a
 * fixed city. Each result is copied into a MapEntity by matching field names. Tapping a row
 * returns that entry under "map_search" with RESULT_OK and closes the screen. Every text change
 * and every IME search action start a search on the one PoiSearch created in onCreate, and its
 * listener is replaced on each request. Clearing the text empties the list instead of searching.
 */
package com.qualevo.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.MapSearchAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.bean.MapEntity;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.util.KeyBoardUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.map_search_tv)
    EditText map_search_tv;
    @BindView(R.id.search_map_rv)
    RecyclerView search_map_rv;

    private MapSearchAdapter searchAdapter;
    private SuggestionSearch mSuggestionSearch;
    private PoiSearch mPoiSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        ButterKnife.bind(this);
        header_title_tv.setText("搜索地址");
        // Only the IME search action starts a search; the method returns false, so the editor's
        // default handling still runs.
        map_search_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 按 搜索键 时
                    //搜索，关闭虚拟键盘
                    KeyBoardUtil.hideInput(MapSearchActivity.this, MapSearchActivity.this.getCurrentFocus());
                    // The city is a fixed string, not taken from the map screen or the device
                    // location.
                    searchPoi("哈尔滨", map_search_tv.getText().toString());
                }
                return false;
            }
        });
        map_search_tv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the list and returns early, so no search runs with an empty
                // keyword.
                if (TextUtils.isEmpty(s)) {
                    searchAdapter.setData(new ArrayList<>());
                    return;
                }
                // Each edit starts a search, and whichever response arrives replaces the list.
                searchPoi("哈尔滨", s.toString());
            }
        });
        // 创建 POI 检索实例
        mPoiSearch = PoiSearch.newInstance();
        // The adapter is set up in onCreate, before any text can change, because afterTextChanged
        // uses it.
        search_map_rv.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new MapSearchAdapter();
        searchAdapter.setOnItemClickListener(this);
        search_map_rv.setAdapter(searchAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search instance is destroyed and set to null once, when the activity is destroyed.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }

    @OnClick(R.id.header_back_iv)
    public void onBack() {
        KeyBoardUtil.hideInput(this, this.getCurrentFocus());
        finish();
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int itemType, int position) {
        KeyBoardUtil.hideInput(this, this.getCurrentFocus());
        // The position indexes the adapter's current data, so the returned entry is the row that
        // was tapped.
        MapEntity entity = searchAdapter.getDatas().get(position);
        Intent intent = new Intent();
        intent.putExtra("map_search", entity);
        setResult(RESULT_OK, intent);
        finish();
    }

    //搜索
    public void Sug(final String city, String search) {
        // On success the suggestions are only logged and the list stays unchanged; on an error the
        // list is cleared.
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                if (suggestionResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    //获取在线建议检索结果
                    Log.e("suggestionResult", suggestionResult.getAllSuggestions().toString());

                } else {
                    searchAdapter.setData(new ArrayList<>());
                }
            }
        });
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(search));
    }


    //搜索
    public void searchPoi(String city, String search) {
        // The listener is set again for each request; the last one set receives the result.
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                //获取POI检索结果
                poiUpDate(poiResult.getAllPoi());
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                //获取Place详情页检索结果

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                //获取PoiIndoor室内检索结果

            }
        });
        PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
        mPoiSearch.searchInCity(citySearchOption
                //检索城市
                .city(city)
                //关键字
                .keyword(search)
                //是否严格限定在当前城市
                .cityLimit(false)
                .scope(2)
                .pageNum(0)  // 分页编号
        );

    }

    // 按同名字段把检索结果复制到 MapEntity
    private <T> void poiUpDate(List<T> poiList) {
        // Rows are copied as in MapActivity, but nothing is prepended and no row is marked
        // selected.
        List<MapEntity> mapList = new ArrayList<>();
        Field[] mapFields = MapEntity.class.getDeclaredFields();
        if (poiList != null) {
            for (int y = 0; y < poiList.size(); y++) {
                MapEntity entity = new MapEntity();
                Field[] poiFields = poiList.get(y).getClass().getDeclaredFields();
                for (int i = 0; i < mapFields.length; i++) {
                    for (int j = 0; j < poiFields.length; j++) {
                        if (mapFields[i].getName() == poiFields[j].getName()) {
                            try {
                                // An IllegalAccessException is only printed; that field keeps its
                                // default and copying goes on.
                                mapFields[i].set(entity, poiFields[j].get(poiList.get(y)));
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
                mapList.add(entity);
            }
        }
        // The adapter's contents are replaced; a null POI list gives an empty list.
        searchAdapter.setData(mapList);

    }
}
