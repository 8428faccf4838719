/*
 * Paints a blue one-pixel outline and a raised 3D rectangle inside it, and the 2-pixel insets keep
 * child components clear of both border lines.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

class BorderedPanel extends Panel
 {
  public Insets getInsets()
   { return new Insets(2,2,2,2); }
  public void paint(Graphics g)
   {
    Dimension d = getSize();
    g.setColor(Color.blue);
    g.drawRect(0, 0, d.width-1, d.height-1);
    g.setColor(Color.blue);
    g.draw3DRect(1,1, d.width-3, d.height-3, true);
   }
 }
