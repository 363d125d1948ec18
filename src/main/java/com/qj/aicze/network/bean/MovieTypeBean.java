/*
 * MovieTypeBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A movie type option with a shown name, an optional separate value to send, and a selected flag
 * that starts false.
 */
public class MovieTypeBean {
    private boolean selected;
    private String movieTypeSend;
    private String movieType;

    /**
     * index is accepted but not stored. movieTypeSend stays null here, so getMovieTypeSend()
     * returns null for beans built this way.
     */
    public MovieTypeBean(String movieType, int index) {
        this.movieType = movieType;
    }

    /**
     * Also ignores index. Only this constructor sets movieTypeSend, apart from the no-argument
     * path, which leaves it null too.
     */
    public MovieTypeBean(String movieType, String movieTypeSend, int index) {
        this.movieType = movieType;
        this.movieTypeSend = movieTypeSend;
    }

    public MovieTypeBean() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMovieTypeSend() {
        return movieTypeSend;
    }

    public String getMovieType() {
        return movieType;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }
}
