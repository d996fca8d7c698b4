/*
 * Describes one course in the live course list: its display text, times, teacher, flags, counters,
 * and the tokens, numbers and URLs tied to joining or replaying it. Values come in through one of
 * two long positional constructors or through the setters, and the getters return them unchanged.
 * The exceptions are two methods that turn the raw courseStatus and operationState codes into
 * Chinese labels for display. The two setPassword overloads write different fields, and the
 * shorter constructor leaves teacherPhotoURL unset.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * 直播列表(滑动列表)中的 list
 */
public class LiveCourseShowDTO implements Serializable {

    /**
     * Read with isOneCourse() and written with setOneCourse(), so bean-style tools see the
     * property as oneCourse.
     */
    private boolean isOneCourse;// 是否已经加入课程

    private String courseDescription;
    private String createrName;
    /**
     * Flag for whether the course uses a password. The password text itself is the separate
     * password field, and the two share the setter name setPassword.
     */
    private boolean isPassword;
    /**
     * Despite its name this is a plain String. Nothing here parses it into tags, and tags is a
     * second, independent String.
     */
    private String tagDTOList;
    private String coursePhotoPath;
    /**
     * startTime and endTime are kept as strings exactly as received, with no parsing or ordering
     * check here.
     */
    private String endTime;
    private String password;
    private String teacherName;
    private String startTime;
    private String title;
    private boolean hasVideo;
    /**
     * Raw status code. getNewCourseStatus recognises only "playing" and "played" and shows every
     * other value, null included, as a preview.
     */
    private String courseStatus;

    /**
     * The course id is a primitive long, so it is 0 rather than null when never set.
     */
    private long ID;
    private String gsPlan;
    private String courseTime;
    private String panToken;

    /**
     * contentLength, liveLength and playLiveLength are three independent longs. No method here
     * relates them to each other or to startTime and endTime.
     */
    private long   contentLength;
    private String gsNumber;
    private String tags;

    private long liveLength;
    /**
     * studentMaxNum and studyNumber are separate ints, and nothing here compares them or caps one
     * by the other.
     */
    private int     studentMaxNum;
    private boolean isOver;
    private int     studyNumber;
    private String attUrl;
    private int     watchTimes;
    private String  attToken;
    /**
     * Raw operation code. The listed values are exactly those that getNewOperationState
     * translates, and any other value shows as 暂无状态.
     */
    private String operationState;
    //toBegin  即将开始
    //intoClass  进入课堂
    //watchVideo 观看录像
    //over 课程结束
    //signUpDisabled 不能报名
    //noAccess 无权观看
    private String panUrl;
    private int     courseNum;
    private long    playLiveLength;

    private boolean openForEveryone;
    private String lectureDescription;

    /**
     * gsId and gsNumber are distinct Strings, each with its own accessor pair. EnterLiveDto also
     * carries a gsNumber.
     */
    private String gsId;
    private long teacherId;//讲师ID
    private String teacherPhotoURL;//讲师图片

    /**
     * Returns null for objects built by the shorter constructor, which never assigns
     * teacherPhotoURL.
     */
    public String getTeacherPhotoURL() {
        return teacherPhotoURL;
    }

    public void setTeacherPhotoURL(String teacherPhotoURL) {
        this.teacherPhotoURL = teacherPhotoURL;
    }


