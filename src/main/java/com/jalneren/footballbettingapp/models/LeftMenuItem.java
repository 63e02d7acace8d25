/*
 * Holds one left-menu entry as plain string fields. Every field has a getter except the display
 * flag, which only has a setter. The type code and the expand state are text too, so they must be
 * read and compared as strings.
 */
package com.jalneren.footballbettingapp.models;

/**
 * One row of the left menu: a group (itemType "G") or a competition ("C"); stored with Gson.
 */
public class LeftMenuItem {
    /**
     * There is no constructor and the fields are package-private, so a new instance has every
     * field null until it is set or filled by Gson.
     */
    String itemId;
    String itemName;
    String itemNameEn;
    String itemImage;
    String itemType;
    /**
     * This is a string rather than a boolean; nothing here limits which values it may hold.
     */
    String itemExpand;
    String displayFlag;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemNameEn() {
        return itemNameEn;
    }

    public void setItemNameEn(String itemNameEn) {
        this.itemNameEn = itemNameEn;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemExpand() {
        return itemExpand;
    }

    public void setItemExpand(String itemExpand) {
        this.itemExpand = itemExpand;
    }

    public void setDisplayFlag(String displayFlag) {
        this.displayFlag = displayFlag;
    }
}
