// Stands in for the Getui push SDK's Tag: one tag name for MessageManager.setTag.
package com.igexin.sdk.aidl;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
