/*
 * Holder for a data list of DataEntity items, each a title, name and content. Unlike the reply
 * types it has no result field, so BaseResultResponse.parse does not accept it.
 */
package com.zenvania.android.ui.entity;

import java.util.List;
import java.io.Serializable;

/**
 * 八杯水(assets/water8.txt)
 */
public class WaterEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Serializable, so single items can be put into an Intent or Bundle on their own, while
     * WaterEntity itself is not.
     */
    public static class DataEntity implements Serializable {
        private String title;
        private String name;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