    /**
     * Assigns all 36 fields one to one. Many parameters share the type String, so passing two in
     * the wrong order still compiles and silently stores each value in the other's field. Callers
     * must follow this exact order; for instance, endTime comes before password, teacherName and
     * startTime.
     */
    public LiveCourseShowDTO(boolean isOneCourse, String courseDescription, String createrName, boolean
            isPassword, String tagDTOList, String coursePhotoPath, String endTime, String password, String
            teacherName, String startTime, String title, boolean hasVideo, String courseStatus, long ID, String
            gsPlan, String courseTime, String panToken, long contentLength, String gsNumber, String tags, long
            liveLength, int studentMaxNum, boolean isOver, int studyNumber, String attUrl, int watchTimes, String
            attToken, String operationState, String panUrl, int courseNum, long playLiveLength, boolean openForEveryone
            , String lectureDescription, String gsId, long teacherId, String teacherPhotoURL) {
        this.isOneCourse = isOneCourse;
        this.courseDescription = courseDescription;
        this.createrName = createrName;
        this.isPassword = isPassword;
        this.tagDTOList = tagDTOList;
        this.coursePhotoPath = coursePhotoPath;
        this.endTime = endTime;
        this.password = password;
        this.teacherName = teacherName;
        this.startTime = startTime;
        this.title = title;
        this.hasVideo = hasVideo;
        this.courseStatus = courseStatus;
        this.ID = ID;
        this.gsPlan = gsPlan;
        this.courseTime = courseTime;
        this.panToken = panToken;
        this.contentLength = contentLength;
        this.gsNumber = gsNumber;
        this.tags = tags;
        this.liveLength = liveLength;
        this.studentMaxNum = studentMaxNum;
        this.isOver = isOver;
        this.studyNumber = studyNumber;
        this.attUrl = attUrl;
        this.watchTimes = watchTimes;
        this.attToken = attToken;
        this.operationState = operationState;
        this.panUrl = panUrl;
        this.courseNum = courseNum;
        this.playLiveLength = playLiveLength;
        this.openForEveryone = openForEveryone;
        this.lectureDescription = lectureDescription;
        this.gsId = gsId;
        this.teacherId = teacherId;
        this.teacherPhotoURL = teacherPhotoURL;
    }
    /**
     * Same order and assignments as the constructor above without the last parameter, so
     * teacherPhotoURL stays null. Adding or changing a field means updating both constructors
     * alike.
     */
    public LiveCourseShowDTO(boolean isOneCourse, String courseDescription, String createrName, boolean
            isPassword, String tagDTOList, String coursePhotoPath, String endTime, String password, String
            teacherName, String startTime, String title, boolean hasVideo, String courseStatus, long ID, String
            gsPlan, String courseTime, String panToken, long contentLength, String gsNumber, String tags, long
            liveLength, int studentMaxNum, boolean isOver, int studyNumber, String attUrl, int watchTimes, String
            attToken, String operationState, String panUrl, int courseNum, long playLiveLength, boolean openForEveryone
        , String lectureDescription, String gsId, long teacherId) {
        this.isOneCourse = isOneCourse;
        this.courseDescription = courseDescription;
        this.createrName = createrName;
        this.isPassword = isPassword;
        this.tagDTOList = tagDTOList;
        this.coursePhotoPath = coursePhotoPath;
        this.endTime = endTime;
        this.password = password;
        this.teacherName = teacherName;
        this.startTime = startTime;
        this.title = title;
        this.hasVideo = hasVideo;
        this.courseStatus = courseStatus;
        this.ID = ID;
        this.gsPlan = gsPlan;
        this.courseTime = courseTime;
        this.panToken = panToken;
        this.contentLength = contentLength;
        this.gsNumber = gsNumber;
        this.tags = tags;
        this.liveLength = liveLength;
        this.studentMaxNum = studentMaxNum;
        this.isOver = isOver;
        this.studyNumber = studyNumber;
        this.attUrl = attUrl;
        this.watchTimes = watchTimes;
        this.attToken = attToken;
        this.operationState = operationState;
        this.panUrl = panUrl;
        this.courseNum = courseNum;
        this.playLiveLength = playLiveLength;
        this.openForEveryone = openForEveryone;
        this.lectureDescription = lectureDescription;
        this.gsId = gsId;
        this.teacherId = teacherId;
    }

    public boolean isOneCourse() {
        return isOneCourse;
    }

