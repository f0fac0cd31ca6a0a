/*
 * Holds one media file's path and a saved flag that starts false; it is Serializable so the
 * details activities can receive it through the "model" Intent extra.
 */
package norritor.savestatus.HomeScreen;

import java.io.Serializable;

public class ImagesVideoModel implements Serializable {

    //Global Declaration Space
    private String filePath;
    private boolean isSaved = false;

    public ImagesVideoModel(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }
}
