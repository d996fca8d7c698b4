/*
 * Maps a question-and-answer reply from JSON. The key map holds a QuestionMap with totalCount and
 * mentoringQuestionDtoList, and that holds a MentoringQuestionList whose list key gives the
 * MentoringQuestion items. Callers walk getQuestionMap, getQuestionList, then
 * getMentoringQuestions, and each level is null if its key is absent. Only MentoringQuestion is an
 * ActiveAndroid Model, so only the items, not the wrappers, can be stored as rows. The wrappers
 * have getters only, so Jackson fills them through the annotated private fields.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class QuestionEntry implements Serializable {
    @JsonProperty("map")
    private QuestionMap questionMap;

    public QuestionMap getQuestionMap() {
        return questionMap;
    }

    public static class QuestionMap implements Serializable {
        /**
         * Stays 0 when the key is absent; it is read separately from the list and is not derived
         * from its size.
         */
        @JsonProperty("totalCount")
        private int totalCount;

        @JsonProperty("mentoringQuestionDtoList")
        private MentoringQuestionList questionList;

        public int getTotalCount() {
            return totalCount;
        }

        public MentoringQuestionList getQuestionList() {
            return questionList;
        }
    }

    public static class MentoringQuestionList implements Serializable {
        @JsonProperty("list")
        private List<MentoringQuestion> mentoringQuestions;

        public List<MentoringQuestion> getMentoringQuestions() {
            return mentoringQuestions;
        }
    }

    /**
     * Every field has both a column and a JSON key. Only userName has a setter, so all other
     * values come from JSON or from a row read back from the database.
     */
    public static class MentoringQuestion extends Model implements Serializable {
        @Column(name = "quizzerName")
        @JsonProperty("quizzerName")
        private String quizzerName;//提问者

        @Column(name = "answerDate")
        @JsonProperty("answerDate")
        private String answerDate;//回答时间

        @Column(name = "answer")
        @JsonProperty("answer")
        private String answer;//回答内容

        @Column(name = "workUnit")
        @JsonProperty("workUnit")
        private String workUnit;

        @Column(name = "answerType")
        @JsonProperty("answerType")
        private String answerType;//回答模式

        @Column(name = "answererName")
        @JsonProperty("answererName")
        private String answererName;//回答者姓名

        /**
         * Defaults to false when the key is absent.
         */
        @Column(name = "answered")
        @JsonProperty("answered")
        private boolean answered;//是否已回答

        /**
         * Filled from the key ID, not from a key named answerId.
         */
        @Column(name = "answerId")
        @JsonProperty("ID")
        private long answerId;//问题编号

        /**
         * The JSON key is lowercase username while the column is userName; setUserName lets a
         * caller replace the value before it is saved.
         */
        @Column(name = "userName")
        @JsonProperty("username")
        private String userName;


        @Column(name = "questionDate")
        @JsonProperty("questionDate")
        private String questionDate;//提问时间

        @Column(name = "question")
        @JsonProperty("question")
        private String question;//提问内容

        @Column(name = "fromURL")
        @JsonProperty("fromURL")
        private String fromURL;

        @Column(name = "canEditAnswer")
        @JsonProperty("canEditAnswer")
        private boolean canEditAnswer;

        public String getQuizzerName() {
            return quizzerName;
        }

        public String getAnswerDate() {
            return answerDate;
        }

        public String getAnswer() {
            return answer;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public String getAnswerType() {
            return answerType;
        }

        public String getAnswererName() {
            return answererName;
        }

        public boolean isAnswered() {
            return answered;
        }

        public long getAnswerId() {
            return answerId;
        }

        public String getUserName() {
            return userName;
        }

        public String getQuestionDate() {
            return questionDate;
        }

        public String getQuestion() {
            return question;
        }

        public String getFromURL() {
            return fromURL;
        }

        public boolean isCanEditAnswer() {
            return canEditAnswer;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
