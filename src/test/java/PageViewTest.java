/*
 * Tests how the page view moves through an Edocument made of a.htm, b.htm and c.gif. It covers
 * document and page commands, the TOC dialog, links in a.htm, text search and the help viewer.
 * setUp creates the Edocument and keeps the JEditorPane inside the page view, whose text and
 * screen positions the tests read. raw and clickText turn a piece of page text into a Robot click
 * at its place on the screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.File;

import javax.swing.JEditorPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Paging, the TOC, links, search and help, as the page view shows them. */
public class PageViewTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  JPubPub p;
  JEditorPane pane;

  @Before
  public void setUp() throws Exception {
    p = Ui.app();
    Ui.create(new File(tmp.getRoot(), "v.epf"), Ui.pages(tmp.getRoot()));
    pane = Ui.part(p.iceBrowser, JEditorPane.class, null);
  }

  @After
  public void tearDown() throws Exception {
    Ui.reset();
  }

  @Test
  public void nextAndPreviousDocumentStopAtEitherEnd() throws Exception {
    // Documents follow import order: a.htm, b.htm, then c.gif. A step past either end shows a
    // message instead of moving.
    Ui.command("NextDocument");
    assertEquals("beta", Ui.pageText());
    Ui.command("NextDocument");
    assertEquals("c.gif", p.curFile);
    Ui.command("NextDocument");
    assertEquals("No more documents in this direction", Ui.message());
    Ui.command("PrevDocument");
    Ui.command("PrevDocument");
    assertTrue(Ui.pageText().startsWith("alpha"));
    Ui.command("PrevDocument");
    assertEquals("No more documents in this direction", Ui.message());
  }

  @Test
  public void nextAndPreviousPageScrollOneViewport() throws Exception {
    // One NextPage scrolls by the viewport height, which is also stored in scrollY; for example a
    // viewport 400 pixels tall puts the scroll position at y 400.
    int height = p.iceBrowser.getViewportSize().height;
    Ui.command("NextPage");
    assertEquals(height, p.iceBrowser.getScrollPosition().y);
    assertEquals(height, p.scrollY);
    Ui.command("PrevPage");
    assertEquals(0, p.iceBrowser.getScrollPosition().y);
  }

  @Test
  public void tocSelectsTheCurrentFileAndShowsTheChosenOne() throws Exception {
    Ui.command("Edoc TOC");
    EdocTOCDialog toc = Ui.find(EdocTOCDialog.class);
    assertEquals(0, toc.theList.getSelectedIndex());
    Ui.choose(toc.theList, 1);
    assertEquals("beta", Ui.pageText());
    Ui.command("NextDocument");
    // The open TOC follows navigation: after NextDocument from b.htm it selects index 2, c.gif.
    assertEquals(2, toc.theList.getSelectedIndex());
    Ui.press(toc, "Close");
    assertFalse(toc.isShowing());
  }

  String raw() throws Exception {
    return pane.getText(0, pane.getDocument().getLength());
  }

  void clickText(String text) throws Exception {
    // modelToView gives the rectangle of the character two past the start of the text, inside the
    // link. The click lands 2 pixels right of it, half way down the line, in pane coordinates that
    // clickAt turns into screen coordinates.
    Rectangle r = pane.modelToView(raw().indexOf(text) + 2);
    Ui.clickAt(pane, r.x + 2, r.y + r.height / 2);
  }

  @Test
  public void linksShowFilesOfTheEdocumentOnly() throws Exception {
    // The "away" link points outside the Edocument, so only a message is shown, while the "to b"
    // link shows b.htm.
    clickText("away");
    assertEquals("This link is to a file that is not part of the Edocument.", Ui.message());
    clickText("to b");
    assertEquals("b.htm", p.curFile);
    assertEquals("beta", Ui.pageText());
  }

  @Test
  public void searchFindsEachHitInTurnThenWarns() throws Exception {
    Ui.command("Search");
    SearchDialog d = Ui.find(SearchDialog.class);
    d.tf.setText("needle");
    Ui.press(d, "Find Next");
    String text = raw();
    // Each Find Next selects the next hit after the previous one. a.htm holds "needle" in its
    // first line and again after 80 more lines, so the second hit scrolls the view down.
    assertEquals(text.indexOf("needle"), pane.getSelectionStart());
    Ui.press(d, "Find Next");
    assertEquals(text.lastIndexOf("needle"), pane.getSelectionStart());
    assertTrue(p.iceBrowser.getScrollPosition().y > 0);
    // a page shown again is searched from its top
    Ui.command("NextDocument");
    Ui.command("PrevDocument");
    Ui.press(d, "Find Next");
    assertEquals(text.indexOf("needle"), pane.getSelectionStart());
    Ui.press(d, "Find Next");
    // This is the third press since the page was shown again, past the last of the two hits, so it
    // finds nothing and shows the message.
    Ui.press(d, "Find Next");
    assertEquals("No occurrences in this document. Please verify your search string. ", Ui.message());

    Ui.command("Search");
    // The search dialog keeps its last string when opened again.
    assertEquals("needle", Ui.find(SearchDialog.class).tf.getText());
  }

  @Test
  public void helpTopicsShowsTheHelpIndex() throws Exception {
    Ui.command("Help Topics");
    HelpViewDialog d = Ui.find(HelpViewDialog.class);
    javax.swing.text.Document page = Ui.part(d, JEditorPane.class, null).getDocument();
    assertTrue(page.getText(0, page.getLength()).contains("Help Topics - this page"));
  }
}
