// Stand-in for the Gensee live SDK vote callback.
package com.gensee.callback;

import com.gensee.card.Card;
import com.gensee.vote.VoteGroup;

public interface IVoteCallBack {

    void onVoteJoinConfirm(boolean isConfirmed);

    void onVoteAdd(VoteGroup voteGroup);

    void onVoteDel(VoteGroup voteGroup);

    void onVotePublish(VoteGroup voteGroup);

    void onVotePublishResult(VoteGroup voteGroup);

    void onVoteSubmit(VoteGroup voteGroup);

    void onVoteDeadline(VoteGroup voteGroup);

    void onVotePostUrl(String rest, long code);

    void onCardPublish(Card card);

    void onCardResultPublish(int id, int times, int[] answers, int[] counts);

    void onCardSubmit(long id, int[] answers);

    void onCardEnd();
}