    public void setOneCourse(boolean oneCourse) {
        isOneCourse = oneCourse;
    }


    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }


    /**
     * Returns the boolean flag, while getPassword() returns the password text.
     */
    public boolean isPassword() {
        return isPassword;
    }

    /**
     * Overloads setPassword(String), and the argument type picks the field. setPassword(true) sets
     * only the isPassword flag, while setPassword("abc") sets only the password text. Passing a
     * Boolean where a String was meant, or the reverse, writes the other field.
     */
    public void setPassword(boolean password) {
        isPassword = password;
    }

    public String getTagDTOList() {
        return tagDTOList;
    }

    public void setTagDTOList(String tagDTOList) {
        this.tagDTOList = tagDTOList;
    }

    public String getCoursePhotoPath() {
        return coursePhotoPath;
    }

    public void setCoursePhotoPath(String coursePhotoPath) {
        this.coursePhotoPath = coursePhotoPath;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The String overload replaces the password text and leaves isPassword as it was.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The is-prefixed getter on a field that already starts with has gives the bean property name
     * hasVideo.
     */
    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    /**
     * Calling equals on the constant means a null courseStatus returns false instead of throwing,
     * and matching is case-sensitive. "playing" gives 直播中 and "played" gives 已结束, while "Playing",
     * "", null or any other code all fall through to 预告.
     */
    public String getNewCourseStatus() {
        //        playing:直播中;played:已结束;其他:预告；
        return "playing".equals(courseStatus) ? "直播中" : ("played".equals(courseStatus) ? "已结束" : "预告");
    }

    /**
     * 课程操作的状态
     * toBegin  即将开始
     * intoClass  进入课堂
     * watchVideo 观看录像
     * over 课程结束
     * signUpDisabled 不能报名
     * noAccess 无权观看
     * @return string
     */
    public String getNewOperationState() {
        // Tests the six known codes in turn and returns the label of the first match; because the
        // codes are distinct, at most one can match and the order does not change the result. For
        // example, "over" fails the first three tests and returns 课程结束, while null or an unlisted
        // code such as "closed" falls through all six to 暂无状态.
        return "toBegin".equals(operationState) ? "即将开始" : ("intoClass".equals(operationState) ? "进入课堂" : ("watchVideo".equals(operationState) ? "观看录像" : ("over".equals(operationState) ? "课程结束" : ("signUpDisabled".equals(operationState) ? "不能报名" : ("noAccess".equals(operationState) ? "无权观看" : "暂无状态")))));
    }


    /**
     * Changing the raw code also changes what getNewCourseStatus returns, since the label is
     * computed on each call rather than stored.
     */
    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getGsPlan() {
        return gsPlan;
    }

    public void setGsPlan(String gsPlan) {
        this.gsPlan = gsPlan;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getPanToken() {
        return panToken;
    }

    public void setPanToken(String panToken) {
        this.panToken = panToken;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getGsNumber() {
        return gsNumber;
    }

    public void setGsNumber(String gsNumber) {
        this.gsNumber = gsNumber;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public long getLiveLength() {
        return liveLength;
    }

    public void setLiveLength(long liveLength) {
        this.liveLength = liveLength;
    }

    public int getStudentMaxNum() {
        return studentMaxNum;
    }

    public void setStudentMaxNum(int studentMaxNum) {
        this.studentMaxNum = studentMaxNum;
    }

    /**
     * Independent of operationState: setting isOver does not make getNewOperationState return
     * 课程结束, and the reverse holds too.
     */
    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    public int getStudyNumber() {
        return studyNumber;
    }

    public void setStudyNumber(int studyNumber) {
        this.studyNumber = studyNumber;
    }

    public String getAttUrl() {
        return attUrl;
    }

    public void setAttUrl(String attUrl) {
        this.attUrl = attUrl;
    }

    public int getWatchTimes() {
        return watchTimes;
    }

    public void setWatchTimes(int watchTimes) {
        this.watchTimes = watchTimes;
    }

    public String getAttToken() {
        return attToken;
    }

    public void setAttToken(String attToken) {
        this.attToken = attToken;
    }

    public String getOperationState() {
        return operationState;
    }

    /**
     * getNewOperationState follows this value on each call, and nothing checks that the new code
     * is one of the six known ones.
     */
    public void setOperationState(String operationState) {
        this.operationState = operationState;
    }

    public String getPanUrl() {
        return panUrl;
    }

    public void setPanUrl(String panUrl) {
        this.panUrl = panUrl;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public long getPlayLiveLength() {
        return playLiveLength;
    }

    public void setPlayLiveLength(long playLiveLength) {
        this.playLiveLength = playLiveLength;
    }

    public boolean isOpenForEveryone() {
        return openForEveryone;
    }

    public void setOpenForEveryone(boolean openForEveryone) {
        this.openForEveryone = openForEveryone;
    }

    public String getLectureDescription() {
        return lectureDescription;
    }

    public void setLectureDescription(String lectureDescription) {
        this.lectureDescription = lectureDescription;
    }

    public String getGsId() {
        return gsId;
    }

    public void setGsId(String gsId) {
        this.gsId = gsId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Lists the fields in declaration order except teacherPhotoURL, which is absent from the
     * output. String values are quoted, so a null String shows as 'null'.
     */
    @Override public String toString() {
        return "LiveCourseShowDTO{" +
                "isOneCourse=" + isOneCourse +
                ", courseDescription='" + courseDescription + '\'' +
                ", createrName='" + createrName + '\'' +
                ", isPassword=" + isPassword +
                ", tagDTOList='" + tagDTOList + '\'' +
                ", coursePhotoPath='" + coursePhotoPath + '\'' +
                ", endTime='" + endTime + '\'' +
                ", password='" + password + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", title='" + title + '\'' +
                ", hasVideo=" + hasVideo +
                ", courseStatus='" + courseStatus + '\'' +
                ", ID=" + ID +
                ", gsPlan='" + gsPlan + '\'' +
                ", courseTime='" + courseTime + '\'' +
                ", panToken='" + panToken + '\'' +
                ", contentLength=" + contentLength +
                ", gsNumber='" + gsNumber + '\'' +
                ", tags='" + tags + '\'' +
                ", liveLength=" + liveLength +
                ", studentMaxNum=" + studentMaxNum +
                ", isOver=" + isOver +
                ", studyNumber=" + studyNumber +
                ", attUrl='" + attUrl + '\'' +
                ", watchTimes=" + watchTimes +
                ", attToken='" + attToken + '\'' +
                ", operationState='" + operationState + '\'' +
                ", panUrl='" + panUrl + '\'' +
                ", courseNum=" + courseNum +
                ", playLiveLength=" + playLiveLength +
                ", openForEveryone=" + openForEveryone +
                ", lectureDescription='" + lectureDescription + '\'' +
                ", gsId='" + gsId + '\'' +
                ", teacherId=" + teacherId +
                '}';
    }
}
