/*
 * Holds a list of QuesEntity items, each pairing a quesId string with an int count. QuesEntity
 * implements Serializable, which its String and int fields allow; the outer class does not
 * implement it.
 */
package com.zenvania.android.ui.entity;

import java.io.Serializable;
import java.util.List;

public class NewMessageEntity extends BaseResultResponse {
    /**
     * quesId : 1231321
     * count : 64
     */
    private List<QuesEntity> ques;

    public void setQues(List<QuesEntity> ques) {
        this.ques = ques;
    }

    public List<QuesEntity> getQues() {
        return ques;
    }

    public static class QuesEntity implements Serializable{
        private String quesId;

        public void setQuesId(String quesId) {
            this.quesId = quesId;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getQuesId() {
            return quesId;
        }

        public int getCount() {
            return count;
        }

        /**
         * count is declared after the accessors that use it, which Java allows. It starts at 0.
         */
        private int count;
    }
}
