/*
 * Query and result holder. page starts at 1 and rows at 20, and four filters start as empty
 * strings. is_Supp and helppoor_discount start null, and totalPage, carCount and totalPrice start
 * at zero.
 */
package com.qualevo.myapplication.bean;

public class SpqBean {
    public String agent_id = "";
    public String parent_class_id = "";
    public String class_id = "";
    public String product_name = "";
    public int page = 1;
    public int rows = 20;
    public String is_Supp;
    public String helppoor_discount;
    public int kind_type;

    public int totalPage;

    public int carCount;
    public double totalPrice;
}
