/*
 * Stand-in for the ICE HTML renderer's Browser (served by no registry): the page view of Document
 * with loading, scrolling, search, printing and links. Only the members this project calls.
 *
 * search(from, text, ignoreCase): the third argument true finds the text in any case.
 *
 * A click on a link reaches every MouseOverLinkListener as mouseOverLinkClicked, with the link as
 * an absolute URL. The Browser listens to itself and follows the link, unless it is removed.
 */
package ice.htmlbrowser;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;

public class Browser extends Document implements MouseOverLinkListener {

  private Vector linkListeners = new Vector();

  public Browser() {
    addMouseOverLinkListener(this);

    pane.addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent e) {
        String link = (e.getURL() != null) ? e.getURL().toString() : e.getDescription();
        MouseOverLinkEvent evt = new MouseOverLinkEvent(Browser.this, link);

        for (int i = 0; i < linkListeners.size(); i++) {
          MouseOverLinkListener listener = (MouseOverLinkListener) linkListeners.elementAt(i);

          if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            listener.mouseOverLinkClicked(evt);
          } else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
            listener.mouseOverLinkEntered(evt);
          } else {
            listener.mouseOverLinkExited(evt);
          }
        }
      }
    });
  }

  /**
   * Reads the page at location, resolved against the document base, and shows it; "" shows an
   * empty page, and so does a page that cannot be read.
   */
  public void setCurrentLocation(String location) {
    HTMLDocument doc = newDocument(documentBase);

    if (location.length() > 0) {
      try {
        URL url = new URL(documentBase, location);
        doc.setBase(url);

        InputStream in = url.openStream();
        kit.read(in, doc, 0);
        in.close();
      } catch (Exception e) {
      }
    }

    display(doc);
  }

  public Dimension getDocumentSize() {
    return pane.getSize();
  }

  public Dimension getViewportSize() {
    return scroller.getViewport().getExtentSize();
  }

  public Point getScrollPosition() {
    return scroller.getViewport().getViewPosition();
  }

  /**
   * The position is kept within the page.
   */
  public void setScrollPosition(int x, int y) {
    Dimension page = getDocumentSize();
    Dimension view = getViewportSize();
    x = Math.max(0, Math.min(x, page.width - view.width));
    y = Math.max(0, Math.min(y, page.height - view.height));
    scroller.getViewport().setViewPosition(new Point(x, y));
  }

  /**
   * Selects the first hit of text after index from and scrolls it into view; returns its index,
   * or -1 when there is none.
   */
  public int search(int from, String text, boolean ignoreCase) {
    try {
      javax.swing.text.Document doc = pane.getDocument();
      String content = doc.getText(0, doc.getLength());

      for (int i = from + 1; i + text.length() <= content.length(); i++) {
        if (content.regionMatches(ignoreCase, i, text, 0, text.length())) {
          pane.select(i, i + text.length());
          pane.getCaret().setSelectionVisible(true);

          Rectangle r = pane.modelToView(i);

          if (r != null) {
            pane.scrollRectToVisible(r);
          }

          return i;
        }
      }
    } catch (Exception e) {
    }

    return -1;
  }

  public void printDoc(PrintJob job) {
    Graphics g = job.getGraphics();

    if (g != null) {
      pane.print(g);
      g.dispose();
    }
  }

  public void addMouseOverLinkListener(MouseOverLinkListener listener) {
    linkListeners.addElement(listener);
  }

  public void removeMouseOverLinkListener(MouseOverLinkListener listener) {
    linkListeners.removeElement(listener);
  }

  public void mouseOverLinkEntered(MouseOverLinkEvent evt) {
  }

  public void mouseOverLinkExited(MouseOverLinkEvent evt) {
  }

  public void mouseOverLinkMoved(MouseOverLinkEvent evt) {
  }

  public void mouseOverLinkClicked(MouseOverLinkEvent evt) {
    setCurrentLocation(evt.getLink());
  }
}
