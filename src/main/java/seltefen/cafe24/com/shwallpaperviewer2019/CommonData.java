/*
 * Shared constants: a video search request address built around the key, and three five-entry
 * arrays that line up by index, so one tab position picks a storage path, a video path and a model
 * name together.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

public interface CommonData {
    String APIKEYS = "YOUR_API_KEY";
    String WALLPAPERING_URL = "https://www.googleapis.com/youtube/v3/search?part=snippet&key=" + APIKEYS +"&maxResults=30&order=date&safeSearch=strict&q=신한벽지+";
    String MAX_RESULT = "30";
    String[] DB_1ST_CHILD = {"2021_pineheim/" , "2021_living/", "2021_iris/", "2021_simple/", "2021_sketch/"};
    String[] DB_1ST_CHILD_VIDEO = {"db_wallpapering/" , "", "", "", ""};
    String[] MODEL = {"파인하임","리빙","아이리스","심플","스케치"};
}
