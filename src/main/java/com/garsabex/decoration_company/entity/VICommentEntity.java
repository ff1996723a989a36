/*
 * Carries a comment count and a list of CommentEntity items. The count is stored on its own and is
 * not derived from the list size.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;

public class VICommentEntity {
    private int commentsNumber;
    private List<CommentEntity> comments;

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public List<CommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
    }
}
