/*
 * Holds one response about recommended users: three per-level counts and one page of PageListBean
 * rows. The counts and the list are independent fields, so nothing here keeps a count equal to
 * pageList's size, and nothing merges pages: a caller loading further pages must append them
 * itself.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Users the passenger recommended: counts per level and one page of the list.
 */
public class MyOfflineEntity implements Serializable {
    /**
     * Counts for the first, second and third level; each reads 0 until set.
     */
    private int firstNum;
    private int secondNum;
    private int threeNum;
    /**
     * Null until set; the getter returns the list itself, so changes made through it alter this
     * entity.
     */
    private List<PageListBean> pageList;

    public int getFirstNum() {
        return firstNum;
    }

    public void setFirstNum(int firstNum) {
        this.firstNum = firstNum;
    }

    public int getSecondNum() {
        return secondNum;
    }

    public void setSecondNum(int secondNum) {
        this.secondNum = secondNum;
    }

    public int getThreeNum() {
        return threeNum;
    }

    public void setThreeNum(int threeNum) {
        this.threeNum = threeNum;
    }

    public List<PageListBean> getPageList() {
        return pageList;
    }

    public void setPageList(List<PageListBean> pageList) {
        this.pageList = pageList;
    }

    /** A recommended user. */
    public static class PageListBean implements Serializable {
        private String mobile;
        private String nickname;
        private long createTime;
        /**
         * 0 when unset, which reads the same as a user with no recommendations of their own.
         */
        private int isNext;  // 1 when this user recommended users too

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getIsNext() {
            return isNext;
        }

        public void setIsNext(int isNext) {
            this.isNext = isNext;
        }
    }
}
