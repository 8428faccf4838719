import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;

class ToolBar extends Container {

    public ToolBar() {
	// Set layout of ToolBar:
	// FlowLayout - Left justify the buttons, allow a 3 pixel horizontal
	//              and vertical space between buttons
	setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
    }

    // A simple separator is just a button with no image
    public void addSeparator() {
	// A ToolButton with no image name is disabled, stays 26 by 26 and draws nothing, so it only
	// takes up space.
	add(new ToolButton(null, ""));
    }

    public void paint(Graphics g) {
	// Render the toolbar

	int x = 0;
	int y = 0;
	Rectangle r = getBounds();
	int width = r.width;
	// Keeps the bottom shadow line inside the bounds: a 40 pixel high bar draws it at row 38.
	int height = r.height - 2;

	g.setColor(SystemColor.control);
	g.fillRect(x, y, width, height);

	g.setColor(SystemColor.controlShadow);
	g.drawLine(x, y, x+width, y);

	g.setColor(SystemColor.controlHighlight);
	g.drawLine(x, y+1, x+width, y+1);

	g.setColor(SystemColor.controlShadow);
	g.drawLine(x, y+height, x+width, y+height);

	// Draw any children
	super.paint(g);
    }

    /**
     * getParent() must not be null, so the bar has to be inside a container before it is laid out.
     */
    public void doLayout() {
	super.doLayout();
	// Lay out and repaint the parent as well
	getParent().doLayout();
	getParent().repaint();
    }
}
