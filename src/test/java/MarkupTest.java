/*
 * Tests notations, quick notes, Undo and the Default Menu on an Edocument that setUp creates from
 * the three test pages. Ui.notation clicks the page view in Notations mode and confirms the
 * dialog, and each notation shows as an ImageWindow at the click point. The tests check where
 * markups appear and that their text comes back read-only after Save or reopening. They also check
 * which markups Undo removes, and how OK, Cancel and Default change the notation image and colour.
 * tearDown restores the default image and colour, so choices made here do not carry over.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Notations, Quick Notes, Undo and the Default Menu. */
public class MarkupTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  JPubPub p;
  File epf;

  @Before
  public void setUp() throws Exception {
    p = Ui.app();
    epf = Ui.create(new File(tmp.getRoot(), "m.epf"), Ui.pages(tmp.getRoot()));
  }

  @After
  public void tearDown() throws Exception {
    Ui.reset();
  }

  /** What a click on the menu image i does. */
  void pick(final DefaultMenuDialog m, final int i) throws Exception {
    // Runs on the event thread and waits, so the image choice is made before the test goes on; the
    // event's source is the chosen menu button and its command is empty.
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        m.actionPerformed(new ActionEvent(m.menuButtons[i], ActionEvent.ACTION_PERFORMED, ""));
      }
    });
  }

  @Test
  public void notationStandsAtTheClickShowsItsTextAndComesBackAfterReopening() throws Exception {
    Point page = p.iceBrowser.getLocationOnScreen();
    ImageWindow w = Ui.notation(100, 120, "first thought");
    // The notation window stands at the click offset from the page view's screen origin, here 100
    // across and 120 down.
    assertEquals(new Point(page.x + 100, page.y + 120), w.getLocationOnScreen());
    Ui.click(w);
    assertEquals("first thought", Ui.find(ReNotationDialog.class).ta.getText());

    Ui.command("NextPage");
    // Paging one viewport down hides the window; paging back shows it again at the same screen
    // point.
    assertFalse(Ui.showing(ImageWindow.class));
    Ui.command("PrevPage");
    assertEquals(new Point(page.x + 100, page.y + 120), Ui.find(ImageWindow.class).getLocationOnScreen());

    Ui.command("Save");
    Ui.command("Close");
    Ui.command("Open");
    Ui.message();
    Ui.pick(epf);
    w = Ui.find(ImageWindow.class);
    assertEquals(new Point(page.x + 100, page.y + 120), w.getLocationOnScreen());
    Ui.click(w);
    ReNotationDialog d = Ui.find(ReNotationDialog.class);
    assertEquals("first thought", d.ta.getText());
    // After reopening, the notation's text is shown but cannot be edited.
    assertFalse(d.ta.isEditable());
  }

  @Test
  public void quickNoteTakesTheChosenColourAndShowsReadOnlyAfterSave() throws Exception {
    Ui.command("Default Menu");
    DefaultMenuDialog m = Ui.find(DefaultMenuDialog.class);
    // Posts a press of colour button 1, which the assertion below shows to be cyan.
    Ui.post(new ActionEvent(m.colorButtons[1], ActionEvent.ACTION_PERFORMED, ""));
    Ui.press(m, "OK");

    Ui.command("Quick Notes");
    Ui.clickAt(p.iceBrowser, 300, 100);
    QuickNotesDialog q = Ui.find(QuickNotesDialog.class);
    assertEquals(Color.cyan, q.ta.getBackground());
    q.ta.setText("call back");
    Ui.press(q, "Save Text");
    // Save Text keeps the editable dialog showing with the new text.
    assertEquals("call back", Ui.find(QuickNotesDialog.class).ta.getText());

    Ui.command("Save");
    // After a document Save, the quick note shows in the read-only ReQuickNotesDialog with the
    // same text and colour.
    ReQuickNotesDialog r = Ui.find(ReQuickNotesDialog.class);
    assertEquals("call back", r.ta.getText());
    assertEquals(Color.cyan, r.ta.getBackground());
    assertFalse(r.ta.isEditable());
    Ui.close(r);
    assertFalse(r.isShowing());
  }

  @Test
  public void undoRemovesOnlyAnUnconfirmedMarkup() throws Exception {
    // Saving first leaves the notation placed next as the only unsaved change.
    Ui.command("Save");
    Ui.notation(300, 160, "kept");
    Ui.command("Notations");
    // This click opens a NotationDialog that is not yet confirmed. Undo removes that pending
    // markup and closes its dialog, while the confirmed "kept" notation stays.
    Ui.clickAt(p.iceBrowser, 100, 120);
    Ui.find(NotationDialog.class);
    Ui.command("Undo");
    assertFalse(Ui.showing(NotationDialog.class));
    assertEquals(1, p.notationCount);
    // With nothing pending, Undo only shows a message.
    Ui.command("Undo");
    assertEquals("Nothing to Undo.", Ui.message());
    // a quick note scrolled out of view is undone too
    Ui.command("Quick Notes");
    Ui.clickAt(p.iceBrowser, 300, 100);
    // The quick note is still pending after NextPage scrolls it out of view, so Undo removes it
    // and the count drops to 0.
    Ui.command("NextPage");
    Ui.command("Undo");
    assertEquals(0, p.quickNoteCount);

    // the change made before the Undo is still asked about at Close
    Ui.command("Close");
    Ui.press(Ui.find(SaveDialog.class), "Yes");
    Ui.command("Open");
    Ui.message();
    Ui.pick(epf);
    // Only "kept" reached the file; the undone notation and quick note did not.
    assertEquals(1, p.notationCount);

    // a quick note still unconfirmed at Close is not undone in the next Edocument
    Ui.command("Quick Notes");
    Ui.clickAt(p.iceBrowser, 300, 100);
    Ui.command("Close");
    Ui.press(Ui.find(SaveDialog.class), "Yes");
    Ui.command("Open");
    Ui.message();
    Ui.pick(epf);
    // Yes saved the quick note that was pending before Close, so after reopening it counts as
    // saved and Undo has nothing pending.
    Ui.command("Undo");
    assertEquals("Nothing to Undo.", Ui.message());
    assertEquals(1, p.quickNoteCount);
  }

  @Test
  public void defaultMenuOkCancelAndDefault() throws Exception {
    Ui.command("Default Menu");
    DefaultMenuDialog m = Ui.find(DefaultMenuDialog.class);
    Ui.post(new ActionEvent(m.colorButtons[2], ActionEvent.ACTION_PERFORMED, ""));
    // Colour button 2 and menu image 6 are chosen; the next notation is named Notn07 and the next
    // quick note shows green.
    pick(m, 6);
    Ui.press(m, "OK");
    assertEquals("Notn07", Ui.notation(100, 120, "x").name);
    Ui.command("Quick Notes");
    Ui.clickAt(p.iceBrowser, 300, 100);
    assertEquals(Color.green, Ui.find(QuickNotesDialog.class).ta.getBackground());

    Ui.command("Default Menu");
    m = Ui.find(DefaultMenuDialog.class);
    // Reopening the Default Menu shows the box of the image chosen before as checked.
    assertTrue(m.menuChecks[6].getState());
    pick(m, 0);
    // Cancel drops the new pick of image 0, so the notation image stays Notn07.
    Ui.press(m, "Cancel");
    assertEquals("Notn07", p.notationImage);

    Ui.command("Default Menu");
    // Default sets the image back to Notn03 and the colour to yellow, whatever was chosen before.
    Ui.press(Ui.find(DefaultMenuDialog.class), "Default");
    assertEquals("Notn03", p.notationImage);
    assertEquals(Color.yellow, p.notationColor);
  }
}
