import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    assertFalse(new File("Temp/a.htm").exists());
    assertEquals("EMPS j-Pub \"Publisher\"", p.getTitle());
    assertEquals("", Ui.pageText());
    assertFalse(p.edocOpen);
  }

  String closeAnswering(String answer) throws Exception {
    File epf = Ui.create(new File(dir, answer + ".epf"), Ui.pages(dir));
    Ui.editedNotation("first", "second");
    assertTrue(p.dirty);
    Ui.command("Close");
    SaveDialog d = Ui.find(SaveDialog.class);
    assertEquals("Save changes?", Ui.part(d, java.awt.Label.class, null).getText());
    Ui.press(d, answer);
    assertFalse(new File("Temp/a.htm").exists());

    Ui.command("Open");
    Ui.message();
    Ui.pick(epf);
    assertEquals(1, p.notationCount);

    return p.notationTexts[0];
  }

  @Test
  public void closeWithChangesAsksAndYesSavesTheEditedText() throws Exception {
    assertEquals("second", closeAnswering("Yes"));
  }

  @Test
  public void closeWithChangesAsksAndNoKeepsTheSavedText() throws Exception {
    // the notation was never saved, so its saved text is empty
    assertEquals("", closeAnswering("No"));
  }

  int exit(String how) throws Exception {
    String java = System.getProperty("java.home") + "/bin/java";
    Process child = new ProcessBuilder(java, "-Dsun.awt.disableGtkFileDialogs=true", "-cp",
        System.getProperty("java.class.path"), "ExitDriver", dir.getPath(), how).inheritIO().start();

    return child.waitFor();
  }

  @Test
  public void exitWithoutChangesEndsAndRemovesTheTempFiles() throws Exception {
    assertEquals(0, exit("unchanged"));
    assertFalse(new File("Temp/a.htm").exists());
    assertTrue(new File(dir, "x.epf").exists());
  }

  @Test
  public void exitWithChangesAsksAndYesSavesThenEnds() throws Exception {
    assertEquals(0, exit("changed"));
    assertFalse(new File("Temp/a.htm").exists());
    assertTrue(new String(Files.readAllBytes(new File(dir, "x.epf").toPath()), "ISO-8859-1").contains("exit note"));
  }
}
