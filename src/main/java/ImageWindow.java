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
    * left and top set the window's screen position, not its size, because pack replaces the 10x3
    * size. A click sends index, position and data to the parent JPubPub.
    */
   public ImageWindow( Frame parent, String title, int id, int left, int top, String strData)
    {
      super(parent);
      setBounds(left, top, 10, 3);
      x=left;y=top;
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
