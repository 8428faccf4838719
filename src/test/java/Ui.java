import gjt.MessageDialog;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.swing.JEditorPane;

/**
 * Drives the running program as a user does: commands as the menus and toolbar send them, Robot
 * clicks, and AWT's own file dialog, which takes a full path and OK.
 */
class Ui {

  static JPubPub app;
  static Robot robot;

  static JPubPub app() throws Exception {
    if (app == null) {
      robot = new Robot();
      robot.setAutoDelay(10);
      JPubPub.main(new String[0]);

      for (Frame f : Frame.getFrames()) {
        if (f instanceof JPubPub) {
          app = (JPubPub) f;
        }
      }

      idle();
    }

    return app;
  }

  /** Lets the X server's events in and the event queue run dry. */
  static void idle() {
    for (int i = 0; i < 3; i++) {
      robot.delay(40);

      try {
        EventQueue.invokeAndWait(new Runnable() {
          public void run() {
          }
        });
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }
  }

  static void command(final String command) {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        app.actionPerformed(new ActionEvent(app, ActionEvent.ACTION_PERFORMED, command));
      }
    });
    idle();
  }

  /** The newest showing window of that type, waited for up to ten seconds. */
  static <T extends Window> T find(Class<T> type) {
    for (int i = 0; i < 100; i++) {
      Window[] windows = Window.getWindows();

      for (int j = windows.length - 1; j >= 0; j--) {
        if (type.isInstance(windows[j]) && windows[j].isShowing()) {
          // shown, and given the time to be mapped on the screen
          robot.delay(100);
          idle();

          return type.cast(windows[j]);
        }
      }

      robot.delay(100);
    }

    throw new AssertionError("no " + type.getName() + " shown");
  }

  static boolean showing(Class<? extends Window> type) {
    for (Window w : Window.getWindows()) {
      if (type.isInstance(w) && w.isShowing()) {
        return true;
      }
    }

    return false;
  }

  static <T extends Component> T part(Container c, Class<T> type, String text) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k) && (text == null || text.equals(textOf(k)))) {
        return type.cast(k);
      }

      if (k instanceof Container) {
        T found = part((Container) k, type, text);

        if (found != null) {
          return found;
        }
      }
    }

    return null;
  }

  static String textOf(Component c) {
    if (c instanceof Button) {
      return ((Button) c).getLabel();
    }

    return (c instanceof Label) ? ((Label) c).getText() : null;
  }

  static void click(Component c) {
    clickAt(c, c.getWidth() / 2, c.getHeight() / 2);
  }

  static void clickAt(Component c, int x, int y) {
    Point p = c.getLocationOnScreen();
    robot.mouseMove(p.x + x, p.y + y);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    idle();
  }

  /** What a double click on the list's entry i does. */
  static void choose(List list, int i) {
    list.select(i);
    post(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, list.getItem(i)));
  }

  static void post(ActionEvent e) {
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
    idle();
  }

  /**
   * What a click on the button does. Without a window manager AWT may place a dialog elsewhere
   * than it believes, so dialogs are not clicked at a screen point.
   */
  static void press(Container c, String label) {
    Button b = part(c, Button.class, label);
    post(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
  }

  /** Reads the shown message and dismisses it with OK. */
  static String message() {
    MessageDialog d = find(MessageDialog.class);
    String text = part(d, Label.class, null).getText();
    press(d, "OK");

    return text;
  }

  /** Answers the file dialog with a full path, or cancels it for null. */
  static void pick(File file) {
    FileDialog fd = find(FileDialog.class);

    if (file == null) {
      press(fd, "Cancel");
    } else {
      TextField name = null;

      // the last field is the file name's
      for (Component k : fd.getComponents()) {
        if (k instanceof TextField) {
          name = (TextField) k;
        }
      }

      name.setText(file.getPath());
      press(fd, fd.getMode() == FileDialog.SAVE ? "Save" : "OK");
    }
  }

  static File write(File dir, String name, String text) throws Exception {
    File f = new File(dir, name);
    FileOutputStream out = new FileOutputStream(f);
    out.write(text.getBytes("UTF-8"));
    out.close();

    return f;
  }

  /** a.htm: a long page with a word twice and two links; b.htm; c.gif. */
  static File[] pages(File dir) throws Exception {
    StringBuffer page = new StringBuffer("<html><body><p>alpha needle");
    page.append(" <a href=\"b.htm\">to b</a> <a href=\"http://www.example.com/b.htm\">away</a>");

    for (int i = 0; i < 80; i++) {
      page.append("<p>line " + i);
    }

    File gif = new File(dir, "c.gif");
    Files.copy(new File("../images/New.gif").toPath(), gif.toPath());

    return new File[] {write(dir, "a.htm", page + "<p>needle</body></html>"),
        write(dir, "b.htm", "<html><body>beta</body></html>"), gif};
  }

  static String pageText() throws Exception {
    javax.swing.text.Document doc = part(app.iceBrowser, JEditorPane.class, null).getDocument();

    return doc.getText(0, doc.getLength()).trim();
  }

  /** Leaves no dialog and no open Edocument for the next test. */
  static void reset() throws Exception {
    for (int i = 0; i < 3; i++) {
      for (Window w : Window.getWindows()) {
        if (w != app) {
          w.dispose();
        }
      }

      idle();
    }

    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        app.dirty = false;
        app.exitRequested = false;
        app.pendingMarkup = -1;
        app.notationImage = app.defaultNotationImage;
        app.notationColor = app.defaultNotationColor;

        if (app.edocOpen) {
          app.cleanUp();
        }
      }
    });
    idle();
  }

  /** Places a notation at x, y in the page and confirms it with OK. */
  static ImageWindow notation(int x, int y, String text) {
    command("Notations");
    clickAt(app.iceBrowser, x, y);
    NotationDialog d = find(NotationDialog.class);
    d.ta.setText(text);
    press(d, "OK");

    return find(ImageWindow.class);
  }

  /** Places a notation and edits its text before any save, which marks the document changed. */
  static void editedNotation(String first, String edited) {
    click(notation(100, 120, first));
    ReNotationDialog d = find(ReNotationDialog.class);
    d.ta.setText(edited);
    close(d);
  }

  /** As the window's close box does. */
  static void close(Window w) {
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
        new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
    idle();
  }

  /** Create New: imports the files, creates the .epf under that name, returns it. */
  static File create(File epf, File... files) {
    command("Create New");
    message();

    for (File f : files) {
      pick(f);
    }

    pick(null);
    press(find(ImportDialog.class), "Create");
    pick(epf);
    idle();

    return epf;
  }
}
