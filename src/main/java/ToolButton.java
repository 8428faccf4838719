/*
 * Draws a themed image as a toolbar button with a bevel that sinks while pressed. When a press
 * ends inside it, it sends an ActionEvent carrying its action command to its single listener. A
 * null image name makes a disabled separator with no image or theme. Otherwise the image comes
 * from the global ImageTheme and a gray copy is built for the disabled look. Theme property
 * changes reload the images or toggle the enabled state.
 */
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ToolButton extends Component implements PropertyChangeListener {

    final int IMAGE_OFFSET = 3; /* Offset of image from left and top */
    final int SPACING = 2 * IMAGE_OFFSET; /* Spacing around image */
    final boolean DEFAULT_STATE = true;  /* Default enabled/disabled state */

    /**
     * The size stays 26 by 26 for separators and when the theme gives no image; loadImages raises
     * it to 33 by 33 once an image exists.
     */
    private int width = 26; /* Button width  */
    private int height = 26; /* Button height */
    private boolean pressed;
    private String imageName;
    private String actionCommand;
    private Image image;
    private Image grayImage;
    private ImageTheme theme;
    private ActionListener listener;
    private boolean grayed;

    public ToolButton(String imageName, String actionCommand) {

	this.imageName = imageName;
	this.actionCommand = actionCommand;
	
	// Separators skip the theme listener and mouse events, and paint draws nothing because image
	// stays null.
	if (this.imageName == null) { // No image == separator
	    setEnabled(false);
	    return;
	}
	
	grayed = !DEFAULT_STATE;
	theme = ImageTheme.getGlobalTheme();
	loadImages();
        theme.addPropertyChangeListener(this);
	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    private void loadImages() {

        MediaTracker m = new MediaTracker(this);

	image = theme.getImage(imageName);
	m.addImage(image, 0);

        try {
            // Blocks until the theme image is loaded or fails; failures are only printed.
            m.waitForAll();

            if(m.isErrorAny()) {
                System.out.println(">>>>> Error loading images");
	    }
        }
        catch(Exception ie) {
            System.out.println(">>>>> Exception while loading images");
        }

	if (image != null) {
	    FilteredImageSource imageProducer =
		new FilteredImageSource(image.getSource(), new GrayFilter());
	    grayImage = Toolkit.getDefaultToolkit().createImage(imageProducer);

	    width = 33;
	    height = 33;
	}
    }

    public Dimension getPreferredSize() {
	return new Dimension(width, height); 
    }

    public Dimension getMinimumSize() {
	return new Dimension(width, height); 
    }

    public void paint(Graphics g) {

	if (image == null) {
	    return;
	}
	
	// The gray copy is shown whenever the button is grayed or disabled.
	if (!grayed && isEnabled()) {
	    g.drawImage(image, IMAGE_OFFSET, IMAGE_OFFSET, this);
	}
	else {
	    g.drawImage(grayImage, IMAGE_OFFSET, IMAGE_OFFSET, this);
	}

	// Light top and left edges with dark bottom and right edges look raised; pressing swaps the
	// colours so the button looks sunken.
	if (pressed) {
	    g.setColor(SystemColor.controlShadow);
	}
	else {
	    g.setColor(SystemColor.controlLtHighlight);
	}
	g.drawLine(0,0, 0, height-1);
	g.drawLine(0,0, width-1,0);

	if (pressed) {
	    g.setColor(SystemColor.controlLtHighlight);
	}
	else {
	    g.setColor(SystemColor.controlShadow);
	}
	g.drawLine(0,height-1, width-1, height-1);
	g.drawLine(width-1, 0, width-1, height-1);
    }

    public void processMouseEvent(MouseEvent e) {

	// Disabled buttons return before super.processMouseEvent, so registered MouseListeners do not
	// see these events either.
	if (!isEnabled()) {
	    return;
	}

	switch(e.getID()) {
	case MouseEvent.MOUSE_PRESSED:
	    if (!pressed && contains(e.getX(), e.getY())) {
		pressed = true;
		repaint();
	    }
	    break;

	case MouseEvent.MOUSE_RELEASED:
	    // Fires only when the press began here and the release is still inside; exiting while
	    // pressed clears pressed, which cancels the action.
	    if (pressed && contains(e.getX(), e.getY())) { // Released
		ActionEvent ae = new ActionEvent(this,
						 ActionEvent.ACTION_PERFORMED,
						 actionCommand);
		listener.actionPerformed(ae);
		pressed = false;
		repaint();
	    }
	    break;

	case MouseEvent.MOUSE_EXITED:
	    if (pressed) {
		pressed = false;
		repaint();
	    }
	    break;
	}
	super.processMouseEvent(e);
    }

    public boolean contains(int x, int y) {
	// Tests against the width and height fields, not the bounds: at 33 wide, x 32 is inside and x
	// 33 is outside.
	if (!(x>=0 && y>=0)) {
	    return false;
	}
	else if (!(x < width && y < height)) {
	    return false;
	}
	else {
	    return true;
	}
    }

    public void addActionListener(ActionListener listener) {
	// Only one listener is kept; a later call replaces the earlier one.
	this.listener = listener;
    }

    public void propertyChange(PropertyChangeEvent e) {

	// Bound properties handled: "enabled" and "itheme".

	if (e.getPropertyName().equals("enabled")) {
	    Boolean enabledObj = (Boolean)e.getNewValue();
	    setEnabled(enabledObj.booleanValue());
	    repaint();
	}
	else if (e.getPropertyName().equals("itheme")) {
	    loadImages();
	    repaint();
	    // Reloaded images can change the size, so the parent is laid out again.
	    getParent().doLayout();
	    getParent().repaint();
	}
    }
}
