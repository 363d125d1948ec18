/*
 * VipProducts: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class VipProducts {
    private String realprice;
    private String firstpromoteprice;
    private String orginalprice;
    private String productname;
    private String productid;
    private String title;
    private String sellquantity;
    private String note;

    public VipProducts() {
    }

    public VipProducts(String realprice, int arg1, String firstpromoteprice, String orginalprice, String productname, String productid, String title, String sellquantity, String note, String arg9, int arg10, int arg11, String arg12, String arg13, String arg14, String arg15, String arg16, int arg17, int arg18) {
        this.realprice = realprice;
        this.firstpromoteprice = firstpromoteprice;
        this.orginalprice = orginalprice;
        this.productname = productname;
        this.productid = productid;
        this.title = title;
        this.sellquantity = sellquantity;
        this.note = note;
    }

    public String getRealprice() {
        return realprice;
    }

    public void setRealprice(String realprice) {
        this.realprice = realprice;
    }

    public String getFirstpromoteprice() {
        return firstpromoteprice;
    }

    public String getOrginalprice() {
        return orginalprice;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductid() {
        return productid;
    }

    public String getTitle() {
        return title;
    }

    public String getSellquantity() {
        return sellquantity;
    }

    public String getNote() {
        return note;
    }
}
