/*
 * Tests closing and exiting an Edocument through the real UI, both with and without changes. The
 * Ui helpers build a three-file Edocument in a temporary folder, and an edited notation makes it
 * count as changed. Each test uses the one app that Ui.app() starts, and tearDown's Ui.reset()
 * disposes every other window and closes any open Edocument. Exit ends the JVM, so those cases run
 * ExitDriver in a child process and check its exit status and the files it leaves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Close, and Exit in a JVM of its own, with and without changes. */
public class CloseExitTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  JPubPub p;
  File dir;

  @Before
  public void setUp() throws Exception {
    // Ui.app() starts the program only on its first call; later calls return the same frame.
    p = Ui.app();
    dir = tmp.getRoot();
  }

  @After
  public void tearDown() throws Exception {
    Ui.reset();
  }

  @Test
  public void closeWithoutChangesCleansUp() throws Exception {
    Ui.create(new File(dir, "c.epf"), Ui.pages(dir));
    Ui.command("Close");
    assertFalse(Ui.showing(SaveDialog.class));
    // Temp/a.htm holds the extracted copy of the first imported page, so its absence shows that
    // Close removed the extracted files.
    assertFalse(new File("Temp/a.htm").exists());
    assertEquals("EMPS j-Pub \"Publisher\"", p.getTitle());
    assertEquals("", Ui.pageText());
    assertFalse(p.edocOpen);
  }

  /**
   * Creates an Edocument named after the answer and gives it one notation whose text is edited
   * from "first" to "second". It then closes, presses the answer and reopens the file. It returns
   * the text of the single notation, or null when the reopened file has no notation or more than
   * one; for example "Yes" gives "second".
   */
  String closeAnswering(String answer) throws Exception {
    File epf = Ui.create(new File(dir, answer + ".epf"), Ui.pages(dir));
    Ui.editedNotation("first", "second");
    assertTrue(p.dirty);
    Ui.command("Close");
    SaveDialog d = Ui.find(SaveDialog.class);
    assertEquals("Save changes?", Ui.part(d, java.awt.Label.class, null).getText());
    Ui.press(d, answer);
    // Either answer removes the extracted files.
    assertFalse(new File("Temp/a.htm").exists());

    // Open shows a message first, which Ui.message() dismisses before the file dialog is answered.
    Ui.command("Open");
    Ui.message();
    Ui.pick(epf);

    return (p.notationCount == 1) ? p.notationTexts[0] : null;
  }

  @Test
  public void closeWithChangesAsksAndYesSavesTheEditedText() throws Exception {
    assertEquals("second", closeAnswering("Yes"));
  }

  @Test
  public void closeWithChangesAsksAndNoKeepsTheSavedText() throws Exception {
    // the notation was never saved, so it is not kept
    assertNull(closeAnswering("No"));

    // after an Open, the saved notation stays and the new one goes
    Ui.notation(100, 120, "kept");
    // Saving writes "kept" into the file, so the later No keeps it while it drops "dropped", which
    // was never saved.
    Ui.command("Save");
    Ui.command("Close");
    Ui.command("Open");
    Ui.message();
    Ui.pick(new File(dir, "No.epf"));
    Ui.notation(200, 150, "dropped");
    Ui.command("Close");
    Ui.press(Ui.find(SaveDialog.class), "No");
    Ui.command("Open");
    Ui.message();
    Ui.pick(new File(dir, "No.epf"));
    assertEquals(1, p.notationCount);
    assertEquals("kept", p.notationTexts[0]);
  }

  @Test
  public void closingTheSaveDialogKeepsTheEdocumentOpen() throws Exception {
    // after Exit, a later Close does not end the program
    assertEquals(3, exit("cancelled"));

    // A new subfolder is needed because the Exit run above already wrote the pages into dir.
    // Ui.pages copies c.gif with Files.copy, which throws when the target exists.
    Ui.create(new File(dir, "k.epf"), Ui.pages(tmp.newFolder()));
    Ui.editedNotation("first", "second");
    Ui.command("Close");
    // Posting WINDOW_CLOSING runs SaveDialog.windowClosing, which clears closing and exitRequested
    // and leaves the Edocument open.
    Ui.close(Ui.find(SaveDialog.class));
    Ui.command("NextPage");
    Ui.command("PrevPage");
    // Paging away and back shows the notation's ImageWindow again, which find waits for.
    Ui.find(ImageWindow.class);
    assertTrue(p.edocOpen);
  }

  int exit(String how) throws Exception {
    // The child runs the same java binary and class path as this JVM. The property makes it use
    // the plain AWT file dialog that Ui.pick fills in with a path.
    String java = System.getProperty("java.home") + "/bin/java";
    Process child = new ProcessBuilder(java, "-Dsun.awt.disableGtkFileDialogs=true", "-cp",
        System.getProperty("java.class.path"), "ExitDriver", dir.getPath(), how).inheritIO().start();

    // Expected statuses are 0 when Exit ends the program and 3 when Close in the cancelled case
    // does not. ExitDriver returns 2 after any failure, or after sleeping ten seconds without the
    // program ending.
    return child.waitFor();
  }

  @Test
  public void exitWithoutChangesEndsAndRemovesTheTempFiles() throws Exception {
    assertEquals(0, exit("unchanged"));
    assertFalse(new File("Temp/a.htm").exists());
    // Exit removes only the extracted copies in Temp; the Edocument file itself stays.
    assertTrue(new File(dir, "x.epf").exists());
  }

  @Test
  public void exitWithChangesAsksAndYesSavesThenEnds() throws Exception {
    assertEquals(0, exit("changed"));
    assertFalse(new File("Temp/a.htm").exists());
    // ISO-8859-1 maps each byte to one char, so the notation text stored in the file can be
    // searched as a string whatever other bytes surround it.
    assertTrue(new String(Files.readAllBytes(new File(dir, "x.epf").toPath()), "ISO-8859-1").contains("exit note"));
  }
}
