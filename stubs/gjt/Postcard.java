/*
 * Stand-in for the gjt toolkit's Postcard (that toolkit is served by no registry): a panel that
 * shows an image beside another panel. Only the members this project calls.
 */
package gjt;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class Postcard extends Panel {

  private Panel panel;

  public Postcard(final Image image, Panel panel) {
    this.panel = panel;
    setLayout(new BorderLayout(10, 0));

    // Draws as much of the image as has loaded; a missing image leaves the space blank.
    Canvas picture = new Canvas() {
      public void paint(Graphics g) {
        if (image != null) {
          g.drawImage(image, 0, 0, this);
        }
      }

      public Dimension getPreferredSize() {
        return new Dimension(32, 32);
      }
    };

    add("West", picture);
    add("Center", panel);
  }

  public Panel getPanel() {
    return panel;
  }
}
