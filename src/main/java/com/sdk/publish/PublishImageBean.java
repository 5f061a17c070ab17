/*
 * Plain mutable holder for one image to publish: a path, a description, an optional imageId,
 * weight, height and a display type, with getters, setters and a toString for logging.
 */
package com.sdk.publish;

public class PublishImageBean {
    public PublishImageBean() {
    }

    public String imagePath;

    public String description;

    /**
     * Boxed Integer, so it can be null when no id is assigned, unlike the int fields that default
     * to 0.
     */
    public Integer imageId;

    /**
     * weight and height are raw ints with no check on sign or range.
     */
    public int weight;
    public int height;
    //图片展示类型
    public int type;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }


    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        // Leaves out description, while every other field is shown.
        return "FPTalkPublishImageBean{" +
                "imagePath='" + imagePath + '\'' +
                ", imageId=" + imageId +
                ", weight=" + weight +
                ", height=" + height +
                ", type=" + type +
                '}';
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
}
