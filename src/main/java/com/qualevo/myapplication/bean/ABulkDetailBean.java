/*
 * Carries the data for a product or group-buy detail screen and can be passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must read and write the
 * same fields in the same order, because a Parcel is read back strictly in sequence. CREATOR
 * rebuilds instances, and it is also reused for the nested detailBeans list, so children go
 * through the same constructor recursively. The stocksListBean field travels as its own
 * Parcelable. Public fields and getter and setter pairs give two equal ways to reach the same
 * state, and the nested ABulkPerson class holds one entry of spellsList.
 */
package com.qualevo.myapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ABulkDetailBean implements Parcelable {

    /**
     * layoutId, tabName and isShow come first in the parcel, so any change to them shifts every
     * later read.
     */
    public int layoutId;
    public String tabName;
    /**
     * Crosses the parcel as a byte, written as 1 or 0 and read back as true for any non-zero
     * value.
     */
    public boolean isShow;

    public CreateTimeBean create_time;
    public String agent_id;
    public String success_num;
    public String dl_purchase_price;
    public String sku_id;
    public String sort;
    public String is_delete;
    public String type_min_name;
    public String purchase_num;
    public String number;
    public String gr_purchase_price;
    public String head_url;
    public String pifa_out_price;
    public String geren_out_price;
    public String id;
    public String pf_purchase_price;
    public String purchase_name;//商品名称
    public String info;//商品描述
    public String price;
    public String pf_price;
    public String typeName;
    public String surplus_num;
    public String purchase_discount;
    public String yj_price;
    public String residue_num;
    public String tz_purchase_price;
    public String daili_out_price;
    public String downTime;
    public String add_num;
    public String spells_code;
    public String spells_id;

    /**
     * Starts as an empty list so a newly built bean never returns null from getImageList; after
     * unparceling it holds whatever createStringArrayList gives, which is null when a null list
     * was written.
     */
    public List<String> imageList = new ArrayList<>();
    /**
     * Children of the same type, parceled one by one through writeTypedList and rebuilt through
     * CREATOR.
     */
    public List<ABulkDetailBean> detailBeans = new ArrayList<>();
    public String isMin;
    public List<ABulkPerson> spellsList = new ArrayList<>();//拼团人员列表
    /**
     * Sent with writeParcelable, so ProductStocksListBean has to implement Parcelable; a null
     * value is written as a null marker and read back as null.
     */
    public ProductStocksListBean stocksListBean;

    public String time;
    public String webUrl;


    /**
     * Builds an empty bean to be filled through setters or public fields; the list fields still
     * start as empty lists.
     */
    public ABulkDetailBean() {
    }

    /**
     * Each read takes the next value from the Parcel, so this sequence must match writeToParcel
     * exactly; a new field needs its read and write inserted at the same point in both methods, or
     * every later field gets a shifted value.
     */
    protected ABulkDetailBean(Parcel in) {
        layoutId = in.readInt();
        tabName = in.readString();
        isShow = in.readByte() != 0;
        webUrl = in.readString();
        daili_out_price = in.readString();
        agent_id = in.readString();
        success_num = in.readString();
        dl_purchase_price = in.readString();
        sku_id = in.readString();
        sort = in.readString();
        is_delete = in.readString();
        purchase_num = in.readString();
        number = in.readString();
        gr_purchase_price = in.readString();
        head_url = in.readString();
        // Reads the list written by writeStringList, in the same slot between head_url and
        // pifa_out_price.
        imageList = in.createStringArrayList();
        pifa_out_price = in.readString();
        geren_out_price = in.readString();
        id = in.readString();
        pf_purchase_price = in.readString();
        purchase_name = in.readString();
        info = in.readString();
        price = in.readString();
        pf_price = in.readString();
        tz_purchase_price = in.readString();
        yj_price = in.readString();
        zuobiao_x = in.readString();
        zuobiao_y = in.readString();
        // Each nested entry runs this same constructor, so a child's layout follows the same field
        // order as its parent.
        detailBeans = in.createTypedArrayList(ABulkDetailBean.CREATOR);
        surplus_num = in.readString();
        add_num = in.readString();
        spells_code = in.readString();
        spells_id = in.readString();
        time = in.readString();
        downTime = in.readString();
        purchase_discount = in.readString();
        type_min_name = in.readString();
        residue_num = in.readString();
        // The class loader lets Android find and instantiate ProductStocksListBean when reading it
        // back.
        stocksListBean = in.readParcelable(ProductStocksListBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(layoutId);
        dest.writeString(tabName);
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeString(webUrl);
        dest.writeString(daili_out_price);
        dest.writeString(agent_id);
        dest.writeString(success_num);
        dest.writeString(dl_purchase_price);
        dest.writeString(sku_id);
        dest.writeString(sort);
        dest.writeString(is_delete);
        dest.writeString(purchase_num);
        dest.writeString(number);
        dest.writeString(gr_purchase_price);
        dest.writeString(head_url);
        dest.writeStringList(imageList);
        dest.writeString(pifa_out_price);
        dest.writeString(geren_out_price);
        dest.writeString(id);
        dest.writeString(pf_purchase_price);
        dest.writeString(purchase_name);
        dest.writeString(info);
        dest.writeString(price);
        dest.writeString(pf_price);
        dest.writeString(tz_purchase_price);
        dest.writeString(yj_price);
        dest.writeString(zuobiao_x);
        dest.writeString(zuobiao_y);
        // writeTypedList calls writeToParcel on each child, and a null list is written as a marker
        // that createTypedArrayList turns back into null.
        dest.writeTypedList(detailBeans);
        dest.writeString(surplus_num);
        dest.writeString(add_num);
        dest.writeString(spells_code);
        dest.writeString(spells_id);
        dest.writeString(time);
        dest.writeString(downTime);
        dest.writeString(purchase_discount);
        dest.writeString(type_min_name);
        dest.writeString(residue_num);
        // Flags 0 means the child is written as an ordinary value, not as a return value.
        dest.writeParcelable(stocksListBean, 0);
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild beans from a
     * Parcel, including the nested detailBeans.
     */
    public static final Creator<ABulkDetailBean> CREATOR = new Creator<ABulkDetailBean>() {
        @Override
        public ABulkDetailBean createFromParcel(Parcel in) {
            return new ABulkDetailBean(in);
        }

        @Override
        public ABulkDetailBean[] newArray(int size) {
            return new ABulkDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getDaili_out_price() {
        return daili_out_price;
    }

    public void setDaili_out_price(String daili_out_price) {
        this.daili_out_price = daili_out_price;
    }

    public CreateTimeBean getCreate_time() {
        return create_time;
    }

    public void setCreate_time(CreateTimeBean create_time) {
        this.create_time = create_time;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getSuccess_num() {
        return success_num;
    }

    public void setSuccess_num(String success_num) {
        this.success_num = success_num;
    }

    public String getDl_purchase_price() {
        return dl_purchase_price;
    }

    public void setDl_purchase_price(String dl_purchase_price) {
        this.dl_purchase_price = dl_purchase_price;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getPurchase_num() {
        return purchase_num;
    }

    public void setPurchase_num(String purchase_num) {
        this.purchase_num = purchase_num;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGr_purchase_price() {
        return gr_purchase_price;
    }

    public void setGr_purchase_price(String gr_purchase_price) {
        this.gr_purchase_price = gr_purchase_price;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    /**
     * Returns the live list, so adding or removing items through it changes this bean.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getPifa_out_price() {
        return pifa_out_price;
    }

    public void setPifa_out_price(String pifa_out_price) {
        this.pifa_out_price = pifa_out_price;
    }

    public String getGeren_out_price() {
        return geren_out_price;
    }

    public void setGeren_out_price(String geren_out_price) {
        this.geren_out_price = geren_out_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPf_purchase_price() {
        return pf_purchase_price;
    }

    public void setPf_purchase_price(String pf_purchase_price) {
        this.pf_purchase_price = pf_purchase_price;
    }

    public String getPurchase_name() {
        return purchase_name;
    }

    public void setPurchase_name(String purchase_name) {
        this.purchase_name = purchase_name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPf_price() {
        return pf_price;
    }

    public void setPf_price(String pf_price) {
        this.pf_price = pf_price;
    }

    public ProductStocksListBean getStocksListBean() {
        return stocksListBean;
    }

    public void setStocksListBean(ProductStocksListBean productStocksListBean) {
        this.stocksListBean = productStocksListBean;
    }


    /**
     * Declared after the constructor, but still a field that starts as null; both coordinates
     * travel in the parcel between yj_price and detailBeans.
     */
    public String zuobiao_x;
    public String zuobiao_y;

    public String getZuobiao_x() {
        return zuobiao_x;
    }

    public void setZuobiao_x(String zuobiao_x) {
        this.zuobiao_x = zuobiao_x;
    }

    public String getZuobiao_y() {
        return zuobiao_y;
    }

    public void setZuobiao_y(String zuobiao_y) {
        this.zuobiao_y = zuobiao_y;
    }

    public List<ABulkDetailBean> getDetailBeans() {
        return detailBeans;
    }

    public void setDetailBeans(List<ABulkDetailBean> detailBeans) {
        this.detailBeans = detailBeans;
    }

    public String getSurplus_num() {
        return surplus_num;
    }

    public void setSurplus_num(String surplus_num) {
        this.surplus_num = surplus_num;
    }


    public String getAdd_num() {
        return add_num;
    }

    public void setAdd_num(String add_num) {
        this.add_num = add_num;
    }

    public String getSpells_code() {
        return spells_code;
    }

    public void setSpells_code(String spells_code) {
        this.spells_code = spells_code;
    }

    public String getSpells_id() {
        return spells_id;
    }

    public void setSpells_id(String spells_id) {
        this.spells_id = spells_id;
    }

    /**
     * Plain holder with public fields and no accessors, used as the element type of spellsList.
     */
    public static class ABulkPerson {
        public String id;
        public String head_url;
        public String purchase_num;
        public String shop_name;
        public String parent;
    }

    public List<ABulkPerson> getSpellsList() {
        return spellsList;
    }

    public void setSpellsList(List<ABulkPerson> spellsList) {
        this.spellsList = spellsList;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDownTime() {
        return downTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public String getPurchase_discount() {
        return purchase_discount;
    }

    public void setPurchase_discount(String purchase_discount) {
        this.purchase_discount = purchase_discount;
    }

    public String getYj_price() {
        return yj_price;
    }

    public void setYj_price(String yj_price) {
        this.yj_price = yj_price;
    }

    public String getTz_purchase_price() {
        return tz_purchase_price;
    }

    public void setTz_purchase_price(String tz_purchase_price) {
        this.tz_purchase_price = tz_purchase_price;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getType_min_name() {
        return type_min_name;
    }

    public void setType_min_name(String type_min_name) {
        this.type_min_name = type_min_name;
    }

    public String getResidue_num() {
        return residue_num;
    }

    public void setResidue_num(String residue_num) {
        this.residue_num = residue_num;
    }

    /**
     * Returns the same shared CREATOR instance used for unparceling.
     */
    public static Creator<ABulkDetailBean> getCREATOR() {
        return CREATOR;
    }
}
