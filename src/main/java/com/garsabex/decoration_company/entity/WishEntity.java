/*
 * Bundles a count with a comment list of CommentEntity and a wish list of WishListEntiy. The count
 * is stored on its own and is not computed from either list.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;

public class WishEntity {
    private int count;
    private List<CommentEntity> comment;
    private List<WishListEntiy> wish;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommentEntity> getComment() {
        return comment;
    }

    public void setComment(List<CommentEntity> comment) {
        this.comment = comment;
    }

    public List<WishListEntiy> getWish() {
        return wish;
    }

    public void setWish(List<WishListEntiy> wish) {
        this.wish = wish;
    }
}
