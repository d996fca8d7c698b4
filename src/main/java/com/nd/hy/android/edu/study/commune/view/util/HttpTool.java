/*
 * Turns JSON response strings into the app's model objects for live courses, on-demand course
 * content, entering a live session, push tags, class discussions, replies and system messages.
 * Every method is static and independent: it parses its argument with org.json, walks a fixed
 * chain of envelope keys (usually Data, then map), reads each optional field behind an isNull
 * check and passes the values to a model constructor in a fixed order. No state is shared between
 * calls, and no method needs another to run first. Each method catches any exception, prints its
 * stack trace and returns null, except getTypeLiveCount, which returns 0.
 */
package com.nd.hy.android.edu.study.commune.view.util;

import android.util.Log;

import com.nd.hy.android.commune.data.model.ClassDiscuss;
import com.nd.hy.android.commune.data.model.ClassDiscussReply;
import com.nd.hy.android.commune.data.model.CourseContentForMobileDTO;
import com.nd.hy.android.commune.data.model.EnterLiveDto;
import com.nd.hy.android.commune.data.model.LiveClassResult;
import com.nd.hy.android.commune.data.model.LiveCourseShowDTO;
import com.nd.hy.android.commune.data.model.MessagePushListModel;
import com.nd.hy.android.commune.data.model.ProjectClassPush;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static parsers and no fields, so calls from different threads touch nothing in common
 * beyond their own arguments.
 */
public class HttpTool {

