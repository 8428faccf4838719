/*
 * Tests the program right after start: the frame's title, bounds, three menus and toolbar, and the
 * Help menu's messages. It also checks a toolbar command with no Edocument open and how toolbar
 * images fall back to the default theme. Each test uses the shared app from Ui.app and resets it
 * afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.MenuBar;
import java.awt.Rectangle;

import org.junit.After;
import org.junit.Test;

/** The start, the Help menu's messages, and commands with no Edocument open. */
public class StartTest {

  @After
  public void tearDown() throws Exception {
    Ui.reset();
  }

  /**
   * Counts ToolButtons of exactly 33 by 33 pixels anywhere below c, searching nested containers; a
   * ToolButton of any other size is not counted.
   */
  int toolButtons(Container c) {
    int n = 0;

    for (Component k : c.getComponents()) {
      if (k instanceof ToolButton && k.getSize().equals(new Dimension(33, 33))) {
        n++;
      } else if (k instanceof Container) {
        n += toolButtons((Container) k);
      }
    }

    return n;
  }

  @Test
  public void mainOpensTheFrameWithItsMenusAndToolbar() throws Exception {
    JPubPub p = Ui.app();
    assertEquals("EMPS j-Pub \"Publisher\"", p.getTitle());
    assertEquals(new Rectangle(0, 0, 650, 500), p.getBounds());
    MenuBar bar = p.getMenuBar();
    assertEquals(3, bar.getMenuCount());
    assertEquals("File", bar.getMenu(0).getLabel());
    assertEquals("Edit", bar.getMenu(1).getLabel());
    assertEquals("Help", bar.getMenu(2).getLabel());
    // Sixteen toolbar buttons of that size are expected.
    assertEquals(16, toolButtons(p.toolbarPanel));
    assertEquals("", Ui.pageText());
  }

  @Test
  public void aboutAndOrderInformation() throws Exception {
    Ui.app();
    Ui.command("About...");
    String about = Ui.message();
    assertTrue(about.contains("Version 0.9"));
    assertTrue(about.contains("Release Date: December 15, 1998"));
    Ui.command("Order Information");
    assertEquals("Coming soon", Ui.message());
  }

  @Test
  public void documentCommandsWarnWithNoEdocumentOpen() throws Exception {
    JPubPub p = Ui.app();
    Container toolBar = (Container) Ui.part(p.toolbarPanel, ToolBar.class, null);
    // Clicks the toolbar's third component, a command that needs an open Edocument, so only a
    // message appears.
    Ui.click(toolBar.getComponent(2));
    assertEquals("No Edocument open.", Ui.message());
    assertFalse(p.edocOpen);
    assertEquals("EMPS j-Pub \"Publisher\"", p.getTitle());
  }

  @Test
  public void toolbarImagesFallBackToTheDefaultTheme() throws Exception {
    Ui.app();
    ImageTheme theme = new ImageTheme();
    // With the theme set to "src", "New" still gives an image, while an unknown name gives null.
    theme.setTheme("src");
    assertNotNull(theme.getImage("New"));
    assertNull(theme.getImage("NoSuchImage"));
  }
}
