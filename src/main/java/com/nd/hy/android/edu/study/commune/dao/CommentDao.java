/*
 * Edits the current user's locally stored course comments through ActiveAndroid. Each public
 * method loads one CourseComment whose userId column equals the logged-in user name and whose
 * courseId and commentId match the arguments, and returns quietly when none matches. Replies live
 * in the comment's response list, which is changed in memory and written back by saving the
 * comment.
 */
package com.nd.hy.android.edu.study.commune.dao;

import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.CourseComment;
import com.nd.hy.android.commune.data.model.CourseCommentResponse;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

public class CommentDao {


    public static void deleteComment(long courseId, long commentId) {
        // The userId column is matched against AuthProvider's user name, not a numeric id.
        ProviderCriteria providerCriteria = new ProviderCriteria("userId", AuthProvider.INSTANCE
                .getUserName()).addEq("courseId", courseId)
                .addEq("commentId", commentId);
        CourseComment courseComment = new Select().from(CourseComment.class)
                .where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams())
                .executeSingle();
       if(null!=courseComment) {
           courseComment.delete();
       }
    }


    public static void addReply(long courseId, long commentid, long responsedid, String content) {
        ProviderCriteria providerCriteria = new ProviderCriteria("userId", AuthProvider.INSTANCE
                .getUserName()).addEq("courseId", courseId)
                .addEq("commentId", commentid);
        CourseComment courseComment = new Select().from(CourseComment.class)
                .where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams())
                .executeSingle();
        if (null == courseComment) {
            return;
        }
        List<CourseCommentResponse> list =courseComment.getCourseCommentResponseList()
                .getCourseCommentResponses();
        //强行加到第一条
        list.add(0, createReply(responsedid, content));
        // Saving the parent comment is what stores the new reply, which now sits first in the
        // list.
        courseComment.save();
    }

    private static CourseCommentResponse createReply(long responsedid, String content) {
        // The reply author comes from the stored User row for the current user name.
        User user =UserDao.getCurUser();
        CourseCommentResponse courseCommentResponse =new CourseCommentResponse();
        courseCommentResponse.setUserName(user.getUsername());
        courseCommentResponse.setScreenName(user.getScreenName());
        courseCommentResponse.setContent(content);
        courseCommentResponse.setResponseId(responsedid);
        return courseCommentResponse;
    }    

    public static void deleteReply(long courseId, long commentid, long responsedid) {
        ProviderCriteria providerCriteria = new ProviderCriteria("userId", AuthProvider.INSTANCE
                .getUserName()).addEq("courseId", courseId)
                .addEq("commentId", commentid);
        CourseComment courseComment = new Select().from(CourseComment.class)
                .where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams())
                .executeSingle();
        if (null == courseComment) {
            return;
        }
        List<CourseCommentResponse> list =courseComment.getCourseCommentResponseList()
                .getCourseCommentResponses();
        // Only the first reply with a matching responseId is removed. The break right after remove
        // stops iterating a list that has just changed, which would otherwise throw
        // ConcurrentModificationException.
        for(CourseCommentResponse crc :list){
            if(crc.getResponseId()==responsedid){
                list.remove(crc);
                break;
            }
        }
        // Saved even when no reply matched, which leaves the stored list unchanged.
        courseComment.save();


    }
}
