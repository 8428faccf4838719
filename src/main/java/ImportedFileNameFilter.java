/*
 * Accepts file names ending in .htm, .html, .jpg or .gif and ignores the directory; the check is
 * case-sensitive, so photo.JPG is rejected.
 */
import java.io.File;
import java.io.FilenameFilter;

class ImportedFileNameFilter implements FilenameFilter
 {
  public boolean accept(File dir, String name)
   {
    boolean isHtm = name.endsWith(".htm");
    boolean isHtml = name.endsWith(".html");
    boolean isJpg = name.endsWith(".jpg");
    boolean isGif = name.endsWith(".gif");



    if(isHtm || isHtml || isJpg || isGif)
      return true;
    else
      return false;
   }
 }
