/*
 * Lets the user pick a delivery address on a map and hands it back to the caller as a MapEntity
 * under "map_search". The starting point comes from the "_map_coordinates" extra when both of its
 * coordinates are set, and otherwise from a device location fix. Each point is reverse geocoded
 * into a "current position" entry, and a nearby POI search around that point fills the list below
 * the map. Dragging the map repeats this at the new center, and a place returned by
 * MapSearchActivity recenters the map and searches around it. The isFirst flag tells poiUpDate
 * whether to put mapEntity at the head of the next list.
 */
package com.qualevo.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.adapter.MapAdapter;
import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.MapEntity;
import com.qualevo.myapplication.interfaces.OnItemClickListener;
import com.qualevo.myapplication.service.LocationService;
import com.qualevo.myapplication.util.KeyBoardUtil;
import com.qualevo.myapplication.util.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/// 定位  获取到地址   移动地图  移动地点   放入坐标     拿到地址
public class MapActivity extends BaseActivity implements OnItemClickListener, BaiduMap.OnMapStatusChangeListener {
    /**
     * Request code used when starting MapSearchActivity; onActivityResult acts only on results
     * that carry this code, RESULT_OK and non-null data.
     */
    public static final int SEARCH_MAP_NAME = 1020;
    @BindView(R.id.header_title_fl)
    FrameLayout header_title_fl;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.header_right_tv)
    TextView header_right_tv;
    @BindView(R.id.map_search_ll)
    LinearLayout map_search_ll;
    @BindView(R.id.map_city_tv)
    TextView map_city_tv;
    @BindView(R.id.map_search_tv)
    TextView map_search_tv;
    @BindView(R.id.map_mv)
    MapView map_mv;
    @BindView(R.id.map_location_iv)
    ImageView map_location_iv;
    @BindView(R.id.map_rv)
    RecyclerView map_rv;

    private MapAdapter mapAdapter;


    private BaiduMap mMap;
    private GeoCoder mCoder;
    private PoiSearch mPoiSearch;
    private LocationService mLocationClient;
    private BDAbstractLocationListener mListener;
    /**
     * Set by each successful reverse geocode; onLocaitonCurrent does nothing while it is still
     * null.
     */
    private MapEntity currentMapEntity;
    /**
     * The entry put first in the list when isFirst is set: either the geocoded current position or
     * the place chosen on the search screen.
     */
    private MapEntity mapEntity;
    /**
     * While true, the next poiUpDate puts mapEntity first and leaves the POI rows unselected;
     * poiUpDate sets it back to false after every update.
     */
    private boolean isFirst=true;
    /**
     * Only gesture-started moves set this, so the animated moves from locationJump do not start a
     * new reverse geocode when they finish.
     */
    private boolean isTouch = false;//是否用户动了地图
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        header_title_fl.setBackgroundColor(getResources().getColor(R.color.home_text_click));
        header_title_tv.setText("选择收货地址");
        header_right_tv.setText("完成");

        map_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mapAdapter = new MapAdapter();
        mapAdapter.setOnItemClickListener(this);
        map_rv.setAdapter(mapAdapter);
        mMap = map_mv.getMap();
        map_mv.showZoomControls(false);
        mMap.setMyLocationEnabled(true);
        mMap.setOnMapStatusChangeListener(this);
        // The extra must be present; when both coordinate strings are non-null they replace the
        // device location fix.
        LocationBean location = getIntent().getParcelableExtra("_map_coordinates");
        if(location.getZuobiao_x()!=null&&location.getZuobiao_y()!=null){
            // zuobiao_y is read as latitude and zuobiao_x as longitude; a string that is not
            // numeric makes parseDouble throw NumberFormatException.
            LatLng latLng= new LatLng( Double.parseDouble(location.getZuobiao_y()),Double.parseDouble(location.getZuobiao_x()));
            Log.e("zzzz",latLng.toString());
            // Geocoding starts before the camera move, and its result triggers the nearby search,
            // so the list fills even though isTouch stays false here.
            getGeoCoderLatLng(latLng);
            locationJump(latLng, true);
        }else{
            initLocation();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_MAP_NAME && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("map_search")) {
                // Set again so that the returned place, not the old current position, becomes the
                // first row of the new list.
                isFirst=true;
                mapEntity = data.getParcelableExtra("map_search");
                // Marked selected so it shows as chosen in the first row and commit can return it
                // unchanged.
                mapEntity.isselect = true;
                locationJump(mapEntity.getLocation(), true);
                searchAddress(mapEntity.getLocation());
            }
        }
    }

    //销毁地理编码查询
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener exists only after initLocation has run; it is unregistered before the
        // service is stopped.
        if (mLocationClient != null && mListener != null) {
            mLocationClient.unregisterListener(mListener);
            mLocationClient.stop();
            mListener = null;
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        // The map view is destroyed here, before the geocoder, and after the location and POI
        // clients are released.
        map_mv.onDestroy();
        if (mCoder != null) {
            mCoder.destroy();
            mCoder = null;
        }
    }

    @OnClick(R.id.header_back_iv)
    public void setBack() {
        KeyBoardUtil.hideInput(this, getWindow().peekDecorView());
        finish();
    }

    @OnClick(R.id.header_right_tv)
    public void commit() {
        KeyBoardUtil.hideInput(this, getWindow().peekDecorView());
        // Whatever row the adapter reports as selected is returned; with no selection the screen
        // stays open and only a toast is shown.
        MapEntity mapEntity = mapAdapter.getSelectedData();
        if(mapEntity!=null){
            Intent intent = new Intent();
            intent.putExtra("map_search", mapEntity);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            ToastUtil.centerToast("请选择地址");
        }

    }

    @OnClick(R.id.map_search_ll)
    public void enterSearch() {//搜索
        Intent intent = new Intent(MapActivity.this, MapSearchActivity.class);
        startActivityForResult(intent, SEARCH_MAP_NAME);
    }

    @OnClick(R.id.map_location_current_iv)
    public void onLocaitonCurrent() {//调到当前定位
        // Until a reverse geocode has succeeded there is no current-position entry, so the tap is
        // ignored.
        if(currentMapEntity==null){
            return;
        }
        // isFirst is set so the new current-position entry heads the list built after the fresh
        // location fix.
        isFirst=true;
        initLocation();
    }


    //点击选中跳转地址
    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int itemType, int position) {
        MapEntity entity = mapAdapter.getDatas().get(position);
        // Moves without the pin bounce; isTouch stays false, so the list is not rebuilt and only
        // the selection changes.
        locationJump(entity.getLocation(), false);
        mapAdapter.selectPositon(position);
    }

    //移动到所在点
    private void locationJump(LatLng latLng, boolean isJump) {
        MapStatus.Builder builder = new MapStatus.Builder();
        // Always zooms to 18 at the target point, whatever zoom the user had.
        builder.target(latLng).zoom(18.0f);
        mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        if (isJump) {
            // The bounce animation plays on the center pin only when isJump is true.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.image_top_20);
            map_location_iv.startAnimation(animation);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
        // Camera changes caused by code or animation leave isTouch false, so only a user drag
        // reaches the geocode in onMapStatusChangeFinish.
        if (reason == BaiduMap.OnMapStatusChangeListener.REASON_GESTURE) {
            isTouch = true;
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (isTouch) {
            // The new map center is geocoded, and the success callback then runs the nearby search
            // there, so a drag refreshes both the entry and the list.
            getGeoCoderLatLng(mapStatus.target);
            isTouch = false;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.image_top_20);
            map_location_iv.startAnimation(animation);
        }
    }

    //查询坐标附近的餐厅
    private void searchAddress(LatLng latLng) {
        // 创建 POI 检索实例
        if (mPoiSearch != null) {
            // The previous search instance is destroyed, so only the listener of the latest
            // request can deliver results.
            mPoiSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null POI list is accepted by poiUpDate, which then lists at most the prepended
                // mapEntity.
                setPoiList(poiResult.getAllPoi());

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        PoiNearbySearchOption nearbyOption = new PoiNearbySearchOption();
        nearbyOption.location(latLng);
        // Searches within radius 1000 around the point, first page only, with a fixed keyword.
        nearbyOption.radius(1000);
        nearbyOption.pageNum(0);
        nearbyOption.keyword("餐厅");
        mPoiSearch.searchNearby(nearbyOption);
    }

    //定位
    public void initLocation() {
        // Uses the location service held by MyApplication rather than creating a client for this
        // screen.
        mLocationClient = ((MyApplication) getApplication()).locationService;
        //获取locationservice实例
        //注册监听
        mListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                map_city_tv.setText(location.getCity());
                //获取定位结果
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                //获取到地址备注  所在城市省、区
                getGeoCoderLatLng(latLng);
                //跳转  初始位置
                Log.e("asdsadsa", "定位" + latLng.toString());
                // The geocode and camera move run for every received fix, even one that fails the
                // check below.
                locationJump(latLng, true);
                // Updates continue until a fix arrives whose latitude and longitude both differ
                // from Double.MIN_VALUE; that fix stops the service.
                if (latLng.latitude != Double.MIN_VALUE && latLng.longitude != Double.MIN_VALUE) {
                    //销毁监听者  或者  是  停止定位  释放内存
                    mLocationClient.unregisterListener(this); // 注销掉监听
                    mLocationClient.stop(); // 停止定位服务

                }
            }
        };
        mLocationClient.registerListener(mListener);
        LocationClientOption defaultOption = mLocationClient.getDefaultLocationClientOption();
        // A scan span of 1000 makes the client keep sending fixes, so a failed first fix is
        // followed by another try.
        defaultOption.setScanSpan(1000);
        mLocationClient.setLocationOption(defaultOption);
        //开启定位
        mLocationClient.start();
    }

    //通过经纬度转地址
    public void getGeoCoderLatLng(final LatLng latLng) {
        // 实例化一个地理编码查询对象
        if (mCoder != null) {
            // Only one geocoder lives at a time; destroying the old one drops its pending request.
            mCoder.destroy();
        }
        mCoder = GeoCoder.newInstance();
        // 设置反地理编码结果监听
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // On a null result or an error nothing changes, and no nearby search is started.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    Log.e("zzzz", result.toString());
                    currentMapEntity=new MapEntity();
                    currentMapEntity.name="当前位置";
                    currentMapEntity.address=result.getAddress();
                    currentMapEntity.location=result.getLocation();
                    currentMapEntity.province=result.getAddressDetail().province;
                    currentMapEntity.city=result.getAddressDetail().city;
                    currentMapEntity.area=result.getAddressDetail().district;
                    // The new entry is selected and stored as mapEntity with isFirst set, so it
                    // becomes the first, selected row of the list.
                    currentMapEntity.isselect=true;
                    mapEntity=currentMapEntity;
                    isFirst=true;
                    // The search uses the requested latLng, not result.getLocation(), so the list
                    // centers on the point that was geocoded.
                    searchAddress(latLng);

                }
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        // 设置查询范围
        reverseGeoCodeOption.radius(500);
        // 设置分页加载
        reverseGeoCodeOption.pageNum(0);
        // 根据传入经纬度，反向查询具体地址
        mCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    private void setPoiList(List<PoiInfo> poiList) {
        // Passes the POI list straight to poiUpDate.
        poiUpDate(poiList);
    }

    // 按同名字段把检索结果复制到 MapEntity
    private <T> void poiUpDate(List<T> poiList) {
        List<MapEntity> mapList = new ArrayList<>();
        // getDeclaredFields returns only fields declared in MapEntity itself, not inherited ones.
        Field[] mapFields = MapEntity.class.getDeclaredFields();
        if(isFirst){//当前所在
            if(mapEntity!=null){
                // When isFirst is set and mapEntity exists, it goes in ahead of all POI rows.
                mapList.add(mapEntity);
            }}

        if (poiList != null) {
            for (int y = 0; y < poiList.size(); y++) {
                MapEntity entity = new MapEntity();
                // Fields are read from each element's runtime class, so only fields declared
                // directly on that class are copied.
                Field[] poiFields = poiList.get(y).getClass().getDeclaredFields();
                for (int i = 0; i < mapFields.length; i++) {
                    for (int j = 0; j < poiFields.length; j++) {
                        if (mapFields[i].getName() == poiFields[j].getName()) {
                            try {
                                // An IllegalAccessException is only printed; that field keeps its
                                // default and the other fields are still copied.
                                mapFields[i].set(entity, poiFields[j].get(poiList.get(y)));
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
                if(!isFirst){
                    // With isFirst false, only the first POI is selected: for POIs A, B, C, row A
                    // is selected and B and C are not.
                    entity.isselect = y == 0 ? true : false;
                }
                mapList.add(entity);
            }}
            // Cleared after each update, so mapEntity is put first only once for each time isFirst
            // is set.
            isFirst=false;
        Log.e("asdsadsa", mapList.toString());
        // The adapter's data is replaced by the new list.
        mapAdapter.setData(mapList);

    }
}
