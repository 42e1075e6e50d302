/*
 * Holds a list of KonwsDataEntity items. Each item has a depId, a description, a week number and a
 * list of ContentsEntity entries holding objectId, title, content and an int state. All three
 * levels are plain setter and getter holders. The top comment shows one item's keys with contents
 * written as a JSON array of objects. Only ContentsEntity implements Serializable; the two outer
 * classes do not.
 */
package com.zenvania.android.ui.entity;

import java.io.Serializable;
import java.util.List;

public class WeekKnowEntity extends BaseResultResponse {
    /**
     * depId : 1
     * description : 好吧，男朋友有没有，ata
     * week : 4
     * contents : [{"objectId":"sdfa5d465sf4","title":"男朋友","content":"地方撒打发地方","state":0},{"objectId":"sdfsfda4f65","title":"没有","content":"地方达瓦大通asa","state":0},{"objectId":"sdfsfda4f65","title":"男朋友","content":"地方达瓦大通asa","state":1}]
     */

    private List<KonwsDataEntity> konwsData;

    public void setKonwsData(List<KonwsDataEntity> konwsData) {
        this.konwsData = konwsData;
    }

    public List<KonwsDataEntity> getKonwsData() {
        return konwsData;
    }

    public static class KonwsDataEntity {
        private int depId;
        private String description;
        /**
         * week and depId are primitive ints, so a value never set reads as 0.
         */
        private int week;
        /**
         * objectId : sdfa5d465sf4
         * title : 男朋友
         * content : 地方撒打发地方
         * state : 0
         */

        private List<ContentsEntity> contents;

        public void setDepId(int depId) {
            this.depId = depId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public void setContents(List<ContentsEntity> contents) {
            this.contents = contents;
        }

        public int getDepId() {
            return depId;
        }

        public String getDescription() {
            return description;
        }

        public int getWeek() {
            return week;
        }

        public List<ContentsEntity> getContents() {
            return contents;
        }

        /**
         * The sample gives two entries the same objectId, so an objectId alone is not shown to
         * identify a single entry.
         */
        public static class ContentsEntity implements Serializable{
            private String objectId;
            private String title;
            private String content;
            /**
             * state is an int. The sample shows 0 and 1, but nothing here limits it to those
             * values.
             */
            private int state;

            public void setObjectId(String objectId) {
                this.objectId = objectId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getObjectId() {
                return objectId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public int getState() {
                return state;
            }
        }
    }
}
