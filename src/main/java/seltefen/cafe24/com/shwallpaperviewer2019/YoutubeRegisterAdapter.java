package seltefen.cafe24.com.shwallpaperviewer2019;

/**
 * Handed from RegisterActivity to RegisterAllTask and RegisterOneTask, which only hold it.
 */
public class YoutubeRegisterAdapter {
}
