/*
 * Exposes the save folder name, copied from Prefs.folderName when the class is first initialised.
 */
package unnamed;

/**
 * The folder the collage editor saves into: the app's one folder.
 */
public class Storage {
    public static String FOLDER_NAME = Prefs.folderName;
}
