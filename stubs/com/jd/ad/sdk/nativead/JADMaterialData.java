// Stand-in for the JD ad SDK: a self-rendered ad's content.
package com.jd.ad.sdk.nativead;

import java.util.List;

public class JADMaterialData {
    private final String title;
    private final String description;
    private final List<String> imageUrls;

    public JADMaterialData(String title, String description, List<String> imageUrls) {
        this.title = title;
        this.description = description;
        this.imageUrls = imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
