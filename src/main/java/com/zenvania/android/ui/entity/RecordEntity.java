/*
 * Holds a token, a code and a list of QuesEntity entries, each a quesId with a time string. Unlike
 * the other entities here, it does not extend BaseResultResponse. All its fields are public, so
 * they can be changed directly as well as through the setters.
 */
package com.zenvania.android.ui.entity;

import java.util.ArrayList;
import java.util.List;

public class RecordEntity {

    public String token;
    public String code;
    /**
     * The list starts as an empty ArrayList, so getQues returns null only after setQues has been
     * given null.
     */
    public List<QuesEntity> ques = new ArrayList<QuesEntity>();

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setQues(List<QuesEntity> ques) {
        this.ques = ques;
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }

    public List<QuesEntity> getQues() {
        return ques;
    }

    public static class QuesEntity {
        public void setQuesId(String quesId) {
            this.quesId = quesId;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getQuesId() {
            return quesId;
        }

        public String getTime() {
            return time;
        }

        public String quesId;
        public String time;
    }
}
