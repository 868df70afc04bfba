/*
 * Carries one stock entry of a product: the prices, units and counts it arrives with, plus the
 * cart values beforeNum, shop_cart_num, shop_cart_id, price and zkPrice kept beside them.
 * writeToParcel writes all 23 fields in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists must always change together. The
 * getters and setters do no checks or conversions, so whatever is set before parcelling is what
 * the receiving side reads.
 */
package com.qualevo.myapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Parcelable form of one stock entry. Every field, including the cart fields and zkPrice, goes
 * into the parcel, so anything stored here survives being passed between screens. It is
 * Serializable too, as the stock list of a Serializable ProtuctBean.
 */
public class ProductStocksListBean implements Parcelable, Serializable {

    /**
     * Fields from specs through out_price hold the stock data: doubles hold specs and most prices,
     * and ints hold the counts and the is_min and is_weight values, which are ints rather than
     * booleans.
     */
    private double specs;
    private String type_name;
    private int own_num;
    private int is_min;
    private int is_weight;
    private double geren_out_price;
    private double pifa_out_price;
    private String type_min_name;
    private int id;
    private String type;
    /**
     * daili_out_price and now_daili_out_price are Strings while the other out prices are doubles,
     * so they travel through readString/writeString and callers must parse them before doing
     * arithmetic.
     */
    private String daili_out_price;
    private String now_daili_out_price;
    private double now_geren_out_price;
    private double now_pifa_out_price;
    private int sales_volume;
    private int num;
    /**
     * purchase_specs has no getter or setter in this class; it is only carried through the parcel
     * and printed by toString.
     */
    private String purchase_specs;
    private double out_price;

    /**
     * Cart values kept with the stock entry; they stay at 0 or null until set and are parcelled
     * like the other fields.
     */
    private int beforeNum;
    private int shop_cart_num;
    private String shop_cart_id;
    private double price;


    /**
     * zkPrice is written last and read last, after price.
     */
    private double zkPrice;

    /**
     * Leaves every field at its Java default (0, 0.0 or null) for callers that fill it through
     * setters.
     */
    public ProductStocksListBean() {
    }

