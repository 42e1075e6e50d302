/*
 * Gathers many sections of data in one object: a system time string, fetus figures, mother-change
 * text, several text fields, a recipe and an article list. Each section with its own shape has a
 * nested class. todayFocus, weekKnow, nutritionCenter and momEncyc are plain strings, and checkTip
 * is an untyped Object. Every class here only stores and returns what its setters receive. Any
 * section not set is null, so each must be checked before use.
 */
package com.zenvania.android.ui.entity;

import java.util.List;

public class YuerHomeEntity extends BaseResultResponse {
    /** 系统时间*/
    private String sysTime;
    /** 胎宝宝数据*/
    private FetusDataEntity fetusData;
    /** 母体变化数据*/
    private MotherChangeDataEntity motherChangeData;
    /** 今日关注*/
    private String todayFocus;
    /** 自查提醒*/
    private Object checkTip;
    /** 这周知道那些事*/
    private String weekKnow;
    /** 营养中心*/
    private String nutritionCenter;
    /** 妈妈百科*/
    private String momEncyc;
    /** 推荐菜谱*/
    private RecipeDataEntity recipeData;
    /** 文章列表*/
    private List<ArticleListEntity> articleList;

    /**
     * sysTime is kept as a String. Turning it into a time value needs parsing, and no format is
     * fixed here.
     */
    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public void setFetusData(FetusDataEntity fetusData) {
        this.fetusData = fetusData;
    }

    public void setMotherChangeData(MotherChangeDataEntity motherChangeData) {
        this.motherChangeData = motherChangeData;
    }

    public void setTodayFocus(String todayFocus) {
        this.todayFocus = todayFocus;
    }

    /**
     * checkTip is an Object, so the caller works out its type by cast or instanceof. It is null
     * until set.
     */
    public void setCheckTip(Object checkTip) {
        this.checkTip = checkTip;
    }

    /**
     * weekKnow is only a String here, unlike the structured list held by WeekKnowEntity.
     */
    public void setWeekKnow(String weekKnow) {
        this.weekKnow = weekKnow;
    }

    public void setNutritionCenter(String nutritionCenter) {
        this.nutritionCenter = nutritionCenter;
    }

    public void setMomEncyc(String momEncyc) {
        this.momEncyc = momEncyc;
    }

    public void setRecipeData(RecipeDataEntity recipeData) {
        this.recipeData = recipeData;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the passed list show
     * through getArticleList.
     */
    public void setArticleList(List<ArticleListEntity> articleList) {
        this.articleList = articleList;
    }

    public String getSysTime() {
        return sysTime;
    }

    public FetusDataEntity getFetusData() {
        return fetusData;
    }

    public MotherChangeDataEntity getMotherChangeData() {
        return motherChangeData;
    }

    public String getTodayFocus() {
        return todayFocus;
    }

    public Object getCheckTip() {
        return checkTip;
    }

    public String getWeekKnow() {
        return weekKnow;
    }

    public String getNutritionCenter() {
        return nutritionCenter;
    }

    public String getMomEncyc() {
        return momEncyc;
    }

    public RecipeDataEntity getRecipeData() {
        return recipeData;
    }

    public List<ArticleListEntity> getArticleList() {
        return articleList;
    }

    /**
     * Fetus figures: weight and height are strings, not numbers. Any arithmetic needs parsing
     * first, and parsing throws on text that is not numeric.
     */
    public static class FetusDataEntity {
        /** weight 胎宝宝重量*/
        private String weight;
        /** height 胎宝宝身长*/
        private String height;
        /** 胎宝宝状态描述*/
        private String stateDesc;
        /** img 胎宝宝图片*/
        private String img;

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getWeight() {
            return weight;
        }

        public String getHeight() {
            return height;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * This type is smaller than MommyChangeEntity.MotherChangeDataEntity despite the same simple
     * name. Only desc, kewords and descImg are kept, and the two types are not interchangeable.
     */
    public static class MotherChangeDataEntity {
        /**
         * desc : 肚子依然没起来async
         * kewords : 插入法多少
         * descImg : image url
         */

        private String desc;
        private String kewords;
        private String descImg;

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setKewords(String kewords) {
            this.kewords = kewords;
        }

        public void setDescImg(String descImg) {
            this.descImg = descImg;
        }

        public String getDesc() {
            return desc;
        }

        public String getKewords() {
            return kewords;
        }

        public String getDescImg() {
            return descImg;
        }
    }

    /**
     * One recipe, with a name, a description and an img string that the sample shows holding an
     * image reference.
     */
    public static class RecipeDataEntity {
        /**
         * name : 腌黄瓜
         * description : 阿斯蒂芬
         * img : image url
         */

        private String name;
        private String description;
        private String img;

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * One article summary. id is an int here, while MommyChangeEntity keeps articleId as a String,
     * so matching the two needs a conversion.
     */
    public static class ArticleListEntity {
        /**
         * id : 180
         * title : 孕前如何调理好身体！
         * subTitle : 文章摘要
         * smallImg : image url
         */
        private int id;
        private String title;
        private String subTitle;
        private String smallImg;

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getSmallImg() {
            return smallImg;
        }
    }
}
