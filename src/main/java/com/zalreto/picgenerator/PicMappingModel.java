/*
 * One picture-mapping entry. The number is fixed at construction, while the URL can be replaced
 * later through setUrl.
 */
package com.zalreto.picgenerator;

/** One entry of the picture mapping: a channel number and its image URL. */
public class PicMappingModel {
    private int num;
    private String url;

    public PicMappingModel(int num, String url) {
        this.num = num;
        this.url = url;
    }

    public int getNum() {
        return num;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
