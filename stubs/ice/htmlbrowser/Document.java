/*
 * Stand-in for the ICE HTML renderer's Document (served by no registry): an AWT Panel that hands
 * the rendering to Swing's JEditorPane (HTML) in a scroll pane. Only the members this project
 * calls.
 *
 * setScrollMode(int): 0 shows the scroll bars as the page needs them; any other value shows none,
 * as the help dialog asks (4) while its browser is being built.
 *
 * A mouse click in the page reaches this panel's MouseListeners, with x and y relative to it. The
 * bound property "scrollPosition" (a Point) is fired whenever the visible part of the page changes:
 * by scrolling, and each time a page is shown.
 */
package ice.htmlbrowser;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;

public class Document extends Panel {

  protected JEditorPane pane;
  protected JScrollPane scroller;
  protected URL documentBase;
  private StringBuffer html = new StringBuffer();
  private Point lastPosition;

  // Images are read with their page, so the page's size is known once it is shown.
  protected HTMLEditorKit kit = new HTMLEditorKit() {
    public ViewFactory getViewFactory() {
      return new HTMLFactory() {
        public View create(Element elem) {
          View view = super.create(elem);

          if (view instanceof ImageView) {
            ((ImageView) view).setLoadsSynchronously(true);
          }

          return view;
        }
      };
    }
  };

  public Document() {
    setLayout(new BorderLayout());
    pane = new JEditorPane();
    pane.setEditable(false);
    pane.setEditorKit(kit);
    scroller = new JScrollPane(pane);
    add("Center", scroller);

    scroller.getViewport().addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        firePosition();
      }
    });

    // The pane is lightweight inside this panel, so its clicks are handed on here directly.
    pane.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        processMouseEvent(SwingUtilities.convertMouseEvent(pane, e, Document.this));
      }
    });
  }

  private void firePosition() {
    Point position = scroller.getViewport().getViewPosition();
    firePropertyChange("scrollPosition", lastPosition, position);
    lastPosition = position;
  }

  public void setScrollMode(int mode) {
    if (mode == 0) {
      scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    } else {
      scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }
  }

  /**
   * The frame that links load into; this view is a single frame, so there is nothing to set.
   */
  public void setCurrentFrame(String frame) {
  }

  public void setDocumentBaseString(String base) throws MalformedURLException {
    documentBase = new URL(base);
  }

  /**
   * Forgets the appended text and shows an empty page.
   */
  public void htmlClear() {
    html.setLength(0);
    display(newDocument(documentBase));
  }

  public void htmlAppend(String text) {
    html.append(text);
  }

  /**
   * Shows the text appended since htmlClear. The page is always read before this returns, so
   * there is nothing left to wait for, whatever the flag.
   */
  public void htmlWait(boolean wait) {
    HTMLDocument doc = newDocument(documentBase);

    try {
      kit.read(new StringReader(html.toString()), doc, 0);
    } catch (Exception e) {
    }

    display(doc);
  }

  protected HTMLDocument newDocument(URL base) {
    HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();
    doc.setBase(base);
    doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);

    return doc;
  }

  /**
   * Shows the page from its top. Its "scrollPosition" comes once the events queued before it are
   * handled, as a page's layout follows its loading.
   */
  protected void display(HTMLDocument doc) {
    pane.setDocument(doc);
    scroller.validate();
    lastPosition = new Point(0, 0);
    scroller.getViewport().setViewPosition(lastPosition);

    EventQueue.invokeLater(new Runnable() {
      public void run() {
        lastPosition = null;
        firePosition();
      }
    });
  }
}
