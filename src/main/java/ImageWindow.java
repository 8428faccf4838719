import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageWindow extends Window implements ActionListener
 {
   String name;
   int index, x,y;
   ToolButton toolButton;
   String data;

   /**
    * wide and high set the window's screen position, not its size, because pack replaces the 10x3
    * size. A click sends index, position and data to the parent JPubPub.
    */
   public ImageWindow( Frame parent, String title, int id, int wide, int high, String strData)
    {
      super(parent);
      setBounds(wide, high, 10, 3);
      x=wide;y=high;
     data = strData;
     index = id;
     name = title;
      toolButton = new ToolButton(name, "" );
         

       toolButton.addActionListener(this);
       add("Center", toolButton );

      pack();
   }

    public void actionPerformed(ActionEvent evt)
      { if(evt.getSource() == toolButton )
          ((JPubPub) getParent() ).processImageWindow(x, y, index, data);
      }
}
