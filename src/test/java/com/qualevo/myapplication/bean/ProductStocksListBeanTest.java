/*
 * Round-trips a ProductStocksListBean through an Android Parcel and compares each field
 * afterwards, so a mismatch between the write order and the read order shows up as a wrong value.
 */
package com.qualevo.myapplication.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A stock entry crosses screens as a Parcel: every field must come back in its own place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductStocksListBeanTest {

    @Test
    public void parcelKeepsEachFieldInItsPlace() {
        // Every field gets a distinct value, so two fields swapped by the read order cannot
        // compare equal by accident.
        ProductStocksListBean bean = new ProductStocksListBean();
        bean.setSpecs(2.5);
        bean.setType_name("箱");
        bean.setOwn_num(7);
        bean.setId(42);
        bean.setDaili_out_price("9.90");
        bean.setNum(3);
        bean.setShop_cart_id("cart-1");
        bean.setPrice(12.5);
        bean.setZkPrice(11.0);

        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Reading starts from the parcel's current position, which sits at the end of the written
        // data until it is rewound to 0.
        parcel.setDataPosition(0);
        ProductStocksListBean back = ProductStocksListBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // A delta of 0 means the doubles must come back exactly, as writeDouble and readDouble
        // keep every bit.
        assertEquals(2.5, back.getSpecs(), 0);
        assertEquals("箱", back.getType_name());
        assertEquals(7, back.getOwn_num());
        assertEquals(42, back.getId());
        assertEquals("9.90", back.getDaili_out_price());
        assertEquals(3, back.getNum());
        assertEquals("cart-1", back.getShop_cart_id());
        assertEquals(12.5, back.getPrice(), 0);
        assertEquals(11.0, back.getZkPrice(), 0);
    }
}
