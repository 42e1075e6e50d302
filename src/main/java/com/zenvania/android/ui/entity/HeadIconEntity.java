/*
 * Carries a single icon string through a setter and a getter, on top of BaseResultResponse.
 */
package com.zenvania.android.ui.entity;

public class HeadIconEntity extends BaseResultResponse {
    private String icon;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }
}
