import java.io.File;

/**
 * Exit ends the program, so CloseExitTest runs it here in a JVM of its own. Arguments: a folder
 * for the Edocument, then "changed", "unchanged" or "cancelled", which ends with status 3 if Close
 * does not end the program. Any failure ends with status 2.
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
      } else if (args[1].equals("cancelled")) {
        Ui.editedNotation("first", "kept open");
        Ui.command("Exit");
        Ui.close(Ui.find(SaveDialog.class));
        Ui.command("Close");
        Ui.press(Ui.find(SaveDialog.class), "Yes");
        System.exit(3);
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
