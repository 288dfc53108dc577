/*
 * Drives one Content component through simulated mouse and key input and checks the view, title,
 * palette, image, console text and saved pictures that result. JUnit makes a fresh instance for
 * each test, so every test starts from the 600x600 start view with its own JFrame. Mouse events go
 * through dispatchEvent, while key events are handed straight to the registered listeners. Repaint
 * requests are counted by swapping in a RepaintManager, which restore() puts back after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.RepaintManager;
import javax.swing.WindowConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

//-----------------------------------------------------------------------------------------------
//  CONTENT TEST : Each job of the window, fed the mouse and key events that AWT delivers.
//  At the start view one pixel is 0.005 wide: column 450 is re 0, row 300 is im 0.
//-----------------------------------------------------------------------------------------------
class ContentTest {
    /**
     * The JFrame only becomes a real window in tests that add the content to it and pack it.
     */
    Content content=new Content( 600, 600, new JFrame() );
    Repaints repaints=new Repaints();

    /** Counts the repaints that Content asks for. */
    static class Repaints extends RepaintManager {
        int count;
        /**
         * Counting here replaces the queueing of dirty regions, so a test reads how many repaint
         * requests were made without any painting happening.
         */
        public void addDirtyRegion( JComponent c, int x, int y, int w, int h ) { count++; }
    }
    @AfterEach
    void restore() { RepaintManager.setCurrentManager( null ); }

    void click( int button, int x, int y ) {
        content.dispatchEvent( new MouseEvent( content, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, button ) );
    }
    void move( int x, int y ) {
        content.dispatchEvent( new MouseEvent( content, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false ) );
    }
    /** Key events reach the focus owner, so they go straight to the registered key listeners. */
    void press( int key ) {
        for( KeyListener listener : content.getKeyListeners() ) {
            listener.keyPressed( new KeyEvent( content, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED ) );
        }
    }
    void assertView( double re, double im, double width ) {
        State state=content.fractal.getState();
        assertEquals( re, state.center.x, 1e-12 );
        assertEquals( im, state.center.y, 1e-12 );
        // The width tolerance scales with the width because the view can shrink to about 1e-12,
        // where a fixed tolerance would accept any width.
        assertEquals( width, state.domain, width*1e-9 );
    }
    String console( Runnable action ) {
        PrintStream out=System.out;
        ByteArrayOutputStream text=new ByteArrayOutputStream();
        System.setOut( new PrintStream( text ) );
        // The finally block restores the real System.out even if the action throws.
        try { action.run(); } finally { System.setOut( out ); }
        return text.toString();
    }

    @Test
    void startOpensTheMandelbrotSet() {
        Platform.main( new String[0] );
        for( Frame frame : Frame.getFrames() ) {
            // The search must be for a Platform that is still displayable: getFrames also lists
            // each test's own JFrame and any frames already disposed.
            if( frame instanceof Platform && frame.isDisplayable() ) {
                Platform platform=(Platform) frame;
                content=(Content) platform.getContentPane().getComponent( 0 );
                assertTrue( platform.isVisible() );
                assertEquals( "Mandelbrot and Julia Set", platform.getTitle() );
                assertEquals( WindowConstants.EXIT_ON_CLOSE, platform.getDefaultCloseOperation() );
                assertEquals( "MandelbrotSet", content.fractal.getClassName() );
                assertView( -0.75, 0.0, 3.0 );
                // Disposing the window keeps it from staying open after this test.
                platform.dispose();
                return;
            }
        }
        fail( "no window" );
    }
    @Test
    void leftClickZoomsInOnThePoint() {
        click( MouseEvent.BUTTON1, 450, 150 );
        // Row 150 lies 150 rows above row 300, so im is 150*0.005 = 0.75, and one click divides
        // the width of 3.0 by 3 while the zoom level goes from 1 to 2.
        assertView( 0.0, 0.75, 1.0 );
        assertEquals( 2, content.zoomLevel );
    }
    @Test
    void middleClickZoomsOutAroundThePoint() {
        click( MouseEvent.BUTTON2, 150, 450 );
        // re is -0.75-150*0.005 = -1.5, im is -0.75, and the width triples from 3.0 to 9.0.
        assertView( -1.5, -0.75, 9.0 );
        assertEquals( 0, content.zoomLevel );
    }
    @Test
    void rightClickSwitchesSets() {
        String text=console( () -> click( MouseEvent.BUTTON3, 150, 150 ) );
        assertEquals( "JuliaSet", content.fractal.getClassName() );
        // The clicked point becomes the Julia constant, and the Julia view opens at 0 with width
        // 3.0.
        assertTrue( text.contains( "Constant: -1.5+0.75i" ), text );
        assertView( 0.0, 0.0, 3.0 );
        click( MouseEvent.BUTTON3, 450, 150 );
        assertEquals( "MandelbrotSet", content.fractal.getClassName() );
        // In the Julia view a pixel is still 0.005 wide around 0, so (450,150) is 0.75+0.75i, and
        // that point becomes the new Mandelbrot centre.
        assertView( 0.75, 0.75, 3.0 );
    }
    @Test
    void mouseMoveShowsTheCoordinateInTheTitle() {
        move( 150, 150 );
        assertEquals( "(150,150) =-1.50000000+0.75000000i. Bailout:256 Invert:Off. Orbits:Off", content.frame.getTitle() );
        move( 150, 450 );
        assertEquals( "(150,450) =-1.50000000-0.75000000i. Bailout:256 Invert:Off. Orbits:Off", content.frame.getTitle() );
        move( 150, 300 );
        // A zero imaginary part is still written with a plus sign.
        assertEquals( "(150,300) =-1.50000000+0.00000000i. Bailout:256 Invert:Off. Orbits:Off", content.frame.getTitle() );
    }
    @Test
    void oTracesTheOrbitUnderTheCursor() {
        content.frame.add( content );
        // Packing makes the content displayable and sized before orbit tracing is switched on.
        content.frame.pack();
        press( KeyEvent.VK_O );
        move( 250, 300 );
        assertEquals( content.fractal.getOrbitList( 250, 300 ), content.lastList );
        assertTrue( content.frame.getTitle().endsWith( "Orbits:On" ) );
        move( 150, 150 );
        assertEquals( content.fractal.getOrbitList( 150, 150 ), content.lastList );
        press( KeyEvent.VK_O );
        move( 250, 300 );
        // A second O turns tracing off, after which a move leaves no orbit list.
        assertNull( content.lastList );
        content.frame.dispose();
    }
    @Test
    void enterSpaceAndBackspaceZoomAroundTheTarget() {
        press( KeyEvent.VK_ENTER );
        assertView( 0.0, 0.0, 1.0 );
        press( KeyEvent.VK_SPACE );
        // Each zoom step multiplies or divides the width by 3 without moving the centre.
        assertView( 0.0, 0.0, 1.0/3.0 );
        press( KeyEvent.VK_BACK_SPACE );
        assertView( 0.0, 0.0, 1.0 );
        assertEquals( 2, content.zoomLevel );
    }
    @Test
    void minusAndEqualsShiftTheFileNumber() {
        press( KeyEvent.VK_MINUS );
        assertEquals( 0, content.zoomLevel );
        press( KeyEvent.VK_EQUALS );
        press( KeyEvent.VK_EQUALS );
        assertEquals( 2, content.zoomLevel );
        // These keys change only the zoom level used in picture file names; the view itself stays
        // put.
        assertView( -0.75, 0.0, 3.0 );
    }
    @Test
    void pColoursTheViewWithANewPalette() {
        Palette old=content.palette;
        press( KeyEvent.VK_P );
        assertNotSame( old, content.palette );
        // (0,0) is -2.25+1.5i, which escapes before the first step; (400,300) is -0.25, inside.
        BufferedImage image=content.fractal.getImage();
        // With one pixel 0.005 wide, (0,0) is -2.25+1.5i, whose squared magnitude of 7.3125
        // already exceeds 4.
        assertEquals( content.palette.getColor( 0 ).getRGB(), image.getRGB( 0, 0 ) );
        assertEquals( Color.BLACK.getRGB(), image.getRGB( 400, 300 ) );
    }
    @Test
    void iColoursTheInsideByItsFinalAngle() {
        press( KeyEvent.VK_I );
        BufferedImage image=content.fractal.getImage();
        assertEquals( Color.BLACK.getRGB(), image.getRGB( 0, 0 ) );
        content.fractal.setValues( 400, 300 );
        ComplexNumber z=content.fractal.getLastPoint();
        // atan gives an angle from -90 to 90 degrees, so adding 90 turns it into a palette index
        // from 0 to 180.
        int angle=(int) Math.toDegrees( Math.atan( z.getImaginary()/z.getReal() ) );
        assertEquals( content.palette.getColor( angle+90 ).getRGB(), image.getRGB( 400, 300 ) );
        press( KeyEvent.VK_I );
        assertEquals( Color.BLACK.getRGB(), content.fractal.getImage().getRGB( 400, 300 ) );
    }
    @Test
    void hDoublesTheCapForTheNextRenderOfEitherSet() {
        press( KeyEvent.VK_H );
        content.fractal.getImage();
        move( 0, 0 );
        // The doubled cap of 512 shows in the title only once an image has been rendered with it.
        assertTrue( content.frame.getTitle().contains( "Bailout:512 " ) );
        click( MouseEvent.BUTTON3, 0, 0 );
        assertEquals( 1000, content.fractal.getMaxIterations() );
        press( KeyEvent.VK_H );
        content.fractal.getImage();
        // The Julia set has its own cap of 1000, and H doubles it to 2000 on the next render.
        assertEquals( 2000, content.fractal.getMaxIterations() );
    }
    @Test
    void rResetsTheStartingView() {
        click( MouseEvent.BUTTON1, 100, 100 );
        click( MouseEvent.BUTTON3, 100, 100 );
        press( KeyEvent.VK_R );
        assertEquals( "MandelbrotSet", content.fractal.getClassName() );
        assertView( -0.75, 0.0, 3.0 );
    }
    @Test
    void mAndJRedrawTheView() {
        RepaintManager.setCurrentManager( repaints );
        press( KeyEvent.VK_M );
        press( KeyEvent.VK_J );
        assertEquals( 2, repaints.count );
    }
    @Test
    void sAndEscapeSaveThePictureOfTheView() throws Exception {
        click( MouseEvent.BUTTON1, 450, 150 );
        File mandelbrot=new File( "mandelbrotset_2.jpg" );
        // Deleting the file first ensures that the file read afterwards was written by this key
        // press.
        mandelbrot.delete();
        press( KeyEvent.VK_S );
        assertPicture( mandelbrot );
        assertView( 0.0, 0.75, 1.0 );
        // Saving renders at 3000x2400 but leaves the on-screen view and its 600-pixel width as
        // they were.
        assertEquals( 600, content.fractal.getState().screenDims.x );

        click( MouseEvent.BUTTON3, 0, 0 );
        File julia=new File( "juliaset_2.jpg" );
        julia.delete();
        RepaintManager.setCurrentManager( repaints );
        press( KeyEvent.VK_ESCAPE );
        assertPicture( julia );
        // Escape also saves a picture, but unlike S it requests exactly one repaint.
        assertEquals( 1, repaints.count );
        assertView( 0.0, 0.0, 3.0 );
    }
    static void assertPicture( File file ) throws Exception {
        BufferedImage picture=ImageIO.read( file );
        assertEquals( 3000, picture.getWidth() );
        assertEquals( 2400, picture.getHeight() );
    }
    @Test
    void vWritesTenFramesZoomingTowardTheTarget() throws Exception {
        content.frame.add( content );
        content.frame.pack();
        for( int level=1;level<=10;level++ ) {
            new File( "mandelbrotset_"+level+".jpg" ).delete();
        }
        press( KeyEvent.VK_V );
        for( int level=1;level<=10;level++ ) {
            assertPicture( new File( "mandelbrotset_"+level+".jpg" ) );
        }
        // The zoom level goes from 1 to 11 across the ten saved frames, one level per frame, and
        // the width ends near 1e-12.
        assertEquals( 11, content.zoomLevel );
        assertView( 0.36636298342276435, 0.5915337732614452, 1e-12 );
        content.frame.dispose();
    }
}
