/*
 * Sorts syllabus type strings into categories and picks Chinese label text for them: which types
 * count as training activities, which title label a type gets, and which unit word counts of it
 * use. Every method calls equals or a switch on the argument, so a null type throws
 * NullPointerException.
 */
package com.nd.hy.android.edu.study.commune.view.home;

public class StudyPortfolioTypeHelper {

    public static final String ARTICLE = "article";
    public static final String THESIS = "thesis";
    public static final String TOPICDISCUSS = "topicDiscuss";
    public static final String CASE_DISCUSS = "caseDiscuss";
    public static final String RESOURCE = "resource";
    public static final String JOURNAL = "journal";
    public static final String HOMEWORK = "homework";
    public static final String COURSE = "course";
    public static final String EXAM = "exam";
    public static final String DISCUSS = "discuss";
    public static final String LIVE_COURSE = "liveCourse";

    // 线下活动
    public static final String ACTIVITY = "activity";

    /**
     * Exactly five types qualify: caseDiscuss, journal, resource, article and topicDiscuss. The
     * fragment uses this to choose the group-name prefix.
     */
    public static boolean isTrainingActivity(String type) {
        return type.equals(CASE_DISCUSS) || type.equals(JOURNAL) || type.equals(RESOURCE) || type.equals(ARTICLE)
                || type.equals(TOPICDISCUSS);
    }

    public static boolean isCourse(String type) {
        return type.equals(COURSE);
    }

    public static boolean isLiveCourse(String type) {
        return type.equals(LIVE_COURSE);
    }

    public static boolean isOffline(String type) {
        return type.equals(ACTIVITY);
    }

    public static String transferTitleName(String type) {
        String name = "考核题目";
        // Types with empty cases, such as resource and journal, and unmatched types such as course
        // keep the default "考核题目". For example, "exam" yields "试卷题目".
        switch (type) {
            case LIVE_COURSE:
                name = "直播课程题目";
                break;
            case EXAM:
                name = "试卷题目";
                break;
            case RESOURCE:
                break;
            case CASE_DISCUSS:
                break;
            case TOPICDISCUSS:
                break;
            case JOURNAL:
                break;
            case ARTICLE:
                break;
            case THESIS:
                name = "研修成果题目";
                break;
            case HOMEWORK:
                name = "作业题目";
                break;
            case DISCUSS:
                name = "班级研讨题目";
                break;
            case ACTIVITY:
                name = "线下活动标题";
                break;
        }
        return name;
    }

    public static String getUnitByType(String type) {
        // course and liveCourse count in "分钟", journal and article in "篇", and every other type in
        // "个".
        String unit = "个";
        if (type.equals(COURSE) || type.equals(LIVE_COURSE)) {
            unit = "分钟";
        } else if (type.equals(JOURNAL) || type.equals(ARTICLE)) {
            unit = "篇";
        }
        return unit;
    }
}
