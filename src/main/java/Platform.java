/*
 * Opens the application window and fills it with a 600x600 Content panel that handles all drawing
 * and input.
 */
import javax.swing.JFrame;
import javax.swing.WindowConstants;

//-----------------------------------------------------------------------------------------------
//  MAIN PLATFORM : Application window and entry point.
//-----------------------------------------------------------------------------------------------
public class Platform extends JFrame { 
    int width=600, height=600, lostWidth=16, lostHeight=38;
    public Platform() {
        super("Mandelbrot and Julia Set");
		getContentPane().add(new Content(width, height, this));
        // The window is made lostWidth and lostHeight larger than the panel's drawing size.
        setBounds(0,0,width+lostWidth,height+lostHeight);
        setVisible(true);
    }
    public static void main(String[] arguments) {
        Platform platform=new Platform();
		platform.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    } 
}
