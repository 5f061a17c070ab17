/*
 * Describes one image for a post: a local path and id, a url, two size ints and a type code, all
 * assigned through setters with no checks.
 */
package com.sdk.talk2;

public class PublishImageBean {
    private String imagePath;       // 图片路径
    /**
     * An Integer rather than an int, so it stays null until set, while the int fields default to
     * 0.
     */
    private Integer imageId;        // 图片本地id
    private int weight;
    private int height;
    private int type;
    private String url;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWeight() {
        return weight;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Leaves out url, so two beans that differ only by url print the same.
     */
    @Override
    public String toString() {
        return "FPTalkPublishImageBean{" +
                "imagePath='" + imagePath + '\'' +
                ", imageId=" + imageId +
                ", weight=" + weight +
                ", height=" + height +
                ", type=" + type +
                '}';
    }
}
