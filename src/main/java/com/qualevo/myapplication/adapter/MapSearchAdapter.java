package com.qualevo.myapplication.adapter;

/**
 * 地址搜索结果列表，条目与地图选点列表相同；点击即返回，结果不带选中状态
 */
public class MapSearchAdapter extends MapAdapter {
}
