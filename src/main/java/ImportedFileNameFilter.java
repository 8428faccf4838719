import java.io.File;
import java.io.FilenameFilter;

class ImportedFileNameFilter implements FilenameFilter
 {
  /**
   * Matches by suffix only and case-sensitively, so .HTM or .jpeg names are rejected. dir is not
   * used.
   */
  public boolean accept(File dir, String name)
   {
    boolean pat_1 = name.endsWith(".htm");
    boolean pat_2 = name.endsWith(".html");
    boolean pat_3 = name.endsWith(".jpg");
    boolean pat_4 = name.endsWith(".gif");



    if(pat_1 || pat_2 || pat_3 || pat_4)
      return true;
    else
      return false;
   }
 }
