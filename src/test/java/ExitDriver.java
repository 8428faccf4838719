import java.io.File;

/**
 * Exit ends the program, so CloseExitTest runs it here in a JVM of its own. Arguments: a folder
 * for the Edocument, then "changed" or "unchanged". Any failure ends with status 2.
 */
public class ExitDriver {

  public static void main(String[] args) {
    try {
      Ui.app();
      File dir = new File(args[0]);
      Ui.create(new File(dir, "x.epf"), Ui.pages(dir));

      if (args[1].equals("changed")) {
        Ui.editedNotation("first", "exit note");
        Ui.command("Exit");
        SaveDialog d = Ui.find(SaveDialog.class);
        Ui.press(d, "Yes");
      } else {
        Ui.command("Exit");
      }

      Thread.sleep(10000);
    } catch (Throwable e) {
      e.printStackTrace();
    }

    System.exit(2);
  }
}
