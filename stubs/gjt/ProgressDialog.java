/*
 * Stand-in for the gjt toolkit's ProgressDialog (that toolkit is served by no registry): a bar
 * filled in the given colour to the percentage last set. Only the members this project calls.
 */
package gjt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;

public class ProgressDialog extends Dialog {

  private double percent;
  private Canvas bar;

  /**
   * client is null at every call and is not used.
   */
  public ProgressDialog(Frame frame, Object client, String title,
      final Color color, boolean modal) {
    super(frame, title, modal);

    bar = new Canvas() {
      public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(color);
        g.fillRect(0, 0, (int) (d.width * percent / 100.0), d.height);
        g.setColor(Color.black);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
      }

      public Dimension getPreferredSize() {
        return new Dimension(300, 20);
      }
    };

    add("Center", bar);
    pack();
    setLocationRelativeTo(frame);
  }

  /**
   * The caller is busy on the event thread, so the bar is painted at once rather than queued.
   */
  public void setPercentComplete(double percent) {
    this.percent = percent;

    Graphics g = bar.getGraphics();

    if (g != null) {
      bar.paint(g);
      g.dispose();
    }
  }
}