    /**
     * Reads the status code, message and four course-requirement values into one LiveClassResult;
     * returns null if the text cannot be parsed or the Data.map envelope is missing.
     */
    public static LiveClassResult getLiveClassResult(String result) {
        LiveClassResult classResult = null;
        try {

            // Any failure from here on, such as bad JSON or a missing envelope key, jumps to the
            // catch block and leaves classResult null.
            JSONObject jobject = new JSONObject(result);
            String Message = "";
            int Code = 0;

            // Code and Message are optional, so a response without them still parses, with Code 0
            // and an empty Message.
            if (!jobject.isNull("Code")) {
                Code = jobject.getInt("Code");
            }
            if (!jobject.isNull("Message")) {
                Message = jobject.getString("Message");
            }

            // Data and map are required: getJSONObject throws when a key is absent or its value is
            // not an object, so the whole result becomes null even though Code and Message were
            // already read.
            JSONObject datajson = jobject.getJSONObject("Data");
            JSONObject maponjson = datajson.getJSONObject("map");

            boolean isRequired = false;
            int totalCount = 0;
            int assessmentRequire = 0;
            int assessmentComplete = 0;

            // Each requirement field falls back to false or 0 when absent or JSON null, so
            // {"map":{"totalCount":5}} gives isRequired false, totalCount 5 and both assessment
            // counts 0.
            if (!maponjson.isNull("isRequired")) {
                isRequired = maponjson.getBoolean("isRequired");
            }
            if (!maponjson.isNull("totalCount")) {
                totalCount = maponjson.getInt("totalCount");
            }

            if (!maponjson.isNull("assessmentRequire")) {
                assessmentRequire = maponjson.getInt("assessmentRequire");
            }
            if (!maponjson.isNull("assessmentComplete")) {
                assessmentComplete = maponjson.getInt("assessmentComplete");
            }

            // The argument order must match the LiveClassResult constructor; swapping two int
            // arguments would still compile but mix up the counts.
            classResult = new LiveClassResult(Message, Code, isRequired, totalCount, assessmentRequire,
                    assessmentComplete);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classResult;
    }

    /**
     * Builds one LiveCourseShowDTO per entry of Data.map.dtoList.list, where each entry wraps its
     * fields in a nested liveCourseShowDTO object. An empty list gives an empty list, and any
     * parse failure gives null.
     */
    public static List<LiveCourseShowDTO> getLiveClass(String result) {
        List<LiveCourseShowDTO> liveList = new ArrayList<LiveCourseShowDTO>();
        try {
            // The envelope Data → map → dtoList must be present as objects, or getJSONObject
            // throws and the method returns null.
            JSONObject jobject = new JSONObject(result);
            JSONObject dataobject = jobject.getJSONObject("Data");
            JSONObject mapobject = dataobject.getJSONObject("map");
            JSONObject dtoList = mapobject.getJSONObject("dtoList");

            // values are shared across items: a missing field keeps the previous item's value,
            // except isPassword and password, which are reset for each item
            boolean isOneCourse = false;
            String courseDescription = "";
            String createrName = "";
            boolean isPassword = false;
            String tagDTOList = "";
            String coursePhotoPath = "";
            String endTime = "";
            String password = "";
            String teacherName = "";
            String startTime = "";
            String title = "";
            boolean hasVideo = false;
            String courseStatus = "";
            long ID = 0;
            String gsPlan = "";
            String courseTime = "";
            String panToken = "";
            long contentLength = 0;
            String gsNumber = "";
            String tags = "";
            long liveLength = 0;
            int studentMaxNum = 0;
            boolean isOver = false;
            int studyNumber = 0;
            String attUrl = "";
            int watchTimes = 0;
            String attToken = "";
            String operationState = "";
            String panUrl = "";
            int courseNum = 0;
            long playLiveLength = 0;
            boolean openForEveryone = false;
            String lectureDescription = "";
            String gsId = "";
            long teacherId = 0;

            // The list is read before the loop, so a missing list key fails the whole call; a
            // present but empty array skips the loop and returns the empty ArrayList.
            JSONArray listArray = dtoList.getJSONArray("list");
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject objects = listArray.getJSONObject(i);
                // Entries here nest the course under liveCourseShowDTO, unlike getRealLiveClass,
                // whose entries are the course objects themselves; an entry without this key makes
                // the whole result null.
                JSONObject objectfinal = objects.getJSONObject("liveCourseShowDTO");
                // Resetting these two keeps a locked course's flag and password from reaching the
                // next item; for example, if item 0 has isPassword true and password "p" and item
                // 1 has neither, item 1 gets false and "".
                isPassword = false;
                password = "";

                // The getters throw when a present value cannot be read as the asked type, for
                // example getBoolean on an object, and that one bad field discards the whole list.
                if (!objectfinal.isNull("isOneCourse")) {
                    isOneCourse = objectfinal.getBoolean("isOneCourse");
                }
                if (!objectfinal.isNull("courseDescription")) {
                    courseDescription = objectfinal.getString("courseDescription");
                }
                if (!objectfinal.isNull("createrName")) {
                    createrName = objectfinal.getString("createrName");
                }
                if (!objectfinal.isNull("isPassword")) {
                    isPassword = objectfinal.getBoolean("isPassword");
                }
                // getString turns a non-string value into its text, so if tagDTOList arrives as an
                // array the DTO gets that array's JSON text.
                if (!objectfinal.isNull("tagDTOList")) {
                    tagDTOList = objectfinal.getString("tagDTOList");
                }
                if (!objectfinal.isNull("coursePhotoPath")) {
                    coursePhotoPath = objectfinal.getString("coursePhotoPath");
                }
                if (!objectfinal.isNull("endTime")) {
                    endTime = objectfinal.getString("endTime");
                }
                if (!objectfinal.isNull("password")) {
                    password = objectfinal.getString("password");
                }
                if (!objectfinal.isNull("teacherName")) {
                    teacherName = objectfinal.getString("teacherName");
                }
                if (!objectfinal.isNull("startTime")) {
                    startTime = objectfinal.getString("startTime");
                }
                if (!objectfinal.isNull("title")) {
                    title = objectfinal.getString("title");
                }
                if (!objectfinal.isNull("hasVideo")) {
                    hasVideo = objectfinal.getBoolean("hasVideo");
                }
                if (!objectfinal.isNull("courseStatus")) {
                    courseStatus = objectfinal.getString("courseStatus");
                }
                // The key is upper-case "ID" here; a response using "id" would leave ID at 0 for
                // the first item, or at the previous item's ID after that.
                if (!objectfinal.isNull("ID")) {
                    ID = objectfinal.getLong("ID");
                }
                if (!objectfinal.isNull("gsPlan")) {
                    gsPlan = objectfinal.getString("gsPlan");
                }
                if (!objectfinal.isNull("courseTime")) {
                    courseTime = objectfinal.getString("courseTime");
                }
                if (!objectfinal.isNull("panToken")) {
                    panToken = objectfinal.getString("panToken");
                }
                if (!objectfinal.isNull("contentLength")) {
                    // Length fields use getLong and counts use getInt, and these types must match
                    // the LiveCourseShowDTO constructor parameters in the same positions.
                    contentLength = objectfinal.getLong("contentLength");
                }
                if (!objectfinal.isNull("gsNumber")) {
                    gsNumber = objectfinal.getString("gsNumber");
                }
                if (!objectfinal.isNull("tags")) {
                    tags = objectfinal.getString("tags");
                }
                if (!objectfinal.isNull("liveLength")) {
                    liveLength = objectfinal.getLong("liveLength");
                }
                if (!objectfinal.isNull("studentMaxNum")) {
                    studentMaxNum = objectfinal.getInt("studentMaxNum");
                }
                if (!objectfinal.isNull("isOver")) {
                    isOver = objectfinal.getBoolean("isOver");
                }
                if (!objectfinal.isNull("studyNumber")) {
                    studyNumber = objectfinal.getInt("studyNumber");
                }
                if (!objectfinal.isNull("attUrl")) {
                    attUrl = objectfinal.getString("attUrl");
                }
                if (!objectfinal.isNull("watchTimes")) {
                    watchTimes = objectfinal.getInt("watchTimes");
                }
                if (!objectfinal.isNull("attToken")) {
                    attToken = objectfinal.getString("attToken");
                }
                if (!objectfinal.isNull("operationState")) {
                    operationState = objectfinal.getString("operationState");
                }
                if (!objectfinal.isNull("panUrl")) {
                    panUrl = objectfinal.getString("panUrl");
                }
                if (!objectfinal.isNull("courseNum")) {
                    courseNum = objectfinal.getInt("courseNum");
                }
                if (!objectfinal.isNull("playLiveLength")) {
                    playLiveLength = objectfinal.getLong("playLiveLength");
                }
                if (!objectfinal.isNull("openForEveryone")) {
                    openForEveryone = objectfinal.getBoolean("openForEveryone");
                }
                if (!objectfinal.isNull("lectureDescription")) {
                    lectureDescription = objectfinal.getString("lectureDescription");
                }
                if (!objectfinal.isNull("gsId")) {
                    gsId = objectfinal.getString("gsId");
                }
                if (!objectfinal.isNull("teacherId")) {
                    teacherId = objectfinal.getLong("teacherId");
                }
                // This 35-argument constructor carries no teacher photo; only getLiveDetail reads
                // that field and uses the longer overload.
                LiveCourseShowDTO mLiveCourseShowDTO = new LiveCourseShowDTO(isOneCourse, courseDescription, createrName,
                        isPassword, tagDTOList, coursePhotoPath, endTime, password, teacherName, startTime, title,
                        hasVideo, courseStatus, ID, gsPlan, courseTime, panToken, contentLength, gsNumber, tags,
                        liveLength, studentMaxNum, isOver, studyNumber, attUrl, watchTimes, attToken, operationState,
                        panUrl, courseNum, playLiveLength, openForEveryone, lectureDescription, gsId,
                        teacherId);
                // Items are added in the order of the JSON array, so list index i matches array
                // index i.
                liveList.add(mLiveCourseShowDTO);

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Replacing the list with null on failure drops any items parsed before the error, so
            // callers get all entries or none.
            liveList = null;
        }
        return liveList;
    }

    /**
     * Returns Data.map.totalCount as an int, or 0 when the response cannot be parsed or lacks the
     * field.
     */
    public static int getTypeLiveCount(String result) {
        int totalCount=0;
        try {
            JSONObject jobject = new JSONObject(result);
            JSONObject dataobject = jobject.getJSONObject("Data");
            JSONObject mapobject = dataobject.getJSONObject("map");
            // totalCount is read without an isNull check, so an absent or JSON-null value throws
            // and the catch leaves 0.
            totalCount = mapobject.getInt("totalCount");
        } catch (Exception e) {
            // A failed parse and a real count of zero both return 0, and callers cannot tell them
            // apart.
            e.printStackTrace();
        }
        return totalCount;
    }

    /**
     * Builds one LiveCourseShowDTO per entry of Data.map.dtoList.list, reading the course fields
     * straight from each entry; empty input gives an empty list and any parse failure gives null.
     */
    public static List<LiveCourseShowDTO> getRealLiveClass(String result) {
        List<LiveCourseShowDTO> liveList = new ArrayList<LiveCourseShowDTO>();
        // the response carries course passwords and tokens, so only its size is logged
        Log.i("这次看看", "length=" + (result != null ? result.length() : 0));
        try {
            JSONObject jobject = new JSONObject(result);
            JSONObject dataobject = jobject.getJSONObject("Data");
            JSONObject mapobject = dataobject.getJSONObject("map");
            JSONObject dtoList = mapobject.getJSONObject("dtoList");
            // The array is fetched before the locals are set up, so a response without
            // dtoList.list fails before any item is built.
            JSONArray objects = dtoList.getJSONArray("list");

            // values are shared across items: a missing field keeps the previous item's value,
            // except isPassword and password, which are reset for each item
            boolean isOneCourse = false;
            String courseDescription = "";
            String createrName = "";
            boolean isPassword = false;
            String tagDTOList = "";
            String coursePhotoPath = "";
            String endTime = "";
            String password = "";
            String teacherName = "";
            String startTime = "";
            String title = "";
            boolean hasVideo = false;
            String courseStatus = "";
            long ID = 0;
            String gsPlan = "";
            String courseTime = "";
            String panToken = "";
            long contentLength = 0;
            String gsNumber = "";
            String tags = "";
            long liveLength = 0;
            int studentMaxNum = 0;
            boolean isOver = false;
            int studyNumber = 0;
            String attUrl = "";
            int watchTimes = 0;
            String attToken = "";
            String operationState = "";
            String panUrl = "";
            int courseNum = 0;
            long playLiveLength = 0;
            boolean openForEveryone = false;
            String lectureDescription = "";
            String gsId = "";
            long teacherId = 0;

            for (int i = 0; i < objects.length(); i++) {
                // Each entry is the course object itself; a response shaped like getLiveClass's,
                // with a nested liveCourseShowDTO, would find no top-level fields and build items
                // from defaults and carried-over values.
                JSONObject objectfinal = objects.getJSONObject(i);
                // Same per-item reset as in getLiveClass, so a password never passes from a locked
                // course to the next one.
                isPassword = false;
                password = "";

                if (!objectfinal.isNull("isOneCourse")) {
                    isOneCourse = objectfinal.getBoolean("isOneCourse");
                }
                if (!objectfinal.isNull("courseDescription")) {
                    courseDescription = objectfinal.getString("courseDescription");
                }
                if (!objectfinal.isNull("createrName")) {
                    createrName = objectfinal.getString("createrName");
                }
                if (!objectfinal.isNull("isPassword")) {
                    isPassword = objectfinal.getBoolean("isPassword");
                }
                if (!objectfinal.isNull("tagDTOList")) {
                    tagDTOList = objectfinal.getString("tagDTOList");
                }
                if (!objectfinal.isNull("coursePhotoPath")) {
                    coursePhotoPath = objectfinal.getString("coursePhotoPath");
                }
                if (!objectfinal.isNull("endTime")) {
                    endTime = objectfinal.getString("endTime");
                }
                if (!objectfinal.isNull("password")) {
                    password = objectfinal.getString("password");
                }
                if (!objectfinal.isNull("teacherName")) {
                    teacherName = objectfinal.getString("teacherName");
                }
                if (!objectfinal.isNull("startTime")) {
                    startTime = objectfinal.getString("startTime");
                }
                if (!objectfinal.isNull("title")) {
                    title = objectfinal.getString("title");
                }
                if (!objectfinal.isNull("hasVideo")) {
                    hasVideo = objectfinal.getBoolean("hasVideo");
                }
                if (!objectfinal.isNull("courseStatus")) {
                    courseStatus = objectfinal.getString("courseStatus");
                }
                // Upper-case "ID", as in getLiveClass; the two loops read the same keys in the
                // same order, so a change to one usually belongs in the other.
                if (!objectfinal.isNull("ID")) {
                    ID = objectfinal.getLong("ID");
                }
                if (!objectfinal.isNull("gsPlan")) {
                    gsPlan = objectfinal.getString("gsPlan");
                }
                if (!objectfinal.isNull("courseTime")) {
                    courseTime = objectfinal.getString("courseTime");
                }
                if (!objectfinal.isNull("panToken")) {
                    panToken = objectfinal.getString("panToken");
                }
                if (!objectfinal.isNull("contentLength")) {
                    contentLength = objectfinal.getLong("contentLength");
                }
                if (!objectfinal.isNull("gsNumber")) {
                    gsNumber = objectfinal.getString("gsNumber");
                }
                if (!objectfinal.isNull("tags")) {
                    tags = objectfinal.getString("tags");
                }
                if (!objectfinal.isNull("liveLength")) {
                    liveLength = objectfinal.getLong("liveLength");
                }
                if (!objectfinal.isNull("studentMaxNum")) {
                    studentMaxNum = objectfinal.getInt("studentMaxNum");
                }
                if (!objectfinal.isNull("isOver")) {
                    isOver = objectfinal.getBoolean("isOver");
                }
                if (!objectfinal.isNull("studyNumber")) {
                    studyNumber = objectfinal.getInt("studyNumber");
                }
                if (!objectfinal.isNull("attUrl")) {
                    attUrl = objectfinal.getString("attUrl");
                }
                if (!objectfinal.isNull("watchTimes")) {
                    watchTimes = objectfinal.getInt("watchTimes");
                }
                if (!objectfinal.isNull("attToken")) {
                    attToken = objectfinal.getString("attToken");
                }
                if (!objectfinal.isNull("operationState")) {
                    operationState = objectfinal.getString("operationState");
                }
                if (!objectfinal.isNull("panUrl")) {
                    panUrl = objectfinal.getString("panUrl");
                }
                if (!objectfinal.isNull("courseNum")) {
                    courseNum = objectfinal.getInt("courseNum");
                }
                if (!objectfinal.isNull("playLiveLength")) {
                    playLiveLength = objectfinal.getLong("playLiveLength");
                }
                if (!objectfinal.isNull("openForEveryone")) {
                    openForEveryone = objectfinal.getBoolean("openForEveryone");
                }
                if (!objectfinal.isNull("lectureDescription")) {
                    lectureDescription = objectfinal.getString("lectureDescription");
                }
                if (!objectfinal.isNull("gsId")) {
                    gsId = objectfinal.getString("gsId");
                }
                if (!objectfinal.isNull("teacherId")) {
                    teacherId = objectfinal.getLong("teacherId");
                }
                // Same 35-argument constructor and argument order as getLiveClass, with no teacher
                // photo.
                LiveCourseShowDTO mLiveCourseShowDTO = new LiveCourseShowDTO(isOneCourse, courseDescription, createrName,
                        isPassword, tagDTOList, coursePhotoPath, endTime, password, teacherName, startTime, title,
                        hasVideo, courseStatus, ID, gsPlan, courseTime, panToken, contentLength, gsNumber, tags,
                        liveLength, studentMaxNum, isOver, studyNumber, attUrl, watchTimes, attToken, operationState,
                        panUrl, courseNum,playLiveLength,openForEveryone, lectureDescription, gsId, teacherId);

                liveList.add(mLiveCourseShowDTO);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from a single bad entry, returns null instead of a
            // partial list.
            liveList = null;
        }
        return liveList;
    }

    /**
     * Parses a single course from Data.map.liveCourseShowDTO, including the teacher photo that the
     * list parsers skip; returns null on any failure.
     */
    public static LiveCourseShowDTO getLiveDetail(String result) {
        LiveCourseShowDTO mLiveCourseShowDTO = null;
        try {
            JSONObject jobject = new JSONObject(result);
            JSONObject dataobject = jobject.getJSONObject("Data");
            JSONObject mapobject = dataobject.getJSONObject("map");
            // Only one object is read here, so nothing carries over between courses and every
            // absent field keeps the default set below.
            JSONObject objectfinal = mapobject.getJSONObject("liveCourseShowDTO");

            // Defaults are false, 0 or "" for every field, so a course object of {} builds a DTO
            // with all-empty values instead of failing.
            boolean isOneCourse = false;
            String courseDescription = "";
            String createrName = "";
            boolean isPassword = false;
            String tagDTOList = "";
            String coursePhotoPath = "";
            String endTime = "";
            String password = "";
            String teacherName = "";
            String startTime = "";
            String title = "";
            boolean hasVideo = false;
            String courseStatus = "";
            long ID = 0;
            String gsPlan = "";
            String courseTime = "";
            String panToken = "";
            long contentLength = 0;
            String gsNumber = "";
            String tags = "";
            long liveLength = 0;
            int studentMaxNum = 0;
            boolean isOver = false;
            int studyNumber = 0;
            String attUrl = "";
            int watchTimes = 0;
            String attToken = "";
            String operationState = "";
            String panUrl = "";
            int courseNum = 0;
            long playLiveLength = 0;
            boolean openForEveryone = false;
            String lectureDescription = "";
            String gsId = "";
            // This is the only parser in the class that collects a teacher photo.
            String teacherPhotoUrl = "";

            long teacherId = 0;

            if (!objectfinal.isNull("isOneCourse")) {
                isOneCourse = objectfinal.getBoolean("isOneCourse");
            }
            if (!objectfinal.isNull("courseDescription")) {
                courseDescription = objectfinal.getString("courseDescription");
            }
            if (!objectfinal.isNull("createrName")) {
                createrName = objectfinal.getString("createrName");
            }
            if (!objectfinal.isNull("isPassword")) {
                isPassword = objectfinal.getBoolean("isPassword");
            }
            if (!objectfinal.isNull("tagDTOList")) {
                tagDTOList = objectfinal.getString("tagDTOList");
            }
            if (!objectfinal.isNull("coursePhotoPath")) {
                coursePhotoPath = objectfinal.getString("coursePhotoPath");
            }
            if (!objectfinal.isNull("endTime")) {
                endTime = objectfinal.getString("endTime");
            }
            if (!objectfinal.isNull("password")) {
                password = objectfinal.getString("password");
            }
            if (!objectfinal.isNull("teacherName")) {
                teacherName = objectfinal.getString("teacherName");
            }
            if (!objectfinal.isNull("startTime")) {
                startTime = objectfinal.getString("startTime");
            }
            if (!objectfinal.isNull("title")) {
                title = objectfinal.getString("title");
            }
            if (!objectfinal.isNull("hasVideo")) {
                hasVideo = objectfinal.getBoolean("hasVideo");
            }
            if (!objectfinal.isNull("courseStatus")) {
                courseStatus = objectfinal.getString("courseStatus");
            }
            if (!objectfinal.isNull("ID")) {
                ID = objectfinal.getLong("ID");
            }
            if (!objectfinal.isNull("gsPlan")) {
                gsPlan = objectfinal.getString("gsPlan");
            }
            if (!objectfinal.isNull("courseTime")) {
                courseTime = objectfinal.getString("courseTime");
            }
            if (!objectfinal.isNull("panToken")) {
                panToken = objectfinal.getString("panToken");
            }
            if (!objectfinal.isNull("contentLength")) {
                contentLength = objectfinal.getLong("contentLength");
            }
            if (!objectfinal.isNull("gsNumber")) {
                gsNumber = objectfinal.getString("gsNumber");
            }
            if (!objectfinal.isNull("tags")) {
                tags = objectfinal.getString("tags");
            }
            if (!objectfinal.isNull("liveLength")) {
                liveLength = objectfinal.getLong("liveLength");
            }
            if (!objectfinal.isNull("studentMaxNum")) {
                studentMaxNum = objectfinal.getInt("studentMaxNum");
            }
            if (!objectfinal.isNull("isOver")) {
                isOver = objectfinal.getBoolean("isOver");
            }
            if (!objectfinal.isNull("studyNumber")) {
                studyNumber = objectfinal.getInt("studyNumber");
            }
            if (!objectfinal.isNull("attUrl")) {
                attUrl = objectfinal.getString("attUrl");
            }
            if (!objectfinal.isNull("watchTimes")) {
                watchTimes = objectfinal.getInt("watchTimes");
            }
            if (!objectfinal.isNull("attToken")) {
                attToken = objectfinal.getString("attToken");
            }
            if (!objectfinal.isNull("operationState")) {
                operationState = objectfinal.getString("operationState");
            }
            if (!objectfinal.isNull("panUrl")) {
                panUrl = objectfinal.getString("panUrl");
            }
            if (!objectfinal.isNull("courseNum")) {
                courseNum = objectfinal.getInt("courseNum");
            }
            if (!objectfinal.isNull("playLiveLength")) {
                playLiveLength = objectfinal.getLong("playLiveLength");
            }
            if (!objectfinal.isNull("openForEveryone")) {
                openForEveryone = objectfinal.getBoolean("openForEveryone");
            }
            if (!objectfinal.isNull("lectureDescription")) {
                lectureDescription = objectfinal.getString("lectureDescription");
            }
            if (!objectfinal.isNull("gsId")) {
                gsId = objectfinal.getString("gsId");
            }
            if (!objectfinal.isNull("teacherId")) {
                teacherId = objectfinal.getLong("teacherId");
            }
            // The JSON key is teacherPhoto while the local is teacherPhotoUrl; the value is stored
            // as given, with no URL handling.
            if (!objectfinal.isNull("teacherPhoto")) {
                teacherPhotoUrl = objectfinal.getString("teacherPhoto");
            }
            // This 36-argument overload takes teacherPhotoUrl last, after teacherId; the other
            // arguments follow the same order as the list parsers.
            mLiveCourseShowDTO = new LiveCourseShowDTO(isOneCourse, courseDescription, createrName,
                    isPassword, tagDTOList, coursePhotoPath, endTime, password, teacherName, startTime, title,
                    hasVideo, courseStatus, ID, gsPlan, courseTime, panToken, contentLength, gsNumber, tags,
                    liveLength, studentMaxNum, isOver, studyNumber, attUrl, watchTimes, attToken, operationState,
                    panUrl, courseNum, playLiveLength, openForEveryone, lectureDescription, gsId,
                    teacherId, teacherPhotoUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // Sets null explicitly so a constructor failure also returns null rather than a
            // half-built object.
            mLiveCourseShowDTO = null;
        }

        return mLiveCourseShowDTO;
    }

    /**
     * Builds a CourseContentForMobileDTO for each entry of Data.map.contentList.list; empty input
     * gives an empty list and any parse failure gives null.
     */
    public static List<CourseContentForMobileDTO> getLiveDetailonDemandVideo(String result) {
        List<CourseContentForMobileDTO> conneList = new ArrayList<CourseContentForMobileDTO>();
        // values are shared across items: a missing field keeps the previous item's value
        long courseContentId = 0;
        try {
            String contentTitle = "";
            String contentType = "";
            int timesLeft = 0;
            String convertStatus = "";
            String CourseContentPhoto = "";
            String studyLength = "";
            String Length = "";
            long courseId = 0;
            String studyProgress = "";
            String videoUrl = "";
            String ccvid = "";

            JSONObject jobject = new JSONObject(result);
            JSONObject dataobject = jobject.getJSONObject("Data");
            JSONObject mapobject = dataobject.getJSONObject("map");
            // Content lives under contentList, not the dtoList key used by the course lists, so
            // the envelope must be Data → map → contentList → list.
            JSONObject contentList = mapobject.getJSONObject("contentList");
            JSONArray listarray = contentList.getJSONArray("list");
            for (int i = 0; i < listarray.length(); i++) {
                JSONObject object = listarray.getJSONObject(i);
                JSONObject objectFinal = object;

                if (!objectFinal.isNull("courseContentId")) {
                    courseContentId = objectFinal.getLong("courseContentId");
                }
                if (!objectFinal.isNull("contentTitle")) {
                    contentTitle = objectFinal.getString("contentTitle");
                }
                if (!objectFinal.isNull("contentType")) {
                    contentType = objectFinal.getString("contentType");
                }
                if (!objectFinal.isNull("timesLeft")) {
                    timesLeft = objectFinal.getInt("timesLeft");
                }
                if (!objectFinal.isNull("convertStatus")) {
                    convertStatus = objectFinal.getString("convertStatus");
                }
                // The JSON key starts with a capital C, unlike the other fields; a lower-case key
                // in the response would not be read.
                if (!objectFinal.isNull("CourseContentPhoto")) {
                    CourseContentPhoto = objectFinal.getString("CourseContentPhoto");
                }
                // studyLength and length are read as text with getString, so numeric JSON values
                // arrive as their text, for example 120 becomes "120".
                if (!objectFinal.isNull("studyLength")) {
                    studyLength = objectFinal.getString("studyLength");
                }
                // The lower-case JSON key length fills the local Length, which goes to the
                // constructor in the eighth position.
                if (!objectFinal.isNull("length")) {
                    Length = objectFinal.getString("length");
                }
                if (!objectFinal.isNull("courseId")) {
                    courseId = objectFinal.getLong("courseId");
                }
                if (!objectFinal.isNull("studyProgress")) {
                    studyProgress = objectFinal.getString("studyProgress");
                }
                if (!objectFinal.isNull("videoUrl")) {
                    videoUrl = objectFinal.getString("videoUrl");
                }
                if (!objectFinal.isNull("ccvid")) {
                    ccvid = objectFinal.getString("ccvid");
                }

                // Argument order must match the CourseContentForMobileDTO constructor, where three
                // long or int values and several strings sit side by side.
                CourseContentForMobileDTO mCourseContentForMobileDTO = new CourseContentForMobileDTO(
                        courseContentId, contentTitle, contentType, timesLeft, convertStatus, CourseContentPhoto,
                        studyLength, Length, courseId, studyProgress, videoUrl, ccvid);
                conneList.add(mCourseContentForMobileDTO);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception discards the partly built list and returns null.
            conneList = null;
        }

        return conneList;
    }

    /**
     * Reads the result of a request to enter a live session: a nonzero Code gives a DTO with only
     * message and code, and Code 0 also reads attToken and gsNumber from Data.map.dto. Returns
     * null on any failure.
     */
    public static EnterLiveDto EnterLive(String result) {
        EnterLiveDto myLiveDto = null;
        try {
            JSONObject jobject = new JSONObject(result);
            // Message and Code are required here, unlike in getLiveClassResult; if either is
            // missing, getString or getInt throws and the method returns null.
            String message = jobject.getString("Message");
            int Code = jobject.getInt("Code");
            // For example {"Code":3,"Message":"m"} gives EnterLiveDto("m", 3) without touching
            // Data, so an error response needs no Data object.
            if (Code != 0) {
                myLiveDto = new EnterLiveDto(message, Code);
            } else {
                // Only on Code 0 must the full Data → map → dto chain exist; a success response
                // without it returns null, not a DTO.
                JSONObject dataobject = jobject.getJSONObject("Data");
                JSONObject mapobject = dataobject.getJSONObject("map");
                JSONObject objectfinal = mapobject.getJSONObject("dto");
                String attToken = "";
                String gsNumber = "";
                // Both session fields are optional and stay "" when absent, so a Code 0 DTO can
                // carry an empty token.
                if (!objectfinal.isNull("attToken")) {
                    attToken = objectfinal.getString("attToken");
                }
                if (!objectfinal.isNull("gsNumber")) {
                    gsNumber = objectfinal.getString("gsNumber");
                }
                // This four-argument constructor is the success form; callers can use Code to tell
                // which form they received.
                myLiveDto = new EnterLiveDto(attToken, gsNumber, message, Code);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Covers both a malformed response and a missing dto object on the success path.
            myLiveDto = null;
        }
        return myLiveDto;
    }


    /**
     * Builds a ProjectClassPush from each entry of Data.list, reading the clusterId, circleId and
     * circlemanager fields; empty input gives an empty list and any parse failure gives null.
     */
    public static List<ProjectClassPush> getTagPushList(String result) {
        List<ProjectClassPush> conneList = new ArrayList<ProjectClassPush>();
        try {
            // These start at -1 and false and are declared outside the loop, so an entry missing a
            // field keeps the previous entry's value; only the first entry can get -1.
            long clusterId = -1;
            long circleId = -1;
            boolean circlemanager = false;

            JSONObject jobject = new JSONObject(result);
            JSONObject dataobject = jobject.getJSONObject("Data");
            // This response has no map level: the list sits directly under Data, unlike every
            // other list parser here.
            JSONArray jsonArray = dataobject.getJSONArray("list");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (!jsonObject.isNull("clusterId")) {
                    clusterId = jsonObject.getLong("clusterId");
                }
                if (!jsonObject.isNull("circleId")) {
                    circleId = jsonObject.getLong("circleId");
                }
                if (!jsonObject.isNull("circlemanager")) {
                    circlemanager = jsonObject.getBoolean("circlemanager");
                }

                // For example, entries {"clusterId":1,"circleId":2} and {"clusterId":3} give
                // (1,2,false) and (3,2,false), because circleId carries over.
                ProjectClassPush projectClassPush = new ProjectClassPush(clusterId, circleId, circlemanager);

                conneList.add(projectClassPush);

            }


        } catch (Exception e) {
            e.printStackTrace();
            // One malformed entry discards all entries, including those already added.
            conneList = null;
        }

        return conneList;


    }


    /**
     * Builds a ClassDiscuss for each entry of Data.map.dtoList.list, stamping each with the
     * response's totalCount and the given circleId; returns null both on failure and when the list
     * is empty.
     */
    public static List<ClassDiscuss> getClassDiscussList(String result, long circleId) {

        List<ClassDiscuss> classDiscussList = null;
        try {

            String accountPhotoUrl = "";
            String postTime = "";
            String userName = "";
            String screenName = "";
            String title = "";
            String content = "";
            boolean canEdit = false;
            boolean canDelete = false;
            // The -1 defaults and false flags apply only until a field is first seen; after that,
            // a missing field repeats the previous entry's value.
            int threadCommentCnt = -1;
            int threadViewCnt = -1;
            long id = -1;
            int totalCount = -1;
            // The list is created inside the try, so even the empty case goes through the size
            // check below before returning.
            classDiscussList = new ArrayList<ClassDiscuss>();

            JSONObject jobject = new JSONObject(result);
            JSONObject dataobject = jobject.getJSONObject("Data");
            JSONObject mapobject = dataobject.getJSONObject("map");
            // totalCount is required: a response without it throws and returns null, even when its
            // list is complete.
            totalCount = mapobject.getInt("totalCount");
            // Discussion threads sit under dtoList, the same key used by the live course lists.
            JSONObject dtoList = mapobject.getJSONObject("dtoList");
            JSONArray listArray = dtoList.getJSONArray("list");

            for (int i = 0; i < listArray.length(); i++) {
                JSONObject objectfinal = listArray.getJSONObject(i);
                if (!objectfinal.isNull("id")) {
                    id = objectfinal.getLong("id");
                }
                if (!objectfinal.isNull("threadViewCnt")) {
                    threadViewCnt = objectfinal.getInt("threadViewCnt");
                }
                if (!objectfinal.isNull("threadCommentCnt")) {
                    threadCommentCnt = objectfinal.getInt("threadCommentCnt");
                }
                if (!objectfinal.isNull("canDelete")) {
                    canDelete = objectfinal.getBoolean("canDelete");
                }
                if (!objectfinal.isNull("canEdit")) {
                    canEdit = objectfinal.getBoolean("canEdit");
                }
                if (!objectfinal.isNull("content")) {
                    content = objectfinal.getString("content");
                }
                if (!objectfinal.isNull("title")) {
                    title = objectfinal.getString("title");
                }
                if (!objectfinal.isNull("screenName")) {
                    screenName = objectfinal.getString("screenName");
                }
                if (!objectfinal.isNull("userName")) {
                    userName = objectfinal.getString("userName");
                }
                if (!objectfinal.isNull("accountPhotoUrl")) {
                    accountPhotoUrl = objectfinal.getString("accountPhotoUrl");
                }
                if (!objectfinal.isNull("postTime")) {
                    postTime = objectfinal.getString("postTime");
                }
                // totalCount and circleId are the same on every item; for example, with totalCount
                // 25 and 10 entries, each of the 10 objects carries 25 and the caller's circleId.
                ClassDiscuss classDiscuss = new ClassDiscuss(content, id, totalCount, title, canDelete, canEdit, screenName, threadViewCnt, userName, threadCommentCnt, accountPhotoUrl, postTime, circleId);
                classDiscussList.add(classDiscuss);

            }

            // An empty list is turned into null, so callers get null for "no threads" as well as
            // for failure and must not expect an empty list.
            if (classDiscussList.size() <= 0) {
                classDiscussList = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a bad field in a later entry, discards the list.
            classDiscussList = null;
        }
        return classDiscussList;
    }


    /**
     * Builds a ClassDiscussReply for each entry of Data.map.replyList.list, each carrying the
     * response's totalCount; returns null on failure or when there are no replies.
     */
    public static List<ClassDiscussReply> getClassDiscussReply(String result) {

        List<ClassDiscussReply> discussReplyList = null;
        // The fields are declared outside the loop and the try, so, as in the other list parsers,
        // a missing field repeats the previous reply's value.
        String content = "";
        String threadTitle = "";
        String threadUserName = "";
        String userName = "";
        String accountPhotoUrl = "";
        String userScreenName = "";
        String postTime = "";
        long threadId = -1;
        long id = -1;
        boolean canDelete = false;
        boolean canEdit = false;
        int totalCount = -1;

        try {
            discussReplyList = new ArrayList<ClassDiscussReply>();
            JSONObject jobject = new JSONObject(result);
            JSONObject dataobject = jobject.getJSONObject("Data");
            JSONObject mapobject = dataobject.getJSONObject("map");
            // totalCount must be present, or the whole call returns null.
            totalCount = mapobject.getInt("totalCount");
            // Replies come from replyList; the local is still named dtoList, but the key read is
            // replyList.
            JSONObject dtoList = mapobject.getJSONObject("replyList");
            JSONArray listArray = dtoList.getJSONArray("list");

            for (int i = 0; i < listArray.length(); i++) {
                JSONObject objectfinal = listArray.getJSONObject(i);
                if (!objectfinal.isNull("content")) {
                    content = objectfinal.getString("content");
                }
                if (!objectfinal.isNull("threadTitle")) {
                    threadTitle = objectfinal.getString("threadTitle");
                }
                if (!objectfinal.isNull("threadUserName")) {
                    threadUserName = objectfinal.getString("threadUserName");
                }
                if (!objectfinal.isNull("userName")) {
                    userName = objectfinal.getString("userName");
                }
                if (!objectfinal.isNull("accountPhotoUrl")) {
                    accountPhotoUrl = objectfinal.getString("accountPhotoUrl");
                }
                if (!objectfinal.isNull("userScreenName")) {
                    userScreenName = objectfinal.getString("userScreenName");
                }
                if (!objectfinal.isNull("postTime")) {
                    postTime = objectfinal.getString("postTime");
                }
                if (!objectfinal.isNull("threadId")) {
                    threadId = objectfinal.getLong("threadId");
                }
                if (!objectfinal.isNull("id")) {
                    id = objectfinal.getLong("id");
                }
                if (!objectfinal.isNull("canDelete")) {
                    canDelete = objectfinal.getBoolean("canDelete");
                }
                if (!objectfinal.isNull("canEdit")) {
                    canEdit = objectfinal.getBoolean("canEdit");
                }
                // totalCount is the ninth argument and id the last; the order must follow the
                // ClassDiscussReply constructor exactly.
                ClassDiscussReply classDiscussReply = new ClassDiscussReply(content, threadTitle, threadUserName, userName, accountPhotoUrl, userScreenName, postTime, threadId, totalCount, canDelete, canEdit, id);
                discussReplyList.add(classDiscussReply);
            }

            // As with discussions, no replies gives null rather than an empty list.
            if (discussReplyList.size() <= 0) {
                discussReplyList = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            discussReplyList = null;
        }


        return discussReplyList;
    }


    /**
     * Builds a MessagePushListModel for each entry of Data.map.systemMessageList.list, each with
     * the response's totalCount; returns null on failure or when the list is empty.
     */
    public static List<MessagePushListModel> getMessagePushList(String json) {

        List<MessagePushListModel> messageList = null;
        String title = "";
        String content = "";
        String scopeType = "";
        String userName = "";
        String publishDate = "";
        String screenName = "";
        boolean enabled = false;
        boolean readed = false;
        boolean isPushToClient = false;
        boolean isOnlyPushToManager = false;
        long id = -1;
        long id_org = -1;
        int totalCount = -1;

        try {
            messageList = new ArrayList<MessagePushListModel>();
            JSONObject jobject = new JSONObject(json);
            JSONObject dataobject = jobject.getJSONObject("Data");
            JSONObject mapobject = dataobject.getJSONObject("map");
            // totalCount is read without an isNull check, so its absence makes the whole result
            // null.
            totalCount = mapobject.getInt("totalCount");
            // Messages sit under systemMessageList; the local name dtoList does not match the key.
            JSONObject dtoList = mapobject.getJSONObject("systemMessageList");
            JSONArray listArray = dtoList.getJSONArray("list");

            for (int i = 0; i < listArray.length(); i++) {
                JSONObject objectfinal = listArray.getJSONObject(i);
                if (!objectfinal.isNull("title")) {
                    title = objectfinal.getString("title");
                }
                if (!objectfinal.isNull("content")) {
                    content = objectfinal.getString("content");
                }
                if (!objectfinal.isNull("scopeType")) {
                    scopeType = objectfinal.getString("scopeType");
                }
                if (!objectfinal.isNull("userName")) {
                    userName = objectfinal.getString("userName");
                }
                if (!objectfinal.isNull("publishDate")) {
                    publishDate = objectfinal.getString("publishDate");
                }
                if (!objectfinal.isNull("screenName")) {
                    screenName = objectfinal.getString("screenName");
                }
                if (!objectfinal.isNull("enabled")) {
                    enabled = objectfinal.getBoolean("enabled");
                }
                if (!objectfinal.isNull("readed")) {
                    readed = objectfinal.getBoolean("readed");
                }
                if (!objectfinal.isNull("isPushToClient")) {
                    isPushToClient = objectfinal.getBoolean("isPushToClient");
                }
                // Both push flags are booleans that keep the previous message's value when a later
                // entry leaves them out.
                if (!objectfinal.isNull("isOnlyPushToManager")) {
                    isOnlyPushToManager = objectfinal.getBoolean("isOnlyPushToManager");
                }
                if (!objectfinal.isNull("id")) {
                    id = objectfinal.getLong("id");
                }
                if (!objectfinal.isNull("id_org")) {
                    id_org = objectfinal.getLong("id_org");
                }
                // Every model gets the same totalCount; the 13-argument order here matches the one
                // used by getMessagePushListDetail.
                MessagePushListModel messageModel = new MessagePushListModel(title, content, scopeType, userName, publishDate, screenName, enabled, readed, isPushToClient, isOnlyPushToManager, id, id_org, totalCount);
                messageList.add(messageModel);
            }

            // Empty input gives null, matching the discussion and reply parsers.
            if (messageList.size() <= 0) {
                messageList = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            messageList = null;
        }

        return messageList;
    }


    /**
     * Parses one message from Data.map.systemMessage into a MessagePushListModel, or returns null
     * if the envelope or the message object is missing or malformed.
     */
    public static MessagePushListModel getMessagePushListDetail(String json) {
        MessagePushListModel messagePushListModel = null;
        String title = "";
        String content = "";
        String scopeType = "";
        String userName = "";
        String publishDate = "";
        String screenName = "";
        boolean enabled = false;
        boolean readed = false;
        boolean isPushToClient = false;
        boolean isOnlyPushToManager = false;
        long id = -1;
        long id_org = -1;
        // totalCount is never read in this method, so the detail model always carries -1.
        int totalCount = -1;

        try {
            JSONObject jobject = new JSONObject(json);
            JSONObject dataobject = jobject.getJSONObject("Data");
            JSONObject mapobject = dataobject.getJSONObject("map");
            // The single message sits under systemMessage, not inside a list, and nothing carries
            // over from any earlier message.
            JSONObject objectfinal = mapobject.getJSONObject("systemMessage");
            if (!objectfinal.isNull("title")) {
                title = objectfinal.getString("title");
            }
            if (!objectfinal.isNull("content")) {
                content = objectfinal.getString("content");
            }
            if (!objectfinal.isNull("scopeType")) {
                scopeType = objectfinal.getString("scopeType");
            }
            if (!objectfinal.isNull("userName")) {
                userName = objectfinal.getString("userName");
            }
            if (!objectfinal.isNull("publishDate")) {
                publishDate = objectfinal.getString("publishDate");
            }
            if (!objectfinal.isNull("screenName")) {
                screenName = objectfinal.getString("screenName");
            }
            if (!objectfinal.isNull("enabled")) {
                enabled = objectfinal.getBoolean("enabled");
            }
            if (!objectfinal.isNull("readed")) {
                readed = objectfinal.getBoolean("readed");
            }
            if (!objectfinal.isNull("isPushToClient")) {
                isPushToClient = objectfinal.getBoolean("isPushToClient");
            }
            if (!objectfinal.isNull("isOnlyPushToManager")) {
                isOnlyPushToManager = objectfinal.getBoolean("isOnlyPushToManager");
            }
            if (!objectfinal.isNull("id")) {
                id = objectfinal.getLong("id");
            }
            if (!objectfinal.isNull("id_org")) {
                id_org = objectfinal.getLong("id_org");
            }

            // Uses the same constructor and argument order as the list parser, so a detail model
            // and a list item can be handled alike apart from totalCount.
            messagePushListModel = new MessagePushListModel(title, content, scopeType, userName, publishDate, screenName, enabled, readed, isPushToClient, isOnlyPushToManager, id, id_org, totalCount);
        } catch (Exception e) {
            e.printStackTrace();
            // Reset so a failure partway through never returns a model built from defaults.
            messagePushListModel = null;
        }


        return messagePushListModel;
    }

}