    /**
     * A Parcel stores no field names, only values in sequence, so each read must match the write
     * at the same position. For example, swapping the own_num and is_min reads would silently put
     * own_num into is_min, and mixing a readInt with a writeDouble shifts every later value.
     */
    protected ProductStocksListBean(Parcel in) {
        specs = in.readDouble();
        type_name = in.readString();
        own_num = in.readInt();
        is_min = in.readInt();
        is_weight = in.readInt();
        geren_out_price = in.readDouble();
        pifa_out_price = in.readDouble();
        type_min_name = in.readString();
        id = in.readInt();
        type = in.readString();
        daili_out_price = in.readString();
        now_daili_out_price = in.readString();
        now_geren_out_price = in.readDouble();
        now_pifa_out_price = in.readDouble();
        sales_volume = in.readInt();
        num = in.readInt();
        purchase_specs = in.readString();
        out_price = in.readDouble();
        // The cart fields come after out_price in both this constructor and writeToParcel, so a
        // new field must go at the same position in both.
        beforeNum = in.readInt();
        shop_cart_num = in.readInt();
        shop_cart_id = in.readString();
        price = in.readDouble();
        zkPrice = in.readDouble();
    }


    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; without it
     * the object could be written but not read back.
     */
    public static final Creator<ProductStocksListBean> CREATOR = new Creator<ProductStocksListBean>() {
        @Override
        public ProductStocksListBean createFromParcel(Parcel in) {
            return new ProductStocksListBean(in);
        }

        @Override
        public ProductStocksListBean[] newArray(int size) {
            // Only allocates the array; each slot stays null until the framework fills it.
            return new ProductStocksListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * flags is ignored. String fields may be null, because writeString accepts null and readString
     * returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(specs);
        dest.writeString(type_name);
        dest.writeInt(own_num);
        dest.writeInt(is_min);
        dest.writeInt(is_weight);
        dest.writeDouble(geren_out_price);
        dest.writeDouble(pifa_out_price);
        dest.writeString(type_min_name);
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(daili_out_price);
        dest.writeString(now_daili_out_price);
        dest.writeDouble(now_geren_out_price);
        dest.writeDouble(now_pifa_out_price);
        dest.writeInt(sales_volume);
        dest.writeInt(num);
        dest.writeString(purchase_specs);
        dest.writeDouble(out_price);
        dest.writeInt(beforeNum);
        dest.writeInt(shop_cart_num);
        dest.writeString(shop_cart_id);
        dest.writeDouble(price);
        dest.writeDouble(zkPrice);
    }

    public double getSpecs() {
        return specs;
    }

    public void setSpecs(double specs) {
        this.specs = specs;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getOwn_num() {
        return own_num;
    }

    public void setOwn_num(int own_num) {
        this.own_num = own_num;
    }

    public int getIs_min() {
        return is_min;
    }

    public void setIs_min(int is_min) {
        this.is_min = is_min;
    }

    public int getIs_weight() {
        return is_weight;
    }

    public void setIs_weight(int is_weight) {
        this.is_weight = is_weight;
    }

    public double getGeren_out_price() {
        return geren_out_price;
    }

    public void setGeren_out_price(double geren_out_price) {
        this.geren_out_price = geren_out_price;
    }

    public String getType_min_name() {
        return type_min_name;
    }

    public void setType_min_name(String type_min_name) {
        this.type_min_name = type_min_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getNow_geren_out_price() {
        return now_geren_out_price;
    }

    public void setNow_geren_out_price(double now_geren_out_price) {
        this.now_geren_out_price = now_geren_out_price;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(int sales_volume) {
        this.sales_volume = sales_volume;
    }

    public double getPifa_out_price() {
        return pifa_out_price;
    }

    public void setPifa_out_price(double pifa_out_price) {
        this.pifa_out_price = pifa_out_price;
    }

    public double getNow_pifa_out_price() {
        return now_pifa_out_price;
    }

    public void setNow_pifa_out_price(double now_pifa_out_price) {
        this.now_pifa_out_price = now_pifa_out_price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDaili_out_price() {
        return daili_out_price;
    }

    public void setDaili_out_price(String daili_out_price) {
        this.daili_out_price = daili_out_price;
    }

    public String getNow_daili_out_price() {
        return now_daili_out_price;
    }

    public void setNow_daili_out_price(String now_daili_out_price) {
        this.now_daili_out_price = now_daili_out_price;
    }

    public double getOut_price() {
        return out_price;
    }

    public void setOut_price(double out_price) {
        this.out_price = out_price;
    }

    public int getBeforeNum() {
        return beforeNum;
    }

    public void setBeforeNum(int beforeNum) {
        this.beforeNum = beforeNum;
    }

    public int getShop_cart_num() {
        return shop_cart_num;
    }

    public void setShop_cart_num(int shop_cart_num) {
        this.shop_cart_num = shop_cart_num;
    }

    public String getShop_cart_id() {
        return shop_cart_id;
    }

    public void setShop_cart_id(String shop_cart_id) {
        this.shop_cart_id = shop_cart_id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getZkPrice() {
        return zkPrice;
    }

    public void setZkPrice(double zkPrice) {
        this.zkPrice = zkPrice;
    }

    @Override
    public String toString() {
        // Prints only the fields from specs through purchase_specs; out_price, the cart fields,
        // price and zkPrice never appear in this output.
        return "ProductStocksListBean{" +
                "specs=" + specs +
                ", type_name='" + type_name + '\'' +
                ", own_num=" + own_num +
                ", is_min=" + is_min +
                ", is_weight=" + is_weight +
                ", geren_out_price=" + geren_out_price +
                ", pifa_out_price=" + pifa_out_price +
                ", type_min_name='" + type_min_name + '\'' +
                ", id=" + id +
                ", type='" + type + '\'' +
                ", daili_out_price='" + daili_out_price + '\'' +
                ", now_daili_out_price='" + now_daili_out_price + '\'' +
                ", now_geren_out_price=" + now_geren_out_price +
                ", now_pifa_out_price=" + now_pifa_out_price +
                ", sales_volume=" + sales_volume +
                ", num=" + num +
                ", purchase_specs='" + purchase_specs + '\'' +
                '}';
    }
}
