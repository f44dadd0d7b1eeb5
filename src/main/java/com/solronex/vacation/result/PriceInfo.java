/*
 * Bean holding pricing and purchase limits for a product: several long price amounts, a
 * child-price flag with its description, stock and min/max buy counts, room type and text fields.
 * All members are plain getters and setters without validation. The boolean flag has an unusual
 * accessor pair: isChildPrice() reads it, and its setter is an overload of setChildPrice that
 * takes a boolean.
 */
package com.solronex.vacation.result;

import com.solronex.utils.JsonParseable;

public class PriceInfo implements JsonParseable {
    private static final long serialVersionUID = 1L;

    private long adultPrice;
    /**
     * A flag, not an amount. It shares its name stem with childPrice below, which is why its
     * setter is the boolean overload setChildPrice(boolean).
     */
    private boolean isChildPrice;
    private long otherPrice;
    private long childPrice;
    private String childPriceDescription;
    /**
     * Stock and buy counts are ints while most prices are longs. Nothing here checks that
     * minBuyCount is at most maxBuyCount, or that either fits within stock.
     */
    private int stock;
    private long price;
    private String costDescription;
    private long perPrice;
    private String roomType;
    private String instructions;
    private int minBuyCount;
    private int maxBuyCount;
    /**
     * Typed int, unlike the other price fields, which are long.
     */
    private int roomSendPrice;
    private long marketPrice;

    public long getAdultPrice() {
        return adultPrice;
    }

    public long getChildPrice() {
        return childPrice;
    }

    public String getChildPriceDescription() {
        return childPriceDescription;
    }

    public String getCostDescription() {
        return costDescription;
    }

    public String getInstructions() {
        return instructions;
    }

    public long getMarketPrice() {
        return marketPrice;
    }

    public int getMaxBuyCount() {
        return maxBuyCount;
    }

    public int getMinBuyCount() {
        return minBuyCount;
    }

    public long getOtherPrice() {
        return otherPrice;
    }

    public long getPerPrice() {
        return perPrice;
    }

    public long getPrice() {
        return price;
    }

    public int getRoomSendPrice() {
        return roomSendPrice;
    }

    public String getRoomType() {
        return roomType;
    }

    public int getStock() {
        return stock;
    }

    public boolean isChildPrice() {
        return isChildPrice;
    }

    public void setAdultPrice(long adultPrice) {
        this.adultPrice = adultPrice;
    }

    /**
     * Overload resolution goes by argument type: setChildPrice(5L) stores the amount and
     * setChildPrice(true) stores the flag. An int argument such as 5 widens to long, so it also
     * goes to the amount.
     */
    public void setChildPrice(long childPrice) {
        this.childPrice = childPrice;
    }

    public void setChildPrice(boolean isChildPrice) {
        this.isChildPrice = isChildPrice;
    }

    public void setChildPriceDescription(String childPriceDescription) {
        this.childPriceDescription = childPriceDescription;
    }

    public void setCostDescription(String costDescription) {
        this.costDescription = costDescription;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setMarketPrice(long marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMaxBuyCount(int maxBuyCount) {
        this.maxBuyCount = maxBuyCount;
    }

    public void setMinBuyCount(int minBuyCount) {
        this.minBuyCount = minBuyCount;
    }

    public void setOtherPrice(long otherPrice) {
        this.otherPrice = otherPrice;
    }

    public void setPerPrice(long perPrice) {
        this.perPrice = perPrice;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setRoomSendPrice(int roomSendPrice) {
        this.roomSendPrice = roomSendPrice;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

}
