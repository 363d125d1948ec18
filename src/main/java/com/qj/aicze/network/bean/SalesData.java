/*
 * Holds one date's order count, sales and profit, all set once in the constructor with no setters
 * afterwards.
 */
package com.qj.aicze.network.bean;

public class SalesData {
    private String date;
    private int orderCount;
    private int sales;
    private int profit;

    /**
     * Takes all four values as given, with no checks; sales and profit are whole ints.
     */
    public SalesData(String date, int orderCount, int sales, int profit) {
        this.date = date;
        this.orderCount = orderCount;
        this.sales = sales;
        this.profit = profit;
    }

    public String getDate() {
        return date;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getProfit() {
        return profit;
    }

    public int getSales() {
        return sales;
    }
}
