package com.qualevo.myapplication.base;

/**
 * Common reply of every request: code "0000" is success, msg is shown to the user, dataObj holds
 * the payload a request method puts there. page, rows and total are filled by the paged lists.
 */
public class BaseResult {

    /**
     * Starts empty rather than null, so resultError can compare it when the reply is not JSON.
     */
    private String code = "";
    private String msg;
    private Object dataObj;
    private int page;
    private int rows;
    private int total;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getDataObj() {
        return dataObj;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
