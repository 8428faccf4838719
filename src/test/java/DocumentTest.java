/*
 * Tests Create New, Open, Save and Bookmarks through the real menus and AWT file dialogs, using
 * three pages (a.htm, b.htm, c.gif) written fresh into a temporary folder before each test. Create
 * New goes from a warning message to a file-dialog loop, where each pick imports one file and
 * Cancel ends the loop. It then shows the ImportDialog and a save dialog that names the .epf. The
 * .epf is read back with ObjectInputStream to check its layout. Open, Save and Close are judged by
 * what reappears after reopening.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Create New, Open, Save and Bookmarks through the real dialogs. */
public class DocumentTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  JPubPub p;
  File dir;
  File[] f;

  @Before
  public void setUp() throws Exception {
    p = Ui.app();
    dir = tmp.getRoot();
    f = Ui.pages(dir);
  }

  @After
  public void tearDown() throws Exception {
    Ui.reset();
  }

  @Test
  public void createNewWarnsSkipsAbandonsImportsMoreAndWritesTheEdocument() throws Exception {
    Ui.command("Create New");
    Ui.message();
    // Each pick adds one file to the import list. A file of another type, or a second pick of
    // a.htm, is refused with a message and the loop asks again.
    Ui.pick(f[0]);
    Ui.pick(Ui.write(dir, "notes.txt", "x"));
    assertEquals("Only HTM, HTML, JPG, JPEG and GIF files may be selected.", Ui.message());
    Ui.pick(f[0]);
    assertEquals("You cannot import duplicate files.", Ui.message());
    // Cancelling the file dialog ends importing and shows the ImportDialog listing only the
    // accepted files.
    Ui.pick(null);
    ImportDialog d = Ui.find(ImportDialog.class);
    assertArrayEquals(new String[] {"a.htm"}, d.theList.getItems());
    Ui.press(d, "Abandon");
    // Abandon discards the imported list, leaving fileCount at 0.
    assertEquals(0, p.fileCount);

    Ui.command("Create New");
    Ui.message();
    Ui.pick(f[0]);
    Ui.pick(null);
    // Import More shows the warning and the file-dialog loop again, adding to the list already
    // imported, so it ends with three entries.
    Ui.press(Ui.find(ImportDialog.class), "Import More...");
    Ui.message();
    Ui.pick(f[1]);
    Ui.pick(f[2]);
    Ui.pick(null);
    d = Ui.find(ImportDialog.class);
    assertArrayEquals(new String[] {"a.htm", "b.htm", "c.gif"}, d.theList.getItems());
    Ui.press(d, "Create");
    // The name is refused when the dialog is cancelled, when it has another extension, or when the
    // file already exists. Each refusal shows a message and the dialog asks again.
    Ui.pick(null);
    assertEquals("You must enter a name for this Edocument.", Ui.message());
    Ui.pick(new File(dir, "book.txt"));
    assertEquals("Please enter the name with the EPF extension.", Ui.message());
    Ui.pick(Ui.write(dir, "taken.epf", ""));
    assertEquals("Edocument Exists. Please choose another name", Ui.message());
    // A name without an extension is accepted, and book.epf is written.
    Ui.pick(new File(dir, "book"));

    // The layout checked below is an int count, then every file name, then every file's bytes as a
    // byte array, all in import order. The same bytes are also extracted into Temp under each
    // name.
    ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "book.epf")));
    assertEquals(3, in.readInt());

    for (int i = 0; i < 3; i++) {
      assertEquals(f[i].getName(), in.readObject());
    }

    for (int i = 0; i < 3; i++) {
      byte[] content = Files.readAllBytes(f[i].toPath());
      assertArrayEquals(content, (byte[]) in.readObject());
      assertArrayEquals(content, Files.readAllBytes(new File("Temp", f[i].getName()).toPath()));
    }

    in.close();
    assertEquals("EMPS j-Pub \"Publisher\" - book.epf", p.getTitle());
    assertTrue(Ui.pageText().startsWith("alpha needle"));
    Ui.command("Close");

    // an imported file that can no longer be read leaves no Edocument open
    Ui.command("Create New");
    Ui.message();
    Ui.pick(f[0]);
    Ui.pick(f[1]);
    Ui.pick(null);
    // Deleting b.htm after it was imported but before Create makes writing the Edocument fail.
    f[1].delete();
    Ui.press(Ui.find(ImportDialog.class), "Create");
    Ui.pick(new File(dir, "lost"));
    assertEquals("The Edocument could not be created.", Ui.message());
    assertFalse(p.edocOpen);
    assertEquals(0, p.fileCount);
  }

  @Test
  public void openExtractsTheFilesAndShowsTheFirst() throws Exception {
    // Ui.create imports all three pages and writes o.epf, which the Open below reads back.
    File epf = Ui.create(new File(dir, "o.epf"), f);
    Ui.command("Close");
    assertTrue(!new File("Temp/a.htm").exists());

    Ui.command("Open");
    Ui.message();
    // Open refuses a file without the .epf extension and shows a message.
    Ui.pick(f[0]);
    assertEquals("Select only files with the EPF extension.", Ui.message());

    Ui.command("Open");
    Ui.message();
    Ui.pick(epf);
    assertEquals("EMPS j-Pub \"Publisher\" - o.epf", p.getTitle());
    assertTrue(new File("Temp/b.htm").exists() && new File("Temp/c.gif").exists());
    assertTrue(Ui.pageText().startsWith("alpha needle"));
    Ui.command("Close");

    // a cut-off Edocument is not left open
    byte[] whole = Files.readAllBytes(epf.toPath());
    // Dropping the last 20 bytes makes reading the file end early, so Open fails.
    Files.write(epf.toPath(), Arrays.copyOf(whole, whole.length - 20));
    Ui.command("Open");
    Ui.message();
    Ui.pick(epf);
    assertEquals("The Edocument could not be opened.", Ui.message());
    assertFalse(p.edocOpen);
    assertEquals("EMPS j-Pub \"Publisher\"", p.getTitle());
    // A failed Open also removes files it had already extracted, such as b.htm.
    assertFalse(new File("Temp/b.htm").exists());
  }

  @Test
  public void saveKeepsQuickNotesAndBookmarksAcrossCloseAndOpen() throws Exception {
    File epf = Ui.create(new File(dir, "s.epf"), f);
    Ui.command("Quick Notes");
    // In Quick Notes mode a click on the page view places a note there and opens its editor.
    Ui.clickAt(p.iceBrowser, 200, 150);
    QuickNotesDialog q = Ui.find(QuickNotesDialog.class);
    q.ta.setText("remember");
    Ui.press(q, "Save Text");
    Ui.command("Save");
    // a bookmark added after a Save is a change to save again
    Ui.command("Bookmarks");
    Ui.press(Ui.find(BookmarkDialog.class), "Add");
    // a Save that cannot write says so, and the next one writes
    epf.delete();
    // A folder with the Edocument's name cannot be opened for writing, so this Save fails.
    epf.mkdir();
    Ui.command("Save");
    assertEquals("The Edocument could not be saved.", Ui.message());
    // Removing the empty folder lets the next Save write the file again.
    epf.delete();
    Ui.command("Save");
    Ui.command("Close");

    Ui.command("Open");
    Ui.message();
    Ui.pick(epf);
    assertEquals(1, p.quickNoteCount);
    // After Open, a saved quick note shows in a read-only ReQuickNotesDialog.
    assertEquals("remember", Ui.find(ReQuickNotesDialog.class).ta.getText());
    assertEquals(1, p.bookmarkCount);
    assertEquals("a.htm", p.bookmarks[0]);
  }

  @Test
  public void bookmarksAddOnceShowAndDelete() throws Exception {
    Ui.create(new File(dir, "b.epf"), f);
    Ui.command("Bookmarks");
    Ui.press(Ui.find(BookmarkDialog.class), "Add");
    Ui.command("Bookmarks");
    // A second Add for the same page is refused with a message, so a.htm appears once in the list
    // below.
    Ui.press(Ui.find(BookmarkDialog.class), "Add");
    assertEquals("This file is already bookmarked.", Ui.message());
    // NextDocument moves to b.htm, which becomes the second bookmark.
    Ui.command("NextDocument");
    Ui.command("Bookmarks");
    Ui.press(Ui.find(BookmarkDialog.class), "Add");

    Ui.command("Bookmarks");
    BookmarkDialog d = Ui.find(BookmarkDialog.class);
    assertArrayEquals(new String[] {"a.htm", "b.htm"}, d.theList.getItems());
    // Choosing an entry, as a double click does, shows that bookmarked file.
    Ui.choose(d.theList, 0);
    assertEquals("a.htm", p.curFile);

    // Saving first makes the deletion below the only unsaved change.
    Ui.command("Save");
    Ui.command("Bookmarks");
    d = Ui.find(BookmarkDialog.class);
    d.theList.select(0);
    Ui.press(d, "Delete");
    assertEquals(1, p.bookmarkCount);
    assertEquals("b.htm", p.bookmarks[0]);
    // the deletion is a change, so Close asks to save it
    Ui.command("Close");
    Ui.press(Ui.find(SaveDialog.class), "Yes");
  }
}
